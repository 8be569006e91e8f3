/*
 * Common base for the app's screens. hasPermissions asks for missing permissions, and
 * onRequestPermissionsResult calls the handlePermissionResult hook once every result is a grant.
 * onSuccess wraps an Ion string reply: it parses the JSON, sends refusals and transport errors to
 * Common's message helpers, and gives success replies to the caller's handler. Subclasses override
 * the hook, pass onSuccess callbacks to their requests, and use the side menu and marker builders.
 */
package ir.solvoria.driver;

import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;

import com.carto.styles.AnimationStyle;
import com.carto.styles.AnimationStyleBuilder;
import com.carto.styles.AnimationType;
import com.carto.styles.MarkerStyle;
import com.carto.styles.MarkerStyleBuilder;
import com.carto.utils.BitmapUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.special.ResideMenu.ResideMenu;

import ir.solvoria.driver.utils.Common;

import org.json.JSONObject;
import org.neshan.mapsdk.model.Marker;

/**
 * Shared helpers of the app's screens: toasts, runtime permissions, the location switch, map
 * markers and the side menu.
 */
public class BaseActivity extends AppCompatActivity {

    public void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void toast(int res) {
        toast(getString(res));
    }

    /**
     * True when every permission is granted. Otherwise asks for them with requestCode and returns
     * false; a grant then reaches handlePermissionResult with that code.
     */
    public boolean hasPermissions(String[] permissions, int requestCode) {
        // As soon as one permission is missing, the whole array is requested again. With fine
        // location granted and coarse not, both are asked for.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, requestCode);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty results are a cancelled request, for one asked while another was still open.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // Needed because the loop above lets an empty array through untouched.
        if (grantResults.length > 0) {
            handlePermissionResult(requestCode);
        }
    }

    /**
     * Does nothing by default; a subclass overrides it to continue the action that needed the
     * permissions, told apart by requestCode.
     */
    void handlePermissionResult(int requestCode) {
    }

    /**
     * May throw because JSONObject getters throw on missing keys; whatever it throws is caught and
     * printed by onSuccess.
     */
    interface JsonReply {
        void success(JSONObject json) throws Exception;
    }

    /**
     * An Ion callback for the server's JSON replies: a transport error or a refusal (status other
     * than "success", with its "error code") is shown, a "success" reply goes to reply.
     */
    FutureCallback<String> onSuccess(JsonReply reply) {
        return (e, result) -> {
            if (e != null) {
                Common.ShowHttpErrorMessage(this, e.getMessage());
                return;
            }
            try {
                JSONObject json = new JSONObject(result);
                // A reply without "status", a refusal without "error code", or any exception from
                // reply.success is only printed to the stack trace, not shown to the user.
                if (json.getString("status").equals("success")) {
                    reply.success(json);
                } else {
                    Common.showMkError(this, json.getString("error code"));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        };
    }

    public boolean isLocationEnabled() {
        return LocationManagerCompat.isLocationEnabled((LocationManager) getSystemService(LOCATION_SERVICE));
    }

    /**
     * Attaches the side menu and lets menuButton open and close it; name is this screen's name in
     * Common.SlideMenuDesign.
     */
    void attachSideMenu(View menuButton, String name) {
        final ResideMenu resideMenu = new ResideMenu(this, R.layout.left_menu, R.layout.left_menu);
        resideMenu.setBackground(R.drawable.background);
        resideMenu.attachToActivity(this);
        Common.SlideMenuDesign(resideMenu, this, name);
        // Each tap toggles the menu, opening it from the right side.
        menuButton.setOnClickListener(v -> {
            if (resideMenu.isOpened()) {
                resideMenu.closeMenu();
            } else {
                resideMenu.openMenu(ResideMenu.DIRECTION_RIGHT);
            }
        });
    }

    /**
     * Each call decodes the bitmap again. The marker fades in and out over 0.5 s and grows with a
     * spring animation; size is in the map SDK's units.
     */
    protected Marker createMarker(final org.neshan.common.model.LatLng location, int resid, float size) {
        AnimationStyleBuilder animStBl = new AnimationStyleBuilder();
        animStBl.setFadeAnimationType(AnimationType.ANIMATION_TYPE_SMOOTHSTEP);
        animStBl.setSizeAnimationType(AnimationType.ANIMATION_TYPE_SPRING);
        animStBl.setPhaseInDuration(0.5f);
        animStBl.setPhaseOutDuration(0.5f);
        AnimationStyle animSt = animStBl.buildStyle();
        MarkerStyleBuilder markStCr = new MarkerStyleBuilder();
        markStCr.setSize(size);
        com.carto.graphics.Bitmap markerBitmap = BitmapUtils.createBitmapFromAndroidBitmap(BitmapFactory.decodeResource(getResources(), resid));
        markStCr.setBitmap(markerBitmap);
        markStCr.setAnimationStyle(animSt);
        MarkerStyle markSt = markStCr.buildStyle();
        // The marker is only built here; the caller must add it to a map layer for it to appear.
        Marker marker = new Marker(location, markSt);
        return marker;
    }
}
