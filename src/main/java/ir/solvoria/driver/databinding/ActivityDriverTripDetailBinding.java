/*
 * Wraps an inflated activity_driver_trip_detail view and requires only the back image. inflate
 * adds the root to a parent only when asked and passes it to bind, which finds the image or throws
 * with its name.
 */
package ir.solvoria.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ir.solvoria.driver.R;

/**
 * Holds the back button of the activity_driver_trip_detail layout. DriverTripDetailActivity finds
 * the trip fields and action rows by ID itself.
 */
public final class ActivityDriverTripDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot, for setContentView or for adding to a parent; the layout's other views
   * are reached from it by ID.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBack;

  /**
   * Private, so instances come only from bind, after imgBack was found.
   */
  private ActivityDriverTripDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgBack) {
    this.rootView = rootView;
    this.imgBack = imgBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the caller attaches getRoot itself.
   */
  @NonNull
  public static ActivityDriverTripDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDriverTripDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root, not the parent, as the view handed to bind. Passing true for
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_driver_trip_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also serves a view inflated elsewhere, as long as its root is a LinearLayout that contains an
   * imgBack view.
   */
  @NonNull
  public static ActivityDriverTripDetailBinding bind(@NonNull View rootView) {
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

      // The cast requires the layout's root to be a LinearLayout.
      return new ActivityDriverTripDetailBinding((LinearLayout) rootView, imgBack);
    }
    // Reached only by the break, so the message is always "Missing required view with ID:
    // imgBack".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
