/*
 * Gives typed access to the nine views of the activity_messages layout. inflate builds that layout
 * and hands its root to bind. bind finds each view by ID in a fixed order and stops at the first
 * one that is absent. Otherwise it passes the root and every view to the private constructor. An
 * instance thus holds non-null references into one view tree and nothing else.
 */
package ir.solvoria.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ir.solvoria.driver.R;

public final class ActivityMessagesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardView50;

  @NonNull
  public final ImageView imgBack;

  /**
   * Typed as LinearLayout here, although the home trip binding reads the same layout_header ID as
   * a RelativeLayout. Each binding searches only its own root, but a view of another class under
   * this ID makes bind throw a ClassCastException.
   */
  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final RelativeLayout layoutSlidemenu;

  @NonNull
  public final LinearLayout llDiscountCode;

  @NonNull
  public final EditText message;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final Button send;

  @NonNull
  public final TextView txtTitle;

  /**
   * Only bind calls this, with views it has already checked, so the non-null annotations hold for
   * every field.
   */
  private ActivityMessagesBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardView50,
      @NonNull ImageView imgBack, @NonNull LinearLayout layoutHeader,
      @NonNull RelativeLayout layoutSlidemenu, @NonNull LinearLayout llDiscountCode,
      @NonNull EditText message, @NonNull RecyclerView rv, @NonNull Button send,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.cardView50 = cardView50;
    this.imgBack = imgBack;
    this.layoutHeader = layoutHeader;
    this.layoutSlidemenu = layoutSlidemenu;
    this.llDiscountCode = llDiscountCode;
    this.message = message;
    this.rv = rv;
    this.send = send;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params to the root. Attaching is done next, so
    // bind always receives the inflated root. A true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessagesBinding bind(@NonNull View rootView) {
    // Name of the field whose view is looked up; reported if the view is missing.
    String missingId;
    // Each lookup sets missingId before searching, so a break reports the first absent view.
    // Example: if R.id.rv is missing, the six earlier lookups succeed and the block exits with
    // "rv". The send and txtTitle lookups are skipped.
    missingId: {
      missingId = "cardView50";
      CardView cardView50 = rootView.findViewById(R.id.cardView50);
      if (cardView50 == null) {
        break missingId;
      }

      missingId = "imgBack";
      ImageView imgBack = rootView.findViewById(R.id.imgBack);
      if (imgBack == null) {
        break missingId;
      }

      missingId = "layoutHeader";
      LinearLayout layoutHeader = rootView.findViewById(R.id.layout_header);
      if (layoutHeader == null) {
        break missingId;
      }

      missingId = "layoutSlidemenu";
      RelativeLayout layoutSlidemenu = rootView.findViewById(R.id.layout_slidemenu);
      if (layoutSlidemenu == null) {
        break missingId;
      }

      missingId = "llDiscountCode";
      LinearLayout llDiscountCode = rootView.findViewById(R.id.ll_discount_code);
      if (llDiscountCode == null) {
        break missingId;
      }

      missingId = "message";
      EditText message = rootView.findViewById(R.id.message);
      if (message == null) {
        break missingId;
      }

      missingId = "rv";
      RecyclerView rv = rootView.findViewById(R.id.rv);
      if (rv == null) {
        break missingId;
      }

      missingId = "send";
      Button send = rootView.findViewById(R.id.send);
      if (send == null) {
        break missingId;
      }

      missingId = "txtTitle";
      TextView txtTitle = rootView.findViewById(R.id.txtTitle);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast runs only after all nine views are found. A root that is not a RelativeLayout
      // throws a ClassCastException rather than the missing-view error.
      return new ActivityMessagesBinding((RelativeLayout) rootView, cardView50, imgBack, layoutHeader,
          layoutSlidemenu, llDiscountCode, message, rv, send, txtTitle);
    }
    // Reached only through a break. The message carries the field name, for example
    // "llDiscountCode", not the resource name ll_discount_code.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
