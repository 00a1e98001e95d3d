/*
 * Binds the views of the activity_about_us layout to typed final fields so callers can reach them
 * without repeated lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind looks up each required child by ID in a fixed order and, once all are found, passes
 * them to the private constructor. A missing child ends construction with an exception naming that
 * ID, so an instance exists only when every field holds a view. The instance stores only these
 * views and keeps no other state.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvenor.catcamera.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityAboutUsBinding implements ViewBinding {
    @NonNull
    public final CardView cardView1;
    @NonNull
    public final CardView cardView2;
    @NonNull
    public final ImageView iconCompany;
    @NonNull
    public final ImageView iconContact;
    @NonNull
    public final ImageView iconEmail;
    @NonNull
    public final ImageView iconInfo;
    /**
     * Private and reached only through getRoot; it is the same view that was passed to bind, cast
     * to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvAppName;
    @NonNull
    public final TextView tvAuthor;
    @NonNull
    public final TextView tvCompany;
    @NonNull
    public final TextView tvCompanyValue;
    @NonNull
    public final TextView tvContact;
    @NonNull
    public final TextView tvContactValue;
    @NonNull
    public final TextView tvEmail;
    @NonNull
    public final TextView tvEmailValue;
    @NonNull
    public final TextView tvVersion;
    @NonNull
    public final TextView tvVersionValue;

    private ActivityAboutUsBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView1, @NonNull CardView cardView2, @NonNull ImageView iconCompany, @NonNull ImageView iconContact, @NonNull ImageView iconEmail, @NonNull ImageView iconInfo, @NonNull Toolbar toolbar, @NonNull TextView tvAppName, @NonNull TextView tvAuthor, @NonNull TextView tvCompany, @NonNull TextView tvCompanyValue, @NonNull TextView tvContact, @NonNull TextView tvContactValue, @NonNull TextView tvEmail, @NonNull TextView tvEmailValue, @NonNull TextView tvVersion, @NonNull TextView tvVersionValue) {
        this.rootView = rootView;
        this.cardView1 = cardView1;
        this.cardView2 = cardView2;
        this.iconCompany = iconCompany;
        this.iconContact = iconContact;
        this.iconEmail = iconEmail;
        this.iconInfo = iconInfo;
        this.toolbar = toolbar;
        this.tvAppName = tvAppName;
        this.tvAuthor = tvAuthor;
        this.tvCompany = tvCompany;
        this.tvCompanyValue = tvCompanyValue;
        this.tvContact = tvContact;
        this.tvContactValue = tvContactValue;
        this.tvEmail = tvEmail;
        this.tvEmailValue = tvEmailValue;
        this.tvVersion = tvVersion;
        this.tvVersionValue = tvVersionValue;
    }

    /**
     * Returns the top view of the inflated layout, the one a caller adds to a window or parent;
     * every other field is a descendant of it.
     */
    @Override // viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes no parent and no attachment, so the root gets no layout params from a parent until it
     * is added somewhere.
     */
    @NonNull
    public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false and attaches by hand, because LayoutInflater returns
     * the parent rather than the inflated view when it attaches, and bind needs the layout's own
     * root. The parent is still passed so the inflater can build layout params for the root from
     * it. When attachToParent is true, parent must be non-null, or addView throws a
     * NullPointerException.
     */
    @NonNull
    public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_about_us, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAboutUsBinding bind(@NonNull View rootView) {
        // id always holds the ID being looked up, so when a lookup fails and control falls through
        // the nesting to the throw, the message names the view that was missing. Lookups run in
        // this fixed order and stop at the first miss: if cardView1 and cardView2 are found but
        // iconCompany is not, id is R.id.iconCompany at the throw, and the later views are never
        // searched.
        int id = R.id.cardView1;
        // findChildViewById searches below rootView and returns null when no view carries the ID;
        // if a view with the ID exists but has another type, the cast throws ClassCastException
        // instead.
        CardView cardView1 = (CardView) ViewBindings.findChildViewById(rootView, R.id.cardView1);
        if (cardView1 != null) {
            id = R.id.cardView2;
            CardView cardView2 = (CardView) ViewBindings.findChildViewById(rootView, R.id.cardView2);
            if (cardView2 != null) {
                id = R.id.iconCompany;
                ImageView iconCompany = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iconCompany);
                if (iconCompany != null) {
                    id = R.id.iconContact;
                    ImageView iconContact = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iconContact);
                    if (iconContact != null) {
                        id = R.id.iconEmail;
                        ImageView iconEmail = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iconEmail);
                        if (iconEmail != null) {
                            id = R.id.iconInfo;
                            ImageView iconInfo = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iconInfo);
                            if (iconInfo != null) {
                                id = R.id.toolbar;
                                // The cast is to the AppCompat Toolbar, so the layout must declare
                                // that class or a subclass of it; the framework
                                // android.widget.Toolbar would fail here.
                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
                                if (toolbar != null) {
                                    id = R.id.tvAppName;
                                    TextView tvAppName = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvAppName);
                                    if (tvAppName != null) {
                                        id = R.id.tvAuthor;
                                        TextView tvAuthor = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvAuthor);
                                        if (tvAuthor != null) {
                                            id = R.id.tvCompany;
                                            TextView tvCompany = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvCompany);
                                            if (tvCompany != null) {
                                                id = R.id.tvCompanyValue;
                                                TextView tvCompanyValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvCompanyValue);
                                                if (tvCompanyValue != null) {
                                                    id = R.id.tvContact;
                                                    TextView tvContact = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvContact);
                                                    if (tvContact != null) {
                                                        id = R.id.tvContactValue;
                                                        TextView tvContactValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvContactValue);
                                                        if (tvContactValue != null) {
                                                            id = R.id.tvEmail;
                                                            TextView tvEmail = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvEmail);
                                                            if (tvEmail != null) {
                                                                id = R.id.tvEmailValue;
                                                                TextView tvEmailValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvEmailValue);
                                                                if (tvEmailValue != null) {
                                                                    id = R.id.tvVersion;
                                                                    TextView tvVersion = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvVersion);
                                                                    if (tvVersion != null) {
                                                                        id = R.id.tvVersionValue;
                                                                        TextView tvVersionValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvVersionValue);
                                                                        if (tvVersionValue != null) {
                                                                            // The root itself is cast to ConstraintLayout, so a
                                                                            // tree whose top view has another type throws
                                                                            // ClassCastException even after every child was
                                                                            // found.
                                                                            return new ActivityAboutUsBinding((ConstraintLayout) rootView, cardView1, cardView2, iconCompany, iconContact, iconEmail, iconInfo, toolbar, tvAppName, tvAuthor, tvCompany, tvCompanyValue, tvContact, tvContactValue, tvEmail, tvEmailValue, tvVersion, tvVersionValue);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the package:type/entry form, so the message reads like "Missing
        // required view with ID: <package>:id/iconCompany". NullPointerException is unchecked, so
        // callers of bind and inflate need not declare it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
