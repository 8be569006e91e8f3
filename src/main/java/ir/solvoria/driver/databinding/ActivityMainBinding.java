/*
 * Gives typed access to the six views of the activity_main layout. inflate builds that layout and
 * passes its root to bind. bind looks up each view by ID, then either builds the binding or throws
 * an exception naming the first absent view.
 */
package ir.solvoria.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ir.solvoria.driver.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText editMobile;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView layoutForgot;

  @NonNull
  public final Button layoutSignIn;

  @NonNull
  public final Button layoutSignUp;

  @NonNull
  public final TextView tvAccept;

  /**
   * Only bind calls this, with views it has already checked, so every field is non-null from
   * construction on.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull EditText editMobile,
      @NonNull ImageView ivLogo, @NonNull TextView layoutForgot, @NonNull Button layoutSignIn,
      @NonNull Button layoutSignUp, @NonNull TextView tvAccept) {
    this.rootView = rootView;
    this.editMobile = editMobile;
    this.ivLogo = ivLogo;
    this.layoutForgot = layoutForgot;
    this.layoutSignIn = layoutSignIn;
    this.layoutSignUp = layoutSignUp;
    this.tvAccept = tvAccept;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the call returns the new root, not the parent. The parent, if
    // given, only supplies layout params. A true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Name of the field whose view is looked up; reported if the view is missing.
    String missingId;
    // Example: if iv_logo is missing, editMobile is found first, then the block exits with
    // "ivLogo". The exception reads "Missing required view with ID: ivLogo", and the other four
    // lookups never run.
    missingId: {
      missingId = "editMobile";
      EditText editMobile = rootView.findViewById(R.id.edit_mobile);
      if (editMobile == null) {
        break missingId;
      }

      missingId = "ivLogo";
      ImageView ivLogo = rootView.findViewById(R.id.iv_logo);
      if (ivLogo == null) {
        break missingId;
      }

      missingId = "layoutForgot";
      TextView layoutForgot = rootView.findViewById(R.id.layout_forgot);
      if (layoutForgot == null) {
        break missingId;
      }

      missingId = "layoutSignIn";
      Button layoutSignIn = rootView.findViewById(R.id.layout_sign_in);
      if (layoutSignIn == null) {
        break missingId;
      }

      missingId = "layoutSignUp";
      Button layoutSignUp = rootView.findViewById(R.id.layout_sign_up);
      if (layoutSignUp == null) {
        break missingId;
      }

      missingId = "tvAccept";
      TextView tvAccept = rootView.findViewById(R.id.tv_accept);
      if (tvAccept == null) {
        break missingId;
      }

      // The cast runs only after all six views are found. A root that is not a RelativeLayout
      // throws a ClassCastException here.
      return new ActivityMainBinding((RelativeLayout) rootView, editMobile, ivLogo, layoutForgot,
          layoutSignIn, layoutSignUp, tvAccept);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
