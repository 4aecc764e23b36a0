/*
 * Gives typed, final references to the views of the activity_food_detail_1 layout. Both inflate
 * overloads inflate that layout and pass its root to bind, which can also wrap a view inflated
 * elsewhere. bind finds six required children by id in a fixed order and builds the object only
 * when all of them exist; otherwise it throws, naming the first missing id.
 */
package com.lzf.ble.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lzf.ble.app.R;

public final class ActivityFoodDetail1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBattey;

  @NonNull
  public final ImageView ivFoodUp;

  @NonNull
  public final LinearLayout llTip;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final TextView tvTemperatureUnit;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each field is non-null.
   */
  private ActivityFoodDetail1Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivBattey,
      @NonNull ImageView ivFoodUp, @NonNull LinearLayout llTip, @NonNull ScrollView scrollView,
      @NonNull TextView tvTemperature, @NonNull TextView tvTemperatureUnit) {
    this.rootView = rootView;
    this.ivBattey = ivBattey;
    this.ivFoodUp = ivFoodUp;
    this.llTip = llTip;
    this.scrollView = scrollView;
    this.tvTemperature = tvTemperature;
    this.tvTemperatureUnit = tvTemperatureUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFoodDetail1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFoodDetail1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Passing
    // false keeps the return value as the layout's own root rather than the parent, which is the
    // view bind needs.
    View root = inflater.inflate(R.layout.activity_food_detail_1, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFoodDetail1Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if iv_battey is found but iv_food_up is not, id still holds R.id.iv_food_up at the
    // break, and the four later lookups never run.
    missingId: {
      id = R.id.iv_battey;
      ImageView ivBattey = ViewBindings.findChildViewById(rootView, id);
      if (ivBattey == null) {
        break missingId;
      }

      id = R.id.iv_food_up;
      ImageView ivFoodUp = ViewBindings.findChildViewById(rootView, id);
      if (ivFoodUp == null) {
        break missingId;
      }

      id = R.id.ll_tip;
      LinearLayout llTip = ViewBindings.findChildViewById(rootView, id);
      if (llTip == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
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

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new ActivityFoodDetail1Binding((LinearLayout) rootView, ivBattey, ivFoodUp, llTip,
          scrollView, tvTemperature, tvTemperatureUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
