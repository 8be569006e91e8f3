/*
 * Wraps an inflated activity_user_information view and checks for its five views. inflate passes
 * the root to bind, which finds the back and user images, then the balance, name and phone texts,
 * in that order. bind either builds the binding or throws with the name of the first view missing.
 * UserInformationActivity is its only shown user.
 */
package ir.solvoria.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ir.solvoria.driver.R;

/**
 * Holds the views of the activity_user_information layout: the saved profile and the balance.
 */
public final class ActivityUserInformationBinding implements ViewBinding {
  /**
   * Returned by getRoot; UserInformationActivity passes it to setContentView.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * UserInformationActivity finishes the screen when this is clicked.
   */
  @NonNull
  public final ImageView imgBack;

  /**
   * Target of UserInformationActivity's Picasso load, so its image changes after the binding is
   * built.
   */
  @NonNull
  public final ImageView imgUser;

  /**
   * Written from Ion's callback in UserInformationActivity, later than the other texts.
   */
  @NonNull
  public final TextView txtBalance;

  /**
   * Filled from the saved name, and empty when none was saved.
   */
  @NonNull
  public final TextView txtName;

  /**
   * Filled from the saved phone, and empty when none was saved.
   */
  @NonNull
  public final TextView txtPhone;

  /**
   * Private: every instance comes from bind with all five views found.
   */
  private ActivityUserInformationBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBack,
      @NonNull ImageView imgUser, @NonNull TextView txtBalance, @NonNull TextView txtName,
      @NonNull TextView txtPhone) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.imgUser = imgUser;
    this.txtBalance = txtBalance;
    this.txtName = txtName;
    this.txtPhone = txtPhone;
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
  public static ActivityUserInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root, not the parent, as the view handed to bind. Passing true for
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_user_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInformationBinding bind(@NonNull View rootView) {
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

      id = R.id.imgUser;
      ImageView imgUser = rootView.findViewById(id);
      if (imgUser == null) {
        missingId = "imgUser";
        break missingId;
      }

      id = R.id.txtBalance;
      TextView txtBalance = rootView.findViewById(id);
      if (txtBalance == null) {
        missingId = "txtBalance";
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = rootView.findViewById(id);
      if (txtName == null) {
        missingId = "txtName";
        break missingId;
      }

      id = R.id.txtPhone;
      TextView txtPhone = rootView.findViewById(id);
      if (txtPhone == null) {
        missingId = "txtPhone";
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ActivityUserInformationBinding((LinearLayout) rootView, imgBack, imgUser,
          txtBalance, txtName, txtPhone);
    }
    // Reached only by a break; with both txtName and txtPhone missing, the message names txtName,
    // whose lookup comes first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
