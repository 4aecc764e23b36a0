/*
 * Inflates the item_view binding as its own children and exposes setters for the text and the left
 * image's visibility, so callers fill a tip row without touching its child views.
 */
package com.lzf.ble.app.module.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.lzf.ble.app.databinding.ItemViewBinding;

/**
 * One tip row: a bullet image and its text (layout item_view).
 */
public class ItemView extends LinearLayout {

    private ItemViewBinding binding;

    public ItemView(Context context) {
        super(context);
        binding = ItemViewBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setTvText(String text) {
        binding.tvText.setText(text);
    }

    public void setIvImageVisibility(int visibility) {
        binding.ivLeft.setVisibility(visibility);
    }
}
