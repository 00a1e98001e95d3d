/*
 * Binds the layout_text_insert_view layout's single text view to a typed field through the same
 * inflate-then-bind path, and fails with an exception naming the ID when that view is missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvenor.catcamera.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutTextInsertViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView textView;

    private LayoutTextInsertViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override // viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutTextInsertViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTextInsertViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attachment happens by hand below, so the
        // binding's root is always the inflated view.
        View root = inflater.inflate(R.layout.layout_text_insert_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTextInsertViewBinding bind(@NonNull View rootView) {
        // The field is named textView, but the lookup uses R.id.tvText. Renaming that ID in the
        // layout means changing both this line and the message lookup in the failure path.
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvText);
        if (textView != null) {
            return new LayoutTextInsertViewBinding((ConstraintLayout) rootView, textView);
        }
        String missingId = rootView.getResources().getResourceName(R.id.tvText);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
