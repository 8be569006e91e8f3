/*
 * Binds the support screen layout to final typed fields. Its required children are three container
 * layouts, a text view and a web view. Callers get an instance either from inflate, which reads
 * the layout and delegates to bind, or from bind on an existing root. In both cases every lookup
 * must succeed, or construction stops with an exception naming the missing field.
 */
package ir.solvoria.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ir.solvoria.driver.R;

public final class ActivitySupportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layoutBackArrow;

  @NonNull
  public final RelativeLayout layoutHeader;

  @NonNull
  public final RelativeLayout layoutSlidemenu;

  @NonNull
  public final TextView txtChangePassword;

  @NonNull
  public final WebView webView;

  private ActivitySupportBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutBackArrow, @NonNull RelativeLayout layoutHeader,
      @NonNull RelativeLayout layoutSlidemenu, @NonNull TextView txtChangePassword,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.layoutBackArrow = layoutBackArrow;
    this.layoutHeader = layoutHeader;
    this.layoutSlidemenu = layoutSlidemenu;
    this.txtChangePassword = txtChangePassword;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root every time; getRoot does not inflate the layout again.
    return rootView;
  }

  @NonNull
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here, even with attachment false, lets the inflater build layout parameters
    // for the root that match that container's type.
    View root = inflater.inflate(R.layout.activity_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySupportBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first view that is not found.
    String viewName;
    // The five lookups run in sequence. If, say, txtChangePassword is missing, the three layouts
    // found before it are simply dropped and the exception reports txtChangePassword.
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

      viewName = "txtChangePassword";
      TextView txtChangePassword = rootView.findViewById(R.id.txt_change_password);
      if (txtChangePassword == null) {
        break missingId;
      }

      viewName = "webView";
      WebView webView = rootView.findViewById(R.id.web_view);
      if (webView == null) {
        break missingId;
      }

      // The root is cast only after all five children are found, so a missing child is reported
      // before any mismatch in the root's type.
      return new ActivitySupportBinding((RelativeLayout) rootView, layoutBackArrow, layoutHeader,
          layoutSlidemenu, txtChangePassword, webView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(viewName));
  }
}
