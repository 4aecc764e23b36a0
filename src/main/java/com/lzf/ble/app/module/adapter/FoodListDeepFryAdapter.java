/*
 * Lists FoodVo entries under a fixed header. Position 0 always shows three images from the resUpId
 * array given to the constructor, and every later position shows one square image from its entry's
 * resId. The header still uses up the first item of datas without reading it, so the header
 * appears only when datas has at least one entry. onCreateViewHolder inflates and sizes each
 * holder once, onBindViewHolder loads images with Glide and tags the clickable views with their
 * position, and onClick forwards that tag to the listener set through setOnItemClickListener.
 */
package com.lzf.ble.app.module.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lzf.ble.app.R;
import com.lzf.ble.app.module.vo.FoodVo;
import com.lzf.ble.app.util.LogUtil;
import com.lzf.ble.app.util.SizeUtil;

import java.util.ArrayList;

public class FoodListDeepFryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    public static int TYPE_1 = 1;
    public static int TYPE_2 = 2;
    public ArrayList<FoodVo> datas = new ArrayList<>();

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    /**
     * Kept by reference, not copied, so later changes to the array show on the next bind; it needs
     * at least three entries, since every header bind reads indexes 0 to 2.
     */
    private int[] resUpId;

    public FoodListDeepFryAdapter(int[] resUpId) {
        this.resUpId = resUpId;
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_1) {
            View v1 = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_food_list_deep_fry_1, parent, false);
            ViewHolder1 vh1 = new ViewHolder1(v1);
            // In the header the three image containers take the clicks instead of the row; all
            // three report position 0, so a listener tells them apart by the view it receives.
            vh1.ll_iv_1.setOnClickListener(this);
            vh1.ll_iv_2.setOnClickListener(this);
            vh1.ll_iv_3.setOnClickListener(this);
            return vh1;
        } else {
            View v2 = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_food_list_deep_fry_2, parent, false);
            ViewHolder2 vh2 = new ViewHolder2(v2);
            // Rows after the header are clickable as a whole, as in the other food list.
            vh2.itemView.setOnClickListener(this);
            return vh2;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on position; FoodVo.itemType is never read by this adapter.
        if (position == 0) {
            return TYPE_1;
        } else {
            return TYPE_2;
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Fetched for every row, but only the TYPE_2 branch uses it; the header takes its images
        // from resUpId.
        FoodVo vo = datas.get(position);
        if (holder instanceof ViewHolder1) {
            ViewHolder1 vh1 = (ViewHolder1) holder;
            // centerCrop fills the fixed-size header boxes, cropping any image whose ratio differs
            // from 375:450.
            Glide.with(vh1.itemView.getContext()).load(resUpId[0]).centerCrop().into(vh1.ivUp1);
            Glide.with(vh1.itemView.getContext()).load(resUpId[1]).centerCrop().into(vh1.ivUp2);
            Glide.with(vh1.itemView.getContext()).load(resUpId[2]).centerCrop().into(vh1.ivUp3);
            // The tags go on the containers that carry the listener, because onClick reads the tag
            // of the clicked view.
            vh1.ll_iv_1.setTag(position);
            vh1.ll_iv_2.setTag(position);
            vh1.ll_iv_3.setTag(position);
        } else {
            ViewHolder2 vh2 = (ViewHolder2) holder;
            Glide.with(vh2.itemView.getContext()).load(vo.resId).into(vh2.ivUp);
            // The whole row carries the tag here, matching the listener set on itemView in
            // onCreateViewHolder.
            vh2.itemView.setTag(position);
        }
    }

    @Override
    public int getItemCount() {
        return datas != null ? datas.size() : 0;
    }



    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, (Integer) view.getTag());
        }
    }

    public void addData(FoodVo vo) {
        datas.add(vo);
        notifyDataSetChanged();
    }

    public void addData(ArrayList<FoodVo> vos) {
        datas.addAll(vos);
        notifyDataSetChanged();
    }

    public void refreshData(ArrayList<FoodVo> vos) {
        datas.clear();
        // Clearing and then reusing addData leaves one notifyDataSetChanged for both steps.
        addData(vos);
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }


    public ArrayList<FoodVo> getData() {
        return datas;
    }

    public FoodVo getItemData(int position) {
        return datas.get(position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }



    class ViewHolder1 extends RecyclerView.ViewHolder {

        public ImageView ivUp1;
        public ImageView ivUp2;
        public ImageView ivUp3;
        public LinearLayout ll_iv_1;
        public LinearLayout ll_iv_2;
        public LinearLayout ll_iv_3;

        public ViewHolder1(@NonNull View itemView) {
            super(itemView);
            ivUp1 = itemView.findViewById(R.id.iv_up_1);
            ivUp2 = itemView.findViewById(R.id.iv_up_2);
            ivUp3 = itemView.findViewById(R.id.iv_up_3);

            ll_iv_1 = itemView.findViewById(R.id.ll_iv_1);
            ll_iv_2 = itemView.findViewById(R.id.ll_iv_2);
            ll_iv_3 = itemView.findViewById(R.id.ll_iv_3);

            // three images across, each in a 375:450 width-to-height ratio
            int d = itemView.getResources().getDisplayMetrics().widthPixels - SizeUtil.dp2px(itemView.getContext(), 20);
            // Integer division drops any remainder: on a 1080-pixel screen, with dp2px(20)
            // returning 60, d is 1020 and each image is 340 wide.
            int width = d/3;
            // Multiplying before dividing keeps integer precision: 340 * 450 / 375 = 153000 / 375
            // = 408 pixels high.
            int height = width * 450/375;

            // Each of the three casts needs that image's parent in item_food_list_deep_fry_1 to be
            // a LinearLayout, or it throws ClassCastException.
            LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) ivUp1.getLayoutParams();
            lp1.width = width;
            lp1.height = height;
            ivUp1.setLayoutParams(lp1);

            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) ivUp2.getLayoutParams();
            lp2.width = width;
            lp2.height = height;
            ivUp2.setLayoutParams(lp2);

            LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) ivUp3.getLayoutParams();
            lp3.width = width;
            lp3.height = height;
            LogUtil.debug("height="+height+"/width="+width);
            ivUp3.setLayoutParams(lp3);
        }
    }

    class ViewHolder2 extends RecyclerView.ViewHolder {

        public ImageView ivUp;

        public ViewHolder2(@NonNull View itemView) {
            super(itemView);
            ivUp = itemView.findViewById(R.id.iv_up);
            // Half the screen width minus twice dp2px(10): on a 1080-pixel screen, with dp2px
            // returning 30, the image is 480 pixels square.
            int size = itemView.getResources().getDisplayMetrics().widthPixels/2 - SizeUtil.dp2px(itemView.getContext(), 10)*2;

            // The parent of iv_up in item_food_list_deep_fry_2 must be a LinearLayout for this
            // cast to succeed.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivUp.getLayoutParams();
            lp.width = size;
            lp.height = size;
            ivUp.setLayoutParams(lp);
        }
    }



}
