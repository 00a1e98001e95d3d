/*
 * Receives value events for the backgrounds database node, serializes the snapshot value to JSON
 * with Gson and stores it through ConfigCache, overwriting the previous or asset-seeded copy; a
 * cancellation leaves the stored value as it was.
 */
package com.solvenor.catcamera.utils;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

class BackgroundsListener implements ValueEventListener {
    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        String json = new Gson().toJson(dataSnapshot.getValue());
        ConfigCache.setBackgroundJson(json);
    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {

    }
}
