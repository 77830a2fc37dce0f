/*
 * Holds the parts of a raw BLE advertising record: flags, local name, transmit power, manufacturer
 * data and service UUIDs, plus the raw bytes. parseByte walks the record's length-type-data
 * structures and collects each known type into locals. It then builds a single instance at the
 * end.
 */
package com.welbefen.opendoor;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Parsed BLE advertising data.
 */

public class ScanRecord {
    /**
     * Defaults mark absent values: -1 for flags, null for name or data, Integer.MIN_VALUE for
     * power, and an empty UUID list.
     */
    byte[] scanRecord = null;
    int flags = -1;
    String localName = null;
    int txPowerLevel = Integer.MIN_VALUE;
    byte[] manufacturerData = null;
    List<UUID> serviceUuids = new ArrayList<>();

    public ScanRecord(int flags0, String name, int power, byte[] data, List<UUID> uu, byte[] record) {
        flags = flags0;
        localName = name;
        txPowerLevel = power;
        manufacturerData = data;
        serviceUuids = uu;
        scanRecord = record;
    }

    /**
     * Parses the advertising data structures (length, type, data) of a scan record.
     */

    public static ScanRecord parseByte(byte[] record) {
        int flags0 = -1;
        String name = null;
        int power = Integer.MIN_VALUE;
        byte[] data = null;
        List<UUID> uu = new ArrayList<>();
        if (record == null)
            return null;

        ByteBuffer buf = ByteBuffer.wrap(record).order(ByteOrder.LITTLE_ENDIAN);

        int len ;
        int type ;
        byte[] buffer;
        int size;
        // Each structure is a length byte, a type byte and len - 1 data bytes. A zero length marks
        // padding and ends parsing. A structure claiming more bytes than remain also stops,
        // keeping what was read so far. A repeated type overwrites the earlier value, except
        // UUIDs, which accumulate.
        while(buf.remaining() > 2) {
            len = buf.get()&0xff;
            if (len == 0)
                break;
            type=buf.get()&0xff;
            size = len - 1;
            if (size > buf.remaining())
                break;
            // start lets the position be reset to start + len - 1 after the switch, which skips
            // unknown types and any bytes a case left unread.
            int start = buf.position();
            switch (type) {
                case 0xFF: // Manufacturer Specific Data
                    buffer = new byte[size];
                    buf.get(buffer);
                    data = buffer;
                    break;
                case 0x09: // Complete Local Name
                case 0x08: // Shortened Local Name
                    if(size > 0){
                        buffer = new byte[size];
                        buf.get(buffer);
                        name = new String(buffer);
                    }
                    else{
                        name = "";
                    }
                    break;
                case 0x01: // Flags
                    if (size >= 1)
                        flags0 = buf.get()&0xff;
                    break;
                case 0x02: // Partial list of 16-bit UUIDs
                case 0x03: // Complete list of 16-bit UUIDs
                    while (size >= 2) {
                        // The buffer is little-endian, so bytes 0x34 0x12 read as 0x1234 and
                        // become 00001234-0000-1000-8000-00805f9b34fb. %x prints a short as
                        // unsigned, so values above 0x7FFF do not sign-extend.
                        uu.add(UUID.fromString(String.format(
                            "%08x-0000-1000-8000-00805f9b34fb", buf.getShort())));
                        size -= 2;
                    }
                    break;
                case 0x06:// Partial list of 128-bit UUIDs
                case 0x07:// Complete list of 128-bit UUIDs
                    while (size >= 16) {
                        // 128-bit UUIDs come least significant byte first, so the first eight
                        // bytes form the low half.
                        long lsb = buf.getLong();
                        long msb = buf.getLong();
                        uu.add(new UUID(msb, lsb));
                        size -= 16;
                    }
                    break;
                case 0x0A: // Tx Power Level
                    if (size >= 1)
                        power =(int)buf.get();
                    break;
                default:
                    break;
            }
            ((Buffer) buf).position(start + len - 1);
        }
    // An empty record never enters the loop and still yields an instance holding only the
    // defaults.
    return new ScanRecord(flags0, name, power, data, uu, record);
}
}
