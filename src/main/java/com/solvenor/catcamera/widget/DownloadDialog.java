/*
 * Shows a full-width, untitled dialog with an image, a progress bar, a status text and a confirm
 * button for a download. The view binding exists only after onCreate, which Dialog runs on the
 * first show() or create(), so the status, progress and image methods need the dialog shown first.
 * The dialog opens non-cancelable; the failed and success states let the back key close it again.
 */
package com.solvenor.catcamera.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.solvenor.catcamera.R;

import app.databinding.DownloadDialogBinding;

public class DownloadDialog extends Dialog {

    /**
     * Null until onCreate inflates the layout; every method that touches a view depends on it.
     */
    private DownloadDialogBinding binding;
    View.OnClickListener clickListener;

    public DownloadDialog(@NonNull Context context) {
        super(context);
    }

    public DownloadDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DownloadDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The listener runs before the dialog closes, so it still sees the dialog showing. cancel() is
     * used rather than dismiss(), so any cancel listener fires, and it closes the dialog even
     * while setCancelable(false) holds.
     */
    private void handleConfirmClick(View view){
        if (clickListener!= null){
            clickListener.onClick(view);
        }
        dismissDialog();
    }

    private void dismissDialog(){
        cancel();
    }

    @Override
    public void cancel() {

        super.cancel();
    }

    /**
     * Resets the bar to 0 for a new download and leaves cancelability as it was.
     */
    public void showDownloading() {
        binding.progressBar.setProgress(0);
        binding.statusText.setText(R.string.downloading);
        binding.confirmButton.setClickable(true);


    }

    @Override
    public void dismiss() {

        super.dismiss();
    }

    public void showDownloadFailed() {
        setCancelable(true);
        binding.statusText.setText(R.string.download_failed);
        binding.confirmButton.setClickable(true);

    }

    public void showDownloadSuccess() {
        setCancelable(true);
        binding.statusText.setText(R.string.download_successfully);
        binding.confirmButton.setClickable(true);


    }


    public void loadImage(String url) {
        Glide.with(getContext()).load(url).into(binding.image);
    }

    /**
     * Spaces are removed and letters lowercased, so "Warm Tone" loads the asset
     * filters/warmtone.jpg.
     */
    public void loadFilterPreview(String filterName) {
        filterName = filterName.replace(" ", "").toLowerCase();

        Glide.with(getContext())
                .load(Uri.parse("file:///android_asset/filters/" + filterName + ".jpg"))
                .into(binding.image);
    }

    public DownloadDialog setOnConfirmClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public void setProgress(int value) {
        binding.progressBar.setProgress(value);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        binding = DownloadDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Outside touches stay ignored for the dialog's whole life, because setCancelable(true)
        // later does not turn them back on; the back key stays blocked until showDownloadFailed or
        // showDownloadSuccess runs.
        setCanceledOnTouchOutside(false);

        setCancelable(false);
        // Stretches the window to the screen width, with the height wrapping the content; the null
        // check skips this when there is no window.
        Window window = getWindow();
        if (window != null) {
            window.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        binding.confirmButton.setOnClickListener(this::handleConfirmClick);
    }

    @Override
    public void show() {

        super.show();
    }
}
