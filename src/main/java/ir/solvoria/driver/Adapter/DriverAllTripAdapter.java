/*
 * Renders a driver's trip history as a RecyclerView list, one driver_trip_layout row per
 * DriverAllTripFeed. onCreateViewHolder inflates the row and registers the adapter itself as click
 * listener on three of its layouts. onBindViewHolder sends default rows to bindCabDetailFeedItem,
 * which turns the trip's status code into a label, status picture and panel visibilities, loads
 * the passenger picture named in the JSON user detail, and converts the pickup time to the Persian
 * calendar. Each bind stores the holder as the tag of the clickable layouts, so onClick can
 * recover it and report the adapter position to the registered OnAllTripClickListener. That
 * listener also gets scrollToLoad when the last row of a list longer than nine binds.
 */
package ir.solvoria.driver.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.squareup.picasso.Picasso;

import ir.solvoria.driver.CircleTransformation;
import ir.solvoria.driver.R;
import ir.solvoria.driver.Url;
import ir.solvoria.driver.utils.DriverAllTripFeed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import saman.zamani.persiandate.PersianDate;
import saman.zamani.persiandate.PersianDateFormat;

public class DriverAllTripAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Row type codes returned by getItemViewType; both types are built with the same layout and
     * holder.
     */
    private static final int VIEW_TYPE_DEFAULT = 1;
    private static final int VIEW_TYPE_LOADER = 2;
    /**
     * Supplies resources, assets, the layout inflater, colours and the default preferences, and is
     * passed to each CircleTransformation.
     */
    Activity activity;
    Bundle bundle;
    /**
     * Default shared preferences of the activity; binding an on-trip row writes its booking status
     * key here.
     */
    SharedPreferences preferences;
    /**
     * Points at the drop address view of the most recently built pending-trip dialog.
     */
    TextView dropAddressView;
    long tripTimestamp;
    Typeface typefaceTitle;
    Typeface typefaceBody;
    Typeface typefaceValue;
    /**
     * Replaced by a new dialog every time a pending row is bound, so it refers only to the last
     * pending trip bound.
     */
    Dialog acceptRejectDialog;
    /**
     * The adapter holds the caller's list itself, so changes the caller makes to it appear after
     * updateItems.
     */
    ArrayList<DriverAllTripFeed> tripFeeds;
    /**
     * Stays null until setOnAllTripItemClickListener is called; both callbacks are skipped while
     * it is null.
     */
    private OnAllTripClickListener onAllTripClickListener;
    private boolean showLoadingView = false;

    /**
     * All three typeface fields load the same IRANSansMobile asset; the preferences and typefaces
     * are fetched once here and reused by every bind.
     */
    public DriverAllTripAdapter(Activity activity, ArrayList<DriverAllTripFeed> tripFeeds, boolean showLoadingView, Bundle bundle) {
        this.activity = activity;
        this.tripFeeds = tripFeeds;
        this.bundle = bundle;
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        typefaceTitle = Typeface.createFromAsset(this.activity.getAssets(), "fonts/IRANSansMobile.ttf");
        typefaceBody = Typeface.createFromAsset(this.activity.getAssets(), "fonts/IRANSansMobile.ttf");
        typefaceValue = Typeface.createFromAsset(this.activity.getAssets(), "fonts/IRANSansMobile.ttf");
        Typeface typefaceValues = Typeface.createFromAsset(this.activity.getAssets(), "fonts/IRANSansMobile.ttf");
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be a loader, and only while showLoadingView is true; with the flag
        // false, position 0 and every other position are VIEW_TYPE_DEFAULT.
        return showLoadingView && position == 0 ? VIEW_TYPE_LOADER : VIEW_TYPE_DEFAULT;
    }

    @Override
    public int getItemCount() {
        // The count is the list size, so a loader at position 0 takes the place of a trip entry
        // rather than being added to it.
        return tripFeeds.size();
    }

    /**
     * Fills one recycled row from the trip at position: resets status text, payment row and status
     * image, runs the matching status branch, then writes date, addresses and booking id and tags
     * the clickable layouts. The position must be a valid index into tripFeeds.
     */
    private void bindCabDetailFeedItem(final int position, final AllTripViewHolder holder) {
        // The payment row is shown again only by a pending trip or by a completed trip whose
        // payment status is "1".
        holder.paymentTypeLayout.setVisibility(View.GONE);
        holder.currentBookingText.setTypeface(typefaceBody);
        holder.tripDateText.setTypeface(typefaceTitle);
        holder.pickupAddressText.setTypeface(typefaceValue);
        holder.dropAddressText.setTypeface(typefaceValue);
        holder.bookingIdLabel.setTypeface(typefaceBody);
        holder.bookingIdText.setTypeface(typefaceTitle);

        final DriverAllTripFeed allTripFeed = tripFeeds.get(position);
        // Parses pickup times in the yyyy-MM-dd HH:mm:ss form, using the device's default time
        // zone and locale.
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Stays empty, leaving the date view blank, when the pickup time cannot be parsed.
        String tripDate = "";

        Log.d("allTripFeed.getStatus()", "allTripFeed.getStatus() = " + allTripFeed.getStatus());
        // Holders are recycled: a status without a branch below shows no text and no picture, and
        // the payment row starts from the raw amount in its layout colour.
        holder.currentBookingText.setText("");
        holder.paymentTypeText.setText(allTripFeed.getAmount());
        holder.paymentTypeText.setTextColor(ContextCompat.getColor(activity, R.color.black));
        // Cancelling the pending load stops a picture requested for the holder's previous trip
        // from arriving after the reset.
        Picasso.get().cancelRequest(holder.statusImage);
        holder.statusImage.setImageDrawable(null);
        // Status codes are compared as strings, so the status must be non-null; codes other than 1
        // and 3 through 9, such as "2", match no branch.
        if (allTripFeed.getStatus().equals("1")) {


            Log.d("allTripFeed", "allTripFeed = " + tripTimestamp);

            holder.currentBookingText.setText(activity.getResources()
                    .getString(R.string.pending));
            Picasso.get().load(R.drawable.status_pending)
                    .into(holder.statusImage);
            // A pending trip shows the status panel but hides the passenger picture and the detail
            // layout.
            holder.statusCancelLayout.setVisibility(View.VISIBLE);
            holder.userImage.setVisibility(View.GONE);
            holder.detailLayout.setVisibility(View.GONE);
            // The dialog is built and filled with this trip's pickup and drop areas; being not
            // cancelable, it cannot be dismissed by back press or an outside touch.
            acceptRejectDialog = new Dialog(activity, R.style.Theme_AppCompat_Translucent);
            acceptRejectDialog.setContentView(R.layout.accept_reject_dialog_panel);
            acceptRejectDialog.setCancelable(false);


            TextView minuteValue = (TextView) acceptRejectDialog.findViewById(R.id.minutes_value);
            DonutProgress timmer = (DonutProgress) acceptRejectDialog.findViewById(R.id.timmer_progress);
            ((TextView) acceptRejectDialog.findViewById(R.id.txt_address_val)).setText(allTripFeed.getPickupArea());
            dropAddressView = (TextView) acceptRejectDialog.findViewById(R.id.txt_address_end_val);
            dropAddressView.setText(allTripFeed.getDropArea());
            holder.paymentTypeLayout.setVisibility(View.VISIBLE);
            // Pending rows show the amount with the currency word appended, replacing the raw
            // amount set before the branches.
            holder.paymentTypeText.setText(allTripFeed.getAmount() + " تومان ");


            String pickupAddress = allTripFeed.getPickupArea();

        } else if (allTripFeed.getStatus().equals("3")) {

            holder.currentBookingText.setText(activity.getResources()
                    .getString(R.string.accepted));
            Picasso.get().load(R.drawable.status_accepted)
                    .into(holder.statusImage);
            holder.statusCancelLayout.setVisibility(View.VISIBLE);
            holder.userImage.setVisibility(View.VISIBLE);

            holder.detailLayout.setVisibility(View.VISIBLE);
            // A null or empty user detail skips the picture load, leaving the image cleared by the
            // reset above.
            if (allTripFeed.getuserDetail() != null
                    && !allTripFeed.getuserDetail().equals("")) {
                try {
                    // The user detail must be a JSON object whose "image" value is appended to
                    // Url.userImageUrl; bad JSON or a missing key is caught below and leaves the
                    // picture cleared.
                    JSONObject object = new JSONObject(allTripFeed
                            .getuserDetail());
                    Picasso.get().load(Uri.parse(Url.userImageUrl
                            + object.getString("image")))
                            .placeholder(R.drawable.user_photo)
                            .transform(new CircleTransformation(activity))
                            .into(holder.userImage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (allTripFeed.getStatus().equals("7")
                || allTripFeed.getStatus().equals("8")) {
            // Starts at the on-trip picture; status "7" swaps in the arrived picture before the
            // shared load below.
            int imageReID = R.drawable.status_on_trip;

            if (allTripFeed.getStatus().equals("8")) {

                imageReID = R.drawable.status_on_trip;
                holder.currentBookingText.setText(activity.getResources()
                        .getString(R.string.on_trip));
                // Every bind of an on-trip row writes "begin trip" under booking_status; commit
                // writes synchronously on the calling thread.
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("booking_status", "begin trip");
                editor.commit();
            } else if (allTripFeed.getStatus().equals("7")) {

                imageReID = R.drawable.status_driver_arrived;
                holder.currentBookingText.setText(activity.getResources()
                        .getString(R.string.driver_arrived));

            }

            Picasso.get().load(imageReID).into(holder.statusImage);
            holder.statusCancelLayout.setVisibility(View.VISIBLE);
            holder.userImage.setVisibility(View.VISIBLE);

            holder.detailLayout.setVisibility(View.VISIBLE);
            // This branch has no null or empty check on the user detail; any failure in parsing or
            // loading is caught by the broad catch and printed.
            try {
                JSONObject object = new JSONObject(allTripFeed.getuserDetail());
                Picasso.get().load(Uri.parse(Url.userImageUrl + object.getString("image")))
                        .placeholder(R.drawable.user_photo)
                        .transform(new CircleTransformation(activity))
                        .into(holder.userImage);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (allTripFeed.getStatus().equals("4")
                || allTripFeed.getStatus().equals("5")
                || allTripFeed.getStatus().equals("6")) {

            holder.currentBookingText.setText(activity.getResources()
                    .getString(R.string.user_cancelled));
            Picasso.get().load(R.drawable.status_user_cancelled)
                    .into(holder.statusImage);
            holder.statusCancelLayout.setVisibility(View.VISIBLE);
            holder.userImage.setVisibility(View.VISIBLE);
            Picasso.get().load(R.drawable.cancelled_stemp)
                    .placeholder(R.drawable.cancelled_stemp).into(holder.userImage);

            holder.detailLayout.setVisibility(View.VISIBLE);

        } else if (allTripFeed.getStatus().equals("9")) {

            holder.currentBookingText.setText(activity.getResources()
                    .getString(R.string.completed));
            Picasso.get().load(R.drawable.status_completed)
                    .into(holder.statusImage);
            // With a null payment status these three visibility calls are skipped, so those views
            // keep the state the recycled holder last had.
            if (allTripFeed.getPaymentStatus() != null) {

                holder.statusCancelLayout.setVisibility(View.VISIBLE);
                holder.userImage.setVisibility(View.VISIBLE);
                holder.detailLayout.setVisibility(View.VISIBLE);
                // Payment status "1" replaces the amount with a waiting label in the
                // booking_truck_type colour; the reset before the branches restores black for the
                // next trip bound to this holder.
                if (allTripFeed.getPaymentStatus().equals("1")) {

                    holder.paymentTypeLayout.setVisibility(View.VISIBLE);
                    holder.paymentTypeText.setText(" در انتظار ");
                    holder.paymentTypeText.setTextColor(ContextCompat.getColor(activity, R.color.booking_truck_type));
                }
            }
            if (allTripFeed.getuserDetail() != null
                    && !allTripFeed.getuserDetail().equals("")) {
                try {
                    JSONObject object = new JSONObject(allTripFeed
                            .getuserDetail());
                    Picasso.get().load(Uri.parse(Url.userImageUrl
                            + object.getString("image")))
                            .placeholder(R.drawable.user_photo)
                            .transform(new CircleTransformation(activity))
                            .into(holder.userImage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        try {
            // Parses the stored Gregorian text and reformats it in the Persian calendar as
            // year/month/day hour:minute:second.
            Date tripFinalDate = formatter1.parse(allTripFeed.getPickupDateTime());
            PersianDate pdate = new PersianDate(tripFinalDate);
            PersianDateFormat pdformat = new PersianDateFormat("Y/m/d H:i:s");
            tripDate = pdformat.format(pdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Log.d("Booking id", "Booking id = " + allTripFeed.getId());

        holder.tripDateText.setText(tripDate);
        holder.pickupAddressText.setText(allTripFeed.getPickupArea());
        holder.dropAddressText.setText(allTripFeed.getDropArea());
        holder.bookingIdText.setText(allTripFeed.getId());

        // These tags are how onClick recovers the holder from whichever layout was tapped.
        holder.footerDetailLayout.setTag(holder);
        holder.allTripLayout.setTag(holder);
        holder.detailLayout.setTag(holder);

        // Asks for more data when the last row binds and the list has more than nine entries: with
        // 10 trips, binding position 9 calls scrollToLoad(9), while a list of 9 never does.
        // Rebinding that last row calls it again.
        if (getItemCount() > 9 && getItemCount() == position + 1 && onAllTripClickListener != null) {
            Log.d("position", "position = " + position + "==" + getItemCount());
            onAllTripClickListener.scrollToLoad(position);
        }

    }


    /**
     * Loader rows only print a log line; the holder's views keep whatever they showed before.
     */
    private void bindLoadingFeedItem(AllTripViewHolder holder) {

        System.out.println("BindLoadingFeedItem >>>>>");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds because onCreateViewHolder returns an AllTripViewHolder whatever the view
        // type.
        AllTripViewHolder holder = (AllTripViewHolder) viewHolder;

        if (getItemViewType(position) == VIEW_TYPE_DEFAULT) {
            bindCabDetailFeedItem(position, holder);
        } else if (getItemViewType(position) == VIEW_TYPE_LOADER) {
            bindLoadingFeedItem(holder);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The tag is the holder stored by the last bind of this row's layouts.
        AllTripViewHolder holder = (AllTripViewHolder) v.getTag();
        if (id == R.id.layout_all_trip || id == R.id.layout_footer_detail
                || id == R.id.layout_detail) {

            if (onAllTripClickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION while the adapter has pending
                // updates, and that value is passed on unchanged.
                onAllTripClickListener.GoTripDetail(holder.getAdapterPosition());
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View v;
        // The view type is ignored, so loader and trip rows share one layout; attaching to the
        // parent is left to RecyclerView.
        v = LayoutInflater.from(activity).inflate(R.layout.driver_trip_layout, viewGroup, false);
        viewHolder = new AllTripViewHolder(v);
        ((AllTripViewHolder) viewHolder).footerDetailLayout.setOnClickListener(this);
        ((AllTripViewHolder) viewHolder).allTripLayout.setOnClickListener(this);
        ((AllTripViewHolder) viewHolder).detailLayout.setOnClickListener(this);

        return viewHolder;
    }

    public void setOnAllTripItemClickListener(OnAllTripClickListener onAllTripClickListener) {
        this.onAllTripClickListener = onAllTripClickListener;
    }

    /**
     * Redraws every row from the list already held, for when the caller changed that list in
     * place.
     */
    public void updateItems() {
        notifyDataSetChanged();
    }

    /**
     * Swaps in a new list reference, for example a filtered one, and redraws all rows from it.
     */
    public void updateItemsFilter(ArrayList<DriverAllTripFeed> tripFeeds) {
        this.tripFeeds = tripFeeds;
        notifyDataSetChanged();
    }

    /**
     * Callbacks to the host: GoTripDetail with the adapter position on a row tap, scrollToLoad
     * when the last row of a long list binds.
     */
    public interface OnAllTripClickListener {
        void GoTripDetail(int position);

        void scrollToLoad(int position);
    }

    /**
     * Looks up each row view once, when the row is inflated, so binds can write to them without
     * searching the layout again.
     */
    public class AllTripViewHolder extends RecyclerView.ViewHolder {
        TextView currentBookingText, tripDateText, pickupAddressText,
                dropAddressText, bookingIdLabel, bookingIdText;
        RelativeLayout statusCancelLayout;
        ImageView statusImage, userImage;
        LinearLayout footerDetailLayout, allTripLayout, detailLayout;
        LinearLayout paymentTypeLayout;
        TextView paymentTypeText;
        TextView paymentTypeCationText;

        public AllTripViewHolder(View view) {
            super(view);
            currentBookingText = view.findViewById(R.id.txt_current_booking);
            tripDateText = view.findViewById(R.id.txt_trip_date);
            pickupAddressText = view.findViewById(R.id.txt_pickup_address);
            dropAddressText = view.findViewById(R.id.txt_drop_address);
            bookingIdLabel = view.findViewById(R.id.txt_booking_id);
            bookingIdText = view.findViewById(R.id.txt_booking_id_val);

            footerDetailLayout = view.findViewById(R.id.layout_footer_detail);
            allTripLayout = view.findViewById(R.id.layout_all_trip);
            statusCancelLayout = view.findViewById(R.id.layout_status_cancle);

            statusImage = view.findViewById(R.id.img_status);
            userImage = view.findViewById(R.id.img_user_image);
            detailLayout = view.findViewById(R.id.layout_detail);
            paymentTypeLayout = view.findViewById(R.id.rl_payment_type);
            paymentTypeText = view.findViewById(R.id.tv_payment_type);
            paymentTypeCationText = view.findViewById(R.id.caption_payment_type);
        }

    }
}
