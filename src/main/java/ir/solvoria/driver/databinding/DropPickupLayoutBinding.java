/*
 * Gives typed access to the three required children of the drop_pickup_layout resource, whose root
 * is a LinearLayout. The inflate overloads create the tree and delegate to bind, which finds each
 * child by id. bind throws naming the first child that is absent, and otherwise builds a holder
 * that never changes, whose getRoot returns that LinearLayout.
 */
package ir.solvoria.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ir.solvoria.driver.R;

/**
 * @noinspection ALL
 */
public final class DropPickupLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgLocationIcon;

  @NonNull
  public final RelativeLayout layoutMain;

  @NonNull
  public final TextView txtLocationName;

  private DropPickupLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgLocationIcon, @NonNull RelativeLayout layoutMain,
      @NonNull TextView txtLocationName) {
    this.rootView = rootView;
    this.imgLocationIcon = imgLocationIcon;
    this.layoutMain = layoutMain;
    this.txtLocationName = txtLocationName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DropPickupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropPickupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other inflate paths, parent only supplies layout params here; attaching is done
    // separately so root stays the inflated LinearLayout.
    View root = inflater.inflate(R.layout.drop_pickup_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropPickupLayoutBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // The three lookups run in order and the first null one jumps to the throw, so a view missing
    // both layout_main and txt_location_name reports only layoutMain.
    missingId: {
      id = R.id.img_location_icon;
      ImageView imgLocationIcon = rootView.findViewById(id);
      if (imgLocationIcon == null) {
        missingId = "imgLocationIcon";
        break missingId;
      }

      id = R.id.layout_main;
      RelativeLayout layoutMain = rootView.findViewById(id);
      if (layoutMain == null) {
        missingId = "layoutMain";
        break missingId;
      }

      id = R.id.txt_location_name;
      TextView txtLocationName = rootView.findViewById(id);
      if (txtLocationName == null) {
        missingId = "txtLocationName";
        break missingId;
      }

      // The cast requires rootView itself to be a LinearLayout; otherwise ClassCastException is
      // thrown.
      return new DropPickupLayoutBinding((LinearLayout) rootView, imgLocationIcon, layoutMain,
          txtLocationName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
