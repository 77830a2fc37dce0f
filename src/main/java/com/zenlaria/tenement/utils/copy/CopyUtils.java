/*
 * Copies a fixed text to the system clipboard as plain text, then shows a toast with that text.
 */
package com.zenlaria.tenement.utils.copy;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

public class CopyUtils {

    private Context context;
    private String copyText;

    public CopyUtils(Context context, String copyText) {
        this.context = context;
        this.copyText = copyText;
    }

    private ClipboardManager myClipboard;
    private ClipData myClip;

    /**
     * The clipboard manager and clip are created only on the first call and then reused. If the
     * clipboard service is null, nothing is copied, but the toast still appears.
     */
    public void init() {
        if (myClipboard == null) {
            myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        }
        if (myClip == null) {
            myClip = ClipData.newPlainText("微信号", copyText);
        }
        if (myClipboard != null) {
            myClipboard.setPrimaryClip(myClip);
        }
        Toast.makeText(context, copyText + "复制成功", Toast.LENGTH_SHORT).show();
    }


}
