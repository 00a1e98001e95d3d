/*
 * Shows a sticker picker: a horizontal row of categories above a five-column grid of stickers,
 * with an opacity seekbar that can take the grid's place. The type given to newInstance picks one
 * of three loaders. Each loader runs on a new thread, parses a category list from ConfigCache JSON
 * with Gson, gives each category an icon from a resource array by index, and posts the list to the
 * UI thread to fill both adapters. Sticker taps and seekbar moves go to the host activity when it
 * implements StickerListener. An opacity set before the view exists is held and applied in
 * onViewCreated.
 */
package com.solvenor.catcamera.photoeditor;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvenor.catcamera.R;
import com.solvenor.catcamera.adapter.sticker.StickerAdapter;
import com.solvenor.catcamera.adapter.sticker.StickerCategoryAdapter;
import com.solvenor.catcamera.adapter.sticker.models.StickerCategory;
import com.solvenor.catcamera.adapter.sticker.models.StickerIcon;
import com.solvenor.catcamera.commom.BaseFragment;
import com.solvenor.catcamera.utils.ConfigCache;
import com.solvenor.catcamera.utils.StickerAssets;

import app.databinding.FragmentStickerEditorBinding;

import java.util.ArrayList;
import java.util.List;

public class StickerFragment extends BaseFragment implements StickerCategoryAdapter.OnStickerCategoryClickListener, StickerAdapter.OnStickerClickListener {
    /**
     * Values for the sticker_type argument. loadStickersByType starts one loader per value, and
     * any other value loads nothing.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_MAN = 1;
    public static final int TYPE_WOMEN = 2;
    private static final String STICKER_TYPE_KEY = "sticker_type";
    private StickerCategoryAdapter categoryAdapter;
    private StickerAdapter iconAdapter;
    private StickerListener listener;
    private FragmentStickerEditorBinding binding;
    /**
     * Together with pendingProgress, holds an opacity given to setOpacity while there is no view.
     * onViewCreated applies it once and clears the flag.
     */
    private boolean hasPendingProgress = false;
    private int pendingProgress;
    /**
     * True from the end of onViewCreated until onDestroyView. setOpacity uses it to decide whether
     * the binding's views can be touched now.
     */
    private boolean viewCreated = false;
    private int stickerType = TYPE_ALL;
    /**
     * Progress changes are forwarded whether they come from a drag or from setProgress, since
     * fromUser is not checked. A setProgress call with the current value does not reach here.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int opacity, boolean fromUser) {
            if (listener != null) {
                listener.onOpacityChanged(opacity);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * Load cac icon man tu trong Config ra
     */
    private void loadManCategories() {
        // Runs on the worker thread started by startLoadManCategories, so only parsing and
        // resource lookups happen here. The adapters are touched later, on the UI thread.
        Activity activity = getActivity();
        // An empty man JSON, or a fragment already detached, loads nothing, and the adapters keep
        // whatever they already hold.
        if (activity != null && !ConfigCache.getManMakeUpJson().isEmpty()) {
            // lưu trữ category view
            Gson gson = new Gson();
            List<StickerCategory> stickerCategoryList = gson.fromJson(
                    ConfigCache.getManMakeUpJson(), new TypeToken<List<StickerCategory>>() {}.getType());

            // gán icon cho các category
            TypedArray typedArray = activity.getResources().obtainTypedArray(R.array.man_sticker_category_icons);
            // Icon i of man_sticker_category_icons goes to category i, so the array order must
            // follow the JSON order. An entry with no resource id falls back to ic_sticker.
            for (int i = 0; i < stickerCategoryList.size(); i++) {
                Drawable icon = ContextCompat.getDrawable(activity, typedArray.getResourceId(i, R.drawable.ic_sticker));
                StickerCategory stickerCategory = stickerCategoryList.get(i);
                stickerCategory.setDrawable(icon);
            }
            typedArray.recycle();


            // The post is skipped when the fragment detached while the JSON was parsed. The
            // activity captured before parsing is the one that runs the post.
            if (getActivity() != null) {
                activity.runOnUiThread(() -> {
                    showManCategories(stickerCategoryList);

                });
            }
        }

    }

    /**
     * Runs on the UI thread. The grid shows the first category's stickers, so get(0) needs at
     * least one category.
     */
    private void showAllCategories(List<StickerCategory> listCategories) {
        categoryAdapter.setCategories(listCategories);
        iconAdapter.setIcons(listCategories.get(0).getList());
    }

    /**
     * Puts the cat and dog face categories from StickerAssets first, each only when non-null, and
     * appends the JSON categories behind them. The icon array is indexed against the JSON list
     * alone. For example, with both face categories and three JSON ones the combined list has
     * five, and positions 2 to 4 take array entries 0 to 2.
     */
    private void loadAllCategories() {
        if (ConfigCache.hasStickerJson()) {
            // lưu trữ category view
            Gson gson = new Gson();
            List<StickerCategory> stickerCategoryList = new ArrayList<>();

            StickerCategory catCategory = StickerAssets.createCatFaceCategory(getContext());

            if (catCategory != null) {
                stickerCategoryList.add(catCategory);
            }

            StickerCategory dogCategory = StickerAssets.createDogFaceCategory(getContext());
            if (dogCategory != null) {
                stickerCategoryList.add(dogCategory);
            }

            List<StickerCategory> list = gson.fromJson(
                    ConfigCache.getStickerJson(), new TypeToken<List<StickerCategory>>() {}.getType());

            Activity activity = getActivity();
            // With no activity, everything built so far is dropped and the adapters keep their
            // current lists.
            if (activity != null) {

                // gán icon cho các category
                TypedArray typedArray = activity.getResources().obtainTypedArray(R.array.sticker_category_icons);
                for (int i = 0; i < list.size(); i++) {
                    Drawable icon = ContextCompat.getDrawable(activity, typedArray.getResourceId(i, R.drawable.ic_sticker));
                    StickerCategory stickerCategory = list.get(i);
                    stickerCategory.setDrawable(icon);
                }
                typedArray.recycle();


                stickerCategoryList.addAll(list);
                activity.runOnUiThread(() -> {
                    showAllCategories(stickerCategoryList);
                });
            }
        }
    }

    private void showWomenCategories(List<StickerCategory> listCategories) {

        categoryAdapter.setCategories(listCategories);
        iconAdapter.setIcons(listCategories.get(0).getList());
    }

    /**
     * Unlike the man loader, this one parses before checking for an activity, so a detached
     * fragment still parses but shows nothing.
     */
    private void loadWomenCategories() {
        if (!ConfigCache.getWomenMakeUpJson().isEmpty()) {
            // lưu trữ category view
            Gson gson = new Gson();
            List<StickerCategory> stickerCategoryList = gson.fromJson(
                    ConfigCache.getWomenMakeUpJson(), new TypeToken<List<StickerCategory>>() {}.getType());
            Activity activity = getActivity();
            if (activity != null) {

                // gán icon cho các category
                TypedArray typedArray = activity.getResources().obtainTypedArray(R.array.women_sticker_category_icons);
                for (int i = 0; i < stickerCategoryList.size(); i++) {
                    Drawable icon = ContextCompat.getDrawable(activity, typedArray.getResourceId(i, R.drawable.ic_sticker));
                    StickerCategory stickerCategory = stickerCategoryList.get(i);
                    stickerCategory.setDrawable(icon);
                }
                typedArray.recycle();


                activity.runOnUiThread(() -> {
                    showWomenCategories(stickerCategoryList);
                });
            }
        }
    }

    /**
     * Called from onViewCreated, so each new view starts a fresh load for the type read in
     * onCreate.
     */
    private void loadStickersByType() {
        switch (stickerType) {
            case TYPE_ALL:
                startLoadAllCategories();
                break;
            case TYPE_MAN:
                startLoadManCategories();
                break;
            case TYPE_WOMEN:
                startLoadWomenCategories();
                break;
        }
    }

    public static StickerFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(STICKER_TYPE_KEY, type);
        StickerFragment fragment = new StickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setIconListVisible(boolean visible) {
        if (visible) {
            binding.recyclerViewSticker.setVisibility(View.VISIBLE);
        } else {
            binding.recyclerViewSticker.setVisibility(View.GONE);
        }
    }

    private void setSeekBarVisible(boolean visible) {
        if (visible) {
            binding.layoutSeekbar.setVisibility(View.VISIBLE);
        } else {
            binding.layoutSeekbar.setVisibility(View.GONE);
        }
    }

    /**
     * Each call starts a new thread and keeps no handle to it, so a load begun for one view can
     * finish after that view is destroyed. Its results still go to the adapters, which outlive the
     * view.
     */
    private void startLoadManCategories() {
        new Thread(this::loadManCategories).start();
    }

    private void startLoadAllCategories() {
        new Thread(this::loadAllCategories).start();
    }

    private void startLoadWomenCategories() {
        new Thread(this::loadWomenCategories).start();
    }

    private void showManCategories(List<StickerCategory> listCategories) {
        categoryAdapter.setCategories(listCategories);
        iconAdapter.setIcons(listCategories.get(0).getList());
    }


    /**
     * With a view, switches the panel from the grid to the seekbar and moves the seekbar. That
     * setProgress reaches seekBarListener, so the host hears the opacity back. Without a view, the
     * value waits for onViewCreated.
     */
    public void setOpacity(int opacity) {
        if (viewCreated) {
            setSeekBarVisible(true);
            setIconListVisible(false);
            binding.seekbarTransparent.setProgress(opacity);
        } else {
            hasPendingProgress = true;
            pendingProgress = opacity;
        }

    }

    /**
     * Passes the host whatever getIconOrNull returns for the tapped position.
     */
    @Override
    public void onStickerClick(int position) {
        if (listener != null) {
            listener.onStickerSelected(iconAdapter.getIconOrNull(position));
        }
    }

    @Override
    public void onCategoryClick(int position) {
        // A tap while the row has no position (a refresh not yet laid out) is ignored.
        if (position == RecyclerView.NO_POSITION)
            return;
        // A category tap brings the grid back and hides the seekbar, undoing the layout that
        // setOpacity set.
        setIconListVisible(true);
        setSeekBarVisible(false);
        iconAdapter.setIcons(categoryAdapter.getCategory(position).getList());
        iconAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // listener stays null when the host activity does not implement StickerListener, and taps
        // and opacity changes are then dropped.
        if (context instanceof StickerListener) {
            listener = (StickerListener) context;
        }
    }

    /**
     * The adapters are made here, once per fragment instance, so they outlive view recreation and
     * keep the lists already loaded.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key reads as 0, which is TYPE_ALL.
            stickerType = getArguments().getInt(STICKER_TYPE_KEY);
        }
        categoryAdapter = new StickerCategoryAdapter();
        iconAdapter = new StickerAdapter(getContext());

        categoryAdapter.notifyDataSetChanged();

        categoryAdapter.setListener(this);
        iconAdapter.setListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentStickerEditorBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Clearing viewCreated makes setOpacity queue its value until the next onViewCreated. The
     * binding field still points at the old views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        binding.recyclerViewStickerCategory.setLayoutManager(layoutManager);
        binding.recyclerViewStickerCategory.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerViewStickerCategory.setAdapter(categoryAdapter);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        binding.recyclerViewSticker.setLayoutManager(gridLayoutManager);
        binding.recyclerViewSticker.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerViewSticker.setAdapter(iconAdapter);

        // The range is 0 to 255 and starts fully opaque. The listener is attached only after this
        // setProgress, so the initial 255 is not reported to the host.
        binding.seekbarTransparent.setMax(255);
        binding.seekbarTransparent.setProgress(255);
        binding.seekbarTransparent.setOnSeekBarChangeListener(seekBarListener);
        binding.layoutSeekbar.setVisibility(View.GONE);

        // The listener is already attached at this point, so a pending opacity other than 255 is
        // reported to the host when it is applied.
        viewCreated = true;
        if (hasPendingProgress) {
            hasPendingProgress = false;
            setSeekBarVisible(true);
            setIconListVisible(false);
            binding.seekbarTransparent.setProgress(pendingProgress);
        }

        loadStickersByType();

    }


    /**
     * Unlike setOpacity, this does not check viewCreated, so it needs the binding of a created
     * view.
     */
    public void hideStickerViews() {
        binding.recyclerViewSticker.setVisibility(View.GONE);
        binding.layoutSeekbar.setVisibility(View.GONE);

    }

    /**
     * Implemented by the host activity, which onAttach picks up from the Context.
     */
    public interface StickerListener {
        void onStickerSelected(StickerIcon icon);

        void onOpacityChanged(int opacity);
    }

}
