/*
 * Registers itself with the inflated transform tools view in onViewCreated and relays each
 * TransformType that view reports to a host activity implementing TransformToolListener. It keeps
 * no state beyond the listener and the binding.
 */
package com.solvenor.catcamera.photoeditor;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvenor.catcamera.commom.BaseFragment;
import com.solvenor.catcamera.widget.TransformToolsView;

import app.databinding.FragmentTransformEditorBinding;
import editor.TransformType;

/**
 * Forwards the tool picked in the transform tools view to the host.
 */
public class TransformToolsFragment extends BaseFragment implements TransformToolsView.TransformToolsListener {
    /**
     * Package-private and set only in onAttach. It stays null when the host does not implement
     * TransformToolListener, and selections are then dropped.
     */
    TransformToolListener listener;
    private FragmentTransformEditorBinding binding;


    public static TransformToolsFragment newInstance() {
        return new TransformToolsFragment();
    }

    @Override
    public void onToolSelected(TransformType transformType) {
        if (listener != null) {
            listener.onTransformSelected(transformType);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TransformToolListener) {
            listener = (TransformToolListener) context;
        }
    }

    /**
     * Only calls the base class; no arguments are read.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentTransformEditorBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered after inflation, so the view reports selections here only once the fragment's
        // view exists.
        binding.transformToolsView.setOnTransformToolsViewClickListener(this);
    }

    /**
     * Implemented by the host activity, which receives the TransformType the view reported.
     */
    public interface TransformToolListener {
        void onTransformSelected(TransformType type);
    }
}
