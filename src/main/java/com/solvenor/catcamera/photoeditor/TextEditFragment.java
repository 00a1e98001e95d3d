/*
 * Runs the text-sticker editor panel: an edit box with buttons for fill color, stroke color, font,
 * alignment, bold, italic, underline and strikethrough. The TextStickerState arrives as a parcel
 * in the arguments, lives in textModel and is saved with the instance state. The four style
 * toggles change textModel directly, tint their button accent when on and white when off, then
 * tell the host through TextEditListener. The other buttons only notify, and the host sends chosen
 * colors back through setTextColor and setStrokeColor. onCreateView fills the views from the model
 * before onViewCreated wires the clicks.
 */
package com.solvenor.catcamera.photoeditor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvenor.catcamera.R;
import com.solvenor.catcamera.commom.BaseFragment;

import app.databinding.FragmentTextEditorBinding;

public class TextEditFragment extends BaseFragment {
    private static final String TEXT_KEY = "text_key";
    private TextEditListener listener;
    private FragmentTextEditorBinding binding;
    /**
     * Edited in place by the toggles and the color setters. It is null when neither saved state
     * nor arguments hold one, and bindText then leaves every view at its layout default.
     */
    private TextStickerState textModel;

    /**
     * One handler per button, wired in bindListeners. Each drops the View and calls the matching
     * action.
     */
    private void onDoneClick(View view) {
        notifyDone();
    }

    private void onColorClick(View view) {
        notifyColorClick();
    }

    private void onStrikeClick(View view) {
        toggleStrike();
    }

    private void onStrokeClick(View view) {
        notifyStrokeClick();
    }

    private void onFontClick(View view) {
        notifyFontClick();
    }

    private void onAlignLeftClick(View view) {
        applyLeftAlign();
    }

    private void onAlignCenterClick(View view) {
        applyCenterAlign();
    }

    private void onAlignRightClick(View view) {
        applyRightAlign();
    }

    private void onBoldClick(View view) {
        toggleBold();
    }

    private void onUnderlineClick(View view) {
        toggleUnderline();
    }

    private void onItalicClick(View view) {
        toggleItalic();
    }

    public static TextEditFragment newInstance(TextStickerState state) {
        Bundle args = new Bundle();
        args.putParcelable(TEXT_KEY, state);
        TextEditFragment fragment = new TextEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void notifyDone() {
        if (listener != null) {
            listener.onDone();
        }
    }


    /**
     * Tints the chosen button accent and the other two white. Only the host is told; textModel's
     * alignment is not changed here.
     */
    private void applyCenterAlign() {
        int colorAccent = getContext().getResources().getColor(R.color.colorAccent);
        binding.imgAlignCenter.setColorFilter(colorAccent);
        binding.imgAlignLeft.setColorFilter(Color.WHITE);
        binding.imgAlignRight.setColorFilter(Color.WHITE);
        if (listener != null) {
            listener.onAlignmentChanged(Layout.Alignment.ALIGN_CENTER);
        }
    }

    /**
     * ALIGN_NORMAL shows on the left button and ALIGN_OPPOSITE on the right, the same mapping
     * bindText uses.
     */
    private void applyLeftAlign() {
        int colorAccent = getContext().getResources().getColor(R.color.colorAccent);
        binding.imgAlignLeft.setColorFilter(colorAccent);
        binding.imgAlignCenter.setColorFilter(Color.WHITE);
        binding.imgAlignRight.setColorFilter(Color.WHITE);
        if (listener != null) {
            listener.onAlignmentChanged(Layout.Alignment.ALIGN_NORMAL);
        }
    }

    private void applyRightAlign() {
        int colorAccent = getContext().getResources().getColor(R.color.colorAccent);
        binding.imgAlignRight.setColorFilter(colorAccent);
        binding.imgAlignLeft.setColorFilter(Color.WHITE);
        binding.imgAlignCenter.setColorFilter(Color.WHITE);
        if (listener != null) {
            listener.onAlignmentChanged(Layout.Alignment.ALIGN_OPPOSITE);
        }
    }

    private void notifyColorClick() {
        if (listener != null) {
            listener.onColorClicked();
        }
    }

    private void toggleBold() {
        int newFlags = textModel.getTextFlags();
        // XOR flips only this bit and keeps the other flags. For example, flags 0 become
        // FAKE_BOLD_TEXT_FLAG, and a second toggle returns it to 0.
        newFlags ^= Paint.FAKE_BOLD_TEXT_FLAG;
        // Read from the flipped flags, so the tint shows the state after this toggle.
        boolean isBold = (newFlags & Paint.FAKE_BOLD_TEXT_FLAG) != 0;
        textModel.setTextFlags(newFlags);
        binding.imgBold.setColorFilter(isBold ? getResources().getColor(R.color.colorAccent) : Color.WHITE);
        if (listener != null) {
            listener.onBoldToggled();
        }
    }

    private void notifyFontClick() {
        if (listener != null) {
            listener.onFontClicked();
        }
    }

    private void toggleItalic() {
        // The italic button's state lives in the model's italic flag, not in the text flags.
        // bindText reads the same flag to tint imgItalic.
        boolean isItalic = !textModel.isItalic();
        textModel.setItalic(isItalic);
        binding.imgItalic.setColorFilter(isItalic ? getResources().getColor(R.color.colorAccent) : Color.WHITE);
        if (listener != null) {
            listener.onItalicToggled();
        }
    }

    /**
     * Same XOR pattern as toggleBold, for STRIKE_THRU_TEXT_FLAG. Bold, underline and strike can
     * all be on together in one flags value.
     */
    private void toggleStrike() {
        int newFlags = textModel.getTextFlags();
        newFlags ^= Paint.STRIKE_THRU_TEXT_FLAG;
        boolean isStrikeThru = (newFlags & Paint.STRIKE_THRU_TEXT_FLAG) != 0;
        textModel.setTextFlags(newFlags);
        binding.imgStrikeThrough.setColorFilter(isStrikeThru ? getResources().getColor(R.color.colorAccent) : Color.WHITE);
        if (listener != null) {
            listener.onStrikeToggled();
        }
    }

    private void notifyStrokeClick() {
        if (listener != null) {
            listener.onStrokeClicked();
        }
    }

    /**
     * Same pattern for UNDERLINE_TEXT_FLAG. For example, flags holding bold alone become bold plus
     * underline.
     */
    private void toggleUnderline() {
        int newFlags = textModel.getTextFlags();
        newFlags ^= Paint.UNDERLINE_TEXT_FLAG;
        boolean isUnderline = (newFlags & Paint.UNDERLINE_TEXT_FLAG) != 0;
        textModel.setTextFlags(newFlags);
        binding.imgUnderline.setColorFilter(isUnderline ? getResources().getColor(R.color.colorAccent) : Color.WHITE);
        if (listener != null) {
            listener.onUnderlineToggled();
        }
    }

    /**
     * Called by the host after a color pick and ignored while the fragment is not added. The text
     * color is shown on imgBgColor, the button wired to onColorClick.
     */
    public void setTextColor(int textColor) {
        if (isAdded()) {
            textModel.setTextColor(textColor);
            binding.imgBgColor.setColorFilter(textColor);
        }
    }

    /**
     * The stroke color is shown on imgTextColor, the button wired to onStrokeClick. The call is
     * ignored while the fragment is not added.
     */
    public void setStrokeColor(int strokeColor) {
        if (isAdded()) {

            textModel.setStrokeColor(strokeColor);
            binding.imgTextColor.setColorFilter(strokeColor);
        }
    }

    /**
     * Only buttons whose state is on get tinted here; the others keep the tint from the layout. A
     * null alignment is shown as centered.
     */
    private void bindText() {
        if (textModel == null) {
            return;
        }
        // The text is set before the watcher below is added, so this initial value does not reach
        // onTextChanged.
        binding.edtText.setText(textModel.getText());

        binding.imgBgColor.setColorFilter(textModel.getTextColor());
        binding.imgTextColor.setColorFilter(textModel.getStrokeColor());

        Layout.Alignment alignment = textModel.getAlignment();
        if (alignment == null) {
            alignment = Layout.Alignment.ALIGN_CENTER;
        }

        int colorAccent = getContext().getResources().getColor(R.color.colorAccent);
        switch (alignment) {
            case ALIGN_NORMAL:
                binding.imgAlignLeft.setColorFilter(colorAccent);
                break;
            case ALIGN_OPPOSITE:
                binding.imgAlignRight.setColorFilter(colorAccent);
                break;
            case ALIGN_CENTER:
                binding.imgAlignCenter.setColorFilter(colorAccent);
                break;
        }

        if (textModel.isItalic()) {
            binding.imgItalic.setColorFilter(colorAccent);
        }

        int fontFlags = textModel.getTextFlags();
        boolean isBold = (fontFlags & Paint.FAKE_BOLD_TEXT_FLAG) != 0;
        if (isBold) {
            binding.imgBold.setColorFilter(colorAccent);
        }

        boolean isUnderline = (fontFlags & Paint.UNDERLINE_TEXT_FLAG) != 0;
        if (isUnderline) {
            binding.imgUnderline.setColorFilter(colorAccent);
        }

        boolean isStrikeThru = (fontFlags & Paint.STRIKE_THRU_TEXT_FLAG) != 0;
        if (isStrikeThru) {
            binding.imgStrikeThrough.setColorFilter(colorAccent);
        }
        // Every edit sends the whole current text to the host, not just the changed range.
        binding.edtText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    listener.onTextChanged(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

        });
    }

    /**
     * The names cross over: imgBgColor opens the fill color and imgTextColor opens the stroke
     * color.
     */
    private void bindListeners() {
        binding.imgAddTextSticker.setOnClickListener(this::onDoneClick);
        binding.imgBgColor.setOnClickListener(this::onColorClick);
        binding.imgTextColor.setOnClickListener(this::onStrokeClick);
        binding.imgFont.setOnClickListener(this::onFontClick);

        binding.imgAlignLeft.setOnClickListener(this::onAlignLeftClick);
        binding.imgAlignCenter.setOnClickListener(this::onAlignCenterClick);
        binding.imgAlignRight.setOnClickListener(this::onAlignRightClick);

        binding.imgBold.setOnClickListener(this::onBoldClick);
        binding.imgStrikeThrough.setOnClickListener(this::onStrikeClick);
        binding.imgUnderline.setOnClickListener(this::onUnderlineClick);
        binding.imgItalic.setOnClickListener(this::onItalicClick);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // listener stays null when the host activity does not implement TextEditListener. The
        // panel still updates textModel, but no one is notified.
        if (context instanceof TextEditListener) {
            listener = (TextEditListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is read first because it holds this instance's edits; the arguments hold
        // only the starting state.
        if (savedInstanceState != null) {
            textModel = savedInstanceState.getParcelable(TEXT_KEY);
        } else if (getArguments() != null) {
            textModel = getArguments().getParcelable(TEXT_KEY);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the edited model, so a recreated fragment resumes with its toggles and colors.
        outState.putParcelable(TEXT_KEY, textModel);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.binding = FragmentTextEditorBinding.inflate(inflater, container, false);
        // Runs before the view is returned, so the model's values are in place before
        // onViewCreated wires the clicks.
        bindText();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // Arguments are emptied once the view is up. A recreated fragment takes textModel from
            // its saved state instead.
            getArguments().clear();
        }
        // Wired after bindText, so filling the views never triggers a handler.
        bindListeners();
    }



    /**
     * Implemented by the host activity, which onAttach picks up from the Context.
     */
    public interface TextEditListener {
        void onDone();

        void onColorClicked();

        void onStrokeClicked();

        void onFontClicked();

        void onAlignmentChanged(Layout.Alignment alignment);

        void onBoldToggled();

        void onItalicToggled();

        void onUnderlineToggled();

        void onStrikeToggled();

        void onTextChanged(String text);
    }
}
