/*
 * Binds the viewholder_track_player layout to typed references: two TextViews for progress and
 * duration, five ImageButtons and a SeekBar under a ConstraintLayout root. Both inflate overloads
 * route into bind, which resolves the eight children by ID in a fixed order and constructs the
 * binding only when every one exists. A missing child aborts with an exception naming its
 * resource, so a returned binding never holds a null view. Callers wire listeners and update text
 * through the public fields and reach the row itself through getRoot.
 */
package tech.minovan.stonemounds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tech.minovan.stonemounds.R;

public final class ViewholderTrackPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView durationTextView;

  @NonNull
  public final ImageButton earButton;

  @NonNull
  public final ImageButton forwardButton;

  @NonNull
  public final ImageButton playButton;

  @NonNull
  public final TextView progressTextView;

  @NonNull
  public final ImageButton rewindButton;

  @NonNull
  public final SeekBar trackProgressSeekBar;

  @NonNull
  public final ImageButton transcriptButton;

  /**
   * The constructor is private, so bind is the only way to create a binding and every binding
   * passes bind's presence checks.
   */
  private ViewholderTrackPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView durationTextView, @NonNull ImageButton earButton,
      @NonNull ImageButton forwardButton, @NonNull ImageButton playButton,
      @NonNull TextView progressTextView, @NonNull ImageButton rewindButton,
      @NonNull SeekBar trackProgressSeekBar, @NonNull ImageButton transcriptButton) {
    this.rootView = rootView;
    this.durationTextView = durationTextView;
    this.earButton = earButton;
    this.forwardButton = forwardButton;
    this.playButton = playButton;
    this.progressTextView = progressTextView;
    this.rewindButton = rewindButton;
    this.trackProgressSeekBar = trackProgressSeekBar;
    this.transcriptButton = transcriptButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderTrackPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller receives a detached row whose
    // root layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderTrackPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params during inflation. Attaching afterwards
    // keeps bind working on the inflated ConstraintLayout instead of on the parent.
    View root = inflater.inflate(R.layout.viewholder_track_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderTrackPlayerBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order and stop at the first miss, so when several views are
    // missing, the exception names only the first one in this sequence.
    missingId: {
      id = R.id.durationTextView;
      TextView durationTextView = ViewBindings.findChildViewById(rootView, id);
      if (durationTextView == null) {
        break missingId;
      }

      id = R.id.earButton;
      ImageButton earButton = ViewBindings.findChildViewById(rootView, id);
      if (earButton == null) {
        break missingId;
      }

      id = R.id.forwardButton;
      ImageButton forwardButton = ViewBindings.findChildViewById(rootView, id);
      if (forwardButton == null) {
        break missingId;
      }

      id = R.id.playButton;
      ImageButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.progressTextView;
      TextView progressTextView = ViewBindings.findChildViewById(rootView, id);
      if (progressTextView == null) {
        break missingId;
      }

      id = R.id.rewindButton;
      ImageButton rewindButton = ViewBindings.findChildViewById(rootView, id);
      if (rewindButton == null) {
        break missingId;
      }

      id = R.id.trackProgressSeekBar;
      // findChildViewById is generic, so the assignment to a SeekBar variable sets the expected
      // type. A view with this ID of another class would fail with ClassCastException here.
      SeekBar trackProgressSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (trackProgressSeekBar == null) {
        break missingId;
      }

      id = R.id.transcriptButton;
      ImageButton transcriptButton = ViewBindings.findChildViewById(rootView, id);
      if (transcriptButton == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout; otherwise the cast throws even though
      // all eight children were found.
      return new ViewholderTrackPlayerBinding((ConstraintLayout) rootView, durationTextView,
          earButton, forwardButton, playButton, progressTextView, rewindButton, trackProgressSeekBar,
          transcriptButton);
    }
    // Example: if only rewindButton is missing, the seven lookups before it have passed, id holds
    // R.id.rewindButton, and the message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
