/*
 * Lists FoodVo entries as image tiles in one of two layouts, chosen per entry by its itemType:
 * TYPE_1 gives a square half the screen wide, and any other value gives a smaller square.
 * getItemViewType hands the type to onCreateViewHolder, which inflates the matching layout and
 * fixes the image size once per holder. onBindViewHolder then loads vo.resId with Glide and tags
 * the row with its position. Row clicks all go to the adapter's onClick, which forwards that tag
 * to the listener set through setOnItemClickListener. The data methods edit datas and redraw the
 * whole list.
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
import com.lzf.ble.app.util.SizeUtil;

import java.util.ArrayList;

public class FoodListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Public static but not final, so the value can be reassigned; onCreateViewHolder compares
     * against whatever TYPE_1 holds at that moment.
     */
    public static int TYPE_1 = 1;
    public static int TYPE_2 = 2;
    public ArrayList<FoodVo> datas = new ArrayList<>();

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only an exact match with TYPE_1 picks layout 1; TYPE_2 and any other itemType fall
        // through to layout 2.
        if (viewType == TYPE_1) {
            View v1 = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_food_list_1, parent, false);
            ViewHolder1 vh1 = new ViewHolder1(v1);
            vh1.itemView.setOnClickListener(this);
            return vh1;
        } else {
            View v2 = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_food_list_2, parent, false);
            ViewHolder2 vh2 = new ViewHolder2(v2);
            vh2.itemView.setOnClickListener(this);
            return vh2;
        }
    }


    @Override
    public int getItemViewType(int position) {
        FoodVo vo = datas.get(position);
        // Read on each call, so a changed itemType takes effect only after the adapter is
        // notified.
        return vo.itemType;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FoodVo vo = datas.get(position);
        // The holder class decides the branch, not the entry's type; both branches do the same
        // work on different holder types.
        if (holder instanceof ViewHolder1) {
            ViewHolder1 vh1 = (ViewHolder1) holder;
            Glide.with(vh1.itemView.getContext()).load(vo.resId).into(vh1.ivUp);
            // Rewritten on each bind, so a recycled row always reports its current position to
            // onClick.
            vh1.itemView.setTag(position);
        } else {
            ViewHolder2 vh2 = (ViewHolder2) holder;
            Glide.with(vh2.itemView.getContext()).load(vo.resId).into(vh2.ivUp);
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
            // Without a listener a click does nothing; the tag is unboxed straight to the
            // position.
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
        // Clearing and then reusing addData means one notifyDataSetChanged covers both steps.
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

        public ImageView ivUp;

        public ViewHolder1(@NonNull View itemView) {
            super(itemView);
            ivUp = itemView.findViewById(R.id.iv_up);
            // Computed once per holder from the screen width, not the RecyclerView width: a
            // 1080-pixel-wide screen gives a 540 by 540 image.
            int size = itemView.getResources().getDisplayMetrics().widthPixels/2;

            // The cast requires the parent of iv_up in item_food_list_1 to be a LinearLayout; any
            // other parent type throws ClassCastException here.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivUp.getLayoutParams();
            lp.width = size;
            lp.height = size;
            ivUp.setLayoutParams(lp);
        }
    }

    class ViewHolder2 extends RecyclerView.ViewHolder {

        public ImageView ivUp;

        public ViewHolder2(@NonNull View itemView) {
            super(itemView);
            ivUp = itemView.findViewById(R.id.iv_up);
            // Half the screen width less twice the dp2px result for 10: at 1080 pixels, with dp2px
            // returning 30, the image is 540 - 60 = 480 pixels square.
            int size = itemView.getResources().getDisplayMetrics().widthPixels/2 - SizeUtil.dp2px(itemView.getContext(), 10)*2;

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivUp.getLayoutParams();
            lp.width = size;
            lp.height = size;
            ivUp.setLayoutParams(lp);
        }
    }



}
