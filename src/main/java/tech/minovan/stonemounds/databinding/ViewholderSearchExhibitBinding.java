/*
 * Holds direct references to the image and title views of one exhibit search row whose root is a
 * ConstraintLayout. Both inflate overloads build the tree from R.layout.viewholder_search_exhibit
 * and pass it to bind. bind finds the children, checks that each is present and calls the private
 * constructor, so every instance comes from bind.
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

public final class ViewholderSearchExhibitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView searchExhibitImageView;

  @NonNull
  public final TextView searchExhibitTitleView;

  private ViewholderSearchExhibitBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView searchExhibitImageView, @NonNull TextView searchExhibitTitleView) {
    this.rootView = rootView;
    this.searchExhibitImageView = searchExhibitImageView;
    this.searchExhibitTitleView = searchExhibitTitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderSearchExhibitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderSearchExhibitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies LayoutParams and the attaching happens in
    // addView below. That call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_search_exhibit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderSearchExhibitBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first null breaks out with id still set; for example, a
    // found image but an absent title leaves id as R.id.searchExhibitTitleView.
    missingId: {
      id = R.id.searchExhibitImageView;
      ImageView searchExhibitImageView = ViewBindings.findChildViewById(rootView, id);
      if (searchExhibitImageView == null) {
        break missingId;
      }

      id = R.id.searchExhibitTitleView;
      TextView searchExhibitTitleView = ViewBindings.findChildViewById(rootView, id);
      if (searchExhibitTitleView == null) {
        break missingId;
      }

      return new ViewholderSearchExhibitBinding((ConstraintLayout) rootView, searchExhibitImageView,
          searchExhibitTitleView);
    }
    // Converts the ID to its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
