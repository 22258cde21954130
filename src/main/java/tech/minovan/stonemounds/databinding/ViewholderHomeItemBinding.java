/*
 * Binds the viewholder_home_item layout, which has a ConstraintLayout root with three image views
 * and three text views. Inflating always ends in bind. bind resolves the six ids one after another
 * and stops at the first absent child. The private constructor is reached only when all six
 * lookups succeed, so a binding either exposes every view or is never created. The class holds
 * references and no behaviour; visibility and content of these views are left to its callers.
 */
package tech.minovan.stonemounds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tech.minovan.stonemounds.R;

public final class ViewholderHomeItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Like every field here, final and assigned once in the constructor; reassigning the views
     * requires a new binding.
     */
    @NonNull
    public final ImageView beaconIndicator;
    @NonNull
    public final ImageView circularDot;
    @NonNull
    public final TextView comingSoonText;
    @NonNull
    public final ImageView guideImageView;
    @NonNull
    public final TextView itemSpotlightView;
    @NonNull
    public final TextView itemTitleView;

    private ViewholderHomeItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView beaconIndicator, @NonNull ImageView circularDot,
            @NonNull TextView comingSoonText, @NonNull ImageView guideImageView,
            @NonNull TextView itemSpotlightView, @NonNull TextView itemTitleView) {
        this.rootView = rootView;
        this.beaconIndicator = beaconIndicator;
        this.circularDot = circularDot;
        this.comingSoonText = comingSoonText;
        this.guideImageView = guideImageView;
        this.itemSpotlightView = itemSpotlightView;
        this.itemTitleView = itemTitleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewholderHomeItemBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root gets no layout params from a container and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewholderHomeItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only shapes layout params during inflation. Attaching happens explicitly below,
        // which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.viewholder_home_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewholderHomeItemBinding bind(@NonNull View rootView) {
        // Declared outside the block so the id that failed is still known after the break.
        int id;
        missingId: {
            // Six lookups run in this order and the first miss ends the search. For instance, if
            // beaconIndicator and circularDot are found but comingSoonText is missing, the last
            // three ids are never checked and the message names comingSoonText.
            id = R.id.beaconIndicator;
            ImageView beaconIndicator = ViewBindings.findChildViewById(rootView, id);
            if (beaconIndicator == null) {
                break missingId;
            }

            id = R.id.circularDot;
            ImageView circularDot = ViewBindings.findChildViewById(rootView, id);
            if (circularDot == null) {
                break missingId;
            }

            id = R.id.comingSoonText;
            TextView comingSoonText = ViewBindings.findChildViewById(rootView, id);
            if (comingSoonText == null) {
                break missingId;
            }

            // Each lookup is by id within rootView, so a view with the same id in another item's
            // tree is not found here.
            id = R.id.guideImageView;
            ImageView guideImageView = ViewBindings.findChildViewById(rootView, id);
            if (guideImageView == null) {
                break missingId;
            }

            id = R.id.itemSpotlightView;
            TextView itemSpotlightView = ViewBindings.findChildViewById(rootView, id);
            if (itemSpotlightView == null) {
                break missingId;
            }

            id = R.id.itemTitleView;
            TextView itemTitleView = ViewBindings.findChildViewById(rootView, id);
            if (itemTitleView == null) {
                break missingId;
            }

            // Casting requires a ConstraintLayout root; any other root type throws
            // ClassCastException.
            return new ViewholderHomeItemBinding((ConstraintLayout) rootView, beaconIndicator,
                    circularDot, comingSoonText, guideImageView, itemSpotlightView, itemTitleView);
        }
        // Reached only by breaking out above; getResourceName maps the numeric id to a readable
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
