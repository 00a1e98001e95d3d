/*
 * Shows a grid of frames whose list and column count come from the arguments set by newInstance.
 * onCreate reads those arguments. onCreateView builds a FrameAdapter over the list and attaches
 * the host's OnFrameClickListener when the host implements it. refreshFrames asks that adapter to
 * refresh once the view exists.
 */
package com.solvenor.catcamera.frame;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.solvenor.catcamera.commom.BaseFragment;
import com.solvenor.catcamera.frame.models.Frame;

import app.databinding.FragmentFrameListBinding;

import java.util.ArrayList;

public class FrameListFragment extends BaseFragment {

    private final static String ARG_FRAME_LIST = "frame_list";
    private final static String ARG_SPAN_COUNT = "span_count";

    private int spanCount;
    private ArrayList<Frame> frames;

    private FragmentFrameListBinding binding;
    private FrameAdapter adapter;

    private FrameAdapter.OnFrameClickListener listener;

    public FrameListFragment() {
        // Required empty public constructor
    }

    /**
     * The list and column count go into the arguments bundle, so they are still there when the
     * framework recreates the fragment.
     */
    public static FrameListFragment newInstance(ArrayList<Frame> frames, int spanCount) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_FRAME_LIST, frames);
        args.putInt(ARG_SPAN_COUNT, spanCount);
        FrameListFragment fragment = new FrameListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof FrameAdapter.OnFrameClickListener) {
            listener = (FrameAdapter.OnFrameClickListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            frames = getArguments().getParcelableArrayList(ARG_FRAME_LIST);
            // A missing span count falls back to three columns.
            spanCount = getArguments().getInt(ARG_SPAN_COUNT, 3);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentFrameListBinding.inflate(inflater, container, false);
        // A new adapter is built with each view, so refreshFrames affects only the adapter of the
        // current view.
        adapter = new FrameAdapter(frames);
        if (listener != null) {
            adapter.setListener(listener);
        }
        binding.frameList.setAdapter(adapter);
        binding.frameList.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        return binding.getRoot();
    }

    /**
     * onCreateView must have run first; before that, adapter is null and this call throws
     * NullPointerException.
     */
    public void refreshFrames() {
        adapter.refresh();
    }

}
