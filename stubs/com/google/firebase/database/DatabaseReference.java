// Stand-in for the Firebase Realtime Database (not served): reads the JSON tree from the server that FirebaseApp's setting names.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String name) {
        // Names are not checked here, while Firebase rejects paths that contain '.', '#', '$', '['
        // or ']'.
        return new DatabaseReference(path.isEmpty() ? name : path + "/" + name);
    }

    /** Reads the node once, the way the REST interface serves it (path + ".json"). */
    private Task<Object> read() {
        String url = FirebaseApp.getServerUrl("firebase_database_url") + "/" + path + ".json";
        return Task.call(() -> new Gson().fromJson(new String(FirebaseApp.read(url, Long.MAX_VALUE), StandardCharsets.UTF_8), Object.class));
    }

    private void deliver(ValueEventListener listener) {
        read().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                listener.onDataChange(new DataSnapshot(task.getResult()));
            } else {
                listener.onCancelled(new DatabaseError(String.valueOf(task.getException())));
            }
        });
    }

    /** The tree here does not change while the app runs, so one read serves the listener. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        deliver(listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        deliver(listener);
    }
}
