/*
 * Wraps an inflated activity_driver_trip view and checks that the back and filter images exist.
 * inflate always inflates without attaching, adds the root to the parent only when asked, and
 * hands it to bind. bind looks the views up in order, then either builds the binding or throws,
 * naming the first view it could not find.
 */
package ir.solvoria.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ir.solvoria.driver.R;

/**
 * Holds the views of the activity_driver_trip layout that DriverTripActivity reaches through the
 * binding. The list, refresh and empty-state views are found by ID in the activity itself.
 */
public final class ActivityDriverTripBinding implements ViewBinding {
  /**
   * Returned by getRoot, for setContentView or for adding to a parent.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgFilter;

  /**
   * Private, so each instance comes from bind after every lookup succeeded, which is what keeps
   * the public fields non-null.
   */
  private ActivityDriverTripBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgBack,
      @NonNull ImageView imgFilter) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.imgFilter = imgFilter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the caller attaches getRoot itself.
   */
  @NonNull
  public static ActivityDriverTripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDriverTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root, not the parent, as the view handed to bind. Passing true for
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_driver_trip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDriverTripBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Each failed lookup breaks out of this labeled block with missingId set to that field's name.
    missingId: {
      id = R.id.imgBack;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        missingId = "imgBack";
        break missingId;
      }

      id = R.id.imgFilter;
      ImageView imgFilter = rootView.findViewById(id);
      if (imgFilter == null) {
        missingId = "imgFilter";
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      return new ActivityDriverTripBinding((RelativeLayout) rootView, imgBack, imgFilter);
    }
    // Reached only through a break, so missingId is always set; a layout without imgFilter gives
    // "Missing required view with ID: imgFilter".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
