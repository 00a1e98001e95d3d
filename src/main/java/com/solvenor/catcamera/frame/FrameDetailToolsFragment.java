/*
 * Hosts an ImageDetailToolsView whose buttons report to the attached activity when that activity
 * implements ImageDetailToolsView.ActionListener. The to-top, zoom-in, zoom-out and rotate
 * controls are hidden each time the view is created.
 */
package com.solvenor.catcamera.frame;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvenor.catcamera.commom.BaseFragment;
import com.solvenor.catcamera.widget.ImageDetailToolsView;

import app.databinding.FragmentToolsBinding;

public class FrameDetailToolsFragment extends BaseFragment {

    /**
     * Set in onAttach, which runs before onCreateView, so it is ready when the view is wired.
     */
    private ImageDetailToolsView.ActionListener toolsListener;
    private FragmentToolsBinding binding;

    public FrameDetailToolsFragment() {
        // Required empty public constructor
    }

    public static FrameDetailToolsFragment newInstance() {
        return new FrameDetailToolsFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof ImageDetailToolsView.ActionListener) {
            this.toolsListener = (ImageDetailToolsView.ActionListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentToolsBinding.inflate(inflater, container, false);
        // When the host is not a listener, no click listener is set on the tools view here.
        if (toolsListener != null) {
            binding.frameDetailToolsView.setOnFrameDetailToolsClickListener(toolsListener);
        }
        binding.frameDetailToolsView.setToTopVisibility(View.GONE);
        binding.frameDetailToolsView.setZoomInVisibility(View.GONE);
        binding.frameDetailToolsView.setZoomOutVisibility(View.GONE);
        binding.frameDetailToolsView.setRotateVisibility(View.GONE);
        return binding.getRoot();
    }
}
