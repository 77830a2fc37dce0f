/*
 * Scans for BLE devices with the BluetoothLeScanner API, turning each ScanResult into the device,
 * RSSI and raw advertisement bytes that ScanCallback2 expects. The platform callback is built once
 * in the constructor and reused, since stopScan must pass the same instance that startScan
 * registered. The LE scanner is fetched from the adapter on first use and cached, and start and
 * stop act only while the adapter is enabled.
 */
package com.welbefen.opendoor.scan;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Build;

import java.util.List;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class LollipopBleScanner extends LegacyBleScanner {

    private ScanCallback scanCallback;
    private BluetoothLeScanner scanner;

    public LollipopBleScanner(ScanCallback2 callback, BluetoothAdapter adapter) {
        super(callback, adapter);
        this.scanCallback = createScanCallback(callback);
    }

    private static ScanCallback createScanCallback(ScanCallback2 callback) {
        return new ScanCallback() {

            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BluetoothDevice device = result.getDevice();
                int deviceRssi = result.getRssi();
                // The scan record can be absent, in which case null bytes are forwarded.
                byte[] scanRecord = result.getScanRecord() != null ? result.getScanRecord().getBytes() : null;

                callback.onDeviceFound(device, deviceRssi, scanRecord);

                super.onScanResult(callbackType, result);
            }

            // Batch results and scan failures are not forwarded to the ScanCallback2.
            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                super.onBatchScanResults(results);
            }

            @Override
            public void onScanFailed(int errorCode) {
                super.onScanFailed(errorCode);
            }
        };
    }

    // lazily obtains the LE scanner from the adapter
    private BluetoothLeScanner getScanner() {
        if (scanner == null && adapter != null) {
            scanner = adapter.getBluetoothLeScanner();
        }
        return scanner;
    }

    @Override
    public void startScan() {
        if (adapter != null && adapter.isEnabled()) {
            if (getScanner() != null) {
                // Low latency trades power for the fastest discovery, and the null filter list
                // means every advertising device is reported.
                ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
                getScanner().startScan(null, settings, scanCallback);
            }
        }
    }

    @Override
    public void stopScan() {
        if (adapter != null && adapter.isEnabled()) {
            getScanner().stopScan(scanCallback);
        }
    }
}
