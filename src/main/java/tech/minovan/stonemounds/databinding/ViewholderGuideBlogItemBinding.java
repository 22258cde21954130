/*
 * Binds the viewholder_guide_blog_item layout, whose RelativeLayout root holds an image view and a
 * title text view. Inflating goes through bind, which checks that both children exist before the
 * private constructor stores them. A layout lacking either child makes bind throw instead of
 * returning a binding with a null field.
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

public final class ViewholderGuideBlogItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView guideBlogImageView;
    @NonNull
    public final TextView guideBlogTitleview;

    private ViewholderGuideBlogItemBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView guideBlogImageView, @NonNull TextView guideBlogTitleview) {
        this.rootView = rootView;
        this.guideBlogImageView = guideBlogImageView;
        this.guideBlogTitleview = guideBlogTitleview;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewholderGuideBlogItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, leaving placement to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewholderGuideBlogItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater size the root using parent's layout params without
        // attaching it. The manual addView below runs only on request, and in that case parent
        // must not be null.
        View root = inflater.inflate(R.layout.viewholder_guide_blog_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewholderGuideBlogItemBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so the failure path can report exactly which one was
        // missing.
        int id;
        missingId: {
            // The image view is checked first. If it is absent, the title is never looked up and
            // the message names guideBlogImageView.
            id = R.id.guideBlogImageView;
            ImageView guideBlogImageView = ViewBindings.findChildViewById(rootView, id);
            if (guideBlogImageView == null) {
                break missingId;
            }

            id = R.id.guideBlogTitleview;
            TextView guideBlogTitleview = ViewBindings.findChildViewById(rootView, id);
            if (guideBlogTitleview == null) {
                break missingId;
            }

            // Casting assumes the layout's root is a RelativeLayout; a different root type fails
            // with ClassCastException.
            return new ViewholderGuideBlogItemBinding((RelativeLayout) rootView, guideBlogImageView,
                    guideBlogTitleview);
        }
        // Only a break from the block above reaches this point, with id set to the child that
        // findChildViewById could not find.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
