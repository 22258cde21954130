/*
 * Keeps a typed reference to the single TextView of a keyword search row, rooted in a FrameLayout
 * from R.layout.viewholder_search_keyword. Both inflate overloads end in bind, which locates the
 * text view and builds the instance through the private constructor.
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

public final class ViewholderSearchKeywordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView searchKeywordTextView;

  private ViewholderSearchKeywordBinding(@NonNull FrameLayout rootView,
      @NonNull TextView searchKeywordTextView) {
    this.rootView = rootView;
    this.searchKeywordTextView = searchKeywordTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderSearchKeywordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater returns the root without LayoutParams built from the
    // layout file's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderSearchKeywordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewholder_search_keyword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderSearchKeywordBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      TextView searchKeywordTextView = ViewBindings.findChildViewById(rootView, R.id.searchKeywordTextView);
      if (searchKeywordTextView == null) {
        // The ID is resolved to its resource name only on this failure path, so a successful bind
        // does no resource lookup.
        missingId = rootView.getResources().getResourceName(R.id.searchKeywordTextView);
        break missingId;
      }
      return new ViewholderSearchKeywordBinding((FrameLayout) rootView, searchKeywordTextView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
