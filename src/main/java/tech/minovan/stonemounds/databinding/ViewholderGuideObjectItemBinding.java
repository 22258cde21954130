/*
 * Binds the viewholder_guide_object_item layout, which has a ConstraintLayout root with a code
 * text view and an image view. Inflating and binding form one path: inflate builds the tree, and
 * bind resolves both children by id before the private constructor keeps them. Because a missing
 * child ends in an exception, a returned binding never has a null view field.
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

public final class ViewholderGuideObjectItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView guideItemCodeTextView;
    @NonNull
    public final ImageView guideItemImageView;

    private ViewholderGuideObjectItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView guideItemCodeTextView, @NonNull ImageView guideItemImageView) {
        this.rootView = rootView;
        this.guideItemCodeTextView = guideItemCodeTextView;
        this.guideItemImageView = guideItemImageView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewholderGuideObjectItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with a null parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewholderGuideObjectItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so attachment is decided only by attachToParent. When that
        // flag is true, parent must be non-null, since addView is called on it.
        View root = inflater.inflate(R.layout.viewholder_guide_object_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewholderGuideObjectItemBinding bind(@NonNull View rootView) {
        // Kept outside the labelled block so it still names the failed lookup once control breaks
        // out.
        int id;
        missingId: {
            // The code text view is checked before the image view. If both are missing, the
            // exception reports only guideItemCodeTextView.
            id = R.id.guideItemCodeTextView;
            TextView guideItemCodeTextView = ViewBindings.findChildViewById(rootView, id);
            if (guideItemCodeTextView == null) {
                break missingId;
            }

            id = R.id.guideItemImageView;
            ImageView guideItemImageView = ViewBindings.findChildViewById(rootView, id);
            if (guideItemImageView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast to succeed.
            return new ViewholderGuideObjectItemBinding((ConstraintLayout) rootView,
                    guideItemCodeTextView, guideItemImageView);
        }
        // Only a break gets here. The resource name of the remembered id goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
