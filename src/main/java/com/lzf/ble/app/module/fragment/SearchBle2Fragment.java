/*
 * Lists nearby BLE devices that advertise the service in Keeper.UUID_BLE_SERVICE and opens a data
 * screen for the one tapped. BleManager is fetched and initialised with the host activity when the
 * view is made. The adapter and click listeners are attached once the activity exists. The search
 * button's label doubles as the scan state: it reads the search string while idle and the stop
 * string while a scan runs. Any scan still running is stopped when the fragment is destroyed.
 */
package com.lzf.ble.app.module.fragment;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzf.ble.app.R;
import com.lzf.ble.app.base.BaseFragment;
import com.lzf.ble.app.ble.BluetoothDeviceBean;
import com.lzf.ble.app.keeper.Keeper;
import com.lzf.ble.app.module.adapter.BleSearchAdapter;
import com.lzf.ble.app.util.ToastUtil;
import com.ubi001.ble.lib.BleManager;
import com.ubi001.ble.lib.scan.ScanCallback;

import java.util.UUID;

public class SearchBle2Fragment extends BaseFragment implements View.OnClickListener, BleSearchAdapter.OnRecyclerViewItemClickListener {

    private RecyclerView mRecyclerView;
    private BleSearchAdapter mAdapter;
    private TextView btn_search;

    BleManager mBleManager;

    public static SearchBle2Fragment newInstance() {
        return new SearchBle2Fragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_ble, container, false);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        btn_search = view.findViewById(R.id.btn_skip);
        btn_search.setText(R.string.str_search);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mBleManager = BleManager.getInstance();
        mBleManager.init(this.getActivity());
        return view;
    }

    @Override
    public void onActivityCreated(Bundle b) {
        super.onActivityCreated(b);
        btn_search.setOnClickListener(this);

        mAdapter = new BleSearchAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // isDenied produces at most one toast, because it is cleared before the toast is shown and
        // later resumes stay silent.
        if (isDenied) {
            isDenied = false;
            ToastUtil.showTextToast(getActivity().getApplicationContext(), getString(R.string.str_has_auto_fail));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_skip:
                doBtnSearchBle();
                break;
        }
    }

    boolean isDenied = false;

    //搜索蓝牙设备
    public void doBtnSearchBle() {
        // The button text is compared with the search string to tell idle from scanning, so the
        // search and stop strings must stay distinct.
        if (btn_search.getText().toString().equals(getString(R.string.str_search))) {
            // Rows from the previous scan are dropped before a new scan starts.
            mAdapter.clear();
            btn_search.setText(getString(R.string.str_stop));
            UUID[] serviceUuids = new UUID[1];
            serviceUuids[0] = UUID.fromString(Keeper.UUID_BLE_SERVICE);
            // Scans for 5000 ms, filtered to the one service UUID. Each match becomes a row, and
            // searchEnd restores the label so the next press starts a new scan.
            mBleManager.scanDevice(serviceUuids, 5000, new ScanCallback() {
                @Override
                public void findDevice(BluetoothDevice device) {
                    BluetoothDeviceBean mBluetoothDeviceBean = new BluetoothDeviceBean(device.getAddress(), device
                            .getName(), 0);
                    mAdapter.addData(mBluetoothDeviceBean);
                }

                @Override
                public void searchEnd() {
                    btn_search.setText(getString(R.string.str_search));
                }
            });
        } else {
            // Pressing while a scan runs restores the label first, then stops the scan.
            btn_search.setText(getString(R.string.str_search));
            mBleManager.stopScanDevice();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBleManager.stopScanDevice();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The tapped row's address is handed to ShowBleData2Fragment, which connects to it.
        startFragment(ShowBleData2Fragment.newInstance(mAdapter.getItemData(position).getDevice_address()), this);
    }
}
