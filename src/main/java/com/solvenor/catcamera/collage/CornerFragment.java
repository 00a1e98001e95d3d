/*
 * Builds a seek-bar panel for the corner radian: the value travels from newInstance through the
 * arguments into onCreate. onCreateView then puts it on the seek bar before listening for changes.
 * onAttach takes the host activity as the listener only when it implements OnCornerChangeListener;
 * otherwise changes go unreported.
 */
package com.solvenor.catcamera.collage;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvenor.catcamera.commom.BaseFragment;

import app.databinding.FragmentCornerBinding;

/**
 * Lets the user pick the corner radian with a seek bar and passes each change to the host activity.
 */
public class CornerFragment extends BaseFragment {
    private static final String CORNER_KEY = "corner_key";
    private FragmentCornerBinding binding;
    private int radian;
    private OnCornerChangeListener listener;

    public interface OnCornerChangeListener {
        void onCornerChanged(int radian);
    }

    /**
     * The value is stored under CORNER_KEY and read back into radian.
     */
    public static CornerFragment newInstance(int radian) {
        Bundle args = new Bundle();
        args.putInt(CORNER_KEY, radian);
        CornerFragment fragment = new CornerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves listener null, which
        // onProgressChanged checks before each call.
        if (context instanceof OnCornerChangeListener) {
            listener = (OnCornerChangeListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key gives 0, as does having no arguments at all, since radian then keeps
            // its field default.
            radian = getArguments().getInt(CORNER_KEY, 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentCornerBinding.inflate(inflater, container, false);
        // Called before setOnSeekBarChangeListener, so restoring the value fires no callback to
        // the host.
        binding.seekBar.setProgress(radian);
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change is forwarded, whether it comes from the user or from code.
                if (listener != null) {
                    listener.onCornerChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        return binding.getRoot();
    }
}
