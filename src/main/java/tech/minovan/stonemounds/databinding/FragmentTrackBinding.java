/*
 * Binds the fragment_track layout, which holds a tag RecyclerView and a popup. The popup is made
 * of a background FrameLayout, a ConstraintLayout container, an image, a text view and two
 * buttons. inflate builds the tree and passes its root to bind. bind looks up all seven views in a
 * fixed order and builds the holder only if each one is found; otherwise it throws with the first
 * missing id. The holder only exposes the views and sets no visibility or listeners on them.
 */
package tech.minovan.stonemounds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tech.minovan.stonemounds.R;

public final class FragmentTrackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is one of two Button fields, and bind tells them apart only by id:
   * beaconFoundDismissButton versus beaconFoundPlayButton.
   */
  @NonNull
  public final Button beaconFoundDismissButton;

  @NonNull
  public final ImageView beaconFoundImageView;

  @NonNull
  public final Button beaconFoundPlayButton;

  @NonNull
  public final TextView beaconFoundTextview;

  @NonNull
  public final FrameLayout beaconPopupBackground;

  /**
   * Typed ConstraintLayout like the root, but found by its own id among the root's children, so it
   * is never the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout beaconPopupContainer;

  @NonNull
  public final RecyclerView tagsRecyclerView;

  private FragmentTrackBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button beaconFoundDismissButton, @NonNull ImageView beaconFoundImageView,
      @NonNull Button beaconFoundPlayButton, @NonNull TextView beaconFoundTextview,
      @NonNull FrameLayout beaconPopupBackground, @NonNull ConstraintLayout beaconPopupContainer,
      @NonNull RecyclerView tagsRecyclerView) {
    this.rootView = rootView;
    this.beaconFoundDismissButton = beaconFoundDismissButton;
    this.beaconFoundImageView = beaconFoundImageView;
    this.beaconFoundPlayButton = beaconFoundPlayButton;
    this.beaconFoundTextview = beaconFoundTextview;
    this.beaconPopupBackground = beaconPopupBackground;
    this.beaconPopupContainer = beaconPopupContainer;
    this.tagsRecyclerView = tagsRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below, so a parent, if given, still supplies layout
    // params. attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.fragment_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrackBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id left in id.
    int id;
    missingId: {
      // The seven lookups run in the order the constructor takes the views, and id is reassigned
      // before each one. So a layout lacking both beaconFoundTextview and tagsRecyclerView reports
      // beaconFoundTextview, the earlier of the two.
      id = R.id.beaconFoundDismissButton;
      Button beaconFoundDismissButton = ViewBindings.findChildViewById(rootView, id);
      if (beaconFoundDismissButton == null) {
        break missingId;
      }

      id = R.id.beaconFoundImageView;
      ImageView beaconFoundImageView = ViewBindings.findChildViewById(rootView, id);
      if (beaconFoundImageView == null) {
        break missingId;
      }

      id = R.id.beaconFoundPlayButton;
      Button beaconFoundPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (beaconFoundPlayButton == null) {
        break missingId;
      }

      id = R.id.beaconFoundTextview;
      TextView beaconFoundTextview = ViewBindings.findChildViewById(rootView, id);
      if (beaconFoundTextview == null) {
        break missingId;
      }

      id = R.id.beaconPopupBackground;
      // The found view is assigned to the declared type. A view with this id that is not a
      // FrameLayout therefore causes a ClassCastException rather than the missing-view error.
      FrameLayout beaconPopupBackground = ViewBindings.findChildViewById(rootView, id);
      if (beaconPopupBackground == null) {
        break missingId;
      }

      id = R.id.beaconPopupContainer;
      ConstraintLayout beaconPopupContainer = ViewBindings.findChildViewById(rootView, id);
      if (beaconPopupContainer == null) {
        break missingId;
      }

      id = R.id.tagsRecyclerView;
      RecyclerView tagsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tagsRecyclerView == null) {
        break missingId;
      }

      return new FragmentTrackBinding((ConstraintLayout) rootView, beaconFoundDismissButton,
          beaconFoundImageView, beaconFoundPlayButton, beaconFoundTextview, beaconPopupBackground,
          beaconPopupContainer, tagsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
