/*
 * Binds item_food_list_deep_fry_2: a LinearLayout root with one required ImageView under iv_up.
 * The inflate overloads create the tree and pass it to bind, which returns the holder or throws a
 * NullPointerException naming the missing id.
 */
package com.lzf.ble.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lzf.ble.app.R;

public final class ItemFoodListDeepFry2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivUp;

  /**
   * Only bind calls this, and by then ivUp is known to be non-null.
   */
  private ItemFoodListDeepFry2Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivUp) {
    this.rootView = rootView;
    this.ivUp = ivUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFoodListDeepFry2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no LayoutParams come from the root's layout_ attributes, and the view
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFoodListDeepFry2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that bind gets the layout's own root; a true flag is applied below by
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_food_list_deep_fry_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFoodListDeepFry2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup; when it fails, id keeps R.id.iv_up for the error message.
      id = R.id.iv_up;
      ImageView ivUp = ViewBindings.findChildViewById(rootView, id);
      if (ivUp == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new ItemFoodListDeepFry2Binding((LinearLayout) rootView, ivUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
