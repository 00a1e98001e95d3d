package com.solvenor.catcamera.frame;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.solvenor.catcamera.frame.models.FrameType;
import com.solvenor.catcamera.utils.ConfigCache;

/**
 * One-shot listener that caches the raw "frames" value as JSON and appends each child as a
 * FrameType to the fragment's list.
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
        for (DataSnapshot childSnapshot : snapshot.getChildren()) {
            // Items are appended without clearing or sorting, so entries already in the list stay.
            FrameTabsFragment.getFrameTypes(tabsFragment).add(childSnapshot.getValue(FrameType.class));
        }
        FrameTabsFragment.getPagerAdapter(tabsFragment).notifyDataSetChanged();
    }

    /**
     * On error nothing happens, and the cache and list stay as they were.
     */
    @Override
    public void onCancelled(@NonNull DatabaseError error) {
    }
}
