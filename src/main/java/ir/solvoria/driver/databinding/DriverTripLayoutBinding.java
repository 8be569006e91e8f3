/*
 * Holds typed references to the views of the driver_trip_layout resource so callers can reach them
 * without repeated lookups. Either inflate overload builds the view tree and hands it to bind.
 * bind looks up every required child by id and passes the found views to the private constructor.
 * The resulting object never changes, and getRoot returns the CardView at the top. A missing child
 * makes bind throw before any object exists, so every public field on an instance is non-null.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import ir.solvoria.driver.R;

/**
 * @noinspection ALL
 */
public final class DriverTripLayoutBinding implements ViewBinding {
  /**
   * The top of the inflated tree; bind casts the supplied view to CardView, so the layout's root
   * element must be a CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView captionPaymentType;

  @NonNull
  public final ImageView imgAddressLine;

  @NonNull
  public final ImageView imgCalenderIcon;

  @NonNull
  public final ImageView imgLocationIcon;

  @NonNull
  public final ImageView imgStatus;

  @NonNull
  public final ImageView imgUserImage;

  @NonNull
  public final LinearLayout layoutAllTrip;

  @NonNull
  public final LinearLayout layoutDetail;

  @NonNull
  public final LinearLayout layoutFooterDetail;

  @NonNull
  public final RelativeLayout layoutStatusCancle;

  @NonNull
  public final LinearLayout layputBooking;

  @NonNull
  public final LinearLayout rlPaymentType;

  @NonNull
  public final TextView tvPaymentType;

  @NonNull
  public final TextView tvPaymentType1;

  @NonNull
  public final TextView txtBookingId;

  @NonNull
  public final TextView txtBookingIdVal;

  @NonNull
  public final TextView txtComaVal;

  @NonNull
  public final TextView txtCurrentBooking;

  @NonNull
  public final TextView txtDropAddress;

  @NonNull
  public final TextView txtPickupAddress;

  @NonNull
  public final TextView txtTripDate;

  /**
   * Private so instances come only from bind, which has already checked each argument for null.
   */
  private DriverTripLayoutBinding(@NonNull CardView rootView,
      @NonNull TextView captionPaymentType, @NonNull ImageView imgAddressLine,
      @NonNull ImageView imgCalenderIcon, @NonNull ImageView imgLocationIcon,
      @NonNull ImageView imgStatus, @NonNull ImageView imgUserImage,
      @NonNull LinearLayout layoutAllTrip, @NonNull LinearLayout layoutDetail,
      @NonNull LinearLayout layoutFooterDetail, @NonNull RelativeLayout layoutStatusCancle,
      @NonNull LinearLayout layputBooking, @NonNull LinearLayout rlPaymentType,
      @NonNull TextView tvPaymentType, @NonNull TextView tvPaymentType1,
      @NonNull TextView txtBookingId, @NonNull TextView txtBookingIdVal,
      @NonNull TextView txtComaVal, @NonNull TextView txtCurrentBooking,
      @NonNull TextView txtDropAddress, @NonNull TextView txtPickupAddress,
      @NonNull TextView txtTripDate) {
    this.rootView = rootView;
    this.captionPaymentType = captionPaymentType;
    this.imgAddressLine = imgAddressLine;
    this.imgCalenderIcon = imgCalenderIcon;
    this.imgLocationIcon = imgLocationIcon;
    this.imgStatus = imgStatus;
    this.imgUserImage = imgUserImage;
    this.layoutAllTrip = layoutAllTrip;
    this.layoutDetail = layoutDetail;
    this.layoutFooterDetail = layoutFooterDetail;
    this.layoutStatusCancle = layoutStatusCancle;
    this.layputBooking = layputBooking;
    this.rlPaymentType = rlPaymentType;
    this.tvPaymentType = tvPaymentType;
    this.tvPaymentType1 = tvPaymentType1;
    this.txtBookingId = txtBookingId;
    this.txtBookingIdVal = txtBookingIdVal;
    this.txtComaVal = txtComaVal;
    this.txtCurrentBooking = txtCurrentBooking;
    this.txtDropAddress = txtDropAddress;
    this.txtPickupAddress = txtPickupAddress;
    this.txtTripDate = txtTripDate;
  }

  /**
   * Returns the CardView that bind received, which callers add to a hierarchy or return from a
   * view-creating callback.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent;
   * use the three-argument overload when the parent's params matter.
   */
  @NonNull
  public static DriverTripLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DriverTripLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to that
    // parent while still returning the inflated root itself rather than the parent, which is what
    // bind needs.
    View root = inflater.inflate(R.layout.driver_trip_layout, parent, false);
    // Adding the view here instead of through the inflater keeps root pointing at the layout's own
    // top view; attachToParent true needs a non-null parent, otherwise addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and its descendants, so the lookups succeed for any view whose
   * subtree holds all twenty-one ids, but the final cast still needs rootView to be a CardView.
   */
  @NonNull
  public static DriverTripLayoutBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Each lookup that comes back null records the field name and breaks out of this labelled
    // block to the throw below; reaching the return means all lookups succeeded. Lookups run in
    // field order and stop at the first gap, so only one missing id is ever reported, even when
    // several are absent.
    missingId: {
      // id holds the resource id currently being looked up; only missingId goes into the exception
      // message.
      id = R.id.caption_payment_type;
      TextView captionPaymentType = rootView.findViewById(id);
      if (captionPaymentType == null) {
        missingId = "captionPaymentType";
        break missingId;
      }

      id = R.id.img_address_line;
      ImageView imgAddressLine = rootView.findViewById(id);
      if (imgAddressLine == null) {
        missingId = "imgAddressLine";
        break missingId;
      }

      id = R.id.img_calender_icon;
      ImageView imgCalenderIcon = rootView.findViewById(id);
      if (imgCalenderIcon == null) {
        missingId = "imgCalenderIcon";
        break missingId;
      }

      id = R.id.img_location_icon;
      ImageView imgLocationIcon = rootView.findViewById(id);
      if (imgLocationIcon == null) {
        missingId = "imgLocationIcon";
        break missingId;
      }

      id = R.id.img_status;
      ImageView imgStatus = rootView.findViewById(id);
      if (imgStatus == null) {
        missingId = "imgStatus";
        break missingId;
      }

      id = R.id.img_user_image;
      ImageView imgUserImage = rootView.findViewById(id);
      if (imgUserImage == null) {
        missingId = "imgUserImage";
        break missingId;
      }

      id = R.id.layout_all_trip;
      LinearLayout layoutAllTrip = rootView.findViewById(id);
      if (layoutAllTrip == null) {
        missingId = "layoutAllTrip";
        break missingId;
      }

      id = R.id.layout_detail;
      LinearLayout layoutDetail = rootView.findViewById(id);
      if (layoutDetail == null) {
        missingId = "layoutDetail";
        break missingId;
      }

      id = R.id.layout_footer_detail;
      LinearLayout layoutFooterDetail = rootView.findViewById(id);
      if (layoutFooterDetail == null) {
        missingId = "layoutFooterDetail";
        break missingId;
      }

      id = R.id.layout_status_cancle;
      RelativeLayout layoutStatusCancle = rootView.findViewById(id);
      if (layoutStatusCancle == null) {
        missingId = "layoutStatusCancle";
        break missingId;
      }

      id = R.id.layput_booking;
      LinearLayout layputBooking = rootView.findViewById(id);
      if (layputBooking == null) {
        missingId = "layputBooking";
        break missingId;
      }

      id = R.id.rl_payment_type;
      LinearLayout rlPaymentType = rootView.findViewById(id);
      if (rlPaymentType == null) {
        missingId = "rlPaymentType";
        break missingId;
      }

      id = R.id.tv_payment_type;
      TextView tvPaymentType = rootView.findViewById(id);
      if (tvPaymentType == null) {
        missingId = "tvPaymentType";
        break missingId;
      }

      id = R.id.tv_payment_type1;
      TextView tvPaymentType1 = rootView.findViewById(id);
      if (tvPaymentType1 == null) {
        missingId = "tvPaymentType1";
        break missingId;
      }

      id = R.id.txt_booking_id;
      TextView txtBookingId = rootView.findViewById(id);
      if (txtBookingId == null) {
        missingId = "txtBookingId";
        break missingId;
      }

      id = R.id.txt_booking_id_val;
      TextView txtBookingIdVal = rootView.findViewById(id);
      if (txtBookingIdVal == null) {
        missingId = "txtBookingIdVal";
        break missingId;
      }

      id = R.id.txt_coma_val;
      TextView txtComaVal = rootView.findViewById(id);
      if (txtComaVal == null) {
        missingId = "txtComaVal";
        break missingId;
      }

      id = R.id.txt_current_booking;
      TextView txtCurrentBooking = rootView.findViewById(id);
      if (txtCurrentBooking == null) {
        missingId = "txtCurrentBooking";
        break missingId;
      }

      id = R.id.txt_drop_address;
      TextView txtDropAddress = rootView.findViewById(id);
      if (txtDropAddress == null) {
        missingId = "txtDropAddress";
        break missingId;
      }

      id = R.id.txt_pickup_address;
      TextView txtPickupAddress = rootView.findViewById(id);
      if (txtPickupAddress == null) {
        missingId = "txtPickupAddress";
        break missingId;
      }

      id = R.id.txt_trip_date;
      TextView txtTripDate = rootView.findViewById(id);
      if (txtTripDate == null) {
        missingId = "txtTripDate";
        break missingId;
      }

      // A root that is not a CardView makes this cast throw ClassCastException even after all
      // children were found.
      return new DriverTripLayoutBinding((CardView) rootView, captionPaymentType, imgAddressLine,
          imgCalenderIcon, imgLocationIcon, imgStatus, imgUserImage, layoutAllTrip, layoutDetail,
          layoutFooterDetail, layoutStatusCancle, layputBooking, rlPaymentType, tvPaymentType,
          tvPaymentType1, txtBookingId, txtBookingIdVal, txtComaVal, txtCurrentBooking,
          txtDropAddress, txtPickupAddress, txtTripDate);
    }
    // Only reached through a break, so missingId is always set; for example a layout without
    // txt_trip_date yields "Missing required view with ID: txtTripDate".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
