// Stand-in for Google Play services Tasks (not served): a completed-or-pending result with listeners run on the main thread.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
