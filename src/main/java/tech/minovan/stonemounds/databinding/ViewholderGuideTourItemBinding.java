/*
 * Binds the viewholder_guide_tour_item layout, whose RelativeLayout root holds an exhibit text
 * view, an image view and a title text view. inflate creates the tree and passes it to bind. bind
 * looks up each child by id and returns a binding only when all three exist. Otherwise it throws
 * with the name of the first missing one, so the public fields are never null on a returned
 * instance.
 */
package tech.minovan.stonemounds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tech.minovan.stonemounds.R;

public final class ViewholderGuideTourItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TextView guideExhibitTextView;
    @NonNull
    public final ImageView guideTourImageView;
    @NonNull
    public final TextView guideTourTitleview;

    private ViewholderGuideTourItemBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView guideExhibitTextView, @NonNull ImageView guideTourImageView,
            @NonNull TextView guideTourTitleview) {
        this.rootView = rootView;
        this.guideExhibitTextView = guideExhibitTextView;
        this.guideTourImageView = guideTourImageView;
        this.guideTourTitleview = guideTourTitleview;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewholderGuideTourItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent; the root stays unattached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewholderGuideTourItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed to false so that attachToParent alone controls the addView below.
        // A true flag with a null parent fails on that call.
        View root = inflater.inflate(R.layout.viewholder_guide_tour_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewholderGuideTourItemBinding bind(@NonNull View rootView) {
        // Survives the labelled block, so after a break it identifies the view that was not found.
        int id;
        missingId: {
            // Checks run as exhibit text, then image, then title. For example, if the exhibit text
            // and image exist but the title does not, the error names guideTourTitleview.
            id = R.id.guideExhibitTextView;
            TextView guideExhibitTextView = ViewBindings.findChildViewById(rootView, id);
            if (guideExhibitTextView == null) {
                break missingId;
            }

            id = R.id.guideTourImageView;
            ImageView guideTourImageView = ViewBindings.findChildViewById(rootView, id);
            if (guideTourImageView == null) {
                break missingId;
            }

            id = R.id.guideTourTitleview;
            TextView guideTourTitleview = ViewBindings.findChildViewById(rootView, id);
            if (guideTourTitleview == null) {
                break missingId;
            }

            // The root must actually be a RelativeLayout or this cast throws ClassCastException.
            return new ViewholderGuideTourItemBinding((RelativeLayout) rootView, guideExhibitTextView,
                    guideTourImageView, guideTourTitleview);
        }
        // Executed only after a break, to report the missing view by resource name rather than by
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
