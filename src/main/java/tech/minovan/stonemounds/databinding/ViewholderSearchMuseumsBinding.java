/*
 * Wraps the RecyclerView of a museum results section whose root is a FrameLayout from
 * R.layout.viewholder_search_museums. The inflate overloads create the tree and delegate to bind,
 * which checks that the list is present and builds the instance through the private constructor.
 */
package tech.minovan.stonemounds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tech.minovan.stonemounds.R;

public final class ViewholderSearchMuseumsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView searchMuseumRecyclerview;

  private ViewholderSearchMuseumsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView searchMuseumRecyclerview) {
    this.rootView = rootView;
    this.searchMuseumRecyclerview = searchMuseumRecyclerview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderSearchMuseumsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderSearchMuseumsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewholder_search_museums, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderSearchMuseumsBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      // A null result means no view with this ID was found under rootView, and the ID is then
      // turned into its resource name for the exception message.
      RecyclerView searchMuseumRecyclerview = ViewBindings.findChildViewById(rootView, R.id.searchMuseum_recyclerview);
      if (searchMuseumRecyclerview == null) {
        missingId = rootView.getResources().getResourceName(R.id.searchMuseum_recyclerview);
        break missingId;
      }
      // Throws ClassCastException if the inflated root is not a FrameLayout, even after the child
      // lookup has succeeded.
      return new ViewholderSearchMuseumsBinding((FrameLayout) rootView, searchMuseumRecyclerview);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
