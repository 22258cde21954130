/*
 * Binds the viewholder_menu_navigation_item layout, which has a FrameLayout root and one required
 * text view. inflate builds the tree and passes it to bind. bind returns a binding if the text
 * view is present and throws otherwise.
 */
package tech.minovan.stonemounds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tech.minovan.stonemounds.R;

public final class ViewholderMenuNavigationItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView menuItemTextView;

    private ViewholderMenuNavigationItemBinding(@NonNull FrameLayout rootView,
            @NonNull TextView menuItemTextView) {
        this.rootView = rootView;
        this.menuItemTextView = menuItemTextView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewholderMenuNavigationItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching; the caller places the returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewholderMenuNavigationItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent contributes layout params only. Adding the root to it is a separate step that
        // needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.viewholder_menu_navigation_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewholderMenuNavigationItemBinding bind(@NonNull View rootView) {
        // Kept outside the block so the failure path knows which id was looked up.
        int id;
        missingId: {
            // The only lookup; if menuItemTextView is absent, bind always throws.
            id = R.id.menuItemTextView;
            TextView menuItemTextView = ViewBindings.findChildViewById(rootView, id);
            if (menuItemTextView == null) {
                break missingId;
            }

            // The cast succeeds only when the root is a FrameLayout.
            return new ViewholderMenuNavigationItemBinding((FrameLayout) rootView, menuItemTextView);
        }
        // Reached only after the break, giving the missing view's resource name in the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
