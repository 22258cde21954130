/*
 * Binds a track description block, a ConstraintLayout from R.layout.viewholder_track_desc, to its
 * button and two text views. The inflate overloads create the tree and pass it to bind, which
 * locates all three children and fails on the first one missing. Otherwise bind calls the private
 * constructor, so callers get non-null fields and the root from getRoot.
 */
package tech.minovan.stonemounds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tech.minovan.stonemounds.R;

public final class ViewholderTrackDescBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as Button, so the view with this ID must be a Button or a subclass. In bind,
   * assigning a different widget type from the lookup throws ClassCastException.
   */
  @NonNull
  public final Button moreButton;

  @NonNull
  public final TextView trackDescTextView;

  @NonNull
  public final TextView transcriptLabel;

  private ViewholderTrackDescBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button moreButton, @NonNull TextView trackDescTextView,
      @NonNull TextView transcriptLabel) {
    this.rootView = rootView;
    this.moreButton = moreButton;
    this.trackDescTextView = trackDescTextView;
    this.transcriptLabel = transcriptLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderTrackDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderTrackDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only provides LayoutParams and addView attaches the
    // root. That call needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_track_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderTrackDescBinding bind(@NonNull View rootView) {
    int id;
    // The order is moreButton, trackDescTextView, then transcriptLabel; a missing transcriptLabel
    // leaves id as R.id.transcriptLabel when the block exits.
    missingId: {
      id = R.id.moreButton;
      Button moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.trackDescTextView;
      TextView trackDescTextView = ViewBindings.findChildViewById(rootView, id);
      if (trackDescTextView == null) {
        break missingId;
      }

      id = R.id.transcriptLabel;
      TextView transcriptLabel = ViewBindings.findChildViewById(rootView, id);
      if (transcriptLabel == null) {
        break missingId;
      }

      return new ViewholderTrackDescBinding((ConstraintLayout) rootView, moreButton,
          trackDescTextView, transcriptLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
