package com.solvenor.catcamera.frame;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.solvenor.catcamera.frame.models.FrameType;
import com.solvenor.catcamera.utils.ConfigCache;

import java.util.Collections;

/**
 * One-shot listener that caches the raw "frames" value as JSON and refills the fragment's list
 * with each child as a FrameType.
 */
class FrameDataListener implements ValueEventListener {
    final FrameTabsFragment tabsFragment;

    FrameDataListener(FrameTabsFragment fragment) {
        this.tabsFragment = fragment;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot snapshot) {
        Gson gson = new Gson();
        // The cache is written before the list is filled.
        ConfigCache.setFrameJson(gson.toJson(snapshot.getValue()));
        FrameTabsFragment.getFrameTypes(tabsFragment).clear();
        for (DataSnapshot childSnapshot : snapshot.getChildren()) {
            FrameTabsFragment.getFrameTypes(tabsFragment).add(childSnapshot.getValue(FrameType.class));
        }
        // Sorted by position, as the cached list is.
        Collections.sort(FrameTabsFragment.getFrameTypes(tabsFragment), FrameTabsFragment::compareByPosition);
        FrameTabsFragment.getPagerAdapter(tabsFragment).setFrameTypes(FrameTabsFragment.getFrameTypes(tabsFragment));
    }

    /**
     * On error nothing happens, and the cache and list stay as they were.
     */
    @Override
    public void onCancelled(@NonNull DatabaseError error) {
    }
}
