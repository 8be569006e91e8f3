/*
 * Holds typed references to the views of the splash layout so callers avoid repeated lookups.
 * Either inflate overload reads the layout and hands its root to bind. bind looks up each required
 * child by ID and builds the holder only if all five are found. Callers can also call bind
 * directly on a view they inflated themselves. The fields are fixed once built, so the holder
 * stays tied to that one view tree.
 */
package ir.solvoria.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ir.solvoria.driver.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btReload;

  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final TextView txtBrand;

  @NonNull
  public final TextView txtProgress;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView, @NonNull Button btReload,
      @NonNull ImageView imgBg, @NonNull ImageView imgLogo, @NonNull TextView txtBrand,
      @NonNull TextView txtProgress) {
    this.rootView = rootView;
    this.btReload = btReload;
    this.imgBg = imgBg;
    this.imgLogo = imgLogo;
    this.txtBrand = txtBrand;
    this.txtProgress = txtProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root gets no layout parameters from a container until it
    // is added somewhere, such as through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is false here even when a parent is given, because inflating with attachment on
    // would return the parent rather than the inflated root. The parent only supplies layout
    // parameters, and the addView call below does the attaching, so bind always receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first view that is not found.
    String viewName;
    missingId: {
      viewName = "btReload";
      Button btReload = rootView.findViewById(R.id.bt_reload);
      if (btReload == null) {
        break missingId;
      }

      viewName = "imgBg";
      ImageView imgBg = rootView.findViewById(R.id.img_bg);
      if (imgBg == null) {
        break missingId;
      }

      viewName = "imgLogo";
      ImageView imgLogo = rootView.findViewById(R.id.img_logo);
      if (imgLogo == null) {
        break missingId;
      }

      viewName = "txtBrand";
      TextView txtBrand = rootView.findViewById(R.id.txt_brand);
      if (txtBrand == null) {
        break missingId;
      }

      viewName = "txtProgress";
      TextView txtProgress = rootView.findViewById(R.id.txt_progress);
      if (txtProgress == null) {
        break missingId;
      }

      return new ActivitySplashBinding((RelativeLayout) rootView, btReload, imgBg, imgLogo,
          txtBrand, txtProgress);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(viewName));
  }
}
