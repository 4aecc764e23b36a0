/*
 * Binds the fragment_search_ble layout. Either inflate overload builds a view tree and passes it
 * to bind, which fetches nine required children in a fixed order and builds the holder through the
 * private constructor. If any child is missing, no holder is created and bind throws with that
 * child's resource name. Apart from the final view references, there is no state, so binding the
 * same root twice gives two holders that point at the same views.
 */
package com.lzf.ble.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lzf.ble.app.R;

public final class FragmentSearchBleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as a TextView. The lookup in bind casts to that type, so the view under btn_skip must
   * be a TextView or one of its subclasses.
   */
  @NonNull
  public final TextView btnSkip;

  @NonNull
  public final ImageView ivDeepFry;

  @NonNull
  public final ImageView ivMaverick;

  @NonNull
  public final LinearLayout llChooseAThermometer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final RelativeLayout toolBar;

  @NonNull
  public final View vLineBottom;

  /**
   * Called only from bind after every lookup has returned non-null, so no field is ever null.
   */
  private FragmentSearchBleBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnSkip,
      @NonNull ImageView ivDeepFry, @NonNull ImageView ivMaverick,
      @NonNull LinearLayout llChooseAThermometer, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlBottom,
      @NonNull RelativeLayout toolBar, @NonNull View vLineBottom) {
    this.rootView = rootView;
    this.btnSkip = btnSkip;
    this.ivDeepFry = ivDeepFry;
    this.ivMaverick = ivMaverick;
    this.llChooseAThermometer = llChooseAThermometer;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.rlBottom = rlBottom;
    this.toolBar = toolBar;
    this.vLineBottom = vLineBottom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attaching, so the root's
    // own layout_ attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that the returned view is the layout's root and not parent;
    // attaching, if asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_search_ble, parent, false);
    // A true flag with a null parent fails at addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBleBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which id is reported. If both progressBar and tool_bar are
    // missing, the break happens at progressBar, and only that name appears in the message.
    missingId: {
      id = R.id.btn_skip;
      TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.iv_deep_fry;
      ImageView ivDeepFry = ViewBindings.findChildViewById(rootView, id);
      if (ivDeepFry == null) {
        break missingId;
      }

      id = R.id.iv_maverick;
      ImageView ivMaverick = ViewBindings.findChildViewById(rootView, id);
      if (ivMaverick == null) {
        break missingId;
      }

      id = R.id.ll_choose_a_thermometer;
      LinearLayout llChooseAThermometer = ViewBindings.findChildViewById(rootView, id);
      if (llChooseAThermometer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // The declared type is RecyclerView, so the view under this id must be a RecyclerView or the
      // assignment's cast fails.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      RelativeLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.v_line_bottom;
      View vLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (vLineBottom == null) {
        break missingId;
      }

      // Reached only when all nine lookups have passed; the root must itself be a RelativeLayout
      // for the cast to succeed.
      return new FragmentSearchBleBinding((RelativeLayout) rootView, btnSkip, ivDeepFry, ivMaverick,
          llChooseAThermometer, progressBar, recyclerView, rlBottom, toolBar, vLineBottom);
    }
    // id still holds the constant set just before the failed lookup, so the resource name it
    // resolves to names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
