/*
 * Shows the collage templates for one piece count in a two-row horizontal grid. After the view
 * exists, loadLayouts builds PuzzleLayoutItems from PuzzleUtils.getTemplates on an IO thread with
 * an RxJava Single. It hands them to the main thread, which refills the list the adapter shares.
 * The host activity, when it implements the select listener, is found in onAttach and passed to
 * each new adapter in onCreateView. setSelectedPosition and notifyLayoutChanged use the adapter,
 * so they need onCreateView to have run first.
 */
package com.solvenor.catcamera.collage;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.solvenor.catcamera.commom.BaseFragment;
import com.xiaopo.flying.puzzle.PuzzleLayout;

import app.databinding.FragmentLayoutsBinding;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PuzzleLayoutFragment extends BaseFragment {
    public static final String ARG_PIECE_COUNT = "piece_count";
    public static final String ARG_POSITION_LAYOUT_SELECT = "position_layout_select";
    private int pieceCount;
    private PuzzleLayoutAdapter.OnPuzzleLayoutSelectListener listener;
    /**
     * Same list object the adapter holds; it is only cleared and refilled, never replaced, so the
     * adapter keeps seeing its contents.
     */
    private List<PuzzleLayoutItem> layouts = new ArrayList<>();
    private PuzzleLayoutAdapter adapter;
    private int selectedPosition = 0;
    private FragmentLayoutsBinding binding;

    private void emitLayouts(int pieceCount, SingleEmitter<List<PuzzleLayoutItem>> emitter) throws Throwable {
        List<PuzzleLayoutItem> layouts = new ArrayList<>();
        List<PuzzleLayout> templates = PuzzleUtils.getTemplates(pieceCount);
        for (int i = 0; i < templates.size(); i++) {
            // Only the template at selectedPosition starts flagged; example: selectedPosition 1
            // with four templates gives flags false, true, false, false.
            layouts.add(new PuzzleLayoutItem(templates.get(i), i == selectedPosition));
        }
        emitter.onSuccess(layouts);
    }

    private void onLayoutsLoaded(List<PuzzleLayoutItem> updateLayouts) throws Throwable {
        layouts.clear();
        layouts.addAll(updateLayouts);
        // Runs on the main thread through observeOn, as RecyclerView updates need.
        adapter.notifyDataSetChanged();
    }

    private Single<List<PuzzleLayoutItem>> createLayoutsObservable(int pieceCount) {
        return Single.create(emitter -> emitLayouts(pieceCount, emitter));
    }

    private void loadLayouts(int pieceCount) {
        addDisposable(createLayoutsObservable(pieceCount).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onLayoutsLoaded));
    }

    public static PuzzleLayoutFragment newInstance(int pieceCount) {
        Bundle args = new Bundle();
        args.putInt(PuzzleLayoutFragment.ARG_PIECE_COUNT, pieceCount);
        PuzzleLayoutFragment fragment = new PuzzleLayoutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PuzzleLayoutAdapter.OnPuzzleLayoutSelectListener) {
            listener = (PuzzleLayoutAdapter.OnPuzzleLayoutSelectListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if (getArguments().containsKey(ARG_PIECE_COUNT)) {
                // containsKey is checked first, so the getInt fallback of 1 is not used; without
                // the key, pieceCount stays 0.
                pieceCount = getArguments().getInt(PuzzleLayoutFragment.ARG_PIECE_COUNT, 1);
            }
            // newInstance does not put this key; without it, the starting selection is 0.
            if (getArguments().containsKey(ARG_POSITION_LAYOUT_SELECT)) {
                selectedPosition = getArguments().getInt(PuzzleLayoutFragment.ARG_POSITION_LAYOUT_SELECT, 0);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentLayoutsBinding.inflate(inflater, container, false);
        adapter = new PuzzleLayoutAdapter(layouts);
        adapter.setListener(listener);
        binding.recyclerLayouts.setAdapter(adapter);
        // Empties items left from a previous view, so the new grid starts blank until loadLayouts
        // refills it.
        layouts.clear();
        binding.recyclerLayouts.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.HORIZONTAL, false));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts here, after onCreateView has built the adapter that onLayoutsLoaded
        // notifies.
        loadLayouts(pieceCount);
    }

    /** True while the fragment is in the panel container, so its list is already shown. */
    public boolean isInitialized() {
        return isAdded() && adapter != null;
    }

    /** Marks the template at position as the selected one. */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Updates both the flags and the field, so a later load also marks this position.
        for (int i = 0; i < layouts.size(); i++) {
            layouts.get(i).setSelected(i == position);
        }
        adapter.notifyDataSetChanged();
    }

    public void notifyLayoutChanged(int position) {
        // Rebinds one row, for example after its selected flag changed.
        adapter.notifyItemChanged(position);
    }
}
