/*
 * Binds the fragment_profile_web layout, which holds a WebView, a TextView and a
 * ContentLoadingProgressBar under a ConstraintLayout root. inflate builds the tree and hands its
 * root to bind. bind requires all three views and throws, naming the first missing id, if any is
 * absent. The holder only exposes these views; it neither configures nor loads the WebView.
 */
package tech.minovan.stonemounds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tech.minovan.stonemounds.R;

public final class FragmentProfileWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView noInternetTextView;

  @NonNull
  public final WebView reportWebView;

  @NonNull
  public final ContentLoadingProgressBar webContentLoadingProgress;

  private FragmentProfileWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView noInternetTextView, @NonNull WebView reportWebView,
      @NonNull ContentLoadingProgressBar webContentLoadingProgress) {
    this.rootView = rootView;
    this.noInternetTextView = noInternetTextView;
    this.reportWebView = reportWebView;
    this.webContentLoadingProgress = webContentLoadingProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by the addView below rather than by the inflater, and a parent, when
    // given, still supplies layout params. attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.fragment_profile_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileWebBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id left in id.
    int id;
    missingId: {
      // The checks run in this order: noInternetTextView, reportWebView, then
      // webContentLoadingProgress. If the layout has none of the three, the error names
      // noInternetTextView.
      id = R.id.noInternetTextView;
      TextView noInternetTextView = ViewBindings.findChildViewById(rootView, id);
      if (noInternetTextView == null) {
        break missingId;
      }

      id = R.id.reportWebView;
      WebView reportWebView = ViewBindings.findChildViewById(rootView, id);
      if (reportWebView == null) {
        break missingId;
      }

      id = R.id.webContentLoadingProgress;
      // The found view is assigned to ContentLoadingProgressBar, so the view with this id must be
      // that class or a subclass; otherwise a ClassCastException follows.
      ContentLoadingProgressBar webContentLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (webContentLoadingProgress == null) {
        break missingId;
      }

      return new FragmentProfileWebBinding((ConstraintLayout) rootView, noInternetTextView,
          reportWebView, webContentLoadingProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
