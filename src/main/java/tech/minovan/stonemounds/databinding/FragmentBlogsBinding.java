/*
 * Binds the fragment_blogs layout to typed fields for its image, list and title views. Either
 * inflate overload builds the view tree and passes its root to bind. bind looks up each child by
 * id and constructs the holder only when all of them are found. The constructor is private, so
 * bind is the only way to get an instance.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tech.minovan.stonemounds.R;

public final class FragmentBlogsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView blogsImageView;

  @NonNull
  public final RecyclerView blogsRecyclerView;

  @NonNull
  public final TextView blogsTitleTextView;

  private FragmentBlogsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView blogsImageView, @NonNull RecyclerView blogsRecyclerView,
      @NonNull TextView blogsTitleTextView) {
    this.rootView = rootView;
    this.blogsImageView = blogsImageView;
    this.blogsRecyclerView = blogsRecyclerView;
    this.blogsTitleTextView = blogsTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBlogsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBlogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false but a real parent still gives the root the parent's
    // layout params. If attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.fragment_blogs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBlogsBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id left in id.
    int id;
    missingId: {
      // The lookups run in this order, so if several views are absent the message names the first
      // one checked.
      id = R.id.blogsImageView;
      ImageView blogsImageView = ViewBindings.findChildViewById(rootView, id);
      if (blogsImageView == null) {
        break missingId;
      }

      id = R.id.blogsRecyclerView;
      RecyclerView blogsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (blogsRecyclerView == null) {
        break missingId;
      }

      id = R.id.blogsTitleTextView;
      TextView blogsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (blogsTitleTextView == null) {
        break missingId;
      }

      return new FragmentBlogsBinding((ConstraintLayout) rootView, blogsImageView,
          blogsRecyclerView, blogsTitleTextView);
    }
    // getResourceName returns the package:type/entry form, so a missing list gives a message
    // ending in id/blogsRecyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
