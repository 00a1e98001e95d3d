package com.solvenor.catcamera.frame;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvenor.catcamera.adapter.sticker.StickerAdapter;
import com.solvenor.catcamera.adapter.sticker.StickerCategoryAdapter;
import com.solvenor.catcamera.adapter.sticker.models.StickerCategory;
import com.solvenor.catcamera.adapter.sticker.models.StickerIcon;
import com.solvenor.catcamera.commom.BaseFragment;
import com.solvenor.catcamera.utils.ConfigCache;
import com.solvenor.catcamera.utils.StickerAssets;

import app.databinding.FragmentStickerBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Sticker panel of the collage screen: a category strip (the built-in cat and dog faces, then the
 * remote config's categories) over a grid of the chosen category's stickers.
 */
public class StickerFragment extends BaseFragment
        implements StickerCategoryAdapter.OnStickerCategoryClickListener, StickerAdapter.OnStickerClickListener {
    private FragmentStickerBinding binding;
    private StickerCategoryAdapter categoryAdapter;
    private StickerAdapter iconAdapter;
    private StickerListener listener;

    public interface StickerListener {
        void onStickerIconSelected(StickerIcon icon);
    }

    public static StickerFragment newInstance() {
        return new StickerFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof StickerListener) {
            listener = (StickerListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentStickerBinding.inflate(inflater, container, false);
        categoryAdapter = new StickerCategoryAdapter();
        categoryAdapter.setListener(this);
        iconAdapter = new StickerAdapter(getContext());
        iconAdapter.setListener(this);
        binding.recyclerStickerCategory.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.recyclerStickerCategory.setAdapter(categoryAdapter);
        binding.recyclerSticker.setLayoutManager(new GridLayoutManager(getContext(), 5));
        binding.recyclerSticker.setAdapter(iconAdapter);
        List<StickerCategory> categories = loadCategories();
        categoryAdapter.setCategories(categories);
        if (!categories.isEmpty()) {
            iconAdapter.setIcons(categories.get(0).getList());
        }
        return binding.getRoot();
    }

    private List<StickerCategory> loadCategories() {
        List<StickerCategory> categories = new ArrayList<>();
        StickerCategory cats = StickerAssets.createCatFaceCategory(getContext());
        if (cats != null) {
            categories.add(cats);
        }
        StickerCategory dogs = StickerAssets.createDogFaceCategory(getContext());
        if (dogs != null) {
            categories.add(dogs);
        }
        if (ConfigCache.hasStickerJson()) {
            categories.addAll(new Gson().<List<StickerCategory>>fromJson(ConfigCache.getStickerJson(),
                    new TypeToken<List<StickerCategory>>() {
                    }.getType()));
        }
        return categories;
    }

    @Override
    public void onCategoryClick(int position) {
        StickerCategory category = categoryAdapter.getCategory(position);
        if (category != null) {
            iconAdapter.setIcons(category.getList());
        }
    }

    @Override
    public void onStickerClick(int position) {
        StickerIcon icon = iconAdapter.getIconOrNull(position);
        if (icon != null && listener != null) {
            listener.onStickerIconSelected(icon);
        }
    }
}
