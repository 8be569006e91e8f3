/*
 * Gives typed access to the views of the activity_home2 layout, including a Neshan MapView, a
 * ViewPager2 and several CardViews. The inflate overloads build the view tree from that layout and
 * hand its root to bind. bind looks up all eighteen required children in a fixed order and
 * constructs the binding only when every one is found. The constructor is private and called only
 * from bind, so each public field is non-null on any instance. A missing view ends bind with a
 * NullPointerException that names the first absent field, so no half-built binding is returned.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import ir.solvoria.driver.R;

import org.neshan.mapsdk.MapView;

public final class ActivityHome2Binding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view passed to it to ConstraintLayout, so a layout whose
   * root has a different type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView allbooks;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnService;

  @NonNull
  public final TextView carNum;

  @NonNull
  public final CardView cardBalance;

  @NonNull
  public final CardView cardBooks;

  @NonNull
  public final CardView cardHamber;

  @NonNull
  public final CardView cardView4;

  @NonNull
  public final CardView cardView50;

  @NonNull
  public final CardView cardView60;

  @NonNull
  public final ImageView iclocation;

  @NonNull
  public final ImageView imgHamber;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Only the reference is kept; nothing in this class drives the map's lifecycle or configures it.
   */
  @NonNull
  public final MapView map;

  /**
   * The same name appears in the GPS binding as a Button. Here it must be an ImageView, because
   * each binding follows its own layout.
   */
  @NonNull
  public final ImageView permi;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView txtBalance;

  /**
   * Stored as found; no adapter or page settings are applied here.
   */
  @NonNull
  public final ViewPager2 viewPagerBooks;

  /**
   * Receives views that bind has already found under the root, so the fields mirror what is in the
   * inflated tree.
   */
  private ActivityHome2Binding(@NonNull ConstraintLayout rootView, @NonNull TextView allbooks,
      @NonNull Button btnCancel, @NonNull Button btnService, @NonNull TextView carNum,
      @NonNull CardView cardBalance, @NonNull CardView cardBooks, @NonNull CardView cardHamber,
      @NonNull CardView cardView4, @NonNull CardView cardView50, @NonNull CardView cardView60,
      @NonNull ImageView iclocation, @NonNull ImageView imgHamber,
      @NonNull LinearLayout linearLayout, @NonNull MapView map, @NonNull ImageView permi,
      @NonNull TextView text, @NonNull TextView txtBalance, @NonNull ViewPager2 viewPagerBooks) {
    this.rootView = rootView;
    this.allbooks = allbooks;
    this.btnCancel = btnCancel;
    this.btnService = btnService;
    this.carNum = carNum;
    this.cardBalance = cardBalance;
    this.cardBooks = cardBooks;
    this.cardHamber = cardHamber;
    this.cardView4 = cardView4;
    this.cardView50 = cardView50;
    this.cardView60 = cardView60;
    this.iclocation = iclocation;
    this.imgHamber = imgHamber;
    this.linearLayout = linearLayout;
    this.map = map;
    this.permi = permi;
    this.text = text;
    this.txtBalance = txtBalance;
    this.viewPagerBooks = viewPagerBooks;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHome2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays unattached
    // until the caller places getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHome2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets a non-null parent supply layout parameters.
    // Attaching happens afterwards, so bind always receives the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_home2, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null; otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHome2Binding bind(@NonNull View rootView) {
    // Holds the name of the view being looked up, reported if it is missing.
    String missingId;
    // Each step records the field name before its lookup. A null result breaks out of this labeled
    // block, jumping past the return to the throw with that name still set. Because the search
    // stops at the first gap, later views are not checked, and only one name is reported.
    missingId: {
      missingId = "allbooks";
      TextView allbooks = rootView.findViewById(R.id.allbooks);
      if (allbooks == null) {
        break missingId;
      }

      missingId = "btnCancel";
      Button btnCancel = rootView.findViewById(R.id.btnCancel);
      if (btnCancel == null) {
        break missingId;
      }

      missingId = "btnService";
      Button btnService = rootView.findViewById(R.id.btnService);
      if (btnService == null) {
        break missingId;
      }

      missingId = "carNum";
      // The reported name is the field name, not the resource ID: a missing car_num is reported as
      // carNum.
      TextView carNum = rootView.findViewById(R.id.car_num);
      if (carNum == null) {
        break missingId;
      }

      missingId = "cardBalance";
      CardView cardBalance = rootView.findViewById(R.id.cardBalance);
      if (cardBalance == null) {
        break missingId;
      }

      missingId = "cardBooks";
      CardView cardBooks = rootView.findViewById(R.id.cardBooks);
      if (cardBooks == null) {
        break missingId;
      }

      missingId = "cardHamber";
      CardView cardHamber = rootView.findViewById(R.id.cardHamber);
      if (cardHamber == null) {
        break missingId;
      }

      missingId = "cardView4";
      CardView cardView4 = rootView.findViewById(R.id.cardView4);
      if (cardView4 == null) {
        break missingId;
      }

      missingId = "cardView50";
      CardView cardView50 = rootView.findViewById(R.id.cardView50);
      if (cardView50 == null) {
        break missingId;
      }

      missingId = "cardView60";
      CardView cardView60 = rootView.findViewById(R.id.cardView60);
      if (cardView60 == null) {
        break missingId;
      }

      missingId = "iclocation";
      ImageView iclocation = rootView.findViewById(R.id.iclocation);
      if (iclocation == null) {
        break missingId;
      }

      missingId = "imgHamber";
      ImageView imgHamber = rootView.findViewById(R.id.imgHamber);
      if (imgHamber == null) {
        break missingId;
      }

      missingId = "linearLayout";
      LinearLayout linearLayout = rootView.findViewById(R.id.linearLayout);
      if (linearLayout == null) {
        break missingId;
      }

      missingId = "map";
      // findViewById is generic, so if this ID belonged to a view of another type, the assignment
      // would throw ClassCastException rather than return null.
      MapView map = rootView.findViewById(R.id.map);
      if (map == null) {
        break missingId;
      }

      missingId = "permi";
      ImageView permi = rootView.findViewById(R.id.permi);
      if (permi == null) {
        break missingId;
      }

      missingId = "text";
      TextView text = rootView.findViewById(R.id.text);
      if (text == null) {
        break missingId;
      }

      missingId = "txtBalance";
      TextView txtBalance = rootView.findViewById(R.id.txtBalance);
      if (txtBalance == null) {
        break missingId;
      }

      missingId = "viewPagerBooks";
      ViewPager2 viewPagerBooks = rootView.findViewById(R.id.viewPagerBooks);
      if (viewPagerBooks == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned views.
      return new ActivityHome2Binding((ConstraintLayout) rootView, allbooks, btnCancel, btnService,
          carNum, cardBalance, cardBooks, cardHamber, cardView4, cardView50, cardView60, iclocation,
          imgHamber, linearLayout, map, permi, text, txtBalance, viewPagerBooks);
    }
    // For example, if only viewPagerBooks is absent, the seventeen earlier lookups succeed, and
    // the message reads "Missing required view with ID: viewPagerBooks".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
