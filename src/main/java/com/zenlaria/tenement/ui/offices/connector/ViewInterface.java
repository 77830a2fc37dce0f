/*
 * Single-method callback that hands a position, a string and any object to a listener.
 */
package com.zenlaria.tenement.ui.offices.connector;

public interface ViewInterface {
    void onClickInterface(int positionNow, String str, Object obe);
}
