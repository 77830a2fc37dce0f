/*
 * Runs a Bluetooth LE door-unlock exchange. It scans for a peripheral advertising one of two
 * names, connects over GATT, writes a list of Base64 codes one 18-byte packet at a time, and
 * reports the peripheral's reply through OnUnlockListener. init must run first: it creates a
 * main-looper handler that serializes scan starts, the timeout, result delivery and closing.
 * unLock starts a worker thread that waits for onLeScan to set device, connects, waits for
 * GattHelper's write characteristic and sends the first code; each later code is sent from
 * onCharacteristicWrite. Clearing the shared volatile unlocking flag, through the timeout, a reply
 * or release, ends the worker's loops and stops further writes.
 */
package com.welbefen.opendoor;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;

import com.welbefen.opendoor.bean.LoadUnlockCodeRsp;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@SuppressLint("NewApi")
public class AjbUnlockHelper implements BluetoothAdapter.LeScanCallback,
        GattHelper.ServicesDiscoveredCallback, GattHelper.DataCallback {
    public static final String SPNAME = "SHAKEKEY";
    public static final String CODE_KEY = "CODELIST";
    /**
     * Both names are public and mutable; onLeScan accepts a device whose advertised or parsed name
     * equals either one.
     */
    public static String DEVICENAME = "Keyfobdemo";//默认的 BLE 设备名称
    public static String DEVICENAME2 = "AjbBle";//默认的 BLE 设备名称
    /**
     * Message codes handled by UnlockHandler on the main looper; START_LESCAN is posted by
     * startScan, UNLOCK_TIMEOUT by unLock, CLOSE_BLUETOOTH by setTimeoutClose, and SEND_RESULT by
     * onCharacteristicChanged.
     */
    public static final int START_LESCAN = 1;
    public static final int CLOSE_BLUETOOTH = 2;
    public static final int UNLOCK_TIMEOUT = 3;
    public static final int SEND_RESULT = 4;

    private BluetoothStateReceiver stateReceiver;
    /**
     * Volatile because it is set on the caller's thread, polled by the worker thread and cleared
     * from the handler and GATT callbacks; every waiting loop in unlockRunnable exits once it
     * becomes false.
     */
    private volatile boolean unlocking = false;
    private boolean initialized = false;
    private boolean bluetoothEnabled;
    private boolean autoCloseBle = false;

    private String[] codes;
    /**
     * Delay before UNLOCK_TIMEOUT fires; it is read when unLock schedules the timeout, so
     * setTimeOut only affects later attempts.
     */
    private long timeoutMs = 15 * 1000;
    /**
     * Index of the code being written; reset to 0 by the worker thread and advanced by
     * onCharacteristicWrite on the GATT callback thread.
     */
    private int codeIndex;
    /**
     * Third byte of the peripheral's notification, stored here so the main-thread handler can map
     * it in SEND_RESULT.
     */
    int unlockResult;

    private UnlockHandler handler;
    private BluetoothAdapter adapter;
    /**
     * Written by onLeScan and read by the worker thread, hence volatile; finishUnlock nulls it so
     * the next attempt waits for a fresh scan result.
     */
    private volatile BluetoothDevice device;
    private Context context;
    private OnUnlockListener unlockListener;
    private BluetoothGatt gatt;
    private UnlockThread thread;
    private GattHelper gattHelper;
    /**
     * Worker running unlockRunnable; finishUnlock interrupts it to cut its sleeps short.
     */
    public Thread myThread;

    public AjbUnlockHelper() {
        gattHelper = new GattHelper();
        gattHelper.setServicesDiscoveredCallback(this);
        gattHelper.setDataCallBack(this);
    }

    /**
     * 初始化 SDK，使用相关功能前必须先调用此函数完成初始化工作。
     *
     * @return false: 初始化失败(如不支持 ble 功能的 Android 设备，返回 false)
     */
    public boolean init(Context context) {
        // Tears down any earlier initialization first, so calling init twice does not leave a
        // second state receiver registered.
        release();
        // 安卓Android 4.3（API Level 18）以上，提供API用于BLE 低功耗蓝牙操作。
        PackageManager packageManager = context.getPackageManager();
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return false;
        }
        // Without BLE support this stays null, and unLock(String[]) then returns without doing
        // anything.
        handler = new UnlockHandler(Looper.getMainLooper());
        this.context = context;
        adapter = ((BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE))
                .getAdapter();
        // 在前面判断了FEATURE_BLUETOOTH_LE，adapter一般不会为null
        // 用于检测蓝牙设备适配器的开启与关闭
        stateReceiver = new BluetoothStateReceiver();
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        this.context.registerReceiver(stateReceiver, filter);
        initialized = true;
        // Snapshot taken only here; closeBluetooth uses it to turn the adapter back off when it
        // was off at init, and the receiver does not update it.
        bluetoothEnabled = adapter.isEnabled();
        return true;
    }

    /**
     * 手动扫描附近ble设备，耗电。
     */
    public void startBleScan() {
        // When enable() succeeds the scan is not started here; BluetoothStateReceiver starts it
        // once STATE_ON arrives. When it fails, the system dialog asks the user, with the same
        // receiver path afterwards.
        if (!bluetoothEnabled) {// 手机蓝牙没打开的话，先把蓝牙开了。
            if (!adapter.enable()) {
                Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                context.startActivity(enableIntent);
            }
        } else if (gatt == null) {// 已经连接中的话，不再扫描。
            startScan();
            return;
        }
    }

    /**
     * 使用传入的开门密码开门。
     *
     * @param codeList 开门密码
     */
    public void unLock(List<String> codeList) {
        unLock(codeList.toArray(new String[codeList.size()]));
    }

    /**
     * 从缓存中取开门密码开门。
     *
     * @see AjbUnlockHelper#unLock(List)
     */
    public void unLock() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SPNAME,
                Context.MODE_PRIVATE);
        // The default "," splits to an empty array, because String.split drops trailing empty
        // strings, so with nothing cached the worker reports onNoCode. A cached "a,b," gives
        // {"a","b"}.
        String codes = sharedPreferences.getString(CODE_KEY, ",");
        String[] codeArray = codes.split(",");
        unLock(codeArray);
    }


    /**
     * 使用传入的开门密码开门，开锁进行中时忽略本次调用。
     */
    public void unLock(String[] codes) {
        // Repeated calls during an attempt are ignored until the timeout, a reply or release
        // clears unlocking.
        if (handler == null || unlocking == true) {
            return;
        }
        this.codes = codes;
        handler.removeMessages(CLOSE_BLUETOOTH);
        handler.removeMessages(UNLOCK_TIMEOUT);
        // Closes any earlier connection before the timeout is armed, so a stale GATT session
        // cannot carry over into the new attempt.
        disconnect();
        handler.sendEmptyMessageDelayed(UNLOCK_TIMEOUT, timeoutMs);
        // Must be set before the thread starts, since unlockRunnable's loops run only while
        // unlocking is true.
        unlocking = true;
        myThread = new Thread(unlockRunnable);
        myThread.start();
    }

    /**
     * 指定多少毫秒之后结束开锁过程并释放蓝牙资源，同时开启自动关闭。<br>
     * 调用release()之后不会再收到任何回调
     *
     * @param delayMs
     */
    public void setTimeoutClose(int delayMs) {
        if (!autoCloseBle) {
            autoCloseBle = true;
        }
        handler.removeMessages(CLOSE_BLUETOOTH);
        handler.sendEmptyMessageDelayed(CLOSE_BLUETOOTH, delayMs);
    }

    /**
     * 设置得到开锁结果或超时后，是否自动结束开锁过程并释放蓝牙资源。
     *
     * @param value 默认false
     */
    public void setAutoCloseBle(boolean value) {
        autoCloseBle = value;
    }

    /**
     * 开门过程从调用后到返回结果的超时时长，单位毫秒。 默认为15* 1000
     */
    public void setTimeOut(int timeout) {
        timeoutMs = timeout;
    }

    /**
     * 发送密码到连接设备
     */
    private void sendCode(String[] codes, int codeIndex) {
        if (!unlocking) {
            return;
        }
        // The decoded code must hold at least 17 bytes, because System.arraycopy below throws
        // IndexOutOfBoundsException on a shorter source.
        String code = codes[codeIndex];
        Logger.e("blue sent", "code index: " + codeIndex);
        // 密码使用base64编码了，现在要转回去,解码后，byte[] bytes包含了之前没被base64编码前的byte[] bytes所有元素
        byte[] codeByte = Base64.decode(code, Base64.URL_SAFE);

        // 指令字节的长度
        byte[] json = new byte[18];
        // Byte 0 flags the last code. With three codes, indexes 0 and 1 send 0x00 and index 2
        // sends 0x01.
        if (codeIndex == codes.length - 1) {
            json[0] = 0x01;// 01: 最后一个密码，00: 后面还有密码
        } else {
            json[0] = 0x00;
        }
        // Bytes 1 to 17 of the packet are the first 17 decoded bytes; any further decoded bytes
        // are not sent.
        System.arraycopy(codeByte, 0, json, 1, 17);

        Logger.e("blue sent", "length: " + json.length);
        // 给特征值设置数据
        gattHelper.writecharacteristic.setValue(json);
        // 写入失败时重试
        int i = 0;
        // writeCharacteristic is called before the counter check, so a write that keeps failing is
        // tried six times, for i = 0 through 5, with five 120 ms pauses between tries, unless
        // unlocking is cleared first.
        while (unlocking && !gatt.writeCharacteristic(gattHelper.writecharacteristic)
                && i <= 4) {
            i++;
            try {
                Thread.sleep(120);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Logger.e("blue sent", "retry:" + i);
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt,
                                        BluetoothGattCharacteristic characteristic) {
        byte[] data = characteristic.getValue();
        if (data != null) {
            Logger.i("onCharacteristicChanged", HexUtils.encodeHexStr(data));

            byte end = data[2];
        }

        // The reply's byte at index 2 is the result: SEND_RESULT reports 1 and 2 as they are, and
        // any other value as 0.
        unlockResult = data[2];
        // Cancelling the timeout first keeps the listener from also receiving -1 for an attempt
        // that got a reply.
        handler.removeMessages(UNLOCK_TIMEOUT);
        handler.sendEmptyMessage(SEND_RESULT);

        unlocking = false;
        disconnect();

    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt,
                                      BluetoothGattCharacteristic characteristic, int status) {
        // Codes go out strictly one after another: the next packet is written only after the
        // previous write is confirmed, and after the last one the exchange waits for a
        // notification.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // 上一个密码写入成功，继续发送下一个
            codeIndex++;
            if (codeIndex < codes.length) {
                sendCode(codes, codeIndex);
            } else {
                Logger.e("blue sent", "send finished");
            }
        } else {
            // On a failed status the same index is written again; codeIndex is not advanced.
            Logger.e("blue sent", "send failed \uff0cresend");
            sendCode(codes, codeIndex);
        }
    }

    @SuppressLint("HandlerLeak")
    class UnlockHandler extends Handler {
        public UnlockHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case START_LESCAN: {
                    Logger.i("Chris", "startLeScan");
                    adapter.startLeScan(AjbUnlockHelper.this);
                    break;
                }

                // A timeout reports -1; the connection is released here only when autoCloseBle is
                // set, otherwise it stays open until the next unLock or release.
                case UNLOCK_TIMEOUT: {
                    unlocking = false;
                    if (unlockListener != null) {
                        unlockListener.onResult(-1);
                    }
                    if (autoCloseBle) {
                        finishUnlock();
                    }
                    break;
                }

                case CLOSE_BLUETOOTH: {
                    finishUnlock();
                    break;
                }

                // Result delivery runs on the main looper, so the listener is always called on the
                // UI thread.
                case SEND_RESULT: {
                    if (unlockListener != null) {
                        switch (unlockResult) {
                            case 1: {
                                unlockListener.onResult(1);
                                break;
                            }
                            case 2: {
                                unlockListener.onResult(2);
                                break;
                            }

                            default: {
                                unlockListener.onResult(0);
                                break;
                            }
                        }
                    }

                    if (autoCloseBle) {
                        finishUnlock();
                    }
                    break;
                }

                default:
                    break;
            }
        }
    }

    /**
     * The actual startLeScan happens in the handler 100 ms later; stopScan removes a pending start
     * so a scheduled scan cannot begin after it.
     */
    private void startScan() {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(START_LESCAN, 100);
        }
    }

    private void stopScan() {
        if (handler != null) {
            handler.removeMessages(START_LESCAN);
        }
        if (adapter != null) {
            adapter.stopLeScan(this);
        }
    }

    /**
     * 释放sdk所占用的蓝牙资源，不再接收任何回调
     */
    public void release() {
        // Safe to call repeatedly: after the first call initialized is false and the rest is
        // skipped, and init must be called again before the helper can be reused.
        if (initialized) {
            unlocking = false;
            handler.removeCallbacksAndMessages(null);
            stopScan();
            disconnect();
            // 初始化时蓝牙是关闭的，则恢复关闭状态
            closeBluetooth();
            gattHelper.release();
            if (stateReceiver != null) {
                context.unregisterReceiver(stateReceiver);
                stateReceiver = null;
            }
            if (thread != null) {
                thread.quit();
                thread = null;
            }
            initialized = false;
        }
    }

    /**
     * Turns the adapter off only if it was off when init ran; an adapter the user already had on
     * is left on.
     */
    public void closeBluetooth() {
        if (adapter != null) {
            if (!bluetoothEnabled) {
                adapter.disable();
            }
        }
    }


    /**
     * Also resets gattHelper, so the write characteristic must be discovered again on the next
     * connection.
     */
    public void disconnect() {
        if (gatt != null) {
            gatt.close();
            gatt = null;
            gattHelper.release();
        }
    }

    private final Runnable unlockRunnable = new Runnable() {
        @Override
        public void run() {
            // Waits up to 50 × 50 ms = 2.5 s for a scan match before logging, then keeps waiting
            // for as long as the attempt is still active.
            int i = 0;
            while (device == null && i < 50) {
                i++;
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            if (i >= 50 && device == null) {
                Logger.e("AjbUnlockHelper", "wait for device");
            }

            while (device == null && unlocking) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // Reads the volatile field once, so a concurrent finishUnlock nulling device cannot
            // pass null to connectGatt.
            BluetoothDevice target = device;
            if (unlocking && target != null) {
                Logger.e("unlock", "connectGatt");
                gatt = target.connectGatt(context, false, gattHelper);
            }

            // Polls every 50 ms until GattHelper exposes the write characteristic, which requires
            // service discovery on the new connection, or until the attempt ends.
            while (unlocking) {
                Logger.e("Chris", "writecharacteristic is null? "
                        + (gattHelper.writecharacteristic == null));
                // 写入服务就绪
                if (gattHelper.writecharacteristic != null) {
                    if (!unlocking) {
                        break;
                    }

                    codeIndex = 0;
                    // An empty code list is reported through onNoCode on the main thread; nothing
                    // is written, and the attempt then ends through the timeout.
                    if (codes.length == 0) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (unlockListener != null) {
                                    unlockListener.onNoCode();
                                }
                            }
                        });
                    } else {
                        try {
                            // Short pause after the characteristic becomes available before the
                            // first write; later codes follow from onCharacteristicWrite, not from
                            // this thread.
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        sendCode(codes, codeIndex);
                    }
                    break;
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    static class UnlockThread extends HandlerThread {

        protected UnlockThread() {
            super(null);
        }

    }

    /**
     * Ends the attempt: it clears device and unlocking, then releases Bluetooth resources, so init
     * is needed before the next unLock.
     */
    private void finishUnlock() {
        Logger.e("Chris", "close");
        device = null;
        unlocking = false;
        release();
        // Clears anything queued after release, and the onUnlockEnd post is added afterwards so it
        // is the one message that still runs, 500 ms later.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (unlockListener != null) {
                    unlockListener.onUnlockEnd();
                }
            }
        }, 500);
        // Called on the main thread, so this 100 ms sleep blocks it briefly before the worker is
        // interrupted out of its sleeps.
        if (myThread != null) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            myThread.interrupt();
        }
    }

    /**
     * 监听系统蓝牙的开关状态，蓝牙打开后开始扫描
     */
    class BluetoothStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 is the fallback when the extra is absent; only STATE_ON triggers a scan, and
            // other states are just logged.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
            Logger.e("Chris", "BluetoothAdapter.STATE: " + state);
            if (state == BluetoothAdapter.STATE_ON) {
                startScan();
            }
        }
    }


    /**
     * 扫描 BLE 设备的回调
     */
    @Override
    public void onLeScan(BluetoothDevice scanDevice, int rssi, byte[] scanRecord) {
        // The platform name can be null for a device not cached yet, so the name is then read from
        // the raw advertisement.
        String deviceName = scanDevice.getName();
        Logger.e("onLeScan", "Device Name:" + deviceName + " rssi:" + rssi);
        if (deviceName == null) {
            deviceName = parseDeviceName(scanRecord);
        }
        if (DEVICENAME.equals(deviceName) || DEVICENAME2.equals(deviceName)) {
            // Scanning is stopped only when rssi is below 95; device is assigned either way, so a
            // later match replaces the earlier one.
            if (rssi < 95) {
                stopScan();
            }
            device = scanDevice;
            Logger.e("onLeScan", "addr: " + device.getAddress() + "  rssi: " + rssi);
        }
    }

    /**
     * 扫描 BLE 设备回调-解析设备名称
     */
    private static String parseDeviceName(byte[] bytes) {
        // Walks the advertisement as length-prefixed records: a length byte, a type byte, then
        // length - 1 data bytes. For {0x04, 0x09, 'A', 'j', 'b'} it returns "Ajb". Collected UUIDs
        // are not returned; only the name is.
        if (bytes == null) {
            return null;
        }

        String deviceName = null;
        ArrayList<UUID> uuids = new ArrayList<>();

        ByteBuffer buf = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        while (buf.remaining() > 2) {
            // A zero length marks the padding after the last record, so parsing stops there.
            int length = buf.get() & 0xFF;
            if (length == 0x0) {
                break;
            }

            byte type = buf.get();
            // A record claiming more bytes than remain ends parsing instead of reading past the
            // buffer.
            if (length - 1 > buf.remaining()) {
                break;
            }
            switch (type) {
                case 0x02: // Partial list of 16-bit UUIDs
                case 0x03: // Complete list of 16-bit UUIDs
                    // Each pass consumes two bytes, expanded into a full UUID with the Bluetooth
                    // base UUID; a record of length 3 yields one UUID.
                    while (length > 2) {
                        uuids.add(UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb",
                                buf.getShort())));
                        length -= 2;
                    }
                    break;

                case 0x06: // Partial list of 128-bit UUIDs
                case 0x07: // Complete list of 128-bit UUIDs
                    // Each pass reads 16 little-endian bytes, least-significant half first; a
                    // record of length 17 yields one UUID.
                    while (length > 16) {
                        long lsb = buf.getLong();
                        long msb = buf.getLong();
                        uuids.add(new UUID(msb, lsb));
                        length -= 16;
                    }
                    break;

                case 0x09: // Complete Device Name
                    // The name is all of the record's data bytes decoded as UTF-8; a later name
                    // record overwrites an earlier one.
                    byte[] nameBytes = new byte[length - 1];
                    buf.get(nameBytes);
                    try {
                        deviceName = new String(nameBytes, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    break;

                default: // skip
                    // Other record types are skipped by moving past their length - 1 data bytes.
                    buf.position(buf.position() + length - 1);
                    break;
            }
        }
        return deviceName;
    }


    /**
     * 设置开锁过程的回调监听
     */
    public void setOnUnlockEndListener(OnUnlockListener unlockListener) {
        this.unlockListener = unlockListener;
    }

    @Override
    public void onGetWritecharacteristic() {
        // Once a write characteristic is found on the connected device, scanning is no longer
        // needed.
        stopScan();
    }

    /**
     * 下载开锁密码，结果通过 callback 返回。
     */
    public static void downloadUnlockCode(String phone, ResponseCallback callback) {
        // Only passes the parsed response to the callback; nothing is cached, so unLock() does not
        // see these codes.
        UnlockCodeTask unlockCodeTask = new UnlockCodeTask(new UnlockCodeParser(), callback);
        unlockCodeTask.execute(phone);
    }

    /**
     * 下载开锁密码并缓存到手机，供unLock()使用。
     */
    public static void downloadUnlockCode(final Context context, String phone,
                                          final DownloadCallBack callback) {
        UnlockCodeTask unlockCodeTask = new UnlockCodeTask(new UnlockCodeParser(),
                new ResponseCallback() {
                    @Override
                    public void onPostNetReq(LoadUnlockCodeRsp loadCode) {
                        // A null or unsuccessful response leaves the cached list unchanged and
                        // reports onFailure.
                        if (loadCode != null && loadCode.success) {
                            List<String> unLockCodes = loadCode.unLockCodes;
                            SharedPreferences sharedPreferences = context.getSharedPreferences(SPNAME,
                                    Context.MODE_PRIVATE);
                            StringBuilder codeSb = new StringBuilder();
                            codeSb.append("");
                            // Stored as comma-terminated codes, so {"a", "b"} becomes "a,b,",
                            // which unLock() splits back into two codes.
                            for (String code : unLockCodes) {
                                codeSb.append(code);
                                codeSb.append(",");
                            }
                            // An empty list is stored as ",", which unLock() reads as zero codes,
                            // so onNoCode is reported.
                            if (codeSb.length() == 0) {
                                codeSb.append(",");
                            }

                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString(CODE_KEY, codeSb.toString());
                            editor.commit();

                            if (callback != null) {
                                callback.onSucceed(unLockCodes);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure();
                            }
                        }

                    }

                });
        unlockCodeTask.execute(phone);
    }

    public static void cleanCache(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SPNAME,
                Context.MODE_PRIVATE);
        // Removes every key in the SHAKEKEY preferences; unLock() afterwards falls back to "," and
        // reports onNoCode.
        sharedPreferences.edit().clear().commit();
    }

    public static void setDebug(boolean isDebug) {
        if (isDebug) {
            Logger.setDebugLevel(6);
        } else {
            Logger.setDebugLevel(0);
        }
    }

}
