/*
 * Reacts to every change event, not just the first, each time replacing the stored frame JSON with
 * Gson's serialization of the snapshot value; a cancellation is ignored and the last stored copy
 * remains.
 */
package com.solvenor.catcamera.utils;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

/** Listens to frame data snapshots and writes them as JSON into ConfigCache. */
class FramesListener implements ValueEventListener {

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {

    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        String json = new Gson().toJson(dataSnapshot.getValue());
        ConfigCache.setFrameJson(json);
    }
}
