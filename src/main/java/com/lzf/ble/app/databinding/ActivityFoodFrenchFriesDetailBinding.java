/*
 * Gives typed, final references to the sixteen required views of the
 * activity_food_french_fries_detail layout, whose root is a RelativeLayout. Both inflate overloads
 * inflate that layout and hand its root to bind; bind can also wrap a view inflated elsewhere.
 * bind checks each id in a fixed order and constructs the object only when every child exists.
 * Otherwise it throws NullPointerException with the resource name of the first one absent. All
 * fields are final and set once, so an instance never changes after bind returns it.
 */
package com.lzf.ble.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lzf.ble.app.R;

public final class ActivityFoodFrenchFriesDetailBinding implements ViewBinding {
  /**
   * This is the view bind received. getRoot returns it typed as RelativeLayout, so callers need no
   * cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivBattey;

  @NonNull
  public final ImageView ivFoodDown;

  @NonNull
  public final ImageView ivFoodUp;

  @NonNull
  public final ImageView ivSub;

  /**
   * bind checks ll_select before ll_select_first_second, so when both are missing the error names
   * ll_select.
   */
  @NonNull
  public final LinearLayout llSelect;

  @NonNull
  public final LinearLayout llSelectFirstSecond;

  @NonNull
  public final LinearLayout llTip;

  @NonNull
  public final TextView tvFirstFry;

  @NonNull
  public final TextView tvFry;

  @NonNull
  public final TextView tvSecondFry;

  @NonNull
  public final TextView tvSetTemperature;

  @NonNull
  public final TextView tvSetTemperatureUnit;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final TextView tvTemperatureUnit;

  /**
   * It is typed only as View, so any view class with the v_sound id satisfies the lookup.
   */
  @NonNull
  public final View vSound;

  /**
   * This is private and reached only from bind after all sixteen lookups succeed, which is why
   * every field can be marked non-null.
   */
  private ActivityFoodFrenchFriesDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAdd, @NonNull ImageView ivBattey, @NonNull ImageView ivFoodDown,
      @NonNull ImageView ivFoodUp, @NonNull ImageView ivSub, @NonNull LinearLayout llSelect,
      @NonNull LinearLayout llSelectFirstSecond, @NonNull LinearLayout llTip,
      @NonNull TextView tvFirstFry, @NonNull TextView tvFry, @NonNull TextView tvSecondFry,
      @NonNull TextView tvSetTemperature, @NonNull TextView tvSetTemperatureUnit,
      @NonNull TextView tvTemperature, @NonNull TextView tvTemperatureUnit, @NonNull View vSound) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.ivBattey = ivBattey;
    this.ivFoodDown = ivFoodDown;
    this.ivFoodUp = ivFoodUp;
    this.ivSub = ivSub;
    this.llSelect = llSelect;
    this.llSelectFirstSecond = llSelectFirstSecond;
    this.llTip = llTip;
    this.tvFirstFry = tvFirstFry;
    this.tvFry = tvFry;
    this.tvSecondFry = tvSecondFry;
    this.tvSetTemperature = tvSetTemperature;
    this.tvSetTemperatureUnit = tvSetTemperatureUnit;
    this.tvTemperature = tvTemperature;
    this.tvTemperatureUnit = tvTemperatureUnit;
    this.vSound = vSound;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFoodFrenchFriesDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent, so the root gets no layout params from one and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFoodFrenchFriesDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root. With true, the inflater would
    // return the parent instead, and bind would look for children in the wrong tree.
    View root = inflater.inflate(R.layout.activity_food_french_fries_detail, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFoodFrenchFriesDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if every view up to tv_fry exists but tv_second_fry does not, the ten earlier
    // lookups succeed, id is R.id.tv_second_fry at the break, and the remaining five lookups are
    // skipped.
    missingId: {
      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_battey;
      ImageView ivBattey = ViewBindings.findChildViewById(rootView, id);
      if (ivBattey == null) {
        break missingId;
      }

      id = R.id.iv_food_down;
      ImageView ivFoodDown = ViewBindings.findChildViewById(rootView, id);
      if (ivFoodDown == null) {
        break missingId;
      }

      id = R.id.iv_food_up;
      ImageView ivFoodUp = ViewBindings.findChildViewById(rootView, id);
      if (ivFoodUp == null) {
        break missingId;
      }

      id = R.id.iv_sub;
      ImageView ivSub = ViewBindings.findChildViewById(rootView, id);
      if (ivSub == null) {
        break missingId;
      }

      id = R.id.ll_select;
      LinearLayout llSelect = ViewBindings.findChildViewById(rootView, id);
      if (llSelect == null) {
        break missingId;
      }

      id = R.id.ll_select_first_second;
      LinearLayout llSelectFirstSecond = ViewBindings.findChildViewById(rootView, id);
      if (llSelectFirstSecond == null) {
        break missingId;
      }

      id = R.id.ll_tip;
      LinearLayout llTip = ViewBindings.findChildViewById(rootView, id);
      if (llTip == null) {
        break missingId;
      }

      id = R.id.tv_first_fry;
      TextView tvFirstFry = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstFry == null) {
        break missingId;
      }

      id = R.id.tv_fry;
      TextView tvFry = ViewBindings.findChildViewById(rootView, id);
      if (tvFry == null) {
        break missingId;
      }

      id = R.id.tv_second_fry;
      TextView tvSecondFry = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondFry == null) {
        break missingId;
      }

      id = R.id.tv_set_temperature;
      TextView tvSetTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvSetTemperature == null) {
        break missingId;
      }

      id = R.id.tv_set_temperature_unit;
      TextView tvSetTemperatureUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvSetTemperatureUnit == null) {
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

      id = R.id.v_sound;
      View vSound = ViewBindings.findChildViewById(rootView, id);
      if (vSound == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a RelativeLayout.
      return new ActivityFoodFrenchFriesDetailBinding((RelativeLayout) rootView, ivAdd, ivBattey,
          ivFoodDown, ivFoodUp, ivSub, llSelect, llSelectFirstSecond, llTip, tvFirstFry, tvFry,
          tvSecondFry, tvSetTemperature, tvSetTemperatureUnit, tvTemperature, tvTemperatureUnit,
          vSound);
    }
    // The lookup order above decides which id appears here. Only the first absent view is
    // reported, even when several are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
