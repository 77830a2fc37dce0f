package com.welbefen.opendoor.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * Scans for BLE devices on an adapter and reports each one found to the callback.
 */
public abstract class BleScanner {

    public interface ScanCallback2 {
        void onDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord);
    }

    protected final BluetoothAdapter adapter;

    public BleScanner(ScanCallback2 callback, BluetoothAdapter adapter) {
        this.adapter = adapter;
    }

    public abstract void startScan();

    public abstract void stopScan();
}
