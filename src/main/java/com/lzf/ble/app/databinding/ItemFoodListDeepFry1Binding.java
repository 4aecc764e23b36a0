/*
 * Binds item_food_list_deep_fry_1, a LinearLayout root with three ImageViews and three
 * LinearLayouts. Each inflate overload passes the new tree to bind, which looks up the six
 * children in a fixed order and builds the holder only when all are found. If one is missing, bind
 * stops at it and throws with its resource name, so later ids are not checked. The instance holds
 * only the final references and no other state.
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

public final class ItemFoodListDeepFry1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivUp1;

  @NonNull
  public final ImageView ivUp2;

  @NonNull
  public final ImageView ivUp3;

  @NonNull
  public final LinearLayout llIv1;

  @NonNull
  public final LinearLayout llIv2;

  @NonNull
  public final LinearLayout llIv3;

  /**
   * Private; bind calls it only after all six lookups have returned non-null views.
   */
  private ItemFoodListDeepFry1Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivUp1,
      @NonNull ImageView ivUp2, @NonNull ImageView ivUp3, @NonNull LinearLayout llIv1,
      @NonNull LinearLayout llIv2, @NonNull LinearLayout llIv3) {
    this.rootView = rootView;
    this.ivUp1 = ivUp1;
    this.ivUp2 = ivUp2;
    this.ivUp3 = ivUp3;
    this.llIv1 = llIv1;
    this.llIv2 = llIv2;
    this.llIv3 = llIv3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFoodListDeepFry1Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes produce no LayoutParams, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFoodListDeepFry1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the value returned is this layout's root and not parent;
    // attaching, when requested, happens on the next lines.
    View root = inflater.inflate(R.layout.item_food_list_deep_fry_1, parent, false);
    // If attachToParent is true while parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFoodListDeepFry1Binding bind(@NonNull View rootView) {
    int id;
    // id is set before every search, so on a break it names the view that was not found.
    missingId: {
      id = R.id.iv_up_1;
      // findChildViewById searches below rootView and returns null when the id is absent; the
      // result is cast to ImageView at this assignment.
      ImageView ivUp1 = ViewBindings.findChildViewById(rootView, id);
      if (ivUp1 == null) {
        break missingId;
      }

      id = R.id.iv_up_2;
      ImageView ivUp2 = ViewBindings.findChildViewById(rootView, id);
      if (ivUp2 == null) {
        break missingId;
      }

      id = R.id.iv_up_3;
      ImageView ivUp3 = ViewBindings.findChildViewById(rootView, id);
      if (ivUp3 == null) {
        break missingId;
      }

      // The lookups for ll_iv_1 to ll_iv_3 run only after all three ImageViews are found. Example:
      // if iv_up_2 is missing, the search stops there and ll_iv_1 is never looked up.
      id = R.id.ll_iv_1;
      LinearLayout llIv1 = ViewBindings.findChildViewById(rootView, id);
      if (llIv1 == null) {
        break missingId;
      }

      id = R.id.ll_iv_2;
      LinearLayout llIv2 = ViewBindings.findChildViewById(rootView, id);
      if (llIv2 == null) {
        break missingId;
      }

      id = R.id.ll_iv_3;
      LinearLayout llIv3 = ViewBindings.findChildViewById(rootView, id);
      if (llIv3 == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the root itself must be a LinearLayout.
      return new ItemFoodListDeepFry1Binding((LinearLayout) rootView, ivUp1, ivUp2, ivUp3, llIv1,
          llIv2, llIv3);
    }
    // getResourceName turns the saved id into a name of the form package:id/entry, so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
