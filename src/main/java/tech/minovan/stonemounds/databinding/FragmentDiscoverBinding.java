/*
 * Binds the fragment_discover layout and exposes its single RecyclerView as homeRecycleView.
 * inflate builds the view tree and hands the root to bind. bind looks up the list by id and throws
 * if it is absent, so every instance holds a non-null list.
 */
package tech.minovan.stonemounds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tech.minovan.stonemounds.R;

public final class FragmentDiscoverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView homeRecycleView;

  private FragmentDiscoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView homeRecycleView) {
    this.rootView = rootView;
    this.homeRecycleView = homeRecycleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the explicit addView below rather than by the inflater. A true
    // flag requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_discover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoverBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id left in id.
    int id;
    missingId: {
      // The id is home_recycleView while the field is homeRecycleView, so the error for a missing
      // list shows the underscored id name, not the field name.
      id = R.id.home_recycleView;
      RecyclerView homeRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (homeRecycleView == null) {
        break missingId;
      }

      return new FragmentDiscoverBinding((ConstraintLayout) rootView, homeRecycleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
