/*
 * Hosts the image-detail toolbar for the collage screen. The newInstance factory saves a one-image
 * flag in the fragment arguments, and onAttach takes the host as the click listener when it
 * implements the listener interface. onCreate reads the flag back. Android calls both of these
 * before onCreateView, which inflates the layout, connects the listener and hides buttons.
 */
package com.solvenor.catcamera.collage;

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

public class ImageToolsFragment extends BaseFragment {

    /**
     * The key newInstance writes the one-image flag under and onCreate reads it back from, so both
     * sides must use this same constant.
     */
    private static final String ARG_IS_ONE_IMAGE = "is_one_image";


    private FragmentToolsBinding binding;
    private boolean isOneImage;
    private ImageDetailToolsView.ActionListener listener;

    public static ImageToolsFragment newInstance(boolean isOneImage) {
        Bundle args = new Bundle();

        args.putBoolean(ARG_IS_ONE_IMAGE, isOneImage);

        ImageToolsFragment fragment = new ImageToolsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement the listener leaves the field null, and onCreateView then
        // skips attaching it, so toolbar taps have no receiver.
        if (context instanceof ImageDetailToolsView.ActionListener) {
            listener = (ImageDetailToolsView.ActionListener) context;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If the arguments or this key are missing, isOneImage stays false and the zoom and
            // rotate buttons remain visible.
            isOneImage = getArguments().getBoolean(ARG_IS_ONE_IMAGE, false);
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentToolsBinding.inflate(inflater, container, false);

        if (listener != null) {
            binding.frameDetailToolsView.setOnFrameDetailToolsClickListener(listener);
        }
        // The to-top button is hidden for every image count; only the three buttons below depend
        // on the flag.
        binding.frameDetailToolsView.setToTopVisibility(View.GONE);
        if (isOneImage) {
            binding.frameDetailToolsView.setZoomInVisibility(View.GONE);
            binding.frameDetailToolsView.setZoomOutVisibility(View.GONE);
            binding.frameDetailToolsView.setRotateVisibility(View.GONE);
        }
        return binding.getRoot();
    }
}
