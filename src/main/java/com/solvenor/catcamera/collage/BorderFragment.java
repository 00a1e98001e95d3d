/*
 * Builds a seek-bar panel for the border padding: newInstance stores the starting value in the
 * arguments, onCreate reads it back, and onCreateView shows it and forwards each later progress
 * change. The listener is the host activity, found in onAttach, so the fragment reports to no one
 * when the host does not implement OnBorderChangeListener.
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

import app.databinding.BorderFragmentBinding;

/**
 * Lets the user pick the border padding with a seek bar and reports every change to the host activity.
 */
public class BorderFragment extends BaseFragment {
    /**
     * Argument key shared by newInstance and onCreate.
     */
    private static final String BORDER_KEY = "border_key";
    private BorderFragmentBinding binding;
    private int padding;
    private OnBorderChangeListener listener;

    public interface OnBorderChangeListener {
        void onBorderChanged(int padding);
    }

    public static BorderFragment newInstance(int padding) {
        Bundle args = new Bundle();
        args.putInt(BORDER_KEY, padding);
        BorderFragment fragment = new BorderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnBorderChangeListener) {
            listener = (OnBorderChangeListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Falls back to 0 when the key is missing.
            padding = getArguments().getInt(BORDER_KEY, 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = BorderFragmentBinding.inflate(inflater, container, false);
        // Set before the listener is attached, so the starting value is not reported back to the
        // host.
        binding.seekBar.setProgress(padding);
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so later programmatic progress changes are reported
                // too.
                if (listener != null) {
                    listener.onBorderChanged(progress);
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
