/*
 * Gives typed access to the eight views of the activity_login layout. inflate builds that layout
 * and passes its root to bind. bind looks up each view by ID in a fixed order, then either builds
 * the binding or throws an exception naming the first absent view.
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

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView captionSignin;

  @NonNull
  public final EditText edtRegPassword;

  @NonNull
  public final EditText edtRegUsername;

  @NonNull
  public final TextView getpermissin;

  @NonNull
  public final ImageView imageView;

  /**
   * The main-screen binding reads the same layout_forgot ID. Each binding searches only its own
   * root, so neither picks up the other's view.
   */
  @NonNull
  public final TextView layoutForgot;

  @NonNull
  public final Button layoutSignin;

  @NonNull
  public final Button tvForgotPassword;

  /**
   * Only bind calls this, after every argument has been found, so no field is ever null.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull TextView captionSignin,
      @NonNull EditText edtRegPassword, @NonNull EditText edtRegUsername,
      @NonNull TextView getpermissin, @NonNull ImageView imageView, @NonNull TextView layoutForgot,
      @NonNull Button layoutSignin, @NonNull Button tvForgotPassword) {
    this.rootView = rootView;
    this.captionSignin = captionSignin;
    this.edtRegPassword = edtRegPassword;
    this.edtRegUsername = edtRegUsername;
    this.getpermissin = getpermissin;
    this.imageView = imageView;
    this.layoutForgot = layoutForgot;
    this.layoutSignin = layoutSignin;
    this.tvForgotPassword = tvForgotPassword;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens on the next lines, so bind gets
    // the inflated root itself.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Name of the field whose view is looked up; reported if the view is missing.
    String missingId;
    // Example: if edt_reg_username cannot be found, captionSignin and edtRegPassword are found
    // first. The block then exits with missingId set to "edtRegUsername", and the remaining five
    // lookups are skipped.
    missingId: {
      missingId = "captionSignin";
      TextView captionSignin = rootView.findViewById(R.id.caption_signin);
      if (captionSignin == null) {
        break missingId;
      }

      missingId = "edtRegPassword";
      EditText edtRegPassword = rootView.findViewById(R.id.edt_reg_password);
      if (edtRegPassword == null) {
        break missingId;
      }

      missingId = "edtRegUsername";
      EditText edtRegUsername = rootView.findViewById(R.id.edt_reg_username);
      if (edtRegUsername == null) {
        break missingId;
      }

      missingId = "getpermissin";
      TextView getpermissin = rootView.findViewById(R.id.getpermissin);
      if (getpermissin == null) {
        break missingId;
      }

      missingId = "imageView";
      ImageView imageView = rootView.findViewById(R.id.imageView);
      if (imageView == null) {
        break missingId;
      }

      missingId = "layoutForgot";
      TextView layoutForgot = rootView.findViewById(R.id.layout_forgot);
      if (layoutForgot == null) {
        break missingId;
      }

      missingId = "layoutSignin";
      Button layoutSignin = rootView.findViewById(R.id.layout_signin);
      if (layoutSignin == null) {
        break missingId;
      }

      missingId = "tvForgotPassword";
      Button tvForgotPassword = rootView.findViewById(R.id.tv_forgot_password);
      if (tvForgotPassword == null) {
        break missingId;
      }

      // A root of any class other than RelativeLayout fails this cast with a ClassCastException,
      // even though all eight lookups have already succeeded.
      return new ActivityLoginBinding((RelativeLayout) rootView, captionSignin, edtRegPassword,
          edtRegUsername, getpermissin, imageView, layoutForgot, layoutSignin, tvForgotPassword);
    }
    // The message names the field, not the resource ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
