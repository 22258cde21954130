/*
 * Binds the viewholder_guide_section_item layout: a ConstraintLayout root holding a nested
 * RecyclerView, a button and a title text view. Either inflate overload produces the root and
 * delegates to bind. bind resolves the three children in a fixed order and builds the binding only
 * if none is missing. Only view references are stored; the nested RecyclerView still needs its
 * adapter and layout manager set by whoever uses the binding.
 */
package tech.minovan.stonemounds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tech.minovan.stonemounds.R;

public final class ViewholderGuideSectionItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * A list nested inside this item; this class only exposes it and configures nothing on it.
     */
    @NonNull
    public final RecyclerView guideSectionRecyclerView;
    @NonNull
    public final Button guideSectionSeeAllButton;
    @NonNull
    public final TextView guideSectionTitleView;

    private ViewholderGuideSectionItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView guideSectionRecyclerView, @NonNull Button guideSectionSeeAllButton,
            @NonNull TextView guideSectionTitleView) {
        this.rootView = rootView;
        this.guideSectionRecyclerView = guideSectionRecyclerView;
        this.guideSectionSeeAllButton = guideSectionSeeAllButton;
        this.guideSectionTitleView = guideSectionTitleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewholderGuideSectionItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is neither given parent layout params nor
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewholderGuideSectionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater for layout params only. Attaching is the separate
        // addView step, which needs parent to be non-null when requested.
        View root = inflater.inflate(R.layout.viewholder_guide_section_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewholderGuideSectionItemBinding bind(@NonNull View rootView) {
        // Declared before the labelled block so the id of a failed lookup survives the break.
        int id;
        missingId: {
            // Order matters for error reporting: the RecyclerView is checked first, then the
            // button, then the title. The first one absent is the one named; for example, with
            // only the title missing, the message names guideSectionTitleView.
            id = R.id.guideSectionRecyclerView;
            RecyclerView guideSectionRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (guideSectionRecyclerView == null) {
                break missingId;
            }

            id = R.id.guideSectionSeeAllButton;
            Button guideSectionSeeAllButton = ViewBindings.findChildViewById(rootView, id);
            if (guideSectionSeeAllButton == null) {
                break missingId;
            }

            id = R.id.guideSectionTitleView;
            TextView guideSectionTitleView = ViewBindings.findChildViewById(rootView, id);
            if (guideSectionTitleView == null) {
                break missingId;
            }

            // The cast assumes a ConstraintLayout root and throws ClassCastException for any other
            // type.
            return new ViewholderGuideSectionItemBinding((ConstraintLayout) rootView,
                    guideSectionRecyclerView, guideSectionSeeAllButton, guideSectionTitleView);
        }
        // Turns the remembered id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
