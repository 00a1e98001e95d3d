/*
 * Binds a puzzle preview cell: the FrameLayout root, also exposed as container, and the PuzzleView
 * inside it found by ID. With only one child to find, bind checks it directly and throws a
 * NullPointerException naming puzzleView when it is absent.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.catcamera.R;
import com.xiaopo.flying.puzzle.PuzzleView;

/**
 * Binding for item_puzzle: a layout preview inside a frame whose colour marks the selected item.
 */
public final class PuzzleItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final PuzzleView puzzleView;

  private PuzzleItemBinding(@NonNull FrameLayout rootView, @NonNull PuzzleView puzzleView) {
    this.rootView = rootView;
    // container is the root itself, not a child, so changing its background changes the whole
    // cell.
    this.container = rootView;
    this.puzzleView = puzzleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PuzzleItemBinding bind(@NonNull View rootView) {
    PuzzleView puzzleView = ViewBindings.findChildViewById(rootView, R.id.puzzleView);
    if (puzzleView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.puzzleView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a FrameLayout; the cast throws otherwise.
    return new PuzzleItemBinding((FrameLayout) rootView, puzzleView);
  }
}
