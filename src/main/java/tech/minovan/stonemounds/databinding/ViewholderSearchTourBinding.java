/*
 * Binds a tour search row, a ConstraintLayout from R.layout.viewholder_search_tour, to its
 * accessory image, tour image and title text views. The inflate overloads build the tree and pass
 * it to bind, which finds each child in turn and throws on the first absent one. Otherwise bind
 * calls the private constructor, so every field is non-null once an instance exists.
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

public final class ViewholderSearchTourBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView searchAccessoryImageView;

  @NonNull
  public final ImageView searchTourImageView;

  @NonNull
  public final TextView searchTourTitleView;

  /**
   * Argument order must match the field order. Both image arguments share a type, so a swapped
   * pair would still compile.
   */
  private ViewholderSearchTourBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView searchAccessoryImageView, @NonNull ImageView searchTourImageView,
      @NonNull TextView searchTourTitleView) {
    this.rootView = rootView;
    this.searchAccessoryImageView = searchAccessoryImageView;
    this.searchTourImageView = searchTourImageView;
    this.searchTourTitleView = searchTourTitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderSearchTourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderSearchTourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only for LayoutParams, and addView attaches the root
    // afterwards. That call needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_search_tour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderSearchTourBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run accessory image, tour image, then title, and id is updated before each. The
    // first missing view's ID is therefore what reaches getResourceName after the block.
    missingId: {
      id = R.id.searchAccessoryImageView;
      ImageView searchAccessoryImageView = ViewBindings.findChildViewById(rootView, id);
      if (searchAccessoryImageView == null) {
        break missingId;
      }

      id = R.id.searchTourImageView;
      ImageView searchTourImageView = ViewBindings.findChildViewById(rootView, id);
      if (searchTourImageView == null) {
        break missingId;
      }

      id = R.id.searchTourTitleView;
      TextView searchTourTitleView = ViewBindings.findChildViewById(rootView, id);
      if (searchTourTitleView == null) {
        break missingId;
      }

      return new ViewholderSearchTourBinding((ConstraintLayout) rootView, searchAccessoryImageView,
          searchTourImageView, searchTourTitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
