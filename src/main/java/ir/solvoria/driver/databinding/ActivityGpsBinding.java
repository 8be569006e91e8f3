/*
 * Gives typed access to the views of the activity_gps layout, so callers can reach them without
 * doing their own lookups. Both inflate overloads build the view tree from that layout and pass
 * its root to bind. bind finds each required child by ID and calls the private constructor only
 * after every lookup succeeds. bind is the only way to get an instance. If a child is missing,
 * bind throws instead of returning a partly filled object, so every public field is non-null once
 * an instance exists.
 */
package ir.solvoria.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ir.solvoria.driver.R;

public final class ActivityGpsBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind casts the view passed to it to
   * LinearLayout, so a layout with a different root type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button activegps;

  @NonNull
  public final LinearLayout activegps22;

  @NonNull
  public final Button activephone;

  @NonNull
  public final Button autostrart;

  @NonNull
  public final Button battrey;

  @NonNull
  public final Button film;

  @NonNull
  public final Button gohome;

  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final Button permi;

  @NonNull
  public final Button setting;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView1;

  /**
   * Only bind calls this, after confirming that each view exists under the root, so each field
   * holds the view found by its ID.
   */
  private ActivityGpsBinding(@NonNull LinearLayout rootView, @NonNull Button activegps,
      @NonNull LinearLayout activegps22, @NonNull Button activephone, @NonNull Button autostrart,
      @NonNull Button battrey, @NonNull Button film, @NonNull Button gohome,
      @NonNull ImageView imgBg, @NonNull Button permi, @NonNull Button setting,
      @NonNull TextView textView, @NonNull TextView textView1) {
    this.rootView = rootView;
    this.activegps = activegps;
    this.activegps22 = activegps22;
    this.activephone = activephone;
    this.autostrart = autostrart;
    this.battrey = battrey;
    this.film = film;
    this.gohome = gohome;
    this.imgBg = imgBg;
    this.permi = permi;
    this.setting = setting;
    this.textView = textView;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGpsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached
    // anywhere; the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here still lets a non-null parent supply layout parameters for the root.
    // Attaching is done separately, so bind receives the layout's own root either way.
    View root = inflater.inflate(R.layout.activity_gps, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGpsBinding bind(@NonNull View rootView) {
    // Holds the name of the view being looked up, reported if it is missing.
    String missingId;
    // Each step sets missingId before searching. A null result breaks out of this labeled block,
    // skipping the return and reaching the throw below with the name that failed. Lookups stop at
    // the first gap, so only one missing view is reported even if several are absent.
    missingId: {
      missingId = "activegps";
      Button activegps = rootView.findViewById(R.id.activegps);
      if (activegps == null) {
        break missingId;
      }

      missingId = "activegps22";
      LinearLayout activegps22 = rootView.findViewById(R.id.activegps22);
      if (activegps22 == null) {
        break missingId;
      }

      missingId = "activephone";
      Button activephone = rootView.findViewById(R.id.activephone);
      if (activephone == null) {
        break missingId;
      }

      missingId = "autostrart";
      Button autostrart = rootView.findViewById(R.id.autostrart);
      if (autostrart == null) {
        break missingId;
      }

      missingId = "battrey";
      Button battrey = rootView.findViewById(R.id.battrey);
      if (battrey == null) {
        break missingId;
      }

      missingId = "film";
      Button film = rootView.findViewById(R.id.film);
      if (film == null) {
        break missingId;
      }

      missingId = "gohome";
      Button gohome = rootView.findViewById(R.id.gohome);
      if (gohome == null) {
        break missingId;
      }

      missingId = "imgBg";
      // The reported name is the field name, not the resource ID: if img_bg were absent, the
      // message would name imgBg.
      ImageView imgBg = rootView.findViewById(R.id.img_bg);
      if (imgBg == null) {
        break missingId;
      }

      missingId = "permi";
      Button permi = rootView.findViewById(R.id.permi);
      if (permi == null) {
        break missingId;
      }

      missingId = "setting";
      Button setting = rootView.findViewById(R.id.setting);
      if (setting == null) {
        break missingId;
      }

      missingId = "textView";
      TextView textView = rootView.findViewById(R.id.textView);
      if (textView == null) {
        break missingId;
      }

      missingId = "textView1";
      TextView textView1 = rootView.findViewById(R.id.textView1);
      if (textView1 == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned views.
      return new ActivityGpsBinding((LinearLayout) rootView, activegps, activegps22, activephone,
          autostrart, battrey, film, gohome, imgBg, permi, setting, textView, textView1);
    }
    // For example, if permi is missing, the first eight lookups succeed, and the message reads
    // "Missing required view with ID: permi".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
