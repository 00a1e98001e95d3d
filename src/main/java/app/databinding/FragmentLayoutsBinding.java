/*
 * Binds the fragment_layouts layout, whose single required child is a RecyclerView, to a typed
 * field. inflate builds the tree, and bind checks for the child before the private constructor
 * stores it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenor.catcamera.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentLayoutsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final RecyclerView recyclerLayouts;

    private FragmentLayoutsBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerLayouts) {
        this.rootView = rootView;
        this.recyclerLayouts = recyclerLayouts;
    }

    @Override // viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentLayoutsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLayoutsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaches by hand after inflating with attachToRoot false, so bind gets the inflated root
        // rather than the parent; a null parent with attachToParent true throws from addView.
        View root = inflater.inflate(R.layout.fragment_layouts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLayoutsBinding bind(@NonNull View rootView) {
        // With only one lookup there is no running id variable; the failure path names
        // R.id.recyclerLayouts directly.
        RecyclerView recyclerLayouts = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recyclerLayouts);
        if (recyclerLayouts != null) {
            // Casting the root to ConstraintLayout throws ClassCastException if the layout's top
            // view has another type.
            return new FragmentLayoutsBinding((ConstraintLayout) rootView, recyclerLayouts);
        }
        String missingId = rootView.getResources().getResourceName(R.id.recyclerLayouts);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
