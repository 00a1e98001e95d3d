/*
 * Inflates its layout into itself and passes taps on the two side buttons to a single listener.
 * The listener may be set or replaced at any time, because each tap reads the field when it
 * happens. The title and the button visibility are set from outside as the open panel changes.
 */
package com.solvenor.catcamera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvenor.catcamera.R;

/**
 * The bar above an open tool panel: a cancel button on the left, the tool's title and an apply
 * button on the right.
 */
public class BottomDetailBar extends LinearLayout {
    private View leftButton;
    private View rightButton;
    private TextView titleText;
    private BottomDetailBarListener listener;

    public interface BottomDetailBarListener {
        void onLeftClick();

        void onRightClick();
    }

    public BottomDetailBar(Context context) {
        super(context);
        init(context);
    }

    public BottomDetailBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Inflating with this as the root attaches the layout to the bar, so the ids below can be
        // found from it.
        View.inflate(context, R.layout.view_bottom_detail_bar, this);
        leftButton = findViewById(R.id.imgLeft);
        rightButton = findViewById(R.id.imgRight);
        titleText = findViewById(R.id.tvTitle);
        // A tap before any listener is set is ignored rather than throwing.
        leftButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLeftClick();
            }
        });
        rightButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRightClick();
            }
        });
    }

    public void setOnBottomDetailBarClickListener(BottomDetailBarListener listener) {
        this.listener = listener;
    }

    /**
     * Takes a string resource id, not the text itself.
     */
    public void setTitle(int resId) {
        titleText.setText(resId);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public CharSequence getTitle() {
        return titleText.getText();
    }

    /** Shows or hides the cancel (left) and apply (right) buttons. */
    public void setButtonsVisible(boolean left, boolean right) {
        // INVISIBLE rather than GONE keeps each button's space, so the title does not shift when a
        // button is hidden.
        leftButton.setVisibility(left ? VISIBLE : INVISIBLE);
        rightButton.setVisibility(right ? VISIBLE : INVISIBLE);
    }

    /** Shows or hides both action buttons at once. */
    public void setActionVisible(boolean visible) {
        setButtonsVisible(visible, visible);
    }
}
