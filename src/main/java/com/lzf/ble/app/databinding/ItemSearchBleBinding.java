/*
 * Binds item_search_ble: a LinearLayout root with one required TextView under tv_address. The
 * inflate overloads produce the tree and pass it to bind, which returns a holder with both
 * references or throws, naming the missing id. A row view that already exists can go straight to
 * bind.
 */
package com.lzf.ble.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lzf.ble.app.R;

public final class ItemSearchBleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAddress;

  /**
   * Private; bind is the only caller, and it passes a non-null tvAddress.
   */
  private ItemSearchBleBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAddress) {
    this.rootView = rootView;
    this.tvAddress = tvAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchBleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root LayoutParams, while attach false keeps the return value as the
    // row's root and not parent.
    View root = inflater.inflate(R.layout.item_search_ble, parent, false);
    // A true attachToParent with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchBleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_address;
      // The result is cast to TextView at this assignment, so a view of another class under
      // tv_address throws ClassCastException rather than being reported as missing.
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout.
      return new ItemSearchBleBinding((LinearLayout) rootView, tvAddress);
    }
    // Example: if tv_address is absent, id is still R.id.tv_address, and its resource name ends
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
