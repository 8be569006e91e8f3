/*
 * Gives the station screen's code direct, typed access to ten child views of its layout, including
 * the list, the two card views and the header pieces. inflate builds the view tree and passes its
 * root to bind. bind checks the children one at a time in field order and returns a holder only
 * when every lookup succeeds. The root is kept private and exposed through getRoot for adding to
 * the screen.
 */
package ir.solvoria.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import ir.solvoria.driver.R;

public final class ActivityStationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layoutBackArrow;

  @NonNull
  public final RelativeLayout layoutHeader;

  @NonNull
  public final RelativeLayout layoutSlidemenu;

  @NonNull
  public final ListView listView;

  @NonNull
  public final Button stationInactive;

  @NonNull
  public final CardView stationName;

  @NonNull
  public final CardView stationlist;

  @NonNull
  public final TextView txtChargeMoney;

  @NonNull
  public final TextView txtStation;

  @NonNull
  public final TextView txtTravelNumberTitle;

  /**
   * The constructor is private so that instances only come from bind, which has already checked
   * that every argument is non-null.
   */
  private ActivityStationBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutBackArrow, @NonNull RelativeLayout layoutHeader,
      @NonNull RelativeLayout layoutSlidemenu, @NonNull ListView listView,
      @NonNull Button stationInactive, @NonNull CardView stationName, @NonNull CardView stationlist,
      @NonNull TextView txtChargeMoney, @NonNull TextView txtStation,
      @NonNull TextView txtTravelNumberTitle) {
    this.rootView = rootView;
    this.layoutBackArrow = layoutBackArrow;
    this.layoutHeader = layoutHeader;
    this.layoutSlidemenu = layoutSlidemenu;
    this.listView = listView;
    this.stationInactive = stationInactive;
    this.stationName = stationName;
    this.stationlist = stationlist;
    this.txtChargeMoney = txtChargeMoney;
    this.txtStation = txtStation;
    this.txtTravelNumberTitle = txtTravelNumberTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_station, parent, false);
    if (attachToParent) {
      // Callers passing true must give a non-null parent; with a null parent the addView call
      // throws before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStationBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first view that is not found.
    String viewName;
    // The checks run in field order, so when several views are absent the exception names only the
    // first. For example, if both layoutBackArrow and listView are missing, only layoutBackArrow
    // is reported.
    missingId: {
      viewName = "layoutBackArrow";
      RelativeLayout layoutBackArrow = rootView.findViewById(R.id.layout_back_arrow);
      if (layoutBackArrow == null) {
        break missingId;
      }

      viewName = "layoutHeader";
      RelativeLayout layoutHeader = rootView.findViewById(R.id.layout_header);
      if (layoutHeader == null) {
        break missingId;
      }

      viewName = "layoutSlidemenu";
      RelativeLayout layoutSlidemenu = rootView.findViewById(R.id.layout_slidemenu);
      if (layoutSlidemenu == null) {
        break missingId;
      }

      viewName = "listView";
      // findViewById searches rootView and all its descendants, so these IDs may sit at any depth
      // inside the layout.
      ListView listView = rootView.findViewById(R.id.list_view);
      if (listView == null) {
        break missingId;
      }

      viewName = "stationInactive";
      Button stationInactive = rootView.findViewById(R.id.station_inactive);
      if (stationInactive == null) {
        break missingId;
      }

      viewName = "stationName";
      CardView stationName = rootView.findViewById(R.id.station_name);
      if (stationName == null) {
        break missingId;
      }

      viewName = "stationlist";
      CardView stationlist = rootView.findViewById(R.id.stationlist);
      if (stationlist == null) {
        break missingId;
      }

      viewName = "txtChargeMoney";
      TextView txtChargeMoney = rootView.findViewById(R.id.txt_charge_money);
      if (txtChargeMoney == null) {
        break missingId;
      }

      viewName = "txtStation";
      TextView txtStation = rootView.findViewById(R.id.txt_station);
      if (txtStation == null) {
        break missingId;
      }

      viewName = "txtTravelNumberTitle";
      TextView txtTravelNumberTitle = rootView.findViewById(R.id.txt_travel_number_title);
      if (txtTravelNumberTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout. Binding a view of any other type
      // that contains all these IDs fails here with a ClassCastException rather than the
      // missing-view error.
      return new ActivityStationBinding((RelativeLayout) rootView, layoutBackArrow, layoutHeader,
          layoutSlidemenu, listView, stationInactive, stationName, stationlist, txtChargeMoney,
          txtStation, txtTravelNumberTitle);
    }
    // Reaching this line means a break fired, so viewName holds the name of the failing field, for
    // example "Missing required view with ID: txtStation". This is the Java field name, not the
    // resource name txt_station.
    throw new NullPointerException("Missing required view with ID: ".concat(viewName));
  }
}
