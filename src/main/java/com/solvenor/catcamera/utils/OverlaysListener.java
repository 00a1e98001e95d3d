/*
 * Mirrors the overlays snapshot into local storage: Gson turns the snapshot value into JSON and
 * ConfigCache.setOverlayJson replaces the stored copy, while a cancellation has no effect.
 */
package com.solvenor.catcamera.utils;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

class OverlaysListener implements ValueEventListener {

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        String json = new Gson().toJson(dataSnapshot.getValue());
        ConfigCache.setOverlayJson(json);
    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {

    }

}
