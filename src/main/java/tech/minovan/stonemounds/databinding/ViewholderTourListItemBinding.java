/*
 * Gives a tour list item, a ConstraintLayout from R.layout.viewholder_tour_list_item, typed
 * references to two image views plus the subtitle and title text views. Both inflate overloads
 * delegate to bind, which finds the four children in order. bind either builds the instance
 * through the private constructor or throws NullPointerException naming the first missing view, so
 * an instance never holds a null field.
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

public final class ViewholderTourListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView tourItemImageView;

  @NonNull
  public final TextView tourItemSubtitleTextView;

  @NonNull
  public final TextView tourItemTitleTextView;

  /**
   * Parameters come in same-type pairs, image views first and then subtitle before title, so
   * swapped arguments still compile. The call in bind must keep this order.
   */
  private ViewholderTourListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView2, @NonNull ImageView tourItemImageView,
      @NonNull TextView tourItemSubtitleTextView, @NonNull TextView tourItemTitleTextView) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.tourItemImageView = tourItemImageView;
    this.tourItemSubtitleTextView = tourItemSubtitleTextView;
    this.tourItemTitleTextView = tourItemTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderTourListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderTourListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here, and attaching is done by addView. That call
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_tour_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderTourListItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go imageView2, tourItemImageView, subtitle, then title, and id is set before each. A
    // layout lacking only the title leaves id as R.id.tourItemTitleTextView for the message.
    missingId: {
      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.tourItemImageView;
      ImageView tourItemImageView = ViewBindings.findChildViewById(rootView, id);
      if (tourItemImageView == null) {
        break missingId;
      }

      id = R.id.tourItemSubtitleTextView;
      TextView tourItemSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (tourItemSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.tourItemTitleTextView;
      TextView tourItemTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (tourItemTitleTextView == null) {
        break missingId;
      }

      return new ViewholderTourListItemBinding((ConstraintLayout) rootView, imageView2,
          tourItemImageView, tourItemSubtitleTextView, tourItemTitleTextView);
    }
    // The resource name is resolved only here, when a required view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
