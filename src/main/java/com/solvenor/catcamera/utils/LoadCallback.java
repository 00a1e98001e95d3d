/*
 * Two-way outcome callback: onLoaded reports success and onFailed reports failure.
 */
package com.solvenor.catcamera.utils;

public interface LoadCallback {

    void onLoaded();

    void onFailed();
}
