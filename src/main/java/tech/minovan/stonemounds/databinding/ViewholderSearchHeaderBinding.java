/*
 * Binds a FrameLayout root from R.layout.viewholder_search_header to its one TextView, so callers
 * set the header text without a lookup. Inflation goes through bind, which also works on an
 * already inflated view and is the sole path to the private constructor.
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

public final class ViewholderSearchHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView searchHeaderTextView;

  private ViewholderSearchHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull TextView searchHeaderTextView) {
    this.rootView = rootView;
    this.searchHeaderTextView = searchHeaderTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderSearchHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderSearchHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed in only for LayoutParams, and addView below attaches the root. That
    // call requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_search_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderSearchHeaderBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      TextView searchHeaderTextView = ViewBindings.findChildViewById(rootView, R.id.searchHeaderTextView);
      if (searchHeaderTextView == null) {
        missingId = rootView.getResources().getResourceName(R.id.searchHeaderTextView);
        break missingId;
      }
      // The cast assumes the layout's root is a FrameLayout; any other root type throws
      // ClassCastException here, after the child check has passed.
      return new ViewholderSearchHeaderBinding((FrameLayout) rootView, searchHeaderTextView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
