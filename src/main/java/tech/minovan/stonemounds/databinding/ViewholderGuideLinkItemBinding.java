/*
 * Binds the viewholder_guide_link_item layout, which has a RelativeLayout root and a single
 * required image view. inflate creates the tree and calls bind. bind either returns a binding
 * holding both views or throws when the image view is absent.
 */
package tech.minovan.stonemounds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tech.minovan.stonemounds.R;

public final class ViewholderGuideLinkItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView guideLinkImageView;

    private ViewholderGuideLinkItemBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView guideLinkImageView) {
        this.rootView = rootView;
        this.guideLinkImageView = guideLinkImageView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewholderGuideLinkItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach; the caller decides where the root goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewholderGuideLinkItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here. Attaching is a separate addView call, which
        // requires parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.viewholder_guide_link_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewholderGuideLinkItemBinding bind(@NonNull View rootView) {
        // Stays set to the looked-up id so the failure path after the block can name it.
        int id;
        missingId: {
            // The only required child; if it is missing, bind always throws and never constructs a
            // binding.
            id = R.id.guideLinkImageView;
            ImageView guideLinkImageView = ViewBindings.findChildViewById(rootView, id);
            if (guideLinkImageView == null) {
                break missingId;
            }

            // Requires the root to be a RelativeLayout; otherwise the cast throws
            // ClassCastException.
            return new ViewholderGuideLinkItemBinding((RelativeLayout) rootView, guideLinkImageView);
        }
        // Reached only after the break above, to build a message naming guideLinkImageView's
        // resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
