// Stand-in for the Firebase Realtime Database (not served): reads the JSON tree from the server that FirebaseApp's setting names.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
