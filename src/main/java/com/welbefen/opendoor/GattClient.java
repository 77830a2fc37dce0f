/*
 * Manages one BLE GATT connection on Android and reports every step to a GattCallback. The
 * expected order starts with connectGatt; on STATE_CONNECTED the client reports and starts service
 * discovery. onServicesDiscovered scans all services and reports STATE_SERVICES_OK once both
 * characteristics are found. The caller then runs setNotification, whose descriptor write leads to
 * STATE_INIT_OK, and only after that should sendData be used. The gatt handle and the two
 * characteristic fields are shared state: they are set during connect and discovery and cleared
 * together by close.
 */
package com.welbefen.opendoor;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;

/**
 * Gatt 回调类，实现Gatt回调的各个函数，对外提供自定义的回调接口
 */

@SuppressLint("NewApi")
public class GattClient extends BluetoothGattCallback {

    /**
     * Matching compares these strings with UUID.toString(), which always yields lower-case hex, so
     * the constants must stay lower case to match.
     */
    public static String READ_PASSWORD = "0000fff1-0000-1000-8000-00805f9b34fb";

    public static String WRITE_PASSWORD = "0000fff2-0000-1000-8000-00805f9b34fb";

    private final static String TAG = "BleGattCallback";

    /**
     * SENT_* codes arrive through onDataSent and describe a single write; STATE_* codes arrive
     * through onStateChange.
     */
    public interface GattCallback{
        public static int SENT_SUCCESS = 10;
        public static int SENT_FAILURE = 11;
        public static int SENT_CONGESTED = 12;
        public static int SENT_INVALID_LENGTH = 13;

        public static int STATE_CONNECTED = 0x0;
        public static int STATE_DISCONNECTED = 0x1;
        public static int STATE_INIT_OK = 0x02;
        public static int STATE_SERVICES_OK = 0x03;
        public static int STATE_NOTIFICATION_FAILURE = 0x04;


        public void onDataSent(byte[] data, int result);
        public void onDataRev(byte[] data);
        public void onStateChange(int state);
    }
    
    /**
     * Both characteristics are null until handleServices finds them, and null again after close;
     * sendData and setNotification check them before use.
     */
    private BluetoothGattCharacteristic writeCharacteristic, readCharacteristic;
    private BluetoothGatt gatt;
    private GattCallback callback;


    /**
     * Set by setNotification once the local step succeeds, so a repeat call only rewrites the
     * descriptor; handleServices clears it so each discovery starts with notifications off.
     */
    private boolean notificationEnabled = false;

    public GattClient(GattCallback cb) {
        callback = cb;
    }
    
    /**
     * Queues one write and returns whether the stack accepted it; the outcome arrives later in
     * onDataSent. It returns false before discovery or after close. Android's GATT layer runs one
     * operation at a time, so a call made while an earlier write or descriptor write is pending is
     * refused with false.
     */
    public boolean sendData(byte[] data){
        if(writeCharacteristic != null){
            writeCharacteristic.setValue(data);
            if(gatt.writeCharacteristic(writeCharacteristic)){
                Logger.info(TAG, "writing...");
                return true;
            }
            else {
                Logger.error(TAG, "writeCharacteristic failed");
                return false;
            }
        }
        else {
            Logger.error(TAG, "writeChris is null");
            return false;
        }
    }

    public void connectGatt(Context context, BluetoothDevice device){
        Logger.info(TAG, "connect device:" + device.getAddress());
        // Closing first keeps only one BluetoothGatt open and drops characteristics that belong to
        // the old handle.
        if(gatt != null){
            close();
        }
        // autoConnect is false, so the stack tries one direct connection; progress arrives in
        // onConnectionStateChange.
        gatt = device.connectGatt(context, false, this);
    }

    public boolean connect(){
        if(gatt != null){
            return gatt.connect();
        }
        return false;
    }

    public void disconnect(){
        if(gatt != null){
            gatt.disconnect();
        }
    }

    public void close(){
        if(gatt != null){
            gatt.close();
            gatt = null;
            writeCharacteristic = null;
            readCharacteristic = null;
        }
    }

    /**
     * Calls BluetoothGatt's refresh method by reflection to drop the stack's cached services for
     * this device. No handle, a missing method or any thrown exception all give false.
     */
    public boolean refreshGattCache() {
        boolean result = false;
        try
        {
            if (gatt != null) {
                Method refresh = BluetoothGatt.class.getMethod("refresh");
                if (refresh != null)
                {
                    refresh.setAccessible(true);
                    result = (Boolean) refresh.invoke(gatt);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.debug(TAG, String .format("refreshDeviceCache %b", result));
        return result;
    }

    /**
     * Only a successful discovery is handled. On any other status nothing is reported and no retry
     * starts.
     */
    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        super.onServicesDiscovered(gatt, status);
        if(status == BluetoothGatt.GATT_SUCCESS){
            List<BluetoothGattService> services = gatt.getServices();
            handleServices(gatt, services);
        }
    }

    /**
     * Keeps the last characteristic whose UUID string matches each constant, across every service.
     * Both must be present to report STATE_SERVICES_OK; otherwise discovery is requested again,
     * and that discovery ends back here.
     */
    private void handleServices(BluetoothGatt gatt, List<BluetoothGattService>  services){

        if(services == null){
            return;
        }

        writeCharacteristic = null;
        readCharacteristic = null;
        notificationEnabled = false;

        for(int i = 0 ; i < services.size() ; i++){
            BluetoothGattService ser = services.get(i);

            Logger.debug(TAG, "ServiceName:" + ser.getUuid());

            List<BluetoothGattCharacteristic> characteristics = ser
                    .getCharacteristics();

            for(int j = 0 ; j < characteristics.size() ; j++){
                BluetoothGattCharacteristic characteristic = characteristics
                        .get(j);
                String CharacterName = characteristic.getUuid().toString();

                Logger.debug(TAG, "CharacterName:" + CharacterName);

                if (WRITE_PASSWORD.equals(CharacterName)) {
                    Logger.info(TAG, "found write Characteristic!");
                    writeCharacteristic = characteristic;
                }

                if(READ_PASSWORD.equals(CharacterName)){
                    Logger.info(TAG, "found Read Characteristic!");
                    readCharacteristic = characteristic;
                }
            }
        }

        if(writeCharacteristic != null && readCharacteristic !=null){
			if(callback != null)
           		callback.onStateChange(GattCallback.STATE_SERVICES_OK);
        }
        else {
            Logger.warn(TAG, "discoverServices failed!");
            startServiceDiscovery();
        }

    }

    boolean startServiceDiscovery(){
        if(gatt != null){
            return gatt.discoverServices();
        }
        return false;
    }

    /**
     * Enables notifications in two steps. setCharacteristicNotification turns them on locally,
     * then ENABLE_NOTIFICATION_VALUE is written to the 0x2902 client characteristic configuration
     * descriptor in the peripheral. A true result only means the write was queued;
     * onDescriptorWrite reports the completion. It returns false before discovery, when the
     * descriptor is missing, or when either step is refused.
     */
    public boolean setNotification(){
        if(readCharacteristic == null)
            return false;

        if(!notificationEnabled){
            if(!gatt.setCharacteristicNotification(readCharacteristic, true)){
                Logger.error(TAG, "setCharacteristicNotification error!");
                return false;
            }
        }

        notificationEnabled = true;

        BluetoothGattDescriptor descriptor = readCharacteristic
                .getDescriptor(UUID
                        .fromString("00002902-0000-1000-8000-00805f9b34fb"));
        if (descriptor == null) {
            return false;
        }

        descriptor
                .setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if (!gatt.writeDescriptor(descriptor)) {
            Logger.error(TAG, "writeDescriptor error!");
            return false;
        }
        return true;
    }
    
    /**
     * Reached after the descriptor write queued by setNotification, and reports STATE_INIT_OK to
     * the callback.
     */
    @Override
    public void onDescriptorWrite(BluetoothGatt gatt,
            BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorWrite(gatt, descriptor, status);
        if (callback == null) {
            return;
        }
        if (status == BluetoothGatt.GATT_SUCCESS) {
            Logger.info(TAG, "writeDescriptor success!");
            callback.onStateChange(GattCallback.STATE_INIT_OK);
        } else {
            Logger.error(TAG, "writeDescriptor error!");
            callback.onStateChange(GattCallback.STATE_INIT_OK);
        }
    }

    /**
     * The status argument is not examined, so any drop is reported as STATE_DISCONNECTED.
     * Intermediate states are only logged.
     */
    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        switch (newState) {
            case BluetoothProfile.STATE_CONNECTED: {
                Logger.info(TAG, "STATE_CONNECTED");

                if(callback != null)
                    callback.onStateChange(GattCallback.STATE_CONNECTED);

                startServiceDiscovery();

                break;
            }
            case BluetoothProfile.STATE_DISCONNECTED:{
                Logger.warn(TAG, "STATE_DISCONNECTED");
                if(callback != null)
                    callback.onStateChange(GattCallback.STATE_DISCONNECTED);
                break;
            }
            default:
                Logger.info(TAG, "onConnectionStateChange: "+ newState);
        }

        super.onConnectionStateChange(gatt, status, newState);
    }

    
    /**
     * ret starts as SENT_FAILURE, so GATT_FAILURE and any unlisted status both report failure.
     */
    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt,
            BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);
        int ret = GattCallback.SENT_FAILURE;
        switch(status){
            case BluetoothGatt.GATT_SUCCESS:
                ret = GattCallback.SENT_SUCCESS;
                break;
            case BluetoothGatt.GATT_FAILURE:
                Logger.error(TAG, "on write GATT_FAILURE");
                break;
            case BluetoothGatt.GATT_CONNECTION_CONGESTED: // connection congested
                Logger.error(TAG, "on write SENT_CONGESTED");
                ret = GattCallback.SENT_CONGESTED;
                break;
            case BluetoothGatt.GATT_INVALID_ATTRIBUTE_LENGTH:
                Logger.error(TAG, "on write GATT_INVALID_ATTRIBUTE_LENGTH");
                ret = GattCallback.SENT_INVALID_LENGTH;
                break;
            default:
                Logger.error(TAG, "on write ERROR:" + status);
        }

        // The bytes are read back from the characteristic at callback time, so they are whatever
        // value it holds then.
        if (callback != null)
            callback.onDataSent(characteristic.getValue(), ret);
    }

    /**
     * The characteristic is not checked, so any notification the connection delivers reaches
     * onDataRev as raw bytes.
     */
    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt,BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicChanged(gatt, characteristic);
        if(callback != null)
            callback.onDataRev(characteristic.getValue());
    }

}
