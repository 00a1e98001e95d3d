/*
 * An AlertDialog subclass that adds no behavior; its constructors only pass the context, theme
 * resource or cancel settings through to AlertDialog.
 */
package com.solvenor.catcamera.widget;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

/**
 * The constructors are protected, so instances come only from subclasses or from code in this
 * package.
 */
public class BaseAlertDialog extends AlertDialog {

    protected BaseAlertDialog(@NonNull Context context) {
        super(context);
    }

    protected BaseAlertDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BaseAlertDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


}
