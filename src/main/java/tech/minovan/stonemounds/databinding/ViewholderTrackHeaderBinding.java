/*
 * Holds the image, subtitle and title views of a track header rooted in a ConstraintLayout from
 * R.layout.viewholder_track_header. Both inflate paths end in bind, the one caller of the private
 * constructor. bind looks up each child in turn and throws NullPointerException naming the first
 * view it cannot find.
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

public final class ViewholderTrackHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView trackImageView;

  @NonNull
  public final TextView trackSubtitleView;

  @NonNull
  public final TextView trackTitleView;

  /**
   * Subtitle and title are both TextView, so their argument order is checked only by position, not
   * by type.
   */
  private ViewholderTrackHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView trackImageView, @NonNull TextView trackSubtitleView,
      @NonNull TextView trackTitleView) {
    this.rootView = rootView;
    this.trackImageView = trackImageView;
    this.trackSubtitleView = trackSubtitleView;
    this.trackTitleView = trackTitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderTrackHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not applied as LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderTrackHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewholder_track_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderTrackHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run image, subtitle, then title, and id is reassigned before every lookup, so it
    // always names the view that broke the block. For example, it holds R.id.trackSubtitleView
    // when only the subtitle is missing.
    missingId: {
      id = R.id.trackImageView;
      ImageView trackImageView = ViewBindings.findChildViewById(rootView, id);
      if (trackImageView == null) {
        break missingId;
      }

      id = R.id.trackSubtitleView;
      TextView trackSubtitleView = ViewBindings.findChildViewById(rootView, id);
      if (trackSubtitleView == null) {
        break missingId;
      }

      id = R.id.trackTitleView;
      TextView trackTitleView = ViewBindings.findChildViewById(rootView, id);
      if (trackTitleView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the bound root is not a ConstraintLayout.
      return new ViewholderTrackHeaderBinding((ConstraintLayout) rootView, trackImageView,
          trackSubtitleView, trackTitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
