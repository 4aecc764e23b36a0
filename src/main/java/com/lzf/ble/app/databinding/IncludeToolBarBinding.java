/*
 * Binds include_tool_bar, whose only reference is its RelativeLayout root, because bind requires
 * no child views. The inflate overloads create the tree and pass it to bind, which only checks for
 * null and casts.
 */
package com.lzf.ble.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lzf.ble.app.R;

public final class IncludeToolBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private IncludeToolBarBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeToolBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout's own root, not parent; a true flag adds
    // it afterwards.
    View root = inflater.inflate(R.layout.include_tool_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeToolBarBinding bind(@NonNull View rootView) {
    // With no child lookups nothing here would touch rootView, and casting null succeeds, so
    // without this check a null would give a binding whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RelativeLayout.
    return new IncludeToolBarBinding((RelativeLayout) rootView);
  }
}
