package com.solvenor.catcamera.photoeditor;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Layout;

public class TextStickerState implements Parcelable {
    private String text;
    private int textColor;
    private int backgroundColor;
    private boolean bold;
    private int font;
    private Layout.Alignment alignment;


    public TextStickerState(com.xiaopo.flying.sticker.TextSticker textSticker) {
        this.text = textSticker.getText();
        this.textColor = textSticker.getTextColor();
        this.backgroundColor = textSticker.getStrokeColor();
        // bold is true only when the sticker's U() returns exactly 2.
        this.bold = textSticker.getTypefaceStyle() == 2;
        this.alignment = textSticker.getTextAlign();
        this.font = textSticker.getTextFlags();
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

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getFont() {
        return font;
    }

    public boolean isBold() {
        return bold;
    }

    public void setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setFont(int font) {
        this.font = font;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeInt(this.textColor);
        dest.writeInt(this.backgroundColor);
        // Bold travels as one byte, 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte(this.bold ? (byte) 1 : (byte) 0);
        dest.writeInt(this.font);
        dest.writeSerializable(this.alignment);
    }

    /**
     * Leaves text and alignment null, the ints 0 and bold false.
     */
    public TextStickerState() {
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them: string, two ints, bold
     * byte, font int, alignment.
     */
    protected TextStickerState(Parcel in) {
        this.text = in.readString();
        this.textColor = in.readInt();
        this.backgroundColor = in.readInt();
        this.bold = in.readByte() != 0;
        this.font = in.readInt();
        this.alignment = (Layout.Alignment) in.readSerializable();
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances from a Parcel.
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
