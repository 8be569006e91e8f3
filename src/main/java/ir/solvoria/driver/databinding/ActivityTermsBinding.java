/*
 * Wraps the terms layout, whose root is a scroll view holding a single required text view. inflate
 * and bind follow the same path as the other layout holders: inflate the layout, look up the
 * child, and build the holder only if the child exists.
 */
package ir.solvoria.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ir.solvoria.driver.R;

public final class ActivityTermsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView txtTerms;

  private ActivityTermsBinding(@NonNull ScrollView rootView, @NonNull TextView txtTerms) {
    this.rootView = rootView;
    this.txtTerms = txtTerms;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTermsBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first view that is not found.
    String viewName;
    missingId: {
      viewName = "txtTerms";
      TextView txtTerms = rootView.findViewById(R.id.txt_terms);
      if (txtTerms == null) {
        break missingId;
      }

      // The root is cast to ScrollView, so bind only accepts a root of that type. Any other root
      // fails with a ClassCastException even when txt_terms is present.
      return new ActivityTermsBinding((ScrollView) rootView, txtTerms);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(viewName));
  }
}
