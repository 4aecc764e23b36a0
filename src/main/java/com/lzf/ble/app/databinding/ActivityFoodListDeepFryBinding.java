/*
 * Wraps the activity_food_list_deep_fry layout in an object holding final, typed references to its
 * five required views, one of them a RecyclerView. The inflate overloads inflate the layout,
 * optionally add it to a parent, and then call bind. bind checks each id in turn and constructs
 * the object only when all five are present. A missing child stops the checks and produces a
 * NullPointerException naming that id.
 */
package com.lzf.ble.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lzf.ble.app.R;

public final class ActivityFoodListDeepFryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBattey;

  @NonNull
  public final ImageView ivFoodTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final TextView tvTemperatureUnit;

  /**
   * This is private and used only by bind after every lookup succeeds, so each stored reference is
   * non-null.
   */
  private ActivityFoodListDeepFryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBattey, @NonNull ImageView ivFoodTitle,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvTemperature,
      @NonNull TextView tvTemperatureUnit) {
    this.rootView = rootView;
    this.ivBattey = ivBattey;
    this.ivFoodTitle = ivFoodTitle;
    this.recyclerView = recyclerView;
    this.tvTemperature = tvTemperature;
    this.tvTemperatureUnit = tvTemperatureUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFoodListDeepFryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFoodListDeepFryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the layout root itself. The parent still lends its layout
    // params, and bind then gets the tree it expects.
    View root = inflater.inflate(R.layout.activity_food_list_deep_fry, parent, false);
    // When attachToParent is true, parent must not be null, since addView is invoked on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFoodListDeepFryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: with all views present except tv_temperature_unit, the first four lookups pass, and
    // id holds R.id.tv_temperature_unit at the break.
    missingId: {
      id = R.id.iv_battey;
      ImageView ivBattey = ViewBindings.findChildViewById(rootView, id);
      if (ivBattey == null) {
        break missingId;
      }

      id = R.id.iv_food_title;
      ImageView ivFoodTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivFoodTitle == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_temperature;
      TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = R.id.tv_temperature_unit;
      TextView tvTemperatureUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureUnit == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a LinearLayout.
      return new ActivityFoodListDeepFryBinding((LinearLayout) rootView, ivBattey, ivFoodTitle,
          recyclerView, tvTemperature, tvTemperatureUnit);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
