/*
 * Fills a booking card from the BookModel in the fragment arguments, runs a seconds countdown on
 * the accept button, and on a tap posts an accept request for the booking id. The reply's all_trip
 * array is parsed into DriverAllTripFeed objects; the first is stored in Common.driverAllTripFeed
 * and the last id in Common.book_id before the trip detail screen opens at position 0. The
 * fragment must be created through newInstance, because onViewCreated reads the book from the
 * arguments it sets. Views are reached through the binding made in onCreateView.
 */
package ir.solvoria.driver.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ir.solvoria.driver.R;
import ir.solvoria.driver.DriverTripDetailActivity;
import ir.solvoria.driver.Url;
import ir.solvoria.driver.databinding.FragmentHomeBookBinding;
import ir.solvoria.driver.model.BookModel;
import ir.solvoria.driver.utils.AllTripFeed;
import ir.solvoria.driver.utils.Common;
import ir.solvoria.driver.utils.DriverAllTripFeed;

/**
 * Shows one offered booking passed in through newInstance and lets the driver accept it. A
 * successful accept opens DriverTripDetailActivity.
 */
public class HomeBookFragment extends BaseFragment {
    private static final String TAG = "HomeBookFragmentTAG";
    private final AllTripFeed allTripFeed1 = new AllTripFeed();
    /**
     * View binding set in onCreateView; every view access in this class goes through it.
     */
    FragmentHomeBookBinding binding;
    /**
     * Booking shown on the card, read from the arguments in onViewCreated.
     */
    private BookModel book;

    /**
     * Copies the BookModel that newInstance stored under BOOK_MODEL; with no arguments the field
     * keeps its previous value.
     */
    private void checkArguments() {
        if (getArguments() != null) {
            book = (BookModel) getArguments().getSerializable("BOOK_MODEL");
        }
    }

    /**
     * Puts the accept button back in its idle state, reversing showAcceptProgress, so the driver
     * can tap again after a reply arrives.
     */
    final void hideAcceptProgress(TextView txtAccept, ProgressBar progressAccept) {
        txtAccept.setText(getString(R.string.accept_travel));
        txtAccept.setEnabled(true);
        progressAccept.setVisibility(View.GONE);

    }

    /**
     * Storing the book in the arguments bundle lets Android rebuild the fragment with the same
     * booking after recreation, which a constructor parameter would not do.
     */
    public static HomeBookFragment newInstance(BookModel book) {
        HomeBookFragment fragment = new HomeBookFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("BOOK_MODEL", book);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Blanks and disables the button while the request is in flight so a second tap cannot send a
     * duplicate accept; the progress bar takes the text's place.
     */
    private void showAcceptProgress(TextView txtAccept, ProgressBar progressAccept) {
        txtAccept.setText("");
        txtAccept.setEnabled(false);
        progressAccept.setVisibility(View.VISIBLE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = FragmentHomeBookBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the lines below, which read fields of book.
        checkArguments();
        binding.txtDrop.setText(book.drop_area);
        binding.txtPickup.setText(book.pickup_area);
        binding.txtDrop2.setText(book.drop2_area);
        // The amount is formatted by Common.splitPrice and followed by the currency label from
        // resources.
        binding.txtPrice.setText(Common.splitPrice(book.amount) + " " + getString(R.string.toman));
        binding.txtDistance.setText(book.km + " " + getString(R.string.km));
        binding.txtComment.setText(book.comment);

        // A 20 s countdown that ticks every second and shows the remaining seconds on the accept
        // button until it is tapped. Nothing happens when it finishes.
        CountDownTimer countDownTimer = new CountDownTimer(20000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                // Integer division truncates, so 14999 ms left shows as 14.
                int sec = (int) (millisUntilFinished / 1000); // calculate the second

                // Overwrites the accept_travel text with the seconds count and a fixed label until
                // a tap cancels the timer.
                binding.txtAccept.setText(sec + "  تایید ");
            }


            @Override
            public void onFinish() {
            }

        };
        countDownTimer.start();

        binding.txtAccept.setOnClickListener(v -> {
            // The countdown stops so its ticks do not write over the progress.
            countDownTimer.cancel();
            showAcceptProgress(binding.txtAccept, binding.progressAccept);

            // Sends the accept as a form body: the app token from default shared preferences
            // (empty when unset) and the booking id as text; the reply is read as a raw string.
            Ion.with(requireContext())
                    .load(Url.DriverAcceptTripUrl)
                    .setBodyParameter("app_token", PreferenceManager.getDefaultSharedPreferences(requireContext()).getString("AppToken", ""))
                    .setBodyParameter("booking_id", String.valueOf(book.id)).asString().setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            // A page that has left its screen has no button or context to use.
                            if (!isAdded()) {
                                return;
                            }
                            // The button is re-enabled for every reply, so a failed or refused
                            // accept can be retried.
                            hideAcceptProgress(binding.txtAccept, binding.progressAccept);
                            // Only a reply with no exception and a body is parsed.
                            if (e == null && result != null) {

                                try {
                                    JSONObject resObj = new JSONObject(result);
                                    Log.e("resObj", String.valueOf(resObj));


                                    // Any status other than success shows the fixed toast message
                                    // instead of opening the trip.
                                    if (resObj.getString("status").equals("success")) {
                                        List<DriverAllTripFeed> allTripFeed = new ArrayList<>();
                                        JSONObject book2 = resObj.getJSONObject("book");
                                        // getJSONObject and getJSONArray throw JSONException when
                                        // book or all_trip is missing, which lands in the catch
                                        // below.
                                        JSONArray alltrip = book2.getJSONArray("all_trip");
                                        for (int i = 0; i < alltrip.length(); i++) {
                                            JSONObject bookObj2 = alltrip.getJSONObject(i);
                                            // A new object per element; this local shadows the
                                            // class field of the same name, which stays untouched.
                                            DriverAllTripFeed allTripFeed1 = new DriverAllTripFeed();
                                            // Each getString throws JSONException if its key is
                                            // absent, so every key read this way is required for
                                            // the parse to succeed.
                                            allTripFeed1.setId(bookObj2.getString("id"));


                                            allTripFeed1.setDriverFlag(bookObj2.getString("driver_flag"));
                                            allTripFeed1.setDropArea(bookObj2.getString("drop_area"));
                                            allTripFeed1.setPickupArea(bookObj2.getString("pickup_area"));
                                            allTripFeed1.setCarType(bookObj2.getString("car_type"));
                                            allTripFeed1.setPickupDateTime(bookObj2.getString("pickup_date_time"));

                                            allTripFeed1.setAmount(bookObj2.getString("amount"));
                                            allTripFeed1.setCarIcon(bookObj2.getString("icon"));
                                            allTripFeed1.setKm(bookObj2.getString("km"));
                                            allTripFeed1.setUserDetail(bookObj2.getString("user_detail"));
                                            allTripFeed1.setStatus(bookObj2.getString("status"));
                                            allTripFeed1.setStartTime(bookObj2.getString("start_time"));
                                            allTripFeed1.setEndTime(bookObj2.getString("end_time"));
                                            allTripFeed1.setServerTime(bookObj2.getString("server_time"));
                                            allTripFeed1.setApproxTime(bookObj2.getString("approx_time"));
                                            allTripFeed1.setPerMinuteRate(bookObj2.getString("per_minute_rate"));
                                            allTripFeed1.setPickupLat(bookObj2.getString("pickup_lat"));
                                            allTripFeed1.setPickupLongs(bookObj2.getString("pickup_longs"));
                                            allTripFeed1.setComment(bookObj2.getString("comment"));
                                            allTripFeed1.setDropLat(bookObj2.getString("drop_lat"));
                                            allTripFeed1.setDropLongs(bookObj2.getString("drop_longs"));
                                            allTripFeed1.setPaymentType(bookObj2.getString("payment_type"));
                                            allTripFeed1.setUserDetail(bookObj2.getString("user_detail"));
                                            // The second drop point is copied only when both
                                            // coordinates are present, and drop_area2 is then also
                                            // required; the single & still evaluates both has
                                            // calls.
                                            if (bookObj2.has("droplat2")&bookObj2.has("droplong2") ) {
                                                allTripFeed1.setDropLat2(bookObj2.getString("droplat2"));
                                                allTripFeed1.setDropLng2(bookObj2.getString("droplong2"));
                                                allTripFeed1.setDropArea2(bookObj2.getString("drop_area2"));

                                            }

                                            // Overwritten on every element, so after the loop it
                                            // holds the id of the last trip.
                                            Common.book_id = bookObj2.getString("id");

                                            // payment_status is optional and defaults to an empty
                                            // string.
                                            if (bookObj2.has("payment_status")) {
                                                allTripFeed1.setPaymentStatus(bookObj2.getString("payment_status"));
                                            } else {
                                                allTripFeed1.setPaymentStatus("");
                                            }

                                            allTripFeed.add(allTripFeed1);


                                        }


                                        // Only the first parsed trip is handed on, through the
                                        // shared static field, matching the position 0 passed in
                                        // the intent below.
                                        Common.driverAllTripFeed = allTripFeed.get(0);


                                        Intent intent = new Intent(requireContext(), DriverTripDetailActivity.class);
                                        intent.putExtra("position", 0);
                                        HomeBookFragment.this.startActivity(intent);
                                    } else {
                                        toast("درخواست شما توسط راننده دیگری قبول شده است");
                                    }


                                } catch (JSONException ex) {
                                    // A missing key or malformed body is logged and answered with
                                    // the same toast as a refused accept.
                                    Log.i(TAG, "accept book _error 1 : " + ex.getMessage());
                                    ex.printStackTrace();
                                    toast("درخواست شما توسط راننده دیگری قبول شده است");
                                }

                            } else {
                                Log.i(TAG, "accept book _error: " + e.getMessage());
                            }
                        }
                    });
        });
    }


}
