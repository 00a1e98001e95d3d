/*
 * Binds the row_editing_tools layout's icon and label to typed fields. inflate builds the tree,
 * bind finds both children in order, and the private constructor stores them. The row needs both
 * views, and whichever is found missing first is named in the thrown exception.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvenor.catcamera.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RowEditingToolsBinding implements ViewBinding {
    @NonNull
    public final ImageView imgIcon;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView tvLabel;

    private RowEditingToolsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgIcon, @NonNull TextView tvLabel) {
        this.rootView = rootView;
        this.imgIcon = imgIcon;
        this.tvLabel = tvLabel;
    }

    @Override // viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static RowEditingToolsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowEditingToolsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached and then added by hand, so the returned binding's root is the row
        // itself; when attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.row_editing_tools, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowEditingToolsBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress. If imgIcon is missing, tvLabel is never searched and
        // the message names imgIcon; if only tvLabel is missing, the message names tvLabel.
        int id = R.id.imgIcon;
        ImageView imgIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imgIcon);
        if (imgIcon != null) {
            id = R.id.tvLabel;
            TextView tvLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvLabel);
            if (tvLabel != null) {
                return new RowEditingToolsBinding((ConstraintLayout) rootView, imgIcon, tvLabel);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
