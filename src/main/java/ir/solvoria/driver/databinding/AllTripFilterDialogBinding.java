/*
 * Wraps an inflated all_trip_filter_dialog view and checks that all twenty of its views exist:
 * five check boxes, one image, seven RelativeLayout rows and seven texts. inflate passes the root
 * to bind, which looks the views up in field order. bind then either builds the binding or throws
 * with the first missing field's name. Each field is looked up by its ID written in snake case,
 * such as R.id.layout_drv_reject_check for layoutDrvRejectCheck.
 */
package ir.solvoria.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ir.solvoria.driver.R;

/**
 * Holds the views of the all_trip_filter_dialog layout: one check box per trip status, the "all"
 * box, and the apply, cancel and close controls.
 */
public final class AllTripFilterDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; the other nineteen views lie within it, since bind found them through
   * rootView.findViewById.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * First of the five check boxes that bind looks up. The order of the lookups, not the order in
   * the layout, decides which missing view is reported.
   */
  @NonNull
  public final CheckBox chkAcpBook;

  /**
   * A check box of its own, separate from chkAcpBook, chkComBook, chkDrvCan and chkPenBook.
   * Nothing in this class links their states, so any such rule lives with the caller.
   */
  @NonNull
  public final CheckBox chkAll;

  @NonNull
  public final CheckBox chkComBook;

  @NonNull
  public final CheckBox chkDrvCan;

  @NonNull
  public final CheckBox chkPenBook;

  /**
   * The only ImageView here; every other control is a check box, a RelativeLayout row or a text.
   */
  @NonNull
  public final ImageView imgCloseIcon;

  @NonNull
  public final RelativeLayout layourPenBookCheck;

  @NonNull
  public final RelativeLayout layoutAcpBookCheck;

  @NonNull
  public final RelativeLayout layoutAllCheck;

  /**
   * Each of these controls has two separate views, the row here and a text among the TextView
   * fields. The binding holds both and sets no listeners on either.
   */
  @NonNull
  public final RelativeLayout layoutApply;

  /**
   * Spelled as the ID R.id.layout_calcel spells it.
   */
  @NonNull
  public final RelativeLayout layoutCalcel;

  @NonNull
  public final RelativeLayout layoutComBookCheck;

  @NonNull
  public final RelativeLayout layoutDrvRejectCheck;

  @NonNull
  public final TextView txtAcceptBooking;

  @NonNull
  public final TextView txtAll;

  @NonNull
  public final TextView txtApplyPopup;

  @NonNull
  public final TextView txtCancelPopup;

  @NonNull
  public final TextView txtComBook;

  @NonNull
  public final TextView txtDrvCan;

  @NonNull
  public final TextView txtPendingBooking;

  /**
   * Private, so instances come only from bind once all twenty views are found. Parameters, fields
   * and lookups all follow the alphabetical order of the field names, so a new view goes in the
   * same place in each.
   */
  private AllTripFilterDialogBinding(@NonNull LinearLayout rootView, @NonNull CheckBox chkAcpBook,
      @NonNull CheckBox chkAll, @NonNull CheckBox chkComBook, @NonNull CheckBox chkDrvCan,
      @NonNull CheckBox chkPenBook, @NonNull ImageView imgCloseIcon,
      @NonNull RelativeLayout layourPenBookCheck, @NonNull RelativeLayout layoutAcpBookCheck,
      @NonNull RelativeLayout layoutAllCheck, @NonNull RelativeLayout layoutApply,
      @NonNull RelativeLayout layoutCalcel, @NonNull RelativeLayout layoutComBookCheck,
      @NonNull RelativeLayout layoutDrvRejectCheck, @NonNull TextView txtAcceptBooking,
      @NonNull TextView txtAll, @NonNull TextView txtApplyPopup, @NonNull TextView txtCancelPopup,
      @NonNull TextView txtComBook, @NonNull TextView txtDrvCan,
      @NonNull TextView txtPendingBooking) {
    this.rootView = rootView;
    this.chkAcpBook = chkAcpBook;
    this.chkAll = chkAll;
    this.chkComBook = chkComBook;
    this.chkDrvCan = chkDrvCan;
    this.chkPenBook = chkPenBook;
    this.imgCloseIcon = imgCloseIcon;
    this.layourPenBookCheck = layourPenBookCheck;
    this.layoutAcpBookCheck = layoutAcpBookCheck;
    this.layoutAllCheck = layoutAllCheck;
    this.layoutApply = layoutApply;
    this.layoutCalcel = layoutCalcel;
    this.layoutComBookCheck = layoutComBookCheck;
    this.layoutDrvRejectCheck = layoutDrvRejectCheck;
    this.txtAcceptBooking = txtAcceptBooking;
    this.txtAll = txtAll;
    this.txtApplyPopup = txtApplyPopup;
    this.txtCancelPopup = txtCancelPopup;
    this.txtComBook = txtComBook;
    this.txtDrvCan = txtDrvCan;
    this.txtPendingBooking = txtPendingBooking;
  }

  /**
   * Typed as LinearLayout, narrower than ViewBinding's View, so callers can use LinearLayout
   * methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the caller places getRoot itself.
   */
  @NonNull
  public static AllTripFilterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, the root is added as the parent's last child before bind runs, so a
   * failing bind leaves it attached.
   */
  @NonNull
  public static AllTripFilterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root, not the parent, as the view handed to bind. Passing true for
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.all_trip_filter_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllTripFilterDialogBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup; only missingId reaches the exception.
    int id;
    String missingId;
    // Each failed lookup breaks out of this labeled block with missingId set to that field's name.
    missingId: {
      // findViewById's result is cast to the declared type. A view of an unrelated type under an
      // expected ID throws ClassCastException here, not the NullPointerException below.
      id = R.id.chk_acp_book;
      CheckBox chkAcpBook = rootView.findViewById(id);
      if (chkAcpBook == null) {
        missingId = "chkAcpBook";
        break missingId;
      }

      id = R.id.chk_all;
      CheckBox chkAll = rootView.findViewById(id);
      if (chkAll == null) {
        missingId = "chkAll";
        break missingId;
      }

      id = R.id.chk_com_book;
      CheckBox chkComBook = rootView.findViewById(id);
      if (chkComBook == null) {
        missingId = "chkComBook";
        break missingId;
      }

      id = R.id.chk_drv_can;
      CheckBox chkDrvCan = rootView.findViewById(id);
      if (chkDrvCan == null) {
        missingId = "chkDrvCan";
        break missingId;
      }

      id = R.id.chk_pen_book;
      CheckBox chkPenBook = rootView.findViewById(id);
      if (chkPenBook == null) {
        missingId = "chkPenBook";
        break missingId;
      }

      id = R.id.img_close_icon;
      ImageView imgCloseIcon = rootView.findViewById(id);
      if (imgCloseIcon == null) {
        missingId = "imgCloseIcon";
        break missingId;
      }

      // The lookup uses the ID exactly as the layout spells it. Changing the spelling only in the
      // layout breaks the build, since R.id would no longer have the name used here.
      id = R.id.layour_pen_book_check;
      RelativeLayout layourPenBookCheck = rootView.findViewById(id);
      if (layourPenBookCheck == null) {
        missingId = "layourPenBookCheck";
        break missingId;
      }

      id = R.id.layout_acp_book_check;
      RelativeLayout layoutAcpBookCheck = rootView.findViewById(id);
      if (layoutAcpBookCheck == null) {
        missingId = "layoutAcpBookCheck";
        break missingId;
      }

      id = R.id.layout_all_check;
      RelativeLayout layoutAllCheck = rootView.findViewById(id);
      if (layoutAllCheck == null) {
        missingId = "layoutAllCheck";
        break missingId;
      }

      id = R.id.layout_apply;
      RelativeLayout layoutApply = rootView.findViewById(id);
      if (layoutApply == null) {
        missingId = "layoutApply";
        break missingId;
      }

      id = R.id.layout_calcel;
      RelativeLayout layoutCalcel = rootView.findViewById(id);
      if (layoutCalcel == null) {
        missingId = "layoutCalcel";
        break missingId;
      }

      id = R.id.layout_com_book_check;
      RelativeLayout layoutComBookCheck = rootView.findViewById(id);
      if (layoutComBookCheck == null) {
        missingId = "layoutComBookCheck";
        break missingId;
      }

      id = R.id.layout_drv_reject_check;
      RelativeLayout layoutDrvRejectCheck = rootView.findViewById(id);
      if (layoutDrvRejectCheck == null) {
        missingId = "layoutDrvRejectCheck";
        break missingId;
      }

      id = R.id.txt_accept_booking;
      TextView txtAcceptBooking = rootView.findViewById(id);
      if (txtAcceptBooking == null) {
        missingId = "txtAcceptBooking";
        break missingId;
      }

      id = R.id.txt_all;
      TextView txtAll = rootView.findViewById(id);
      if (txtAll == null) {
        missingId = "txtAll";
        break missingId;
      }

      id = R.id.txt_apply_popup;
      TextView txtApplyPopup = rootView.findViewById(id);
      if (txtApplyPopup == null) {
        missingId = "txtApplyPopup";
        break missingId;
      }

      id = R.id.txt_cancel_popup;
      TextView txtCancelPopup = rootView.findViewById(id);
      if (txtCancelPopup == null) {
        missingId = "txtCancelPopup";
        break missingId;
      }

      id = R.id.txt_com_book;
      TextView txtComBook = rootView.findViewById(id);
      if (txtComBook == null) {
        missingId = "txtComBook";
        break missingId;
      }

      id = R.id.txt_drv_can;
      TextView txtDrvCan = rootView.findViewById(id);
      if (txtDrvCan == null) {
        missingId = "txtDrvCan";
        break missingId;
      }

      id = R.id.txt_pending_booking;
      TextView txtPendingBooking = rootView.findViewById(id);
      if (txtPendingBooking == null) {
        missingId = "txtPendingBooking";
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new AllTripFilterDialogBinding((LinearLayout) rootView, chkAcpBook, chkAll, chkComBook,
          chkDrvCan, chkPenBook, imgCloseIcon, layourPenBookCheck, layoutAcpBookCheck,
          layoutAllCheck, layoutApply, layoutCalcel, layoutComBookCheck, layoutDrvRejectCheck,
          txtAcceptBooking, txtAll, txtApplyPopup, txtCancelPopup, txtComBook, txtDrvCan,
          txtPendingBooking);
    }
    // Reached only by a break, so missingId is set; a layout lacking both txt_all and txt_drv_can
    // reports txtAll, whose lookup comes first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
