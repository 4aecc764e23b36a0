/*
 * Gives typed access to the views of the activity_select_food_type layout. Both inflate overloads
 * end in bind, which looks up each required child by id under a RelativeLayout root and passes
 * them to the private constructor. A caller can either inflate a new tree or bind one that already
 * exists. The instance holds only these final references, and getRoot hands back the top of the
 * tree for the caller to show or attach.
 */
package com.lzf.ble.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lzf.ble.app.R;

public final class ActivitySelectFoodTypeBinding implements ViewBinding {
  /**
   * The view that bind received, cast to RelativeLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ToggleButton btnToggleCf;

  @NonNull
  public final ImageView ivBattey;

  @NonNull
  public final ImageView ivDeepFry;

  @NonNull
  public final ImageView ivFoodCandy;

  @NonNull
  public final ImageView ivFoodDeepFry;

  @NonNull
  public final ImageView ivMaverick;

  @NonNull
  public final LinearLayout llFoodCandy;

  @NonNull
  public final LinearLayout llFoodDeepFry;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final View vLineBottom;

  private ActivitySelectFoodTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull ToggleButton btnToggleCf, @NonNull ImageView ivBattey, @NonNull ImageView ivDeepFry,
      @NonNull ImageView ivFoodCandy, @NonNull ImageView ivFoodDeepFry,
      @NonNull ImageView ivMaverick, @NonNull LinearLayout llFoodCandy,
      @NonNull LinearLayout llFoodDeepFry, @NonNull RelativeLayout rlBottom,
      @NonNull View vLineBottom) {
    this.rootView = rootView;
    this.btnToggleCf = btnToggleCf;
    this.ivBattey = ivBattey;
    this.ivDeepFry = ivDeepFry;
    this.ivFoodCandy = ivFoodCandy;
    this.ivFoodDeepFry = ivFoodDeepFry;
    this.ivMaverick = ivMaverick;
    this.llFoodCandy = llFoodCandy;
    this.llFoodDeepFry = llFoodDeepFry;
    this.rlBottom = rlBottom;
    this.vLineBottom = vLineBottom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectFoodTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not turn the root's layout_ attributes into LayoutParams,
    // and the new tree is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectFoodTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach always false and adds the view afterwards. With attach true, inflate
    // returns parent instead of the layout's root, and bind needs the layout's root; parent still
    // supplies the LayoutParams.
    View root = inflater.inflate(R.layout.activity_select_food_type, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectFoodTypeBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before it searches, so a break leaves id naming exactly the view that was
    // not found. Lookups stop at the first miss.
    missingId: {
      id = R.id.btn_toggle_cf;
      // ViewBindings.findChildViewById searches below rootView and returns null when no view has
      // the id, including when rootView is not a ViewGroup. The generic result is cast at this
      // assignment, so a view of another class under this id throws ClassCastException here
      // instead of returning null.
      ToggleButton btnToggleCf = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleCf == null) {
        break missingId;
      }

      id = R.id.iv_battey;
      ImageView ivBattey = ViewBindings.findChildViewById(rootView, id);
      if (ivBattey == null) {
        break missingId;
      }

      id = R.id.iv_deep_fry;
      ImageView ivDeepFry = ViewBindings.findChildViewById(rootView, id);
      if (ivDeepFry == null) {
        break missingId;
      }

      id = R.id.iv_food_candy;
      ImageView ivFoodCandy = ViewBindings.findChildViewById(rootView, id);
      if (ivFoodCandy == null) {
        break missingId;
      }

      id = R.id.iv_food_deep_fry;
      ImageView ivFoodDeepFry = ViewBindings.findChildViewById(rootView, id);
      if (ivFoodDeepFry == null) {
        break missingId;
      }

      id = R.id.iv_maverick;
      ImageView ivMaverick = ViewBindings.findChildViewById(rootView, id);
      if (ivMaverick == null) {
        break missingId;
      }

      id = R.id.ll_food_candy;
      LinearLayout llFoodCandy = ViewBindings.findChildViewById(rootView, id);
      if (llFoodCandy == null) {
        break missingId;
      }

      id = R.id.ll_food_deep_fry;
      LinearLayout llFoodDeepFry = ViewBindings.findChildViewById(rootView, id);
      if (llFoodDeepFry == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.v_line_bottom;
      View vLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (vLineBottom == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast requires the root itself to be a
      // RelativeLayout.
      return new ActivitySelectFoodTypeBinding((RelativeLayout) rootView, btnToggleCf, ivBattey,
          ivDeepFry, ivFoodCandy, ivFoodDeepFry, ivMaverick, llFoodCandy, llFoodDeepFry, rlBottom,
          vLineBottom);
    }
    // Example: if iv_food_candy is absent, the first four lookups pass and id stays
    // R.id.iv_food_candy. getResourceName then gives a name of the form package:id/iv_food_candy,
    // so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
