/*
 * A BluetoothGattCallback that starts discovery as soon as a connection is up. It then finds the
 * write and read characteristics by UUID and subscribes to notifications on the read one at once,
 * with no caller step. It stores the discovered lists and both characteristics in fields and fires
 * DataCallback when the write characteristic is found. Writes and notifications are forwarded
 * through ServicesDiscoveredCallback. Unlike GattClient it holds no BluetoothGatt; every call uses
 * the gatt passed into the callback, and release only clears the stored references.
 */
package com.welbefen.opendoor;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import java.util.List;
import java.util.UUID;

/**
 * Gatt 回调类，实现Gatt回调的各个函数，对外提供自定义的回调接口
 */

@SuppressLint("NewApi")
public class GattHelper extends BluetoothGattCallback {

    // 服务及读写Characteristic的UUID
    public static String SERVICE_UUID = "0000fff0-0000-1000-8000-00805f9b34fb";

    public static String READ_PASSWORD = "0000fff1-0000-1000-8000-00805f9b34fb";

    public static String WRITE_PASSWORD = "0000fff2-0000-1000-8000-00805f9b34fb";

    private final static String TAG = "Chris";

    /**
     * Filled during discovery. characteristics ends up holding the list of the last service
     * walked, not a combined list.
     */
    private List<BluetoothGattService> services;
    private List<BluetoothGattCharacteristic> characteristics;
    public BluetoothGattService gattService;
    public BluetoothGattCharacteristic readCharacteristic = null,
            writecharacteristic = null;

    // 外设回调接口
    public interface ServicesDiscoveredCallback {
        void onCharacteristicChanged(BluetoothGatt gatt,
                                     BluetoothGattCharacteristic characteristic);

        void onCharacteristicWrite(BluetoothGatt gatt,
                                   BluetoothGattCharacteristic characteristic, int status);
    }

    /**
     * servicesDiscoveredCallback holds the DataCallback set by setServicesDiscoveredCallback and
     * is fired whenever a write characteristic is found.
     */
    private DataCallback servicesDiscoveredCallback;

    public interface DataCallback {
        void onGetWritecharacteristic();
    }

    /**
     * dataCallback holds the ServicesDiscoveredCallback set by setDataCallBack and receives write
     * results and notifications.
     */
    private ServicesDiscoveredCallback dataCallback;

    public GattHelper() {

    }

    /**
     * Drops references only; no BluetoothGatt is disconnected or closed here.
     */
    public void release() {
        if (services != null){
            services.clear();
            services = null;
        }
        if (characteristics != null){
            characteristics.clear();
            characteristics = null;
        }
        readCharacteristic = null;
        writecharacteristic = null;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status,
                                        int newState) {

        // Only a new connection triggers work, and the discovery result returns in
        // onServicesDiscovered. The status is never checked, and the other states are only logged.
        switch (newState) {
            case BluetoothProfile.STATE_CONNECTED: {
                Logger.error(TAG, "STATE_CONNECTED");
                // 设备连接成功开始发现服务
                gatt.discoverServices();
                break;
            }

            case BluetoothProfile.STATE_DISCONNECTED:
                Logger.error(TAG, "STATE_DISCONNECTED");
                break;
            case BluetoothProfile.STATE_CONNECTING:
                Logger.error(TAG, "STATE_CONNECTING");
                break;
            case BluetoothProfile.STATE_DISCONNECTING:
                Logger.error(TAG, "STATE_DISCONNECTING");
                break;
        }
        super.onConnectionStateChange(gatt, status, newState);
    }

    /**
     * 服务发现后的回调，获取这个外设的服务并查找读写Characteristic
     **/
    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {

        Logger.error(TAG, "onServicesDiscovered status: " + status);
        // Cleared before the status check, so a failed discovery leaves readCharacteristic null.
        // writecharacteristic keeps its last value until it is found again or release runs.
        readCharacteristic = null;

        if (status == BluetoothGatt.GATT_SUCCESS) {

            services = gatt.getServices();
            discoverCharacteristics(gatt, status);
        }

        super.onServicesDiscovered(gatt, status);
    }

    /**
     * 遍历各服务的Characteristic，记录读写Characteristic并开启读Characteristic的通知
     **/
    private void discoverCharacteristics(BluetoothGatt gatt, int status) {

        if(services == null){
            return;
        }

        for (int i = 0; i < services.size(); i++) {
            BluetoothGattService ser = services.get(i);
            Logger.error(TAG, "ServiceName:" + ser.getUuid());

            characteristics = ser.getCharacteristics();

            for (int j = 0; j < characteristics.size(); j++) {
                BluetoothGattCharacteristic characteristic = characteristics
                        .get(j);
                String CharacterName = characteristic.getUuid().toString();

                Logger.error(TAG, "---CharacterName:" + CharacterName);

                // Fires once per matching characteristic, so every repeat discovery fires
                // DataCallback again.
                if (WRITE_PASSWORD.equals(CharacterName)) {
                    Logger.error(TAG, "WRITE_PASSWORD.equals(CharacterName)");
                    writecharacteristic = characteristic;
                    if(servicesDiscoveredCallback != null)
                        servicesDiscoveredCallback.onGetWritecharacteristic();
                }

                if(READ_PASSWORD.equals(CharacterName)){
                    Logger.error(TAG, "READ_PASSWORD.equals(CharacterName)");

                    readCharacteristic = characteristic;

                    // Writes ENABLE_NOTIFICATION_VALUE to the 0x2902 client characteristic
                    // configuration descriptor before the local setCharacteristicNotification
                    // call. Failures in either step are only logged, and no callback hears about
                    // them.
                    BluetoothGattDescriptor descriptor = characteristic
                            .getDescriptor(UUID
                                    .fromString("00002902-0000-1000-8000-00805f9b34fb"));
                    if (descriptor != null) {
                        descriptor
                                .setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        Logger.error("BLE", "writeDescriptor now!");
                        if (!gatt.writeDescriptor(descriptor)) {
                            Logger.error("BLE", "writeDescriptor error!");
                        }
                    }
                    if (!gatt.setCharacteristicNotification(readCharacteristic, true)) {
                        Logger.error("BLE", "setCharacteristicNotification error!");
                    }
                }


            }
        }

    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt,
                                     BluetoothGattCharacteristic characteristic, int status) {
        Logger.error(TAG, "onCharacteristicRead");
        super.onCharacteristicRead(gatt, characteristic, status);

    }

    /**
     * Passes the raw status straight through and, unlike the other overrides, does not call super.
     */
    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt,
                                      BluetoothGattCharacteristic characteristic, int status) {
        Logger.error(TAG, "onCharacteristicWrite");
        if (dataCallback != null)
            dataCallback.onCharacteristicWrite(gatt, characteristic, status);
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt,
                                        BluetoothGattCharacteristic characteristic) {
        Logger.error(TAG, "onCharacteristicChanged");

        // The listener gets the characteristic object itself, not a copy of its value.
        if (dataCallback != null)
            dataCallback.onCharacteristicChanged(gatt, characteristic);
        super.onCharacteristicChanged(gatt, characteristic);

    }

    /**
     * This and the remaining overrides only log and defer to the base class.
     */
    @Override
    public void onDescriptorRead(BluetoothGatt gatt,
                                 BluetoothGattDescriptor descriptor, int status) {
        Logger.error(TAG, "onDescriptorRead");
        super.onDescriptorRead(gatt, descriptor, status);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt,
                                  BluetoothGattDescriptor descriptor, int status) {
        Logger.error(TAG, "onDescriptorWrite");

        super.onDescriptorWrite(gatt, descriptor, status);
    }

    @Override
    public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
        Logger.error(TAG, "onReliableWriteCompleted");
        super.onReliableWriteCompleted(gatt, status);
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        Logger.error(TAG, "onReadRemoteRssi");
        super.onReadRemoteRssi(gatt, rssi, status);
    }

    public void setServicesDiscoveredCallback(DataCallback callBack) {
        this.servicesDiscoveredCallback = callBack;
    }

    public void setDataCallBack(ServicesDiscoveredCallback callBack) {
        this.dataCallback = callBack;
    }
}
