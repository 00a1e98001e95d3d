package com.solvenor.catcamera.freestyle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvenor.catcamera.R;
import com.solvenor.catcamera.adapter.filters.FilterAdapter;
import com.solvenor.catcamera.adapter.filters.FilterItem;
import com.solvenor.catcamera.adapter.filters.OnFilterClickListener;
import com.solvenor.catcamera.commom.BaseFragment;
import com.solvenor.catcamera.commom.Constants;
import com.solvenor.catcamera.utils.ConfigCache;

import app.databinding.FragmentFilterAllBinding;

import org.wysaid.nativePort.CGENativeLibrary;

import java.util.ArrayList;
import java.util.List;

/**
 * "Filter all" panel of the collage screen: the built-in filters and the remote config's
 * downloadable ones, each previewed on a sample picture, and an intensity bar. Taps go to the
 * host's OnFilterClickListener; the intensity goes to its FilterListener when the bar is released.
 */
public class FilterFragment extends BaseFragment {
    private static final int PREVIEW_SIZE = 120;

    private FragmentFilterAllBinding binding;
    private FilterAdapter adapter;
    private FilterListener listener;
    private OnFilterClickListener clickListener;
    private CGENativeLibrary.LoadImageCallback loadImageCallback;

    public interface FilterListener {
        void onFilterIntensityChanged(float intensity);
    }

    public static FilterFragment newInstance() {
        return new FilterFragment();
    }

    /** Resolves the lookup tables that downloaded filters name while the previews are rendered. */
    public void setLoadImageCallback(CGENativeLibrary.LoadImageCallback loadImageCallback) {
        this.loadImageCallback = loadImageCallback;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof FilterListener) {
            listener = (FilterListener) context;
        }
        if (context instanceof OnFilterClickListener) {
            clickListener = (OnFilterClickListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentFilterAllBinding.inflate(inflater, container, false);
        adapter = new FilterAdapter(clickListener);
        binding.recyclerEffects.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.recyclerEffects.setAdapter(adapter);
        binding.seekBar.setMax(100);
        binding.seekBar.setProgress(100);
        binding.tvIntensity.setText("100");
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                binding.tvIntensity.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onFilterIntensityChanged(seekBar.getProgress() * 1.0f / seekBar.getMax());
                }
            }
        });
        binding.progressBar.setVisibility(View.VISIBLE);
        adapter.setItems(createItems());
        binding.progressBar.setVisibility(View.GONE);
        return binding.getRoot();
    }

    private List<FilterItem> createItems() {
        List<FilterItem> items = new ArrayList<>();
        for (int i = 0; i < Constants.FILTER_FILES.length; i++) {
            items.add(new FilterItem(Constants.FILTER_NAMES[i], Constants.FILTER_FILES[i]));
        }
        if (ConfigCache.hasFilterJson()) {
            List<FilterItem> proItems = new Gson().fromJson(ConfigCache.getFilterJson(),
                    new TypeToken<List<FilterItem>>() {
                    }.getType());
            for (FilterItem item : proItems) {
                item.setPro(true);
            }
            items.addAll(proItems);
        }
        if (loadImageCallback != null) {
            CGENativeLibrary.setLoadImageCallback(loadImageCallback, null);
        }
        Bitmap sample = Bitmap.createScaledBitmap(
                BitmapFactory.decodeResource(getResources(), R.drawable.collage_filter_sample),
                PREVIEW_SIZE, PREVIEW_SIZE, true);
        for (FilterItem item : items) {
            String config = TextUtils.isEmpty(item.getNameBitmap()) ? item.getConfig()
                    : "@adjust lut " + item.getNameBitmap();
            Bitmap preview = CGENativeLibrary.filterImage_MultipleEffects(sample, config, 1.0f);
            item.setBitmap(preview != null ? preview : sample.copy(Bitmap.Config.ARGB_8888, false));
        }
        return items;
    }

    /** Redraws the filter's item once its lookup table is downloaded. */
    public void onFilterDownloaded(int position) {
        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }
    }

    /** Marks the filter at position as the applied one. */
    public void selectFilter(int position) {
        if (adapter != null) {
            adapter.setSelectedPosition(position);
        }
    }
}
