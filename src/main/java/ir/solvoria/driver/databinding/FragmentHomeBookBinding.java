/*
 * Wraps the fragment_home_book resource, whose root is a LinearLayout, and exposes its progress
 * bar and seven text views as non-null fields. Callers create it with either inflate overload or
 * bind an existing tree. bind resolves each id in turn and either constructs the holder or throws
 * a NullPointerException naming the first absent view, so no partly filled instance can exist.
 */
package ir.solvoria.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ir.solvoria.driver.R;

/**
 * @noinspection ALL
 */
public final class FragmentHomeBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressAccept;

  @NonNull
  public final TextView txtAccept;

  @NonNull
  public final TextView txtComment;

  @NonNull
  public final TextView txtDistance;

  @NonNull
  public final TextView txtDrop;

  @NonNull
  public final TextView txtDrop2;

  @NonNull
  public final TextView txtPickup;

  @NonNull
  public final TextView txtPrice;

  /**
   * Only bind calls this, after every argument passed its null check, which is what makes the
   * NonNull annotations on the fields hold.
   */
  private FragmentHomeBookBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressAccept, @NonNull TextView txtAccept, @NonNull TextView txtComment,
      @NonNull TextView txtDistance, @NonNull TextView txtDrop, @NonNull TextView txtDrop2,
      @NonNull TextView txtPickup, @NonNull TextView txtPrice) {
    this.rootView = rootView;
    this.progressAccept = progressAccept;
    this.txtAccept = txtAccept;
    this.txtComment = txtComment;
    this.txtDistance = txtDistance;
    this.txtDrop = txtDrop;
    this.txtDrop2 = txtDrop2;
    this.txtPickup = txtPickup;
    this.txtPrice = txtPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment, so the root gets no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, yet the inflated LinearLayout is returned
    // because attaching is deferred to the addView below.
    View root = inflater.inflate(R.layout.fragment_home_book, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBookBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Lookups follow field order; if both txtDrop and txtPrice are absent, only txtDrop is
    // reported because the first null breaks out of the block.
    missingId: {
      id = R.id.progressAccept;
      ProgressBar progressAccept = rootView.findViewById(id);
      if (progressAccept == null) {
        missingId = "progressAccept";
        break missingId;
      }

      id = R.id.txtAccept;
      TextView txtAccept = rootView.findViewById(id);
      if (txtAccept == null) {
        missingId = "txtAccept";
        break missingId;
      }

      id = R.id.txtComment;
      TextView txtComment = rootView.findViewById(id);
      if (txtComment == null) {
        missingId = "txtComment";
        break missingId;
      }

      id = R.id.txtDistance;
      TextView txtDistance = rootView.findViewById(id);
      if (txtDistance == null) {
        missingId = "txtDistance";
        break missingId;
      }

      id = R.id.txtDrop;
      TextView txtDrop = rootView.findViewById(id);
      if (txtDrop == null) {
        missingId = "txtDrop";
        break missingId;
      }

      id = R.id.txtDrop2;
      TextView txtDrop2 = rootView.findViewById(id);
      if (txtDrop2 == null) {
        missingId = "txtDrop2";
        break missingId;
      }

      id = R.id.txtPickup;
      TextView txtPickup = rootView.findViewById(id);
      if (txtPickup == null) {
        missingId = "txtPickup";
        break missingId;
      }

      id = R.id.txtPrice;
      TextView txtPrice = rootView.findViewById(id);
      if (txtPrice == null) {
        missingId = "txtPrice";
        break missingId;
      }

      // The cast requires rootView itself to be a LinearLayout, not just an ancestor of the found
      // views.
      return new FragmentHomeBookBinding((LinearLayout) rootView, progressAccept, txtAccept,
          txtComment, txtDistance, txtDrop, txtDrop2, txtPickup, txtPrice);
    }
    // missingId is always assigned before any break reaches this line, so the message names the
    // view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
