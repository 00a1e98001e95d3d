/*
 * Combines a transparency slider with an embedded FrameTabsFragment of the light type. The slider
 * starts from the ARG_TRANSPARENT argument, and each change goes to the host through
 * TransparencyListener. refreshFrameFragment passes a refresh on to the embedded tabs fragment.
 */
package com.solvenor.catcamera.frame;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.solvenor.catcamera.R;
import com.solvenor.catcamera.commom.BaseFragment;

import app.databinding.FragmentPhotoFramesBinding;

public class TransparencyFragment extends BaseFragment {
    public static final String ARG_TRANSPARENT = "transparent";

    private FragmentPhotoFramesBinding binding;
    private TransparencyListener listener;
    private FrameTabsFragment frameFragment;
    /**
     * Initial slider value; it is 0 when no argument was given.
     */
    private int progress;

    public static TransparencyFragment newInstance() {
        return new TransparencyFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TransparencyListener) {
            listener = (TransparencyListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            progress = getArguments().getInt(ARG_TRANSPARENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentPhotoFramesBinding.inflate(inflater, container, false);
        // A new tabs fragment replaces the container's content each time the view is created, and
        // the field always points at the latest one.
        frameFragment = FrameTabsFragment.newInstance(FrameTabsFragment.TYPE_LIGHT);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.flContain, frameFragment);
        ft.commit();

        // Set before the listener is attached, so the starting value is not reported to the host.
        binding.transparentSeekBar.setProgress(progress);
        binding.transparentSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    // Reported on every change: during a drag, on release, and also for changes
                    // made in code.
                    listener.onTransparencyChanged(progress);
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

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            getArguments().clear();
        }
    }

    public void refreshFrameFragment() {
        // frameFragment is null until onCreateView has run, and in that case the call does
        // nothing.
        if (frameFragment != null) {
            frameFragment.refreshCurrentFragment();
        }
    }

    public interface TransparencyListener {
        void onTransparencyChanged(int transparency);
    }
}
