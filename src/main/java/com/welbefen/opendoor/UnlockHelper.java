/*
 * Runs one BLE unlock at a time. It scans for locks with two accepted names, filters them by a
 * building code read from the manufacturer data, and keeps the strongest. Over a GattClient link
 * it writes 18-byte code frames one at a time, then reads a reply whose third byte is the result.
 * Scanner and GATT callbacks only post messages, and UnlockHandler runs every step on the "ble"
 * thread, sharing codeList, codeIndex, currentData, bleDevice and houseCode. Results reach the
 * listener on the main thread. init() must come before scanning or unLock, and release() ends
 * everything.
 */
package com.welbefen.opendoor;

import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;

import com.welbefen.opendoor.scan.BleScanner;
import com.welbefen.opendoor.scan.LegacyBleScanner;
import com.welbefen.opendoor.scan.LollipopBleScanner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UnlockHelper implements BleScanner.ScanCallback2, GattClient.GattCallback {
    /**
     * Advertised names that onDeviceFound accepts; any other name is ignored before the
     * manufacturer data is read.
     */
    public static String DEVICENAME1 = "Keyfobdemo";
    public static String DEVICENAME2 = "AjbBle";

    private static final String TAG = UnlockHelper.class.getSimpleName();
    private BluetoothAdapter bluetoothAdapter;
    private HandlerThread bleThread;
    private UnLockCallBack unlockCallBack;
    private BleScanner scanner;
    private GattClient gattClient;
    /**
     * Spans one unlock attempt: it makes a second unLock a no-op and gates sending, connecting and
     * disconnect recovery. It is written on the caller's thread and read on the handler thread.
     */
    private volatile boolean unlocking = false;
    private BluetoothDevice bleDevice;
    private UnlockHandler handler;
    /**
     * Frame being written. It is null once the last frame is confirmed, which lets
     * BLE_DISCONNECTED tell a finished send from an interrupted one.
     */
    byte[] currentData;
    private List<byte[]> codeList;
    private int codeIndex;
    private StateReceiver stateReceiver;
    /**
     * Adapter state at init, so closeBluetooth only switches off a radio this helper switched on.
     */
    private boolean adapterWasEnabled;
    private int rssi;
    //用于按楼栋号过滤设备
    private HashSet<String> buildingCodes = new HashSet<>();
    //存储开锁码中的附加信息，以便根据楼栋号取对应的码
    private ArrayList<String> extraCodes = new ArrayList<>();
    /**
     * Set when a named device was rejected by the building filter, which turns a scan timeout into
     * result 8 instead of 5.
     */
    private boolean buildingUnmatched = false;
    private HashSet<BleDevice> scanResults = new HashSet<>();
    /**
     * Advertisement type of the last accepted device: 0 without manufacturer data, 1 or 2 for
     * five-byte data with byte 4 zero (chosen by byte 3), 3 for the -69 marker.
     */
    private int lead = 0;
    private String houseCode, hostCode;
    /**
     * Frames grouped by the extra code cut from each key; prepareCodes picks a group by the found
     * device's house code.
     */
    private HashMap<String, ArrayList<byte[]>> codeMap = new HashMap<>();
    private Activity activity;
    private Handler mainHandler;
    /**
     * Wait for the first frame's send confirmation; doubled on each timeout and reset to 200 when
     * a link becomes ready.
     */
    private int retryDelay = 200;

    public UnlockHelper(Activity context) {
        activity = context;
    }

    public HashMap<String, String> getLead() {
        HashMap<String, String> res = new HashMap<>();
        res.put("lead", lead + "");
        res.put("housecode", houseCode);
        res.put("hostCoding", hostCode);
        return res;
    }

    /**
     * API 21 and up gets the Lollipop scanner, API 18 to 20 the legacy one. Below 18 it returns
     * null, and MESSAGE_START_SCAN then does nothing.
     */
    public static BleScanner getScanner(BleScanner.ScanCallback2 callback, BluetoothAdapter adapter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new LollipopBleScanner(callback, adapter);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return new LegacyBleScanner(callback, adapter);
        }

        return null;
    }

    private UnlockHelper self() {
        return this;
    }

    /**
     * Closes the GATT link before posting the code, so the listener always runs on the main
     * thread, then clears unlocking so a new unLock is accepted.
     */
    private void notifyUnlockFinished(final int resultCode) {
        //disconnect ble
        if(gattClient != null) {
            gattClient.close();
            gattClient = null;
        }
        //notify result
        if(mainHandler == null)
            mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(() -> dispatchUnlockResult(resultCode));
        unlocking = false;
    }

    private void dispatchUnlockResult(int resultCode) {
        if (unlockCallBack != null) {
            unlockCallBack.onUnlockResult(resultCode);
        }
    }

    /**
     * Creates the handler thread that every message goes to, plus the adapter, the scanner and the
     * state receiver. Returns false and leaves them all null when the device has no BLE.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public boolean init() {
        // Use this check to determine whether BLE is supported on the device.  Then you can
        // selectively disable BLE-related features.
        if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return false;
        }

        //init handler
        bleThread = new HandlerThread("ble");
        bleThread.start();
        handler = new UnlockHandler(bleThread.getLooper());

        final BluetoothManager bluetoothManager =
                (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        stateReceiver = new StateReceiver();
        IntentFilter bluetoothIntentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        activity.registerReceiver(stateReceiver, bluetoothIntentFilter);
        scanner = getScanner(self(), bluetoothAdapter);
        adapterWasEnabled = bluetoothAdapter.isEnabled();
        return true;
    }

    /**
     * Adds the first four characters to the filter without clearing it. A shorter string throws,
     * is printed, and the scan still starts.
     */
    public void startBleScan(String buildingCode) {
        try {
            String key = buildingCode.substring(0, 4);
            buildingCodes.add(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        startBleScan();
    }

    /**
     * Replaces the filter. A null or empty set leaves it empty, which matches every device.
     */
    public void startBleScan(Set<String> buildingCodes) {
        clearBuildingCodes();
        if (buildingCodes != null && !buildingCodes.isEmpty()) {
            String[] codes = buildingCodes.toArray(new String[0]);
            for (String buildingCode : codes) {
                addBuildingCode(buildingCode);
            }
        }
        startBleScan();
    }

    private void clearBuildingCodes() {
        buildingCodes.clear();
    }

    private boolean addBuildingCode(final String buildingCode) {
        try {
            String code = buildingCode.length() > 12 ? buildingCode.substring(0, 4) : buildingCode;
            return buildingCodes.add(code);
        } catch (IndexOutOfBoundsException e) {
            Logger.e(TAG, "illegal building num:" + buildingCode);
        }

        return false;
    }

    /**
     * "0000" always passes, and an empty filter passes every code.
     */
    private boolean isBuildingCodeMatch(String code) {
        if ("0000".equals(code))
            return true;

        if (buildingCodes.isEmpty() || buildingCodes.contains(code))
            return true;

        return false;
    }

    /**
     * Forgets the chosen device and the mismatch flag before each scan. With the radio off it
     * tries enable(): if that starts, StateReceiver begins the scan on STATE_ON; if not, the user
     * gets the system dialog on the main thread.
     */
    public void startBleScan() {
        Logger.i(TAG, "building code filter: " + buildingCodes.toString());
        //clear state
        buildingUnmatched = false;
        bleDevice = null;
        scanResults.clear();

        //check if bluetooth enabled and start scan
        if (!bluetoothAdapter.isEnabled()) {
            //enable ble
            if (!bluetoothAdapter.enable()) {
                Logger.e(TAG, "enable ble failure");
                if(mainHandler == null)
                    mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(() -> requestBluetoothEnable());
            }
        } else {
            handler.sendEmptyMessage(UnlockHandler.MESSAGE_START_SCAN);
        }
    }

    private void requestBluetoothEnable() {
        //enable ble
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        activity.startActivity(enableBtIntent);
    }

    public void setOnUnlockListener(UnLockCallBack callBack) {
        unlockCallBack = callBack;
    }

    /**
     * A key's first 23 characters are URL-safe Base64 for 17 bytes, copied behind a flag byte to
     * make an 18-byte frame. Characters past 23 become an extra code, stored in extraCodes and
     * used as the codeMap key. Flag 1 marks a frame to send last. A group's first frame gets 1 and
     * later frames go in front of it, so it stays last in its group. The list and codeMap hold the
     * same arrays, so later flag changes show in both.
     */
    private List<byte[]> parseCodes(String[] keys) {
        List<byte[]> list = new ArrayList<>();
        if (keys == null || keys.length <= 0)
            return list;

        codeMap.clear();

        for (String key : keys) {
            if (key == null)
                continue;
            byte[] bytes = null;
            String ex = "";
            if (key.length() > 23) {
                ex = key.substring(23);
                extraCodes.add(ex);
                key = key.substring(0, 23);
            }
            byte[] res = Base64.decode(key, Base64.URL_SAFE);

            //多加一个字节，第一位是状态标示
            bytes = new byte[18];
            System.arraycopy(res, 0, bytes, 1, 17);
            bytes[0] = 0;

            if (codeMap.containsKey(ex)) {
                codeMap.get(ex).add(0, bytes);
            } else {
                ArrayList<byte[]> codes = new ArrayList<>();
                bytes[0] = 1;
                codes.add(bytes);
                codeMap.put(ex, codes);
            }

            list.add(bytes);
        }

        if (list.size() > 0)
            list.get(list.size() - 1)[0] = 1;

        return list;
    }

    /**
     * Returns false while no device is chosen, so PRE_UNLOCK arms the scan timeout instead of
     * connecting.
     */
    private synchronized boolean prepareCodes() {
        if (bleDevice == null)
            return false;

        if (extraCodes.isEmpty())
            return true;

        // Keys without extra codes, or a device with no house code or "0000", keep the whole
        // parsed list.
        if (houseCode == null || "0000".equals(houseCode))
            return true;

        //选择正确的码
        List<byte[]> list = new ArrayList<>();
        // A "BB" device receives only the first frame.
        if ("BB".equals(houseCode)) {
            list.add(codeList.get(0));
        } else {
            list = codeMap.get(houseCode);
            // No frame carries this house code. The filter is narrowed to the keys' extra codes,
            // the device is dropped, and a new scan looks for a lock in one of those buildings.
            if (list == null || list.isEmpty()) {
                //开锁码上的楼栋号和实际楼栋号不一致
                Logger.e(TAG, "开锁码与楼栋号混乱");
                buildingCodes.clear();
                buildingCodes.addAll(extraCodes);
                bleDevice = null;
                houseCode = null;
                startBleScan();
                return false;
            }
        }
        // Clearing extraCodes makes reconnects within the same attempt skip this selection and
        // reuse codeList.
        codeList = list;
        codeList.get(codeList.size() - 1)[0] = 1;
        currentData = codeList.get(0);
        extraCodes.clear();
        return true;
    }

    public void unLock() {
        // Codes are stored comma separated. The default "," splits to an empty array, which ends
        // in result 3.
        String str = activity.
                getSharedPreferences("SHAKEKEY", Context.MODE_PRIVATE).
                getString("CODELIST", ",");
        unLock(str.split(","));
    }

    public void unLock(String[] keys) {
        List<byte[]> list = parseCodes(keys);
        unLock(list);
    }

    public void unLock(List<byte[]> list) {
        if (unlocking)
            return;

        unlocking = true;

        if (list != null && list.size() > 0) {
            codeList = list;
            codeIndex = 0;
            currentData = codeList.get(codeIndex);
            // If no device is chosen yet, PRE_UNLOCK waits for the scan to find one, bounded by a
            // 10 second scan timeout.
            handler.sendEmptyMessage(UnlockHandler.MESSAGE_PRE_UNLOCK);
        } else {
            Logger.e(TAG, "empty code");
            notifyUnlockFinished(3);
            unlocking = false;
        }
    }

    public void closeBluetooth() {
        // Dropping every pending message, timeouts included, keeps late steps from running after
        // close.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        if (gattClient != null) {
            gattClient.close();
            gattClient = null;
        }
        if (bluetoothAdapter != null && !adapterWasEnabled) {
            bluetoothAdapter.disable();
        }
    }

    public void release() {
        // Order matters: scan and link stop before the receiver is unregistered and the handler
        // thread quits. Messages sent after this are not handled.
        stopScan();
        closeBluetooth();
        if (stateReceiver != null) {
            activity.unregisterReceiver(stateReceiver);
            stateReceiver = null;
        }
        if (bleThread != null) {
            bleThread.quit();
            bleThread.interrupt();
            bleThread = null;
        }
    }

    @Override
    public void onStateChange(int state) {
        switch (state) {
            //disconnected
            case STATE_DISCONNECTED:
                handler.sendEmptyMessage(UnlockHandler.MESSAGE_BLE_DISCONNECTED);
                break;
            //ready
            case STATE_INIT_OK:
                Logger.i(TAG, "ble become ready");
                // The link is up, so the 3 second connect timeout armed in PRE_UNLOCK is
                // cancelled.
                handler.removeMessages(UnlockHandler.MESSAGE_CONNECT_TIME_OUT);
                handler.sendEmptyMessageDelayed(UnlockHandler.MESSAGE_BLE_READY, 10);
                break;
            //open notification
            case STATE_SERVICES_OK:
                handler.sendEmptyMessageDelayed(UnlockHandler.MESSAGE_DISCOVER_SERVICES, 80);
                break;
            default:
                break;
        }
    }


    @Override
    public void onDataSent(byte[] data, int state) {
        //remove message
        handler.removeMessages(UnlockHandler.MESSAGE_RESPONSE_TIME_OUT);

        switch (state) {
            //data send succeed
            case SENT_SUCCESS:
                //validate data sent
                if (!Arrays.equals(data, currentData)) {
                    Logger.e(TAG, "--result:" + HexUtils.encodeHexStr(data));
                    Logger.e(TAG, "data verify failure!");
                    handler.sendEmptyMessage(UnlockHandler.MESSAGE_SEND_DATA);
                    break;
                }
                //data send succeed
                codeIndex++;
                // Frames go out strictly in order, each only after the previous one is confirmed.
                if (codeIndex < codeList.size()) {
                    Logger.i(TAG, "data send succeed!");
                    currentData = codeList.get(codeIndex);
                    //call send method
                    handler.sendEmptyMessage(UnlockHandler.MESSAGE_SEND_DATA);
                } else {
                    Logger.i(TAG, "data send finished!");
                    currentData = null;
                    // With all frames sent, the 15 second overall limit gives way to a 3 second
                    // wait for the lock's reply. Past that the link is dropped, and a reported
                    // disconnect then yields result 7 because currentData is null.
                    handler.removeMessages(UnlockHandler.MESSAGE_REQUEST_RESULT);
                    handler.sendEmptyMessageDelayed(UnlockHandler.MESSAGE_RESPONSE_TIME_OUT, UnlockHandler.RESULT_TIME_MILLIS);
                }
                break;
            //data send congested
            case SENT_CONGESTED:
                Logger.e(TAG, "data send congested!");
                // Congestion and write failure retry the same frame after 100 ms; an invalid
                // length retries at once.
                handler.sendEmptyMessageDelayed(UnlockHandler.MESSAGE_SEND_DATA, 100);
                break;
            //data length invalid
            case SENT_INVALID_LENGTH:
                Logger.e(TAG, "data length invalid!");
                handler.sendEmptyMessage(UnlockHandler.MESSAGE_SEND_DATA);
                break;
            //data send failure
            case SENT_FAILURE:
                Logger.e(TAG, "data send failure!");
                handler.sendEmptyMessageDelayed(UnlockHandler.MESSAGE_SEND_DATA, 100);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDataRev(byte[] data) {
        handler.removeMessages(UnlockHandler.MESSAGE_RESPONSE_TIME_OUT);
        // Replies of two bytes or fewer are ignored, leaving the attempt to its timeouts.
        if (data != null && data.length > 2) {
            Logger.i(TAG, "onDataRev:" + HexUtils.encodeHexStr(data));
            if(gattClient != null)
                gattClient.disconnect();
            // Byte 2 carries the result; values other than 1 and 2 hit the default and are
            // reported as 0.
            switch (data[2]) {//开锁结果
                default:
                case 0:
                    notifyUnlockFinished(0);
                    break;
                case 1:
                    notifyUnlockFinished(1);
                    break;
                case 2:
                    notifyUnlockFinished(2);
                    break;
            }
        }
    }

    @Override
    public void onDeviceFound(BluetoothDevice btDevice, int rssi, byte[] scanRecord) {
        //the device name may be null, read it from the scan record then
        String deviceName = btDevice.getName();
        if(deviceName == null) {
            ScanRecord record = ScanRecord.parseByte(scanRecord);
            if(record != null)
                deviceName = record.localName;
            if(deviceName == null)
                return ;
        }

        if (!(DEVICENAME1.equals(deviceName) || DEVICENAME2.equals(deviceName)))
            return;

        ScanRecord record = ScanRecord.parseByte(scanRecord);
        // Every named device is recorded, even one the building filter then rejects.
        scanResults.add(new BleDevice(btDevice, scanRecord));

        if (record != null && record.manufacturerData != null) {
            byte[] manufacturer = record.manufacturerData;
            // Five bytes with byte 4 zero: bytes 0-1 in uppercase hex form the building code, e.g.
            // 0x12 0x34 gives "1234", and byte 3 picks lead 1 when zero, else 2. Byte 4 of -69
            // skips the filter and marks the house "BB". hostCode is the hex of all five bytes.
            if (manufacturer.length == 5) {
                if (manufacturer[4] == 0) {
                    String code = String.format("%02X%02X", manufacturer[0], manufacturer[1]);
                    if (!isBuildingCodeMatch(code)) {
                        Logger.w(TAG, "found device but building code unmatched: " + code);
                        buildingUnmatched = true;
                        return;
                    } else {
                        houseCode = code;
                    }
                    if (manufacturer[3] == 0)
                        lead = 1;
                    else
                        lead = 2;
                } else if (manufacturer[4] == -69) {
                    lead = 3;
                    houseCode = "BB";
                }

                hostCode = HexUtils.encodeHexStr(manufacturer);
            } else if (manufacturer.length == 11) {
                // Eleven bytes count only when byte 2 is 0x04. Bytes 3 to 8 are reordered as 5, 8,
                // 4, 7, 3, 6 and hex-encoded into one twelve-digit code, used both for the filter
                // and as hostCode.
                if (manufacturer[2] != 0x04)
                    return;
                //锁编码的顺序与mac码不同，需要调整一下
                byte[] houseCodeBytes = new byte[6];
                houseCodeBytes[0] = manufacturer[5];
                houseCodeBytes[1] = manufacturer[8];
                houseCodeBytes[2] = manufacturer[4];
                houseCodeBytes[3] = manufacturer[7];
                houseCodeBytes[4] = manufacturer[3];
                houseCodeBytes[5] = manufacturer[6];
                String code = new String(HexUtils.encodeHex(houseCodeBytes, BleConstants.MAC_STCH));
                if (!isBuildingCodeMatch(code)) {
                    Logger.w(TAG, "found device but building code unmatched: " + code);
                    buildingUnmatched = true;
                    return;
                } else {
                    houseCode = code;
                }
                hostCode = code;
            } else {
                // Other lengths, or no manufacturer data, leave no house code, so prepareCodes
                // keeps the whole list.
                houseCode = null;
                hostCode = "";
            }
        } else {
            lead = 0;
            houseCode = null;
            hostCode = "";
        }

        //cancel pending scan start
        handler.removeMessages(UnlockHandler.MESSAGE_START_SCAN);

        Logger.i(TAG, "found device: " + btDevice.getAddress());
        Logger.i(TAG, "device RSSI: " + rssi);
        Logger.i(TAG, "device building num: " + houseCode);

        // 取信号强的蓝牙连接
        if (bleDevice != null) {
            // A later device replaces the chosen one only if its RSSI is strictly higher.
            if (rssi <= this.rssi) {
                Logger.i(TAG, "device RSSI less than before");
                return;
            }
        }

        //stop scanning
        stopScan();
        //assign device object
        bleDevice = btDevice;
        this.rssi = rssi;
        //send connect msg
        handler.sendEmptyMessage(UnlockHandler.MESSAGE_CONNECT_BLE);
    }

    private void stopScan() {
        Logger.d(TAG, "stop scan");
        if (scanner != null)
            scanner.stopScan();
    }

    class StateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the switch to STATE_ON matters; the scan then starts 200 ms later on the
            // handler thread.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
            Logger.i(TAG, "BluetoothAdapter.STATE: " + state);
            if (BluetoothAdapter.STATE_ON == state) {
                //超过指定时间立即开始扫描
                handler.sendEmptyMessageDelayed(UnlockHandler.MESSAGE_START_SCAN, 200);
            }
        }
    }

    /**
     * The unlock steps run as messages on the "ble" thread, so they never overlap one another.
     * Timeouts are delayed messages that are removed when the awaited event arrives.
     */
    class UnlockHandler extends Handler {
        static final int MESSAGE_BLE_DISCONNECTED   = 1;
        static final int MESSAGE_PRE_UNLOCK         = 3;
        static final int MESSAGE_DISCOVER_SERVICES  = 10;
        static final int MESSAGE_START_SCAN         = 8;
        static final int MESSAGE_SEND_DATA          = 0;
        static final int MESSAGE_REQUEST_RESULT     = 6;
        static final int MESSAGE_SCAN_TIME_OUT      = 5;
        static final int MESSAGE_RESPONSE_TIME_OUT  = 7;
        static final int MESSAGE_CONNECT_TIME_OUT   = 9;
        static final int MESSAGE_CONNECT_BLE        = 4;
        static final int MESSAGE_BLE_READY          = 2;

        static final long RESULT_TIME_MILLIS = 3000;
        /**
         * Lets only one found device per scan start a connection; reset at each scan start and
         * after a connect timeout.
         */
        private boolean canConnect = true;

        public UnlockHandler(Looper looper) {
            super(looper);
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //send data
                case MESSAGE_SEND_DATA:
                    if (!unlocking || gattClient == null)
                        break;
                    boolean sendRet = gattClient.sendData(currentData);

                    // A refused write is retried after 100 ms. An accepted one arms the response
                    // timeout: retryDelay for the first frame, since the link may not accept
                    // writes yet, and 2000 ms for later frames.
                    if (!sendRet)
                        sendEmptyMessageDelayed(UnlockHandler.MESSAGE_SEND_DATA, 100);
                    else {
                        //after send: start response time out
                        if (codeIndex == 0)
                            sendEmptyMessageDelayed(UnlockHandler.MESSAGE_RESPONSE_TIME_OUT, retryDelay);
                        else
                            sendEmptyMessageDelayed(UnlockHandler.MESSAGE_RESPONSE_TIME_OUT, 2000);
                    }
                    break;
                //ble disconnected
                case MESSAGE_BLE_DISCONNECTED:
                    removeMessages(UnlockHandler.MESSAGE_RESPONSE_TIME_OUT);
                    removeMessages(UnlockHandler.MESSAGE_SEND_DATA);
                    // A null currentData means every frame went out but no reply came, giving
                    // result 7. Otherwise sending restarts from the first frame over a new
                    // connection to the same device.
                    if (unlocking) {
                        Logger.e(TAG, "ble disconnected when unlocking !");
                        if (currentData == null) {
                            Logger.e(TAG, "data had send, do not receive result");
                            notifyUnlockFinished(7);
                            break;
                        }
                        codeIndex = 0;
                        currentData = codeList.get(codeIndex);
                        sendEmptyMessage(MESSAGE_PRE_UNLOCK);
                        Logger.e(TAG, "try reconnect !");
                    }
                    break;
                //ble ready: reset retry delay and start sending
                case MESSAGE_BLE_READY:
                    // Each new link arms a 15 second limit on the whole exchange. It reports 6
                    // unless the last frame is confirmed first.
                    retryDelay = 200;
                    sendEmptyMessage(MESSAGE_SEND_DATA);
                    sendEmptyMessageDelayed(MESSAGE_REQUEST_RESULT, 15000);
                    break;
                //device found: connect once per scan
                case MESSAGE_CONNECT_BLE:
                    removeMessages(MESSAGE_SCAN_TIME_OUT);
                    if (unlocking && canConnect) {
                        canConnect = false;
                        sendEmptyMessage(MESSAGE_PRE_UNLOCK);
                    }
                    break;
                case MESSAGE_START_SCAN:
                    if (scanner != null) {
                        canConnect = true;
                        Logger.i(TAG, "start scan!");
                        //start scanning
                        scanner.startScan();
                    }
                    break;

                case MESSAGE_DISCOVER_SERVICES:
                    // Enabling notifications is retried every 2 seconds until it succeeds.
                    if (gattClient != null && !gattClient.setNotification()) {
                        Logger.e(TAG, "open notification fail!");
                        sendEmptyMessageDelayed(MESSAGE_DISCOVER_SERVICES, 2000);
                    }
                    break;
                case MESSAGE_PRE_UNLOCK:
                    // The connect runs on its own short-lived thread, so gattClient is also
                    // written off the handler thread. An existing client is closed and reused. A
                    // missing connect callback leads to CONNECT_TIME_OUT after 3 seconds.
                    if(prepareCodes()) {
                        //start connect
                        new Thread() {
                            @Override
                            public void run() {
                                if (gattClient == null)
                                    gattClient = new GattClient(self());
                                else
                                    gattClient.close(); //close before connect
                                gattClient.connectGatt(activity, bleDevice);
                            }
                        }.start();
                        //start connect time out : if connect callback not invoke
                        sendEmptyMessageDelayed(UnlockHandler.MESSAGE_CONNECT_TIME_OUT, 3000);
                    }else
                        sendEmptyMessageDelayed(MESSAGE_SCAN_TIME_OUT, 10000);
                    break;
                //一段时间以后如果没有扫描到锁就发送结果异常
                case MESSAGE_SCAN_TIME_OUT:
                    stopScan();
                    removeMessages(MESSAGE_SCAN_TIME_OUT);
                    if (buildingUnmatched)
                        notifyUnlockFinished(8);
                    else
                        notifyUnlockFinished(5);
                    break;
                case MESSAGE_REQUEST_RESULT:
                    if(gattClient != null)
                        gattClient.disconnect();
                    removeMessages(MESSAGE_REQUEST_RESULT);
                    notifyUnlockFinished(6);
                    break;
                case MESSAGE_RESPONSE_TIME_OUT:
                    // For the first frame, retryDelay goes 400, 800, 1600 with a resend each time.
                    // At 3200 it passes 2000, so the first frame has gone out four times before
                    // the link is dropped and the GATT cache refreshed.
                    if(codeIndex == 0) {
                        Logger.e(TAG, "ble could had'n initialized, retry!");
                        retryDelay *= 2;
                        if(retryDelay < 2000) {
                            sendEmptyMessage(MESSAGE_SEND_DATA);
                            break;
                        }
                    }

                    Logger.e(TAG, "ble response time out, maybe disconnect!");
                    if(gattClient != null) {
                        gattClient.disconnect();
                        gattClient.refreshGattCache();
                    }
                    break;
                case MESSAGE_CONNECT_TIME_OUT:
                    removeMessages(MESSAGE_CONNECT_TIME_OUT);
                    // With the radio on, the device is dropped and the scan resumes directly,
                    // keeping scanResults and the mismatch flag. With it off, the client is
                    // discarded and startBleScan tries to turn the radio on. Either way the search
                    // is given 10 seconds.
                    if(bluetoothAdapter.isEnabled()) {
                        Logger.w(TAG, "connect timeout!");
                        bleDevice = null;
                        canConnect = true;
                        if(scanner != null)
                            scanner.startScan();
                        sendEmptyMessageDelayed(MESSAGE_SCAN_TIME_OUT, 10000);
                    }else {
                        Logger.e(TAG, "connect error!");
                        if(gattClient != null) {
                            gattClient.close();
                            gattClient = null;
                        }
                        startBleScan();
                        sendEmptyMessageDelayed(MESSAGE_SCAN_TIME_OUT, 10000);
                    }
                    break;
                default:
                    break;
            }
        }

    }
}
