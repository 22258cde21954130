/*
 * Gives typed access to the RecyclerView inside a FrameLayout root inflated from
 * R.layout.viewholder_search_exhibits. The inflate overloads create the tree and delegate to bind,
 * the only caller of the private constructor, which fails fast if the list view is absent.
 */
package tech.minovan.stonemounds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tech.minovan.stonemounds.R;

public final class ViewholderSearchExhibitsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView searchExhibitRecyclerview;

  private ViewholderSearchExhibitsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView searchExhibitRecyclerview) {
    this.rootView = rootView;
    this.searchExhibitRecyclerview = searchExhibitRecyclerview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderSearchExhibitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderSearchExhibitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only shapes LayoutParams and attaching waits for
    // addView, so attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.viewholder_search_exhibits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderSearchExhibitsBinding bind(@NonNull View rootView) {
    String missingId;
    // The label shares its name with the String local, which Java allows because labels and
    // variables are kept apart. missingId is assigned before the only break, so it is definitely
    // set at the throw.
    missingId: {
      RecyclerView searchExhibitRecyclerview = ViewBindings.findChildViewById(rootView, R.id.searchExhibit_recyclerview);
      if (searchExhibitRecyclerview == null) {
        missingId = rootView.getResources().getResourceName(R.id.searchExhibit_recyclerview);
        break missingId;
      }
      return new ViewholderSearchExhibitsBinding((FrameLayout) rootView, searchExhibitRecyclerview);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
