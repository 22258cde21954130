/*
 * Collects the image, title and plain View children of a museum search row rooted in a
 * ConstraintLayout from R.layout.viewholder_search_museum. Inflation always routes through bind,
 * which looks up all three and fails on the first absent one, otherwise calling the private
 * constructor. getRoot returns the ConstraintLayout so callers can treat the row as one view.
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

public final class ViewholderSearchMuseumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView searchMuseumImageView;

  @NonNull
  public final TextView searchMuseumTitleView;

  /**
   * Typed as View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View searchTransparentView;

  private ViewholderSearchMuseumBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView searchMuseumImageView, @NonNull TextView searchMuseumTitleView,
      @NonNull View searchTransparentView) {
    this.rootView = rootView;
    this.searchMuseumImageView = searchMuseumImageView;
    this.searchMuseumTitleView = searchMuseumTitleView;
    this.searchTransparentView = searchTransparentView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderSearchMuseumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderSearchMuseumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only provides LayoutParams, and addView attaches the
    // root afterwards. That call needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_search_museum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderSearchMuseumBinding bind(@NonNull View rootView) {
    int id;
    // Checks run image, then title, then transparent view, and each sets id before its lookup. A
    // row with an image and a title but no transparent view therefore leaves id as
    // R.id.search_transparentView at the break.
    missingId: {
      id = R.id.search_museumImageView;
      ImageView searchMuseumImageView = ViewBindings.findChildViewById(rootView, id);
      if (searchMuseumImageView == null) {
        break missingId;
      }

      id = R.id.search_museumTitleView;
      TextView searchMuseumTitleView = ViewBindings.findChildViewById(rootView, id);
      if (searchMuseumTitleView == null) {
        break missingId;
      }

      id = R.id.search_transparentView;
      View searchTransparentView = ViewBindings.findChildViewById(rootView, id);
      if (searchTransparentView == null) {
        break missingId;
      }

      return new ViewholderSearchMuseumBinding((ConstraintLayout) rootView, searchMuseumImageView,
          searchMuseumTitleView, searchTransparentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
