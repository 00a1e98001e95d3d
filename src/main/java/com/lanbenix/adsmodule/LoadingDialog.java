/*
 * A dialog whose only content is a ProgressBar; setCancelable(false) means back presses don't
 * dismiss it, so the code that shows it must dismiss it.
 */
package com.lanbenix.adsmodule;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A small non-cancelable spinner shown while an ad is about to appear.
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
        setCancelable(false);
        setContentView(new ProgressBar(context));
    }
}
