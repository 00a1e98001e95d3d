/*
 * Lazily created singleton holding one in-memory active flag, which is false until setActive
 * changes it; nothing is persisted, so the flag resets with the process.
 */
package com.solvenor.catcamera.utils;

public class SessionState {
    private static SessionState instance;
    private boolean active;
    private long timestamp;

    private SessionState() {
        active = false;
    }

    public static SessionState getInstance() {
        if (instance == null) {
            instance = new SessionState();
        }
        return instance;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean getActive() {
        return active;
    }
}
