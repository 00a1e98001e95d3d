/*
 * Builds a tab strip over a pager of frame categories and fills the pager from two sources in
 * turn. First comes the frame JSON cached in ConfigCache, applied at once; then a one-time read of
 * the frames node in Firebase Realtime Database, handled by FrameDataListener. FrameDataListener
 * reaches the private pager adapter and frameTypes list through the two static accessors. Both
 * paths sort by position before handing the list to the pager. The host can ask the visible page
 * to refresh its frames through refreshCurrentFragment.
 */
package com.solvenor.catcamera.frame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvenor.catcamera.commom.BaseFragment;
import com.solvenor.catcamera.frame.models.FrameType;
import com.solvenor.catcamera.utils.ConfigCache;

import app.databinding.FragmentFramesBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Hosts a tab strip and a pager of frame categories. The type passed to newInstance sets the
 * number of grid columns and the tab text color.
 */
public class FrameTabsFragment extends BaseFragment {

    public static final String TYPE_KEY = "type_key";
    /**
     * Defaults to 0, which is TYPE_DARK, when no arguments were set.
     */
    private int type;
    private FragmentFramesBinding binding;
    private FramePagerAdapter pagerAdapter;
    private List<FrameType> frameTypes = new ArrayList<>();
    public static final int TYPE_DARK = 0;
    public static final int TYPE_LIGHT = 1;

    /**
     * Package-level access for FrameDataListener, which updates this fragment's private state from
     * its callback.
     */
    static FramePagerAdapter getPagerAdapter(FrameTabsFragment fragment) {
        return fragment.pagerAdapter;
    }

    static List<FrameType> getFrameTypes(FrameTabsFragment fragment) {
        return fragment.frameTypes;
    }

    public static FrameTabsFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(TYPE_KEY, type);
        FrameTabsFragment fragment = new FrameTabsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(TYPE_KEY);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentFramesBinding.inflate(inflater, container, false);
        setupViewPager();
        return binding.getRoot();
    }

    private void setupViewPager() {
        // TYPE_DARK gets 3 columns and any other value gets 4. For example, type 1 gives 4 columns.
        int spanCount = type == TYPE_DARK ? 3 : 4;
        pagerAdapter = new FramePagerAdapter(getChildFragmentManager(), spanCount);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        // Dark gives black tab text and light gives white, for both selected and unselected tabs;
        // any other type keeps the layout's colours.
        if (type == TYPE_DARK) {
            binding.tabLayout.setTabTextColors(getContext().getResources().getColor(android.R.color.black), getContext().getResources().getColor(android.R.color.black));
        } else if (type == TYPE_LIGHT) {
            binding.tabLayout.setTabTextColors(getContext().getResources().getColor(android.R.color.white), getContext().getResources().getColor(android.R.color.white));
        }
        // The cache fills the pager at once, so tabs can show before the database read returns;
        // the fetch then replaces the list.
        loadCachedFrames();
        fetchFramesInBackground();
    }

    private void loadCachedFrames() {
        Gson gson = new Gson();
        if (ConfigCache.hasFrameJson()) {
            // Replaces the list object itself, so the list FrameDataListener later clears and
            // refills is this parsed one, not the initial empty list.
            frameTypes = gson.fromJson(ConfigCache.getFrameJson(), new TypeToken<List<FrameType>>() {
            }.getType());
            Collections.sort(frameTypes, FrameTabsFragment::compareByPosition);
            pagerAdapter.setFrameTypes(frameTypes);
        }
    }

    static int compareByPosition(FrameType o1, FrameType o2) {
        // Orders by ascending position; for positions 2 and 5 the result is -3, so position 2
        // comes first.
        return o1.getPosition() - o2.getPosition();
    }

    private void fetchFramesInBackground() {
        new Thread(this::fetchFramesFromFirebase).start();
    }

    private void fetchFramesFromFirebase() {
        // A single-value listener fires once and then detaches, so later changes in the database
        // are not picked up.
        FirebaseDatabase.getInstance().getReference().child("frames").addListenerForSingleValueEvent(new FrameDataListener(this));
    }

    public void refreshCurrentFragment() {
        int position = binding.viewPager.getCurrentItem();
        // Takes the page fragment at the pager's current index; only a FrameListFragment page is
        // refreshed, and other pages are skipped.
        Fragment fragment = pagerAdapter.getFragments().get(position);
        if (fragment instanceof FrameListFragment) {
            ((FrameListFragment) fragment).refreshFrames();
        }
    }
}
