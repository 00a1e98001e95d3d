// Stand-in for Firebase Storage (not served): reads files from the server that FirebaseApp's setting names.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String name) {
        return new StorageReference(path.isEmpty() ? name : path + "/" + name);
    }

    /** Fails when the file is larger than maxDownloadSizeBytes. */
    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        String url = FirebaseApp.getServerUrl("firebase_storage_url") + "/" + path;
        return Task.call(() -> FirebaseApp.read(url, maxDownloadSizeBytes));
    }
}
