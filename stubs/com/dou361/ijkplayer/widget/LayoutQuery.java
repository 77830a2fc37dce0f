// Stand-in for the ijkplayer widget library's view finder (native video player).
package com.dou361.ijkplayer.widget;

import android.app.Activity;

public class LayoutQuery {
    private final Activity activity;

    public LayoutQuery(Activity activity) {
        this.activity = activity;
    }
}
