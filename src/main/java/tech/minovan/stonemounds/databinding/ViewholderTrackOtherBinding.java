/*
 * Binds the viewholder_track_other layout to typed references for its ConstraintLayout root, two
 * ImageViews and two TextViews. Callers either inflate the layout through one of the two inflate
 * overloads, which both end in bind, or pass an already inflated view straight to bind. bind looks
 * up each child by ID in field order and builds the binding only when all four are found.
 * Otherwise it throws, so any binding a caller holds has every view field set.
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

public final class ViewholderTrackOtherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView otherAccessoryImageView;

  @NonNull
  public final ImageView otherTrackImageView;

  @NonNull
  public final TextView otherTrackSubTitleView;

  @NonNull
  public final TextView otherTrackTitleView;

  private ViewholderTrackOtherBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView otherAccessoryImageView, @NonNull ImageView otherTrackImageView,
      @NonNull TextView otherTrackSubTitleView, @NonNull TextView otherTrackTitleView) {
    this.rootView = rootView;
    this.otherAccessoryImageView = otherAccessoryImageView;
    this.otherTrackImageView = otherTrackImageView;
    this.otherTrackSubTitleView = otherTrackSubTitleView;
    this.otherTrackTitleView = otherTrackTitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderTrackOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML root's layout params are not resolved against any container, and the
    // returned view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderTrackOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view afterwards, so the parent still supplies
    // layout params during inflation while bind receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.viewholder_track_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderTrackOtherBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the shared error path below, and id
    // still holds the ID of the lookup that failed.
    missingId: {
      id = R.id.otherAccessoryImageView;
      ImageView otherAccessoryImageView = ViewBindings.findChildViewById(rootView, id);
      if (otherAccessoryImageView == null) {
        break missingId;
      }

      id = R.id.otherTrackImageView;
      ImageView otherTrackImageView = ViewBindings.findChildViewById(rootView, id);
      if (otherTrackImageView == null) {
        break missingId;
      }

      id = R.id.otherTrackSubTitleView;
      TextView otherTrackSubTitleView = ViewBindings.findChildViewById(rootView, id);
      if (otherTrackSubTitleView == null) {
        break missingId;
      }

      id = R.id.otherTrackTitleView;
      TextView otherTrackTitleView = ViewBindings.findChildViewById(rootView, id);
      if (otherTrackTitleView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here even after all four children were found.
      return new ViewholderTrackOtherBinding((ConstraintLayout) rootView, otherAccessoryImageView,
          otherTrackImageView, otherTrackSubTitleView, otherTrackTitleView);
    }
    // Example: if otherTrackImageView is absent, id is still R.id.otherTrackImageView, and
    // getResourceName turns it into its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
