/*
 * Scans for BLE devices with the adapter's older LE scan API, passing each result to the
 * ScanCallback2 given at construction.
 */
package com.welbefen.opendoor.scan;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;

@TargetApi(18)
public class LegacyBleScanner extends BleScanner {

    private final BluetoothAdapter.LeScanCallback leScanCallback;

    public LegacyBleScanner(ScanCallback2 callback, BluetoothAdapter adapter) {
        super(callback, adapter);
        // Kept in a field because stopLeScan needs the same instance that startLeScan registered.
        leScanCallback = callback::onDeviceFound;
    }

    @Override
    public void startScan() {
        if (adapter != null && adapter.isEnabled()) {
            adapter.startLeScan(leScanCallback);
        }
    }

    @Override
    public void stopScan() {
        if (adapter != null && adapter.isEnabled()) {
            adapter.stopLeScan(leScanCallback);
        }
    }
}
