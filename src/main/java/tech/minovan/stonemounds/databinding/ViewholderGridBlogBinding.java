/*
 * Binds the viewholder_grid_blog layout, a RelativeLayout root that holds an image and a text
 * view. inflate builds the tree and calls bind, which requires both children by id. The third
 * field, gridObjectImageContainer, is not looked up; bind sets it to the root itself.
 */
package tech.minovan.stonemounds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tech.minovan.stonemounds.R;

public final class ViewholderGridBlogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView gridBlogImageView;

  @NonNull
  public final TextView gridBlogTextView;

  /**
   * This is the same object as rootView and the value of getRoot, so changes made through either
   * reference affect the one root view.
   */
  @NonNull
  public final RelativeLayout gridObjectImageContainer;

  private ViewholderGridBlogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView gridBlogImageView, @NonNull TextView gridBlogTextView,
      @NonNull RelativeLayout gridObjectImageContainer) {
    this.rootView = rootView;
    this.gridBlogImageView = gridBlogImageView;
    this.gridBlogTextView = gridBlogTextView;
    this.gridObjectImageContainer = gridObjectImageContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderGridBlogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderGridBlogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by the addView below. A non-null parent still provides layout params even
    // when attachToParent is false.
    View root = inflater.inflate(R.layout.viewholder_grid_blog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderGridBlogBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id left in id.
    int id;
    missingId: {
      id = R.id.gridBlogImageView;
      ImageView gridBlogImageView = ViewBindings.findChildViewById(rootView, id);
      if (gridBlogImageView == null) {
        break missingId;
      }

      id = R.id.gridBlogTextView;
      TextView gridBlogTextView = ViewBindings.findChildViewById(rootView, id);
      if (gridBlogTextView == null) {
        break missingId;
      }

      // No lookup happens here: the container is the root cast to RelativeLayout, so it needs no
      // id check and can never be reported missing.
      RelativeLayout gridObjectImageContainer = (RelativeLayout) rootView;

      return new ViewholderGridBlogBinding((RelativeLayout) rootView, gridBlogImageView,
          gridBlogTextView, gridObjectImageContainer);
    }
    // Only the image or text lookup can lead here, so the reported name is either
    // gridBlogImageView or gridBlogTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
