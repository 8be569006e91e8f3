/*
 * Wraps an inflated dialog_gps view holding the two answer texts. inflate passes the root to bind,
 * which finds txtNo and then txtYes, and either builds the binding or throws with the name of the
 * first view missing.
 */
package ir.solvoria.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ir.solvoria.driver.R;

/**
 * Holds the two answers of the dialog_gps layout, the dialog that asks to turn on location.
 */
public final class DialogGpsBinding implements ViewBinding {
  /**
   * Returned by getRoot; both answers were found inside it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both answers are TextViews, and this class sets no listeners on them, so any click handling is
   * the caller's.
   */
  @NonNull
  public final TextView txtNo;

  @NonNull
  public final TextView txtYes;

  /**
   * Private, so instances come only from bind with both texts found.
   */
  private DialogGpsBinding(@NonNull LinearLayout rootView, @NonNull TextView txtNo,
      @NonNull TextView txtYes) {
    this.rootView = rootView;
    this.txtNo = txtNo;
    this.txtYes = txtYes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGpsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, the root is added to the parent before bind runs, so if bind then
   * throws, the root stays attached.
   */
  @NonNull
  public static DialogGpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root, not the parent, as the view handed to bind. Passing true for
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_gps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGpsBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Each failed lookup breaks out of this labeled block with missingId set to that field's name.
    missingId: {
      id = R.id.txtNo;
      TextView txtNo = rootView.findViewById(id);
      if (txtNo == null) {
        missingId = "txtNo";
        break missingId;
      }

      id = R.id.txtYes;
      TextView txtYes = rootView.findViewById(id);
      if (txtYes == null) {
        missingId = "txtYes";
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new DialogGpsBinding((LinearLayout) rootView, txtNo, txtYes);
    }
    // Reached only by a break; a layout missing both texts reports txtNo, which is looked up
    // first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
