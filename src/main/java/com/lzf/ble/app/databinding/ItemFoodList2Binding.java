/*
 * Binds item_food_list_2: a LinearLayout root with one required ImageView under iv_up. Inflating
 * and binding follow the same path as in the other bindings, and bind throws with the id's
 * resource name if the view is absent.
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

public final class ItemFoodList2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivUp;

  /**
   * Private; instances come only from bind, with a non-null ivUp.
   */
  private ItemFoodList2Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivUp) {
    this.rootView = rootView;
    this.ivUp = ivUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFoodList2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFoodList2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so inflate returns the row's root; with attachToParent true it is added
    // to parent below, which must then be non-null.
    View root = inflater.inflate(R.layout.item_food_list_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFoodList2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id constant is shared with item_food_list_1, but this lookup runs only on the tree
      // passed in, so it finds this layout's view.
      id = R.id.iv_up;
      ImageView ivUp = ViewBindings.findChildViewById(rootView, id);
      if (ivUp == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new ItemFoodList2Binding((LinearLayout) rootView, ivUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
