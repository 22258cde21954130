/*
 * Binds the viewholder_guide_header layout, exposing its two buttons, title, image, overlay view
 * and inner action container as typed fields on a ConstraintLayout root. Either inflate overload
 * creates the tree and hands it to bind. bind checks all six ids in sequence and constructs the
 * binding only when every one resolves. Otherwise it throws a NullPointerException naming the
 * first id that did not resolve, so callers can rely on every public field being non-null.
 */
package tech.minovan.stonemounds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tech.minovan.stonemounds.R;

public final class ViewholderGuideHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Both buttons are fields like the rest; this class keeps no listeners or other state, only
     * view references.
     */
    @NonNull
    public final Button floorPlanButton;
    @NonNull
    public final ConstraintLayout guideActionContainer;
    @NonNull
    public final ImageView guideImageView;
    @NonNull
    public final TextView guideTitleView;
    @NonNull
    public final Button keyPadButton;
    /**
     * Typed as plain View, so any kind of view carrying this id satisfies the lookup.
     */
    @NonNull
    public final View mainImageOverLay;

    private ViewholderGuideHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button floorPlanButton, @NonNull ConstraintLayout guideActionContainer,
            @NonNull ImageView guideImageView, @NonNull TextView guideTitleView,
            @NonNull Button keyPadButton, @NonNull View mainImageOverLay) {
        this.rootView = rootView;
        this.floorPlanButton = floorPlanButton;
        this.guideActionContainer = guideActionContainer;
        this.guideImageView = guideImageView;
        this.guideTitleView = guideTitleView;
        this.keyPadButton = keyPadButton;
        this.mainImageOverLay = mainImageOverLay;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewholderGuideHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument overload with a null parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewholderGuideHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, and attaching happens only through the explicit
        // addView. With attachToParent true, parent must be non-null or that call fails.
        View root = inflater.inflate(R.layout.viewholder_guide_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewholderGuideHeaderBinding bind(@NonNull View rootView) {
        // Must live outside the labelled block; after a break it still carries the id of the
        // failed lookup.
        int id;
        missingId: {
            // Six lookups follow in a fixed order, and the first null breaks out. For instance, if
            // only keyPadButton is missing, the first four succeed, mainImageOverLay is never
            // looked up, and the error names keyPadButton.
            id = R.id.floorPlanButton;
            Button floorPlanButton = ViewBindings.findChildViewById(rootView, id);
            if (floorPlanButton == null) {
                break missingId;
            }

            id = R.id.guideActionContainer;
            // This inner ConstraintLayout is found by id under rootView, just like the leaf views.
            ConstraintLayout guideActionContainer = ViewBindings.findChildViewById(rootView, id);
            if (guideActionContainer == null) {
                break missingId;
            }

            id = R.id.guideImageView;
            ImageView guideImageView = ViewBindings.findChildViewById(rootView, id);
            if (guideImageView == null) {
                break missingId;
            }

            id = R.id.guideTitleView;
            TextView guideTitleView = ViewBindings.findChildViewById(rootView, id);
            if (guideTitleView == null) {
                break missingId;
            }

            id = R.id.keyPadButton;
            Button keyPadButton = ViewBindings.findChildViewById(rootView, id);
            if (keyPadButton == null) {
                break missingId;
            }

            id = R.id.mainImageOverLay;
            View mainImageOverLay = ViewBindings.findChildViewById(rootView, id);
            if (mainImageOverLay == null) {
                break missingId;
            }

            // Cast to ConstraintLayout, so the layout's root must be that type; otherwise this
            // throws ClassCastException.
            return new ViewholderGuideHeaderBinding((ConstraintLayout) rootView, floorPlanButton,
                    guideActionContainer, guideImageView, guideTitleView, keyPadButton,
                    mainImageOverLay);
        }
        // Converts the int id to its resource name so the NullPointerException message says which
        // view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
