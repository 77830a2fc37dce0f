// Stand-in for the Hikvision player's zoom rectangle (native video player).
package com.hikvision.open.hikvideoplayer;

public class CustomRect {
    private float left, top, right, bottom;

    public void setValue(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
