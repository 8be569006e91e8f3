/*
 * Loads the station list with the saved app token, shows each station as "name (driver)", and
 * titles the one whose id matches the reply's "station_id". Picking a row posts that station's id
 * to the join address; the inactive button posts "0" to the leave address. Either success stores
 * the id in Common.Station_id, shows a toast and reloads, so the list and the current station
 * always come from the server.
 */
package ir.solvoria.driver;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ArrayAdapter;

import com.koushikdutta.ion.Ion;

import ir.solvoria.driver.Adapter.StationModel;
import ir.solvoria.driver.databinding.ActivityStationBinding;
import ir.solvoria.driver.utils.Common;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stations from the server: picking one joins it, station_inactive leaves the current one.
 */
public class StationActivity extends BaseActivity {
    /**
     * Kept in the same order as the names given to the list view, so a click position indexes
     * straight into it; it is refilled on each load.
     */
    private final ArrayList<StationModel> stations = new ArrayList<>();
    private ActivityStationBinding binding;
    private String appToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityStationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        appToken = PreferenceManager.getDefaultSharedPreferences(this).getString("AppToken", "");
        binding.layoutBackArrow.setOnClickListener(v -> finish());
        attachSideMenu(binding.layoutSlidemenu, "station");
        binding.listView.setOnItemClickListener((parent, view, position, id) -> {
            StationModel station = stations.get(position);
            post(Url.stationJoinUrl, station.getId(), R.string.station_joined);
        });
        binding.stationInactive.setOnClickListener(v -> post(Url.stationLeaveUrl, "0", R.string.station_left));
        load();
    }

    private void load() {
        Ion.with(this).load(Url.stationsUrl)
                .setBodyParameter("app_token", appToken)
                .asString()
                .setCallback(onSuccess(json -> {
                    JSONArray list = json.getJSONArray("stations");
                    stations.clear();
                    ArrayList<String> names = new ArrayList<>();
                    // Stays empty when no station matches, so the title then shows no name.
                    String current = "";
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject row = list.getJSONObject(i);
                        StationModel station = new StationModel();
                        station.setId(row.getString("id"));
                        station.setName(row.getString("name"));
                        station.setdriver(row.getString("driver"));
                        stations.add(station);
                        // A station "North" with driver "3" is shown as "North (3)".
                        names.add(station.getName() + " (" + station.getdriver() + ")");
                        // Compared as strings, so "7" matches id "7" but not "07".
                        if (station.getId().equals(json.getString("station_id"))) {
                            current = station.getName();
                        }
                    }
                    // A station_id that is not an integer throws here, and the title and list view
                    // are then not updated.
                    Common.Station_id = Integer.parseInt(json.getString("station_id"));
                    binding.txtStation.setText(current);
                    binding.listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
                }));
    }

    /**
     * Joins station stationId, or leaves with "0"; on success tells the user and reloads the list.
     */
    private void post(String url, String stationId, int done) {
        Ion.with(this).load(url)
                .setBodyParameter("app_token", appToken)
                .setBodyParameter("station_id", stationId)
                .asString()
                .setCallback(onSuccess(json -> {
                    // The stored id comes from the request, not the reply, so leaving stores 0.
                    Common.Station_id = Integer.parseInt(stationId);
                    toast(done);
                    // Reloading brings the driver counts and the current station title up to date
                    // after the change.
                    load();
                }));
    }
}
