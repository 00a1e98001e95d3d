// Stand-in for the Firebase Realtime Database (not served): reads the JSON tree from the server that FirebaseApp's setting names.
package com.google.firebase.database;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The node as Maps, Lists, Strings, Doubles and Booleans; null where there is nothing. */
    public Object getValue() {
        return value;
    }

    /**
     * Maps through Gson, not Firebase's own class mapper, so field names and number conversions
     * follow Gson's rules.
     */
    public <T> T getValue(Class<T> type) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJsonTree(value), type);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object child : ((Map<?, ?>) value).values()) {
                children.add(new DataSnapshot(child));
            }
        } else if (value instanceof List) {
            for (Object child : (List<?>) value) {
                if (child != null) {
                    children.add(new DataSnapshot(child));
                }
            }
        }
        return children;
    }
}
