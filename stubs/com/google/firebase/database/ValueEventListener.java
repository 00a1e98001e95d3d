// Stand-in for the Firebase Realtime Database (not served): reads the JSON tree from the server that FirebaseApp's setting names.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
