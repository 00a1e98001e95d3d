/*
 * Shows a horizontal list of image filters with preview thumbnails and an intensity bar, and
 * reports choices to the host through FilterCallbacks. Each time the view is created,
 * LoadFiltersTask builds the list on a background thread. The built-in filters come from the
 * Constants name and file arrays, followed by any filters parsed from the cached JSON and marked
 * pro, and the host renders one bitmap per item. Back on the UI thread the list goes to the
 * adapter and the progress bar is hidden. Picking a filter tells the host, marks the row selected
 * and resets intensity to the bar's maximum.
 */
package com.solvenor.catcamera.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvenor.catcamera.adapter.filters.FilterAdapter;
import com.solvenor.catcamera.adapter.filters.FilterItem;
import com.solvenor.catcamera.adapter.filters.OnFilterClickListener;
import com.solvenor.catcamera.commom.BaseFragment;
import com.solvenor.catcamera.commom.Constants;
import com.solvenor.catcamera.utils.ConfigCache;

import app.databinding.FiltersEditorBinding;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FilterFragment extends BaseFragment implements OnFilterClickListener {

    private FilterCallbacks callbacks;
    private FilterAdapter adapter;
    private FiltersEditorBinding binding;

    public static FilterFragment newInstance() {
        return new FilterFragment();
    }

    /**
     * Pairs FILTER_NAMES[i] with FILTER_FILES[i]; the loop length comes from FILTER_FILES, so
     * FILTER_NAMES needs at least as many entries.
     */
    private List<FilterItem> createFilterItems() {
        List<FilterItem> filterItems = new ArrayList<>();
        for (int i = 0; i < Constants.FILTER_FILES.length; i++) {
            FilterItem item = new FilterItem(Constants.FILTER_NAMES[i], Constants.FILTER_FILES[i]);
            filterItems.add(item);
        }
        return filterItems;
    }


    /**
     * Skipped once the fragment is detached, since the task's result can arrive after removal.
     */
    private void updateFilters(List<FilterItem> items) {
        if (isAdded())
            adapter.setItems(items);
    }


    /**
     * Reloads one thumbnail by asking the host for the bitmap named by that row's item; pos must
     * be a valid adapter row.
     */
    public void updateFilterPreview(int pos) {
        if (isAdded()) {
            String nameBitmap = adapter.getItem(pos).getNameBitmap();
            adapter.setItemBitmap(pos, callbacks.loadBitmap(nameBitmap));
        }
    }

    /**
     * Marks the filter at position as the picked one in the list.
     */
    public void setSelectedPosition(int position) {
        // Needs onCreate to have run, since the adapter is created there.
        adapter.setSelectedPosition(position);
    }

    /**
     * Hiding uses GONE, while onViewCreated starts with INVISIBLE; both hide the bar, but only
     * GONE also gives up its space.
     */
    private void showLoading(boolean loading) {
        if (isAdded())
            binding.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFilterClick(FilterAdapter adapter, FilterItem item, int position, View view) {
        if (callbacks != null)
            callbacks.onFilterSelected(item, position);
        // Runs even without callbacks, so the highlighted row still follows the tap.
        this.adapter.setSelectedPosition(position);
        // Resets to full intensity; if the value actually changes, intensityListener also sends
        // the maximum to the host.
        binding.intensitySeekBar.setProgress(binding.intensitySeekBar.getMax());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FilterCallbacks) {
            this.callbacks = (FilterCallbacks) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new FilterAdapter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FiltersEditorBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        binding.filtersList.setLayoutManager(layoutManager);
        binding.filtersList.setAdapter(adapter);
        binding.intensitySeekBar.setOnSeekBarChangeListener(intensityListener);
        binding.progressBar.setVisibility(View.INVISIBLE);

        // Runs on every view creation, so a view rebuilt from the back stack loads and renders the
        // list again.
        loadFilters();
    }

    private SeekBar.OnSeekBarChangeListener intensityListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (callbacks != null) {
                callbacks.onIntensityChanged(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    private void loadFilters() {
        // The task calls generateFilterBitmaps through this reference in the background, so the
        // host must implement FilterCallbacks and still exist at that point.
        new LoadFiltersTask(callbacks, this).execute();
    }

    public interface FilterCallbacks {
        void onIntensityChanged(int progress);

        void onFilterSelected(FilterItem item, int position);


        Bitmap loadBitmap(String nameBitmap);

        /**
         * Must return one bitmap per item in the same order, because the task assigns bitmaps by
         * index.
         */
        List<Bitmap> generateFilterBitmaps(List<FilterItem> items);
    }


    /**
     * Keeps the host and the fragment in weak references for its steps; the background step also
     * builds the built-in items through the enclosing fragment.
     */
    class LoadFiltersTask extends AsyncTask<String, Integer, List<FilterItem>> {
        private WeakReference<FilterCallbacks> callbacksRef;
        private WeakReference<FilterFragment> fragmentRef;


        LoadFiltersTask(FilterCallbacks callbacks, FilterFragment fragment) {
            this.callbacksRef = new WeakReference<>(callbacks);
            this.fragmentRef = new WeakReference<>(fragment);
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the progress bar before work starts; onPostExecute hides it again.
            FilterFragment.setLoading(fragmentRef.get(), true);
        }

        @Override
        protected List<FilterItem> doInBackground(String... strings) {
            // Built-in filters come first and pro filters are appended after them, and this order
            // fixes each row's adapter position.
            List<FilterItem> items = new ArrayList<>(FilterFragment.getFilters(FilterFragment.this));
            if (ConfigCache.hasFilterJson()) {
                Gson gson = new Gson();
                Type type = new TypeToken<List<FilterItem>>() {
                }.getType();

                // Gson builds FilterItem objects from the cached JSON, and the loop below marks
                // each of them as pro.
                List<FilterItem> proItems = gson.fromJson(ConfigCache.getFilterJson(), type);
                for (FilterItem filterItem : proItems) {
                    filterItem.setPro(true);
                }
                items.addAll(proItems);
            }

            // Bitmaps are matched to items by index: item i gets bitmaps.get(i), so 10 built-in
            // plus 3 pro items need 13 bitmaps.
            List<Bitmap> bitmaps = callbacksRef.get().generateFilterBitmaps(items);
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setBitmap(bitmaps.get(i));
            }
            return items;
        }


        @Override
        protected void onPostExecute(List<FilterItem> filterItems) {
            super.onPostExecute(filterItems);
            // The items are handed over first, then the spinner is hidden; both helpers do nothing
            // when the fragment is no longer added.
            FilterFragment.setFilters(fragmentRef.get(), filterItems);
            FilterFragment.setLoading(fragmentRef.get(), false);
        }
    }

    /**
     * Static helpers give the task access to the fragment's private methods through the fragment
     * it is given.
     */
    static List<FilterItem> getFilters(FilterFragment fragment) {
        return fragment.createFilterItems();
    }

    static void setFilters(FilterFragment fragment, List<FilterItem> filters) {
        fragment.updateFilters(filters);
    }

    static void setLoading(FilterFragment fragment, boolean isLoading) {
        fragment.showLoading(isLoading);
    }


}
