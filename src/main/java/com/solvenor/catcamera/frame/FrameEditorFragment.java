/*
 * Builds an editor panel from three sources: background entries parsed on a worker thread from the
 * JSON in ConfigCache, a colour palette from BackgroundColorUtils, and an optional bitmap passed
 * in the arguments. Each tap on a background, a colour, an icon or the blurred preview goes to the
 * EditorListener taken from the host in onAttach. The blur slider reports its value when a drag
 * ends. The blur preview and slider stay only when a bitmap was supplied; otherwise hideControls
 * removes them. Afterwards the host drives the panel through the selection-redraw methods,
 * setPreviewBitmap, hidePanel and showPanel.
 */
package com.solvenor.catcamera.frame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvenor.catcamera.R;
import com.solvenor.catcamera.commom.BaseFragment;
import com.solvenor.catcamera.frame.models.Background;
import com.solvenor.catcamera.utils.BackgroundColorUtils;
import com.solvenor.catcamera.utils.ConfigCache;
import com.solvenor.catcamera.utils.ImageFileUtils;

import app.databinding.BackgroundFragmentBinding;
import app.databinding.FrameBackgroundItemBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Editor panel with a two-row horizontal grid of background images, a horizontal color strip and
 * a blur slider. Actions go to the host activity when it implements EditorListener.
 */
public class FrameEditorFragment extends BaseFragment {

    /**
     * Argument key for the scaled preview bitmap; it is read in onCreate and dropped when
     * onViewCreated clears the arguments.
     */
    private static final String KEY_BITMAP = "bitmap";
    private BackgroundFragmentBinding binding;
    private EditorListener listener;
    private BackgroundAdapter backgroundAdapter;
    private Bitmap bitmap;
    private ColorAdapter colorAdapter;
    /**
     * Remembers whether the slider row was last shown or hidden, so that a rebuilt view with a
     * bitmap restores that state. It starts as shown.
     */
    private boolean panelVisible = true;

    public static FrameEditorFragment newInstance() {
        return new FrameEditorFragment();
    }

    public static FrameEditorFragment newInstanceWithBitmap(Bitmap bitmap) {
        Bundle bundle = new Bundle();
        // The preview is always stored at 500 by 500 pixels, without filtering, whatever the
        // source's size or aspect ratio. For example, a 1000 by 500 source is squeezed to half its
        // width and keeps its height.
        bundle.putParcelable(KEY_BITMAP, Bitmap.createScaledBitmap(bitmap, 500, 500, false));
        FrameEditorFragment fragment = new FrameEditorFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement EditorListener, listener stays null and every notify call
        // and click handler below does nothing.
        if (context instanceof EditorListener) {
            listener = (EditorListener) context;
        }
    }

    private void notifyBlurredPhotoClick() {
        if (listener != null) {
            listener.onBlurredPhotoClick();
        }
    }

    private void notifyImagePickerClick() {
        if (listener != null) {
            listener.onImagePickerClick();
        }
    }

    private void notifyColorPickerClick() {
        if (listener != null) {
            listener.onColorPickerClick();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, bitmap stays null and onCreateView then hides the blur controls.
        if (getArguments() != null) {
            bitmap = getArguments().getParcelable(KEY_BITMAP);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = BackgroundFragmentBinding.inflate(inflater, container, false);

        backgroundAdapter = new BackgroundAdapter();
        binding.imageList.setAdapter(backgroundAdapter);
        // Two rows that scroll sideways, with items filling each column top to bottom: item 0 goes
        // in the top row, item 1 below it, and item 2 starts the next column.
        binding.imageList.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.HORIZONTAL, false));

        colorAdapter = new ColorAdapter();
        // colors is a field that outlives the view, so it is emptied before the palette is added.
        colors.clear();
        colors.addAll(BackgroundColorUtils.getColors());
        // setColors copies into the adapter's own list and sends no notify; none is needed because
        // the adapter is attached on the next line.
        colorAdapter.setColors(colors);
        binding.colorList.setAdapter(colorAdapter);
        binding.colorList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // The adapter is attached with an empty list, so the grid stays blank until the worker
        // thread posts the parsed backgrounds.
        startBackgroundLoad();

        // A range of 0 to 200 starting at 100 gives a blur factor from 0 to 2 that starts at 1.
        // For example, releasing at 150 reports 1.5.
        binding.blurSeekBar.setMax(200);
        binding.blurSeekBar.setProgress(100);
        binding.blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    // The blur is reported only when the drag ends, not while it moves.
                    listener.onBlurChanged(seekBar.getProgress() / 100f);
                }
            }
        });
        // With a bitmap, the preview shows it and the slider row follows panelVisible; without
        // one, the whole blur area is removed.
        if (bitmap != null) {
            binding.mainBlur.setImageBitmap(bitmap);
            if (panelVisible) {
                showPanel();
            } else {
                hidePanel();
            }
        } else {
            hideControls();
        }
        return binding.getRoot();
    }

    /**
     * Hides the slider row, the slider and both blur preview views. Unlike hidePanel, it also
     * removes the preview and its icon and leaves panelVisible unchanged.
     */
    private void hideControls() {
        ((View) binding.blurIcon.getParent()).setVisibility(View.GONE);
        binding.blurSeekBar.setVisibility(View.GONE);
        binding.mainBlurIcon.setVisibility(View.GONE);
        binding.mainBlur.setVisibility(View.GONE);
    }

    /**
     * The fragment's own palette copy. ColorAdapter keeps a separate list with the same name, and
     * the view holders inside ColorAdapter read that list, not this one.
     */
    List<String> colors = new ArrayList<>();


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // The bitmap is read only once, in onCreate; after this clear, any later read of these
            // arguments finds nothing.
            getArguments().clear();
        }
        this.setupClickListeners();
    }

    private void startBackgroundLoad() {
        // The cache read and JSON parse run off the main thread; only the adapter update is posted
        // back.
        new Thread(this::loadBackgroundsFromCache).start();
    }

    private void loadBackgroundsFromCache() {
        // Without cached JSON, nothing is posted and the grid stays empty.
        if (ConfigCache.hasBackgroundJson()) {
            List<Background> backgrounds = new Gson().fromJson(ConfigCache.getBackgroundJson(), new TypeToken<List<Background>>() {
            }.getType());
            // If the fragment has lost its activity by the time parsing ends, the result is
            // dropped.
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    setBackgrounds(backgrounds);
                });
            }
        }
    }

    private void setBackgrounds(List<Background> backgrounds) {
        // The posted update may run after the fragment has been removed; isAdded skips the adapter
        // in that case.
        if (isAdded()) {
            backgroundAdapter.setImages(backgrounds);
        }
    }

    private void setupClickListeners() {
        // The mapping is: imageIcon picks an image, colorIcon picks a colour, and both mainBlurIcon
        // and mainBlur pick the blurred photo.
        binding.imageIcon.setOnClickListener(this::onImageIconClick);
        binding.colorIcon.setOnClickListener(this::onColorIconClick);
        binding.mainBlurIcon.setOnClickListener(this::onMainBlurIconClick);
        binding.mainBlur.setOnClickListener(this::onMainBlurClick);
    }

    private void onMainBlurIconClick(View view) {
        notifyBlurredPhotoClick();
    }

    private void onMainBlurClick(View view) {
        notifyBlurredPhotoClick();
    }

    private void onImageIconClick(View view) {
        notifyImagePickerClick();
    }

    private void onColorIconClick(View view) {
        notifyColorPickerClick();
    }

    public void updateBackgroundSelection(Background selectedBackground) {
        // Rebinds the item whose name equals the given one. If no name matches, position stays 0
        // and the first item is rebound. selectedBackground must be non-null, since getName is
        // called on it.
        int position = 0;
        for (Background bg : backgroundAdapter.getBackgroundList()) {
            if (selectedBackground.getName().equals(bg.getName())) {
                position = backgroundAdapter.getBackgroundList().indexOf(bg);
                break;
            }
        }
        backgroundAdapter.notifyItemChanged(position);
    }

    /**
     * The colour rows carry no selection mark of their own, so clearing the selection redraws
     * them unmarked.
     */
    public void clearColorSelection() {
        if (colorAdapter != null) {
            colorAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same as clearColorSelection, for the background image rows.
     */
    public void clearImageSelection() {
        if (backgroundAdapter != null) {
            backgroundAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Host callbacks, each called only from a click or drag handler in this fragment and only when
     * the host implements the interface.
     */
    public interface EditorListener {
        void onBlurredPhotoClick();

        void onBackgroundColorSelected(String color);

        void onColorPickerClick();

        void onImagePickerClick();

        void onBlurChanged(float blur);

        void onBackgroundSelected(Background background);
    }

    /**
     * Holds its own list, filled only through setImages, so getBackgroundList returns the same
     * live list object for the adapter's whole life.
     */
    class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundViewHolder> {
        private List<Background> backgrounds = new ArrayList<>();

        public List<Background> getBackgroundList() {
            return backgrounds;
        }

        @Override
        public void onBindViewHolder(@NonNull BackgroundViewHolder holder, int position) {
            holder.bindContent(position);
        }

        @NonNull
        @Override
        public BackgroundViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frame_background, parent, false);
            return new BackgroundViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return backgrounds == null ? 0 : backgrounds.size();
        }

        /**
         * Replaces the contents rather than the list object and redraws every item; a null
         * argument fails at addAll.
         */
        public void setImages(List<Background> images) {
            backgrounds.clear();
            backgrounds.addAll(images);
            notifyDataSetChanged();
        }

        private BackgroundAdapter() {
        }

        class BackgroundViewHolder extends RecyclerView.ViewHolder {
            private FrameBackgroundItemBinding binding;

            private BackgroundViewHolder(View view) {
                super(view);
                binding = FrameBackgroundItemBinding.bind(view);
                binding.image.setOnClickListener(this::onItemClick);
            }

            private void onItemClick(View view) {
                handleClick();
            }

            private void handleClick() {
                int position = getAdapterPosition();
                // Ignores taps while the position is unknown, as during a pending data change, and
                // when there is no host listener.
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onBackgroundSelected(backgrounds.get(position));
                }
            }

            private void bindContent(int position) {
                Background background = backgrounds.get(position);
                if (background != null) {
                    Context context = binding.getRoot().getContext();
                    Glide.with(context).load(background.getThumb()).into(binding.image);
                    // Here the tint is a colour filter on the image itself; a downloaded item gets
                    // a transparent filter, which undoes a tint left by a reused holder.
                    if (ImageFileUtils.isBackgroundDownloaded(context, background)) {
                        binding.downloadImage.setVisibility(View.GONE);
                        binding.image.setColorFilter(Color.TRANSPARENT);
                    } else {
                        binding.downloadImage.setVisibility(View.VISIBLE);
                        binding.image.setColorFilter(context.getResources().getColor(R.color.black_filter));

                    }
                }
            }
        }
    }


    /**
     * Lists colour strings and reuses the background item layout, with the download badge hidden.
     */
    class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {

        private List<String> colors = new ArrayList<>();

        @Override
        public void onBindViewHolder(@NonNull ColorViewHolder holder, int position) {
            holder.bindContent(position);
        }

        @NonNull
        @Override
        public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frame_background, parent, false);
            return new ColorViewHolder(view);
        }

        public void setColors(List<String> colors) {
            this.colors.clear();
            this.colors.addAll(colors);
        }

        @Override
        public int getItemCount() {
            return colors == null ? 0 : colors.size();
        }

        private ColorAdapter() {
        }

        class ColorViewHolder extends RecyclerView.ViewHolder {
            private FrameBackgroundItemBinding binding;

            private ColorViewHolder(View view) {
                super(view);
                binding = FrameBackgroundItemBinding.bind(view);
                // Colours have no download state, so the badge is hidden once here and binding
                // never shows it again.
                binding.downloadImage.setVisibility(View.GONE);
                binding.image.setOnClickListener(this::onItemClick);
            }

            private void onItemClick(View view) {
                handleClick();
            }

            private void handleClick() {
                int position = getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    // Sends the raw colour string, not a parsed int, to the host.
                    listener.onBackgroundColorSelected(colors.get(position));
                }
            }

            private void bindContent(int position) {
                // Each entry must be a string that Color.parseColor accepts, such as #RRGGBB or
                // #AARRGGBB; anything else throws IllegalArgumentException during binding.
                binding.image.setBackgroundColor(Color.parseColor(colors.get(position)));
            }
        }
    }

    /**
     * Uses binding directly, so it must not be called before onCreateView has run.
     */
    public void setPreviewBitmap(Bitmap bitmap) {
        binding.mainBlur.setImageBitmap(bitmap);
    }

    /**
     * Only the slider row and the slider are hidden; the blurred preview stays. When the fragment
     * is not added, the call does nothing and panelVisible keeps its value.
     */
    public void hidePanel() {
        if (isAdded()) {
            ((View) binding.blurIcon.getParent()).setVisibility(View.GONE);
            binding.blurSeekBar.setVisibility(View.GONE);
            this.panelVisible = false;
        }
    }

    /**
     * The reverse of hidePanel; it does not bring back the preview views that hideControls
     * removed.
     */
    public void showPanel() {
        if (isAdded()) {
            ((View) binding.blurIcon.getParent()).setVisibility(View.VISIBLE);
            binding.blurSeekBar.setVisibility(View.VISIBLE);
            this.panelVisible = true;
        }
    }
}
