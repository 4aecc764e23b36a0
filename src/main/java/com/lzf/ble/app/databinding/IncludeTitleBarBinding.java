/*
 * Binds include_title_bar, a RelativeLayout root with two required ImageViews. The inflate
 * overloads create the tree and pass it to bind; bind finds both children or throws with the name
 * of the first one it could not find. Each instance holds only these three final references.
 */
package com.lzf.ble.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lzf.ble.app.R;

public final class IncludeTitleBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivTitle;

  /**
   * Reached only through bind, so ivLeft and ivTitle are never null.
   */
  private IncludeTitleBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivLeft,
      @NonNull ImageView ivTitle) {
    this.rootView = rootView;
    this.ivLeft = ivLeft;
    this.ivTitle = ivTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so bind receives the inflated root itself; when the caller asked, it
    // is added to parent on the next line.
    View root = inflater.inflate(R.layout.include_title_bar, parent, false);
    // A null parent together with true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTitleBarBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is iv_left, then iv_title. If both are missing, only iv_left is reported.
    missingId: {
      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout for this cast to succeed.
      return new IncludeTitleBarBinding((RelativeLayout) rootView, ivLeft, ivTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
