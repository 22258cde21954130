/*
 * Binds the viewholder_track_section layout, a FrameLayout root holding one title TextView.
 * Inflating through either overload ends in bind, which finds the title by ID and throws if it is
 * absent, so a returned binding always has a title view.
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

public final class ViewholderTrackSectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView trackSectionTitleTextView;

  private ViewholderTrackSectionBinding(@NonNull FrameLayout rootView,
      @NonNull TextView trackSectionTitleTextView) {
    this.rootView = rootView;
    this.trackSectionTitleTextView = trackSectionTitleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderTrackSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderTrackSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attachment happens after
    // inflation, so bind receives the FrameLayout itself.
    View root = inflater.inflate(R.layout.viewholder_track_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderTrackSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.trackSectionTitleTextView;
      TextView trackSectionTitleTextView = ViewBindings.findChildViewById(rootView, id);
      // Breaks to the error path with id still set to the title's ID.
      if (trackSectionTitleTextView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root throws
      // ClassCastException.
      return new ViewholderTrackSectionBinding((FrameLayout) rootView, trackSectionTitleTextView);
    }
    // Resolves the failing ID to its package:type/name string so that the exception message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
