/*
 * Shows a seek bar for an alpha value and reports each change to the host activity. newInstance
 * stores the starting value in the arguments, onCreate reads it back, and onViewCreated moves the
 * bar to it before adding the listener. Changes reach the host only when it implements
 * AlphaChangeListener; otherwise bar moves go nowhere.
 */
package com.solvenor.catcamera.photoeditor;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.databinding.FragmentTransparentBinding;

import com.solvenor.catcamera.commom.BaseFragment;

public class AlphaFragment extends BaseFragment {
    private static final String ALPHA_KEY = "alpha_key";

    private AlphaChangeListener listener;


    /**
     * Starting bar position: 255 when the arguments lack the key, 0 when the fragment has no
     * arguments at all.
     */
    private int alpha;
    private FragmentTransparentBinding binding;

    public static AlphaFragment newInstance(int alpha) {
        Bundle args = new Bundle();
        args.putInt(ALPHA_KEY, alpha);
        AlphaFragment fragment = new AlphaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof AlphaChangeListener)
            this.listener = (AlphaChangeListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            alpha = getArguments().getInt(ALPHA_KEY,255);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentTransparentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The progress is set before the listener is attached, so the starting value is not sent
        // back to the host.
        binding.seekBar.setProgress(alpha);
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change is forwarded, both user drags and changes set in code.
                if (listener != null)
                    listener.onAlphaChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Implemented by the host activity; it receives the raw bar progress, unscaled.
     */
    public interface AlphaChangeListener {
        void onAlphaChanged(int alpha);
    }

}
