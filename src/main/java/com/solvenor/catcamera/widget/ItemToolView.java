/*
 * Draws one tool button, an icon and a title on a background color. The three values come from the
 * toolTitle, toolIcon and toolBgColor XML attributes and can be changed later through setTitle and
 * setSrc.
 */
package com.solvenor.catcamera.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvenor.catcamera.R;

import app.databinding.ViewItemToolBinding;

public class ItemToolView extends ConstraintLayout {
    private String title;
    private int iconRes;
    private int bgColor;

    private ViewItemToolBinding binding;


    public ItemToolView(Context context) {
        super(context);
        init(context, null);
    }

    public ItemToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ItemToolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = View.inflate(context, R.layout.view_item_tool, this);
        binding = ViewItemToolBinding.bind(view);
        // With null attrs, as from the one-argument constructor, every attribute falls back to its
        // default: no title, icon 0 and a transparent background.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemToolView);
        title = typedArray.getString(R.styleable.ItemToolView_toolTitle);
        iconRes = typedArray.getResourceId(R.styleable.ItemToolView_toolIcon, 0);
        bgColor = typedArray.getColor(R.styleable.ItemToolView_toolBgColor, context.getResources().getColor(android.R.color.transparent));
        // The TypedArray must be recycled after reading; its values are already copied into
        // fields.
        typedArray.recycle();

        refresh();
    }


    private void refresh() {
        binding.textView.setText(title);
        // Icon 0 means none was given, so the layout's own image is left in place.
        if (iconRes != 0) {
            binding.img.setImageResource(iconRes);
        }
        binding.listItemToolViewRoot.setBackgroundColor(bgColor);
    }

    /**
     * Reads the text shown on screen rather than the title field; the two match after init or
     * setTitle.
     */
    public String getTitleItem() {
        return binding.textView.getText().toString();
    }

    /**
     * Stores the id and shows it at once; unlike refresh, this applies 0 as well.
     */
    public void setSrc(int resId) {
        this.iconRes = resId;
        binding.img.setImageResource(this.iconRes);
    }

    public void setTitle(String title) {
        this.title = title;
        binding.textView.setText(this.title);
    }
}
