/*
 * Fragment counterpart of BaseActivity. onCreateView inflates the shared frame layout and places
 * the subclass layout in its center_layout. onViewCreated then sets up the immersion bar and
 * loading dialog before calling initializeData and requestData, unless lazy is set. It implements
 * BaseView the same way, routing toasts and slide-animated navigation through the host activity
 * captured in onAttach.
 */
package com.brasaria.frame.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.brasaria.frame.BaseApp;
import com.brasaria.frame.R;
import com.brasaria.frame.tips.LodingDialog;
import com.brasaria.frame.tips.ToastTips;

import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

public abstract class BaseFragment extends Fragment implements BaseView {
    protected Context context;
    protected Activity activity;
    protected Bundle bundle;
    protected BaseApp application;
    private ImmersionBar mImmersionBar;
    private FrameLayout contentLayout;
    private ToastTips tipsToast;
    /**
     * When true, onViewCreated skips initializeData and requestData, leaving the subclass to call
     * them when it chooses.
     */
    protected boolean lazy = false;
    private LodingDialog dialogForApp;


    protected abstract void initializeData();// 初始化

    protected abstract void requestData();// 选择性执行网络请求

    protected abstract int getLayoutResId();// 当前页面布局id

    public View requireView() {
        return getView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Assumes the host context is an Activity; the cast throws otherwise. The activity field
        // is later used by setBasicContentView, onExceptions and startActivity.
        activity = (Activity) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        this.activity = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = BaseApp.getInstance();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        // The dialog exists only from this point, so showProgress and hideProgress need the view
        // to have been created first.
        dialogForApp = new LodingDialog(getActivity(), "正在加载…");
        if (!lazy) {
            initializeData();
            requestData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself; center_layout must be found before the subclass layout is added into it.
        View view = inflater.inflate(R.layout.app_base_layout, container, false);
        initControls(view);
        setBasicContentView(getLayoutResId());
        return view;
    }

    /**
     * 是否可以使用沉浸式，默认开启
     */
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * 初始化沉浸式状态式
     */
    protected void initImmersionBar() {
        // Applies the keyboard and navigation settings at once; setBarStyle later reconfigures
        // this same instance with a title bar.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar
                .keyboardEnable(true)
                .navigationBarWithKitkatEnable(false)
                .init();
    }

    private void initControls(View e) {
        contentLayout = (FrameLayout) e.findViewById(R.id.center_layout);
    }

    //设置页面
    private void setBasicContentView(int resId) {
        // Uses the activity captured in onAttach, which runs before onCreateView.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }
        View centerView = inflater.inflate(resId, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        centerView.setLayoutParams(params);
        contentLayout.addView(centerView);
    }


    @Override
    public void onDestroyView() {
        if (dialogForApp != null && dialogForApp.isShowing()) {
            dialogForApp.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void showProgress() {
        if (!dialogForApp.isShowing()) {
            dialogForApp.show();
        }
    }

    @Override
    public void showProgress(String tips) {
        // Unlike the activity version, this shows the dialog first and then sets the tips, and
        // only when the dialog is not already showing.
        if (!dialogForApp.isShowing()) {
            dialogForApp.show();
            dialogForApp.setTips(tips);
        }
    }

    @Override
    public void hideProgress() {
        if (dialogForApp.isShowing()) {
            dialogForApp.dismiss();
        }
    }

    @Override
    public void onComplete(String cmd, Object result) {
        hideProgress();
    }

    @Override
    public void onError(String cmd, RetrofitResultBean result) {
        hideProgress();
        showErrorTips(result.getMessage());
    }

    /**
     * Unlike BaseActivity, the overload without cmd also shows the server message as an error tip.
     */
    @Override
    public void onError(RetrofitResultBean result) {
        hideProgress();
        showErrorTips(result.getMessage());
    }

    @Override
    public void onFailed(String cmd, Object result) {
        hideProgress();
    }

    @Override
    public void onExceptions(final Throwable exception) {
        // Posted to the host activity's UI thread. Only network-type errors and
        // NullPointerException produce a tip; any other exception just dismisses the dialog, with
        // no tip or log.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgress();
                if (exception instanceof SocketException || exception instanceof InterruptedIOException
                        || exception instanceof UnknownHostException || exception instanceof UnknownServiceException) {
                    showErrorTips("网络连接超时");
                } else if (exception instanceof NullPointerException) {
                    showErrorTips("数据丢失了");
                }
            }
        });
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // 页面动画
        activity.overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_left);
    }

    @Override
    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    @Override
    public void startActivity(Class<?> clz, Bundle extras) {
        // Builds an explicit intent from the host activity, copies non-null extras, and goes
        // through the overridden startActivity(Intent) to get the animation.
        Intent intent = new Intent(getActivity(), clz);
        if (extras != null)
            intent.putExtras(extras);
        startActivity(intent);
    }

    @Override
    public void startActivityForResult(Class<?> clz, int requestCode) {
        startActivityForResult(clz, null, requestCode);
    }

    @Override
    public void startActivityForResult(Class<?> clz, Bundle extras, int requestCode) {
        // The result comes back to this fragment's onActivityResult with the given request code.
        Intent intent = new Intent(getActivity(), clz);
        if (extras != null){
            intent.putExtras(extras);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Toast
     */
    protected void showTip(int icon, String text) {
        // The toast is built once from getContext() and reused; later calls only swap its icon and
        // text.
        if (tipsToast == null) {
            tipsToast = ToastTips.makeText(getContext(), text, Toast.LENGTH_SHORT);
        }
        tipsToast.show();
        tipsToast.setIcon(icon);
        tipsToast.setText(text);
    }

    /**
     * 对或者成功
     */
    protected void showRightTips(String text) {
        showTip(R.drawable.icon_be_success, text);
    }

    /**
     * 错误的或错员
     */
    protected void showErrorTips(String text) {
        showTip(R.drawable.icon_be_error, text);
    }

    /**
     * 设置状态栏字体黑色底层，如果需要，请复写
     */
    protected void setBarStyle(int titleBarId) {
        // Only usable when isImmersionBarEnabled returned true, since mImmersionBar is set in
        // initImmersionBar. Huawei devices below Android N skip the dark status-bar font.
        if (Build.BRAND.equals("Huawei") && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            //华为低版本不设置深色字体
            mImmersionBar.titleBar(titleBarId)
                    .keyboardEnable(true)
                    .init();
        } else {
            mImmersionBar.titleBar(titleBarId)
                    .statusBarDarkFont(true, 0.2f)
                    .keyboardEnable(true)
                    .init();
        }
    }
}
