/*
 * Reports the result of a file-path save back to the activity. On success it opens ShareActivity
 * with the file path as the "image_path" extra, schedules the isSaving reset and shows a toast on
 * the main thread. On failure it moves to the main thread first, then resets the flag and shows
 * the failure dialog.
 */
package com.solvenor.catcamera.test;

import android.content.Intent;
import android.widget.Toast;

import com.solvenor.catcamera.R;
import com.solvenor.catcamera.ShareActivity;
import com.solvenor.catcamera.utils.LoadCallback;

class FileSaveListener implements LoadCallback {
    final BodyShapeTestActivity activity;
    final String path;

    FileSaveListener(BodyShapeTestActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onFailed() {
        activity.runOnUiThread(this::onFileSaveFailedUi);
    }

    @Override
    public void onLoaded() {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("image_path", path);
        activity.startActivity(intent);
        BodyShapeTestActivity.onSaveFinished(activity);
        activity.runOnUiThread(this::showSuccessToast);
    }

    private void onFileSaveFailedUi() {
        BodyShapeTestActivity.onSaveFinished(activity);
        BodyShapeTestActivity.showSaveFailed(activity);
    }

    private void showSuccessToast() {
        Toast.makeText(
                activity,
                activity.getString(R.string.save_image_success),
                Toast.LENGTH_SHORT
        ).show();
    }
}
