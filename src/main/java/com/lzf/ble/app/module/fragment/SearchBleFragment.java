/*
 * Scans for BLE devices once location, Bluetooth and storage permissions have been asked for, and
 * lists each device found. On a tap it starts a connection through the application object and
 * opens SelectFoodTypeActivity. Results from BleScanDeviceTask reach the list through the Handler
 * mH. It turns each callback into a message and, on its own thread, either adds the device to the
 * adapter or hides the progress bar when the scan ends. The skip button opens the same activity
 * without connecting. onDestroy clears the permission helper, the task, pending messages and the
 * EventBus registration.
 */
package com.lzf.ble.app.module.fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzf.ble.app.R;
import com.lzf.ble.app.base.BaseFragment;
import com.lzf.ble.app.base.BleApp;
import com.lzf.ble.app.ble.BleScanDeviceTask;
import com.lzf.ble.app.ble.BluetoothDeviceBean;
import com.lzf.ble.app.ble.EventBleStatus;
import com.lzf.ble.app.module.activity.SelectFoodTypeActivity;
import com.lzf.ble.app.module.adapter.BleSearchAdapter;
import com.lzf.ble.app.permission.XPermissionUtils;
import com.lzf.ble.app.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchBleFragment extends BaseFragment implements View.OnClickListener, BleSearchAdapter
        .OnRecyclerViewItemClickListener {

    private RecyclerView mRecyclerView;
    private BleSearchAdapter mAdapter;
    private ProgressBar progressBar;
    private TextView btn_skip;
    private BleScanDeviceTask task;
    private BleApp mBleApp;

    public static SearchBleFragment newInstance() {
        return new SearchBleFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_ble, container, false);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        progressBar = view.findViewById(R.id.progressBar);
        btn_skip = view.findViewById(R.id.btn_skip);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle b) {
        super.onActivityCreated(b);
        mAdapter = new BleSearchAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mBleApp = (BleApp) getActivity().getApplication();
        mAdapter.setOnItemClickListener(this);
        btn_skip.setOnClickListener(this);
        // EventBus registration needs at least one @Subscribe method, which onMessageEvent
        // provides; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        //申请权限
        XPermissionUtils.requestPermissions(getActivity(), 1, new String[]{Manifest.permission
                .ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission
                .BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_SCAN, Manifest
                .permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new
                XPermissionUtils.OnPermissionListener() {
                    // Granted and denied both lead to doBtnSearchBle, so the scan is attempted
                    // even after a refusal. The denial path only shows a toast first.
                    @Override
                    public void onPermissionGranted() {
                        doBtnSearchBle();
                    }

                    @Override
                    public void onPermissionDenied() {
                        ToastUtil.showTextToast(getActivity().getApplicationContext(), getString(R.string
                                .str_has_auto_fail));
                        doBtnSearchBle();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_skip:
                startActivity(new Intent(getActivity(), SelectFoodTypeActivity.class));
                break;
        }
    }

    ProgressDialog pd;

    //搜索蓝牙设备
    public void doBtnSearchBle() {
        // Each call replaces the task field with a new task. Its callbacks touch no views and only
        // post messages to mH, so list and progress updates happen on mH's thread.
        task = new BleScanDeviceTask(this.getActivity(), new BleScanDeviceTask.BluetoothScanDeviceInterface() {
            @Override
            public void getBluetoothScanDevice(BluetoothDeviceBean mBluetoothDeviceBean) {
                // obtainMessage takes a pooled Message. The device bean travels in obj and is cast
                // back in handleMessage.
                Message msg = mH.obtainMessage();
                msg.what = MH_SEARCH_RESULT;
                msg.obj = mBluetoothDeviceBean;
                mH.sendMessage(msg);
            }

            @Override
            public void scanEnd() {
                mH.sendEmptyMessage(MH_SEARCH_END);
            }
        });
        task.execute("");
    }

    /**
     * Message codes for mH: one for a found device and one for the end of the scan.
     */
    public static final int MH_SEARCH_RESULT = 0;
    public static final int MH_SEARCH_END = 1;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, and
     * views are updated in handleMessage on that thread.
     */
    private Handler mH = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MH_SEARCH_RESULT:
                    BluetoothDeviceBean mBluetoothDeviceBean = (BluetoothDeviceBean) msg.obj;
                    mAdapter.addData(mBluetoothDeviceBean);
                    break;
                case MH_SEARCH_END:
                    progressBar.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        XPermissionUtils.clear();
        // task stays null until doBtnSearchBle runs, so it is checked before cancelling.
        if (task != null) {
            task.cancel(true);
            task.clear();
        }
        // Dropping queued messages keeps handleMessage from reaching the adapter or progress bar
        // after the fragment is gone.
        mH.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The scan is cancelled before connecting. task is set here because rows only come from
        // that task's results.
        task.cancel(true);
        BluetoothDeviceBean mBluetoothDeviceBean = mAdapter.getItemData(position);
        // The connection is requested by address from the application object, and onDestroy does
        // not undo it.
        mBleApp.startBleConnect(mBluetoothDeviceBean.getDevice_address());
        startActivity(new Intent(getActivity(), SelectFoodTypeActivity.class));
    }

    /**
     * 监听连接状态消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBleStatus op) {
        if (op != null) {
            int what = op.what;
        }
    }
}
