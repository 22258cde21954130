/*
 * Binds the fragment_objects layout, in which all of these views are required: a search container,
 * a text field, a clear button, an image, a title and a RecyclerView. inflate builds the tree and
 * passes its root to bind. bind looks up the six children in turn and builds the holder only when
 * every one is present; otherwise it throws, naming the first missing id. The fields are final, so
 * a holder always refers to the views of the tree it was bound from.
 */
package tech.minovan.stonemounds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tech.minovan.stonemounds.R;

public final class FragmentObjectsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton clearImageButton;

  @NonNull
  public final ImageView guideObjectsImageView;

  @NonNull
  public final RecyclerView objectsRecyclerView;

  @NonNull
  public final TextView objectsTitleTextView;

  @NonNull
  public final EditText searchAuraGuideButton;

  @NonNull
  public final LinearLayout searchContainer;

  private FragmentObjectsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton clearImageButton, @NonNull ImageView guideObjectsImageView,
      @NonNull RecyclerView objectsRecyclerView, @NonNull TextView objectsTitleTextView,
      @NonNull EditText searchAuraGuideButton, @NonNull LinearLayout searchContainer) {
    this.rootView = rootView;
    this.clearImageButton = clearImageButton;
    this.guideObjectsImageView = guideObjectsImageView;
    this.objectsRecyclerView = objectsRecyclerView;
    this.objectsTitleTextView = objectsTitleTextView;
    this.searchAuraGuideButton = searchAuraGuideButton;
    this.searchContainer = searchContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentObjectsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentObjectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with a parent but attach set to false lets parent supply layout params, while the
    // addView below controls attachment. A null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.fragment_objects, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentObjectsBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id left in id.
    int id;
    missingId: {
      // Six lookups run in a fixed order, clear button first and search container last. Each one
      // sets id before searching, so the throw below reports exactly the view that failed; a
      // layout lacking only searchContainer yields id/searchContainer.
      id = R.id.clearImageButton;
      ImageButton clearImageButton = ViewBindings.findChildViewById(rootView, id);
      if (clearImageButton == null) {
        break missingId;
      }

      id = R.id.guideObjectsImageView;
      ImageView guideObjectsImageView = ViewBindings.findChildViewById(rootView, id);
      if (guideObjectsImageView == null) {
        break missingId;
      }

      id = R.id.objectsRecyclerView;
      RecyclerView objectsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (objectsRecyclerView == null) {
        break missingId;
      }

      id = R.id.objectsTitleTextView;
      TextView objectsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (objectsTitleTextView == null) {
        break missingId;
      }

      id = R.id.searchAuraGuideButton;
      EditText searchAuraGuideButton = ViewBindings.findChildViewById(rootView, id);
      if (searchAuraGuideButton == null) {
        break missingId;
      }

      id = R.id.searchContainer;
      LinearLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null views. The cast to ConstraintLayout
      // also requires the layout root to be that type.
      return new FragmentObjectsBinding((ConstraintLayout) rootView, clearImageButton,
          guideObjectsImageView, objectsRecyclerView, objectsTitleTextView, searchAuraGuideButton,
          searchContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
