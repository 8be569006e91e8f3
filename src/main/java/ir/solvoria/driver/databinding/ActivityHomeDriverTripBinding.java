/*
 * Binds the views of the activity_home_driver_trip layout to typed fields, so callers can reach
 * them without their own lookups. Either inflate method builds the view tree from that layout and
 * hands its root to bind. bind finds each of the 22 child views by resource ID and stops at the
 * first one that is absent. Otherwise it passes the root and every child to the private
 * constructor. Each instance therefore holds non-null references into one view tree, fixed for its
 * lifetime, and keeps no other state.
 */
package ir.solvoria.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import ir.solvoria.driver.R;

/**
 * The constructor is private, so instances come only from bind. The fields are public and final,
 * so callers can read the views but never replace them.
 */
public final class ActivityHomeDriverTripBinding implements ViewBinding {
  /**
   * Holds the view bind received, already cast to RelativeLayout. getRoot returns it, and every
   * other field was found by searching it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout homeSupport;

  @NonNull
  public final RelativeLayout homeTaxilist;

  @NonNull
  public final RelativeLayout homeWallet;

  @NonNull
  public final RelativeLayout layoutBackground;

  @NonNull
  public final RelativeLayout layoutFilter;

  /**
   * Typed as RelativeLayout here, while the messages binding reads the same layout_header ID as a
   * LinearLayout. A view of another class under this ID makes bind fail with a ClassCastException,
   * not with the missing-view error.
   */
  @NonNull
  public final RelativeLayout layoutHeader;

  /**
   * The field name keeps the spelling of the resource ID layout_no_recourd_found. bind reports
   * that spelling if the view cannot be found.
   */
  @NonNull
  public final RelativeLayout layoutNoRecourdFound;

  @NonNull
  public final LinearLayout layoutRecycleview;

  @NonNull
  public final RelativeLayout layoutSlidemenu;

  @NonNull
  public final LinearLayout llTravelNumber;

  @NonNull
  public final RecyclerView recycleAllTrip;

  @NonNull
  public final RelativeLayout support1;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Switch switchDriverStatus2;

  @NonNull
  public final TextView txtBounceHome;

  @NonNull
  public final TextView txtDriverStatus2;

  @NonNull
  public final TextView txtMsgGps;

  @NonNull
  public final TextView txtRating;

  @NonNull
  public final TextView txtTodayIncoming;

  @NonNull
  public final TextView txtTodayTrip;

  @NonNull
  public final TextView txtTravelAmountTitle1;

  @NonNull
  public final TextView txtTravelNumberTitle;

  /**
   * Takes views that bind has already checked. It does no lookups or checks of its own, so bind
   * alone enforces the non-null annotations.
   */
  private ActivityHomeDriverTripBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout homeSupport, @NonNull RelativeLayout homeTaxilist,
      @NonNull RelativeLayout homeWallet, @NonNull RelativeLayout layoutBackground,
      @NonNull RelativeLayout layoutFilter, @NonNull RelativeLayout layoutHeader,
      @NonNull RelativeLayout layoutNoRecourdFound, @NonNull LinearLayout layoutRecycleview,
      @NonNull RelativeLayout layoutSlidemenu, @NonNull LinearLayout llTravelNumber,
      @NonNull RecyclerView recycleAllTrip, @NonNull RelativeLayout support1,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull Switch switchDriverStatus2,
      @NonNull TextView txtBounceHome, @NonNull TextView txtDriverStatus2,
      @NonNull TextView txtMsgGps, @NonNull TextView txtRating, @NonNull TextView txtTodayIncoming,
      @NonNull TextView txtTodayTrip, @NonNull TextView txtTravelAmountTitle1,
      @NonNull TextView txtTravelNumberTitle) {
    this.rootView = rootView;
    this.homeSupport = homeSupport;
    this.homeTaxilist = homeTaxilist;
    this.homeWallet = homeWallet;
    this.layoutBackground = layoutBackground;
    this.layoutFilter = layoutFilter;
    this.layoutHeader = layoutHeader;
    this.layoutNoRecourdFound = layoutNoRecourdFound;
    this.layoutRecycleview = layoutRecycleview;
    this.layoutSlidemenu = layoutSlidemenu;
    this.llTravelNumber = llTravelNumber;
    this.recycleAllTrip = recycleAllTrip;
    this.support1 = support1;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.switchDriverStatus2 = switchDriverStatus2;
    this.txtBounceHome = txtBounceHome;
    this.txtDriverStatus2 = txtDriverStatus2;
    this.txtMsgGps = txtMsgGps;
    this.txtRating = txtRating;
    this.txtTodayIncoming = txtTodayIncoming;
    this.txtTodayTrip = txtTodayTrip;
    this.txtTravelAmountTitle1 = txtTravelAmountTitle1;
    this.txtTravelNumberTitle = txtTravelNumberTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left detached and the caller must attach getRoot
   * itself.
   */
  @NonNull
  public static ActivityHomeDriverTripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeDriverTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, even when attachToParent is true. The parent is passed only so
    // the inflater can build layout params for the root. Attaching is done by hand below, so bind
    // always receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_home_driver_trip, parent, false);
    // attachToParent set to true needs a non-null parent; with null, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree, not only one built by inflate. findViewById searches rootView and all
   * its descendants and returns the first match for each ID.
   */
  @NonNull
  public static ActivityHomeDriverTripBinding bind(@NonNull View rootView) {
    // Name of the field whose view is looked up; reported if the view is missing.
    String missingId;
    // Each lookup stores its field name before searching, so a break leaves missingId naming the
    // first view not found and skips the rest. Example: if home_wallet is absent, homeSupport and
    // homeTaxilist are found, then the break leaves "homeWallet". The lookups follow the field
    // names in alphabetical order, and that order decides which name is reported when several
    // views are missing.
    missingId: {
      missingId = "homeSupport";
      RelativeLayout homeSupport = rootView.findViewById(R.id.home_support);
      if (homeSupport == null) {
        break missingId;
      }

      missingId = "homeTaxilist";
      RelativeLayout homeTaxilist = rootView.findViewById(R.id.home_taxilist);
      if (homeTaxilist == null) {
        break missingId;
      }

      missingId = "homeWallet";
      RelativeLayout homeWallet = rootView.findViewById(R.id.home_wallet);
      if (homeWallet == null) {
        break missingId;
      }

      missingId = "layoutBackground";
      RelativeLayout layoutBackground = rootView.findViewById(R.id.layout_background);
      if (layoutBackground == null) {
        break missingId;
      }

      missingId = "layoutFilter";
      RelativeLayout layoutFilter = rootView.findViewById(R.id.layout_filter);
      if (layoutFilter == null) {
        break missingId;
      }

      missingId = "layoutHeader";
      RelativeLayout layoutHeader = rootView.findViewById(R.id.layout_header);
      if (layoutHeader == null) {
        break missingId;
      }

      missingId = "layoutNoRecourdFound";
      RelativeLayout layoutNoRecourdFound = rootView.findViewById(R.id.layout_no_recourd_found);
      if (layoutNoRecourdFound == null) {
        break missingId;
      }

      missingId = "layoutRecycleview";
      LinearLayout layoutRecycleview = rootView.findViewById(R.id.layout_recycleview);
      if (layoutRecycleview == null) {
        break missingId;
      }

      missingId = "layoutSlidemenu";
      RelativeLayout layoutSlidemenu = rootView.findViewById(R.id.layout_slidemenu);
      if (layoutSlidemenu == null) {
        break missingId;
      }

      missingId = "llTravelNumber";
      LinearLayout llTravelNumber = rootView.findViewById(R.id.ll_travel_number);
      if (llTravelNumber == null) {
        break missingId;
      }

      missingId = "recycleAllTrip";
      RecyclerView recycleAllTrip = rootView.findViewById(R.id.recycle_all_trip);
      if (recycleAllTrip == null) {
        break missingId;
      }

      missingId = "support1";
      RelativeLayout support1 = rootView.findViewById(R.id.support1);
      if (support1 == null) {
        break missingId;
      }

      missingId = "swipeRefreshLayout";
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      missingId = "switchDriverStatus2";
      Switch switchDriverStatus2 = rootView.findViewById(R.id.switch_driver_status_2);
      if (switchDriverStatus2 == null) {
        break missingId;
      }

      missingId = "txtBounceHome";
      TextView txtBounceHome = rootView.findViewById(R.id.txt_bounce_home);
      if (txtBounceHome == null) {
        break missingId;
      }

      missingId = "txtDriverStatus2";
      TextView txtDriverStatus2 = rootView.findViewById(R.id.txt_driver_status_2);
      if (txtDriverStatus2 == null) {
        break missingId;
      }

      missingId = "txtMsgGps";
      TextView txtMsgGps = rootView.findViewById(R.id.txt_msg_gps);
      if (txtMsgGps == null) {
        break missingId;
      }

      missingId = "txtRating";
      TextView txtRating = rootView.findViewById(R.id.txt_rating);
      if (txtRating == null) {
        break missingId;
      }

      missingId = "txtTodayIncoming";
      TextView txtTodayIncoming = rootView.findViewById(R.id.txt_today_incoming);
      if (txtTodayIncoming == null) {
        break missingId;
      }

      missingId = "txtTodayTrip";
      TextView txtTodayTrip = rootView.findViewById(R.id.txt_today_trip);
      if (txtTodayTrip == null) {
        break missingId;
      }

      missingId = "txtTravelAmountTitle1";
      TextView txtTravelAmountTitle1 = rootView.findViewById(R.id.txt_travel_amount_title1);
      if (txtTravelAmountTitle1 == null) {
        break missingId;
      }

      // This is the last lookup. Only when it also succeeds does control reach the return below.
      missingId = "txtTravelNumberTitle";
      TextView txtTravelNumberTitle = rootView.findViewById(R.id.txt_travel_number_title);
      if (txtTravelNumberTitle == null) {
        break missingId;
      }

      // The cast runs only after all 22 lookups succeed. A root that is not a RelativeLayout
      // throws a ClassCastException here.
      return new ActivityHomeDriverTripBinding((RelativeLayout) rootView, homeSupport,
          homeTaxilist, homeWallet, layoutBackground, layoutFilter, layoutHeader,
          layoutNoRecourdFound, layoutRecycleview, layoutSlidemenu, llTravelNumber, recycleAllTrip,
          support1, swipeRefreshLayout, switchDriverStatus2, txtBounceHome, txtDriverStatus2,
          txtMsgGps, txtRating, txtTodayIncoming, txtTodayTrip, txtTravelAmountTitle1,
          txtTravelNumberTitle);
    }
    // Reached only through a break, since the block otherwise returns. The message carries the
    // field name, for example "txtMsgGps", not the resource name txt_msg_gps.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
