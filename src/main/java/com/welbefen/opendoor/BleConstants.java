package com.welbefen.opendoor;

public class BleConstants {
    /** Lower-case hex for lock MAC codes when true; false gives upper case, like the other codes. */
    public static final boolean MAC_STCH = false;
}
