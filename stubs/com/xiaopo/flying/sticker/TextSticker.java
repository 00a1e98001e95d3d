// Stand-in for com.xiaopo.flying.sticker.TextSticker (wuapnjie/StickerView fork): a sticker showing text,
// sized to its text, with the fork's text colour, stroke colour, paint-flag style and typeface style.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

public class TextSticker extends Sticker {
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final float padding;
    private String text = "";
    private Layout.Alignment textAlign = Layout.Alignment.ALIGN_CENTER;
    private Typeface typeface = Typeface.DEFAULT;
    private int typefaceStyle = Typeface.NORMAL;
    /** Paint flags such as FAKE_BOLD_TEXT_FLAG, UNDERLINE_TEXT_FLAG and STRIKE_THRU_TEXT_FLAG. */
    private int textFlags;
    private int textColor = Color.WHITE;
    private int strokeColor = Color.TRANSPARENT;
    private int alpha = 255;
    private StaticLayout layout;
    private int width;
    private int height;

    public TextSticker(Context context) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32,
                context.getResources().getDisplayMetrics()));
        padding = textPaint.getTextSize() / 4f;
        resizeText();
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public String getText() {
        return text;
    }

    public void setTextAlign(Layout.Alignment align) {
        textAlign = align;
    }

    public Layout.Alignment getTextAlign() {
        return textAlign;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        resizeText();
    }

    public void setTypefaceStyle(int style) {
        typefaceStyle = style;
    }

    public int getTypefaceStyle() {
        return typefaceStyle;
    }

    public void setTextFlags(int flags) {
        textFlags = flags;
    }

    public int getTextFlags() {
        return textFlags;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    /** Applies text, alignment, typeface and style, and sizes the sticker to the text. */
    public void resizeText() {
        textPaint.setTypeface(Typeface.create(typeface, typefaceStyle));
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG | textFlags);
        textPaint.setStrokeWidth(textPaint.getTextSize() / 12f);
        float textWidth = 0;
        for (String line : text.split("\n", -1)) {
            textWidth = Math.max(textWidth, textPaint.measureText(line));
        }
        int layoutWidth = Math.max(1, (int) Math.ceil(textWidth));
        // The constructor form (not StaticLayout.Builder) keeps API 21 and 22 working.
        layout = new StaticLayout(text, textPaint, layoutWidth, textAlign, 1f, 0f, false);
        width = layoutWidth + (int) (2 * padding);
        height = layout.getHeight() + (int) (2 * padding);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    /** A text sticker draws text, not a drawable. */
    @Override
    public Drawable getDrawable() {
        return null;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        canvas.saveLayerAlpha(0, 0, width, height, alpha);
        canvas.translate(padding, padding);
        if (Color.alpha(strokeColor) != 0) {
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setColor(strokeColor);
            layout.draw(canvas);
        }
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        layout.draw(canvas);
        canvas.restore();
    }
}
