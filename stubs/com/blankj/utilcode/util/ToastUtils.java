// Stand-in for AndroidUtilCode (com.blankj.utilcode.util): a short toast on the running application.
package com.blankj.utilcode.util;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {
    public static void showShort(CharSequence text) {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
