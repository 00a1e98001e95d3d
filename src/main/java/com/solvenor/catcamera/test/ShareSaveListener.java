/*
 * Reports the result of a MediaStore save back to the activity. A returned URI opens ShareActivity
 * and shows a success toast, while a cancel resets the isSaving flag and shows a failure dialog
 * with the same title and message as the activity's.
 */
package com.solvenor.catcamera.test;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.solvenor.catcamera.R;
import com.solvenor.catcamera.ShareActivity;
import com.solvenor.catcamera.utils.UriCallback;

class ShareSaveListener implements UriCallback {
    final BodyShapeTestActivity activity;

    ShareSaveListener(BodyShapeTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Uri uri) {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.setData(uri);
        // The read-grant flag lets ShareActivity open the content URI it receives as the intent
        // data.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
        BodyShapeTestActivity.onSaveFinished(activity);
        activity.runOnUiThread(this::showSuccessToast);
    }

    @Override
    public void onCancel() {
        BodyShapeTestActivity.onSaveFinished(activity);
        activity.runOnUiThread(this::showFailureDialog);
    }

    private void showSuccessToast() {
        Toast.makeText(
                activity,
                activity.getString(R.string.save_image_success),
                Toast.LENGTH_SHORT
        ).show();
    }

    private void showFailureDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.app_name);
        builder.setMessage(R.string.save_image_failed);
        builder.setPositiveButton(R.string.OK, (dialog, id) ->
                ShareSaveListener.onDialogOk(dialog, id)
        );
        builder.create().show();
    }

    private static void onDialogOk(DialogInterface dialog, int id) {
    }
}
