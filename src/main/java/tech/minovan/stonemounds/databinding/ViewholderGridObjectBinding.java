/*
 * Gives typed access to the four child views of the viewholder_grid_object layout, so callers skip
 * repeated id lookups. Both inflate overloads build the view tree and pass it to bind. bind finds
 * each child by id, stops at the first one that is absent, and otherwise builds the object through
 * the private constructor. bind can also be called on a view inflated elsewhere. All fields are
 * final and set once, so a binding always points at the views under the root it was built from.
 */
package tech.minovan.stonemounds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tech.minovan.stonemounds.R;

public final class ViewholderGridObjectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView gridFloorTextView;
    @NonNull
    public final RelativeLayout gridObjectImageContainer;
    @NonNull
    public final ImageView gridObjectImageView;
    @NonNull
    public final TextView gridObjectTextView;

    private ViewholderGridObjectBinding(@NonNull LinearLayout rootView,
            @NonNull TextView gridFloorTextView, @NonNull RelativeLayout gridObjectImageContainer,
            @NonNull ImageView gridObjectImageView, @NonNull TextView gridObjectTextView) {
        this.rootView = rootView;
        this.gridFloorTextView = gridFloorTextView;
        this.gridObjectImageContainer = gridObjectImageContainer;
        this.gridObjectImageView = gridObjectImageView;
        this.gridObjectTextView = gridObjectTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewholderGridObjectBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent means the root gets no layout params from a container, and it stays
        // detached until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewholderGridObjectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can derive layout params from it, while
        // attachToRoot stays false. Attaching is done by hand below, so attachToParent true needs
        // a non-null parent, because addView is called on it.
        View root = inflater.inflate(R.layout.viewholder_grid_object, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewholderGridObjectBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so that, after a break, it still holds the id whose
        // lookup failed.
        int id;
        missingId: {
            // Lookups run in this fixed order and the first miss ends the search. For example, if
            // gridFloorTextView is found but gridObjectImageContainer is not, the exception names
            // gridObjectImageContainer, and the two remaining ids are never checked.
            id = R.id.gridFloorTextView;
            TextView gridFloorTextView = ViewBindings.findChildViewById(rootView, id);
            if (gridFloorTextView == null) {
                break missingId;
            }

            id = R.id.gridObjectImageContainer;
            RelativeLayout gridObjectImageContainer = ViewBindings.findChildViewById(rootView, id);
            if (gridObjectImageContainer == null) {
                break missingId;
            }

            id = R.id.gridObjectImageView;
            ImageView gridObjectImageView = ViewBindings.findChildViewById(rootView, id);
            if (gridObjectImageView == null) {
                break missingId;
            }

            id = R.id.gridObjectTextView;
            TextView gridObjectTextView = ViewBindings.findChildViewById(rootView, id);
            if (gridObjectTextView == null) {
                break missingId;
            }

            // The cast requires the root itself to be a LinearLayout; any other root type throws
            // ClassCastException here even when all four children were found.
            return new ViewholderGridObjectBinding((LinearLayout) rootView, gridFloorTextView,
                    gridObjectImageContainer, gridObjectImageView, gridObjectTextView);
        }
        // Reached only by a break. getResourceName turns the numeric id into its resource name, so
        // the message identifies which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
