/*
 * Binds fragment_show_ble_data, whose root is a LinearLayout with three required children: a
 * ToggleButton and two TextViews. Both inflate overloads end in bind, which looks up the children
 * in order and builds the holder only when all three are found. Otherwise it throws and names the
 * first child that is missing.
 */
package com.lzf.ble.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lzf.ble.app.R;

public final class FragmentShowBleDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToggleButton tg;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final TextView tvTempUnit;

  /**
   * Private; bind is the only caller and has already checked each view for null.
   */
  private FragmentShowBleDataBinding(@NonNull LinearLayout rootView, @NonNull ToggleButton tg,
      @NonNull TextView tvData, @NonNull TextView tvTempUnit) {
    this.rootView = rootView;
    this.tg = tg;
    this.tvData = tvData;
    this.tvTempUnit = tvTempUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShowBleDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShowBleDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout_ attributes become LayoutParams, while attach false
    // makes inflate return the layout's root for bind.
    View root = inflater.inflate(R.layout.fragment_show_ble_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShowBleDataBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: a break skips the constructor and falls through to the error, with id naming
    // the view that failed.
    missingId: {
      id = R.id.tg;
      ToggleButton tg = ViewBindings.findChildViewById(rootView, id);
      if (tg == null) {
        break missingId;
      }

      id = R.id.tv_data;
      TextView tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      // Example: if tv_temp_unit is missing, tg and tv_data are found, id becomes
      // R.id.tv_temp_unit, and the break reports that name.
      id = R.id.tv_temp_unit;
      TextView tvTempUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvTempUnit == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new FragmentShowBleDataBinding((LinearLayout) rootView, tg, tvData, tvTempUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
