/*
 * Static helpers that show MaterialDialogs with colorAccent on the positive button and
 * hind_text_color on the negative one. Each dialog has setCancelable(false) applied after show, so
 * the Back key does not close it. The helpers cover a two-button prompt that reports to an
 * OnDialogClickListener and a one-button notice that only dismisses. They also cover a text-input
 * prompt shown on the top activity, whose two buttons share one callback, and a prompt that places
 * a phone call.
 */
package com.zenlaria.tenement.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.InputType;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brasaria.frame.AppManager;
import com.zenlaria.tenement.R;

/**
 * 功能描述：弹窗
 */

public class DialogUtils {

    /**
     * onConfirm fires on the positive button and onCancel on the negative one.
     */
    public interface OnDialogClickListener {
        void onConfirm();
        void onCancel();
    }

    /**
     * A null listener is accepted; the null checks in both button callbacks then skip the call.
     */
    public static void showMyDialog(Context context, String title, String content, String positive, String negative, final OnDialogClickListener listener) {
        new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .positiveText(positive)
                .negativeText(negative)
                .positiveColor(ContextCompat.getColor(context, R.color.colorAccent))
                .negativeColor(ContextCompat.getColor(context, R.color.hind_text_color))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .show()
                .setCancelable(false);
    }

    /**
     * One-button notice whose positive button only dismisses; nothing is reported back to the
     * caller.
     */
    public static void showMyDialog(Context context, String title, String content, String positive) {
        new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .positiveText(positive)
                .positiveColor(ContextCompat.getColor(context, R.color.colorAccent))
                .negativeColor(ContextCompat.getColor(context, R.color.hind_text_color))
                .onPositive((dialog, which) -> dialog.dismiss())
                .onNegative((dialog, which) -> dialog.dismiss())
                .show()
                .setCancelable(false);
    }

    /**
     * Builds on AppManager's top activity rather than a passed Context, so an activity must be in
     * front when it is called. The single callback receives both buttons and has to inspect its
     * DialogAction argument to tell confirm from cancel. The false argument to input disallows
     * empty input.
     */
    public static void showEditDialog(MaterialDialog.SingleButtonCallback listener) {
        new MaterialDialog.Builder(AppManager.getInstance().getTopActivity())
                .title("输入手写板ID：")
                .widgetColor(ContextCompat.getColor(AppManager.getInstance().getTopActivity(), R.color.colorAccent))
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input("请输入手写板ID...", "", false,
                        new MaterialDialog.InputCallback() {
                            // Left empty, so the callback passed to onPositive must read the typed
                            // text from the dialog it receives.
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {

                            }
                        })
                .negativeColor(ContextCompat.getColor(AppManager.getInstance().getTopActivity(), R.color.hind_text_color))
                .positiveColor(ContextCompat.getColor(AppManager.getInstance().getTopActivity(), R.color.colorAccent))
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(listener)
                .onNegative(listener)
                .show().setCancelable(false);
    }

    /**
     * 拨打电话弹窗
     */
    public static void showCallUpDialog(Context context, final String str) {
        // Shows str as the content and dials it when the positive button is pressed.
        new MaterialDialog.Builder(context)
                .title("客户")
                .content(str)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .positiveText("拨打")
                .negativeText("取消")
                .positiveColor(ContextCompat.getColor(context, R.color.colorAccent))
                .negativeColor(ContextCompat.getColor(context, R.color.hind_text_color))
                .onPositive((dialog, which) -> {
                    //点击确定，拨打电话
                    String s = str.replace("-", "").trim();
                       //下面是直接拨打电话
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        // s is str with all hyphens removed and outer spaces trimmed, so "
                        // 400-123-4567" becomes "4001234567" before the tel: prefix is added.
                        Uri data = Uri.parse("tel:" + s);
                        intent.setData(data);
                        // ACTION_CALL dials straight away without a dialer screen and needs the
                        // CALL_PHONE permission granted.
                        context.startActivity(intent);
                })
                .onNegative((dialog, which) -> {
                    // 点击取消
                })
                .show()
                .setCancelable(false);
    }

}
