/*
 * Wraps a scanned Bluetooth device with its parsed advertisement and derives hex code strings from
 * the manufacturer data. Equality and hashing follow the wrapped BluetoothDevice only, so a
 * HashSet keeps one entry per device even when scan records differ. The two code getters cache
 * their first result for the life of the object.
 */
package com.welbefen.opendoor;

import android.bluetooth.BluetoothDevice;

public class BleDevice {
    private BluetoothDevice device;
    private ScanRecord scanRecord;
    private String buildingCodeCache = null;
    private String hostCodeCache = null;

    public BleDevice(BluetoothDevice device, ScanRecord scanRecord) {
        this.device = device;
        this.scanRecord = scanRecord;
    }

    public BleDevice(BluetoothDevice device, byte[] scanRecord) {
        this.device = device;
        this.scanRecord = ScanRecord.parseByte(scanRecord);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof BleDevice) {
            BleDevice bleDevice = (BleDevice) o;
            return this.device.equals(bleDevice.getDevice());
        }

        return false;
    }

    @Override
    public int hashCode() {
        return device.hashCode();
    }

    public ScanRecord getScanRecord() {
        return scanRecord;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /**
     * Needs exactly five manufacturer bytes, otherwise returns null. The 0xff padding keeps
     * leading zeros in the lowercase hex. For bytes 12 34 ?? 56 00: 0xff1234 gives "1234" and
     * 0xff56 gives "56", so the result is "123456". A last byte of -69 puts "BB" in front, giving
     * "BB123456".
     */
    public String getHostCode() {
        if(hostCodeCache != null)
            return hostCodeCache;
        if(scanRecord == null || scanRecord.manufacturerData == null || scanRecord.manufacturerData.length != 5)
            return null;
        byte b[] = scanRecord.manufacturerData;
        int hostCodeInt = 0xff0000 | ((b[0] & 0xff) << 8) + (b[1] & 0xff);
        hostCodeCache = Integer.toHexString(hostCodeInt);
        hostCodeCache = hostCodeCache.substring(2);
        if(b[4] == -69)
            hostCodeCache = "BB" + hostCodeCache;
        hostCodeInt = 0xff00 | (b[3] & 0xff);
        hostCodeCache += Integer.toHexString(hostCodeInt).substring(2);
        return hostCodeCache;
    }

    /**
     * Expects scanRecord and at least five manufacturer bytes. A last byte of 0 yields bytes 0-1
     * as four lowercase hex digits, -69 yields "BB", and anything else yields an empty string,
     * which is also cached.
     */
    public String getBuildingCode() {
        if(buildingCodeCache != null)
            return buildingCodeCache;
        byte b[] = scanRecord.manufacturerData;
        if (b[4] == 0) {
            int code = 0xff0000 | ((b[0] & 0xff) << 8) + (b[1] & 0xff);
            buildingCodeCache = Integer.toHexString(code).substring(2);
        }else if (b[4] == -69) {
            buildingCodeCache = "BB";
        }else
            buildingCodeCache = "";
        return buildingCodeCache;
    }

    public byte[] getManufacturer() {
        return scanRecord == null ? null : scanRecord.manufacturerData;
    }

    public int getGateSite() {
        return 0;
    }
}
