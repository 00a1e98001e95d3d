/*
 * Holds a copy of a text sticker's text, colors, italic flag, text flags and alignment, and
 * carries them through a Parcel. The sticker constructor reads these values from a TextSticker.
 * Italic is true only when the typeface style equals ITALIC exactly, so a bold italic style counts
 * as not italic. writeToParcel and the Parcel constructor must keep the same field order, and
 * CREATOR rebuilds instances through that constructor.
 */
package com.solvenor.catcamera.photoeditor;

import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Layout;

public class TextStickerState implements Parcelable {
    private String text;
    private int textColor;
    private int strokeColor;
    private boolean italic;
    /**
     * Copied from the sticker and parceled as a plain int, with no interpretation here.
     */
    private int textFlags;
    /**
     * Parceled with writeSerializable, which works because Layout.Alignment is an enum; null when
     * made by the no-argument constructor.
     */
    private Layout.Alignment alignment;


    public TextStickerState(com.xiaopo.flying.sticker.TextSticker textSticker) {
        this.text = textSticker.getText();
        this.textColor = textSticker.getTextColor();
        this.strokeColor = textSticker.getStrokeColor();
        this.italic = textSticker.getTypefaceStyle() == Typeface.ITALIC;
        this.alignment = textSticker.getTextAlign();
        this.textFlags = textSticker.getTextFlags();
    }


    public Layout.Alignment getAlignment() {
        return alignment;
    }

    public int getTextColor() {
        return textColor;
    }

    public String getText() {
        return text;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getTextFlags() {
        return textFlags;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setTextFlags(int textFlags) {
        this.textFlags = textFlags;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeInt(this.textColor);
        dest.writeInt(this.strokeColor);
        // Italic travels as one byte, 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte(this.italic ? (byte) 1 : (byte) 0);
        dest.writeInt(this.textFlags);
        // Serialization keeps the enum constant; a null alignment is written and read back as
        // null.
        dest.writeSerializable(this.alignment);
    }

    /**
     * Leaves text and alignment null, the ints 0 and italic false.
     */
    public TextStickerState() {
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them: string, two ints, italic
     * byte, flags int, alignment.
     */
    protected TextStickerState(Parcel in) {
        this.text = in.readString();
        this.textColor = in.readInt();
        this.strokeColor = in.readInt();
        this.italic = in.readByte() != 0;
        this.textFlags = in.readInt();
        this.alignment = (Layout.Alignment) in.readSerializable();
    }

    /**
     * Parcelable requires this public static CREATOR; createFromParcel delegates to the Parcel
     * constructor.
     */
    public static final Creator<TextStickerState> CREATOR = new Creator<TextStickerState>() {
        @Override
        public TextStickerState createFromParcel(Parcel source) {
            return new TextStickerState(source);
        }

        @Override
        public TextStickerState[] newArray(int size) {
            return new TextStickerState[size];
        }
    };
}
