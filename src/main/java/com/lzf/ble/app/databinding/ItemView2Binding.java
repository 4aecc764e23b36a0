/*
 * Wraps the item_view_2 layout, whose root is a RelativeLayout, and keeps direct references to its
 * two TextViews. Both inflate methods inflate the layout without attaching it, add it to the
 * parent when asked, and then pass the root to bind. bind looks up each child by ID in turn and
 * throws NullPointerException naming the first ID it cannot find.
 */
package com.lzf.ble.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lzf.ble.app.R;

public final class ItemView2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvText;

  private ItemView2Binding(@NonNull RelativeLayout rootView, @NonNull TextView tvLeft,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvLeft = tvLeft;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemView2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemView2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false so the parent only supplies layout params;
    // attaching is done by addView below. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_view_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemView2Binding bind(@NonNull View rootView) {
    // id holds the view that was last looked up, for the error message
    int id;
    missingId: {
      id = R.id.tv_left;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ItemView2Binding((RelativeLayout) rootView, tvLeft, tvText);
    }
    // Reached only through a break, so id is the ID whose lookup returned null; the exception
    // names it, for example as "package:id/tv_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
