package com.lzf.ble.app.module.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.lzf.ble.app.databinding.ItemView2Binding;

/**
 * One numbered tip row: the number on the left and its text (layout item_view_2).
 */
public class ItemView2 extends LinearLayout {

    private ItemView2Binding binding;

    public ItemView2(Context context) {
        super(context);
        binding = ItemView2Binding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setTvText(String text) {
        binding.tvText.setText(text);
    }

    public void settvLeftText(String text) {
        binding.tvLeft.setText(text);
    }

    /**
     * Shows or hides the number on the left.
     */
    public void setIvImageVisibility(int visibility) {
        binding.tvLeft.setVisibility(visibility);
    }
}
