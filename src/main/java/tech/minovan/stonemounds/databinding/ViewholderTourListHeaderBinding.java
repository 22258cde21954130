/*
 * Holds the section image and title views of a tour list header, rooted in a ConstraintLayout from
 * R.layout.viewholder_tour_list_header. Inflation always ends in bind, the only caller of the
 * private constructor. bind looks up both children and throws NullPointerException naming the
 * first one it cannot find.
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

public final class ViewholderTourListHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView sectionImageView;

  @NonNull
  public final TextView sectionTitleView;

  private ViewholderTourListHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView sectionImageView, @NonNull TextView sectionTitleView) {
    this.rootView = rootView;
    this.sectionImageView = sectionImageView;
    this.sectionTitleView = sectionTitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderTourListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the layout file are not turned into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderTourListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so addView below does the attaching, and parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_tour_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderTourListHeaderBinding bind(@NonNull View rootView) {
    int id;
    // If sectionImageView is found but sectionTitleView is not, id holds R.id.sectionTitleView at
    // the break and the message names that view.
    missingId: {
      id = R.id.sectionImageView;
      ImageView sectionImageView = ViewBindings.findChildViewById(rootView, id);
      if (sectionImageView == null) {
        break missingId;
      }

      id = R.id.sectionTitleView;
      TextView sectionTitleView = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitleView == null) {
        break missingId;
      }

      return new ViewholderTourListHeaderBinding((ConstraintLayout) rootView, sectionImageView,
          sectionTitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
