/*
 * Shows scanned Bluetooth devices in a RecyclerView, one row per BluetoothDeviceBean in datas,
 * with the name and a shortened address in a single text view. The adapter is itself the click
 * listener of every row. onBindViewHolder stores the row position as the view tag, and onClick
 * reads it back and passes it to the listener set through setOnItemClickListener. The add, refresh
 * and clear methods change datas and then call notifyDataSetChanged, so the whole list redraws.
 */
package com.lzf.ble.app.module.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lzf.ble.app.R;
import com.lzf.ble.app.ble.BluetoothDeviceBean;

import java.util.ArrayList;

public class BleSearchAdapter extends RecyclerView.Adapter<BleSearchAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Public and also returned by getData, so changes made directly to it are not shown until
     * notifyDataSetChanged is called.
     */
    public ArrayList<BluetoothDeviceBean> datas = new ArrayList<>();
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_ble, parent, false);
        BleSearchAdapter.ViewHolder vh = new ViewHolder(v);
        // One listener serves all rows; a row is told apart only by the tag set in
        // onBindViewHolder.
        vh.itemView.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BluetoothDeviceBean vo = datas.get(position);
        String device_name = vo.getDevice_name();
        // address without colons, minus its first two bytes
        String str = vo.getDevice_address().replace(":", "");
        // A 12-character colon-free address keeps its last 8 characters; an address shorter than 4
        // characters after the colons are removed makes substring throw.
        String address = str.substring(4);
        holder.tvAddress.setText(device_name + " " + address);
        // Set again on every bind, so a recycled row reports its current position rather than an
        // old one.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // Returns 0 if the public field has been set to null, instead of throwing.
        return datas != null ? datas.size() : 0;
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, (Integer) view.getTag());
        }
    }

    public void addData(BluetoothDeviceBean vo) {
        datas.add(vo);
        notifyDataSetChanged();
    }

    public void addData(ArrayList<BluetoothDeviceBean> vos) {
        datas.addAll(vos);
        notifyDataSetChanged();
    }

    public void refreshData(ArrayList<BluetoothDeviceBean> vos) {
        datas.clear();
        // Clearing first and then reusing addData leaves a single notifyDataSetChanged for both
        // steps.
        addData(vos);
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }


    public ArrayList<BluetoothDeviceBean> getData() {
        return datas;
    }

    public BluetoothDeviceBean getItemData(int position) {
        return datas.get(position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }



    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvAddress;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvAddress = itemView.findViewById(R.id.tv_address);
        }
    }


}
