/*
 * Base activity for portrait-only screens: it sets a shared frame layout, puts the subclass layout
 * into its center_layout, then runs the subclass's initializeData and requestData hooks. It
 * implements BaseView so presenters can drive a loading dialog, error toasts and slide-animated
 * navigation. It registers itself with AppManager on create and removes itself on destroy. It also
 * switches between a list of fragments by tag, and hides the soft keyboard on finish or when the
 * user taps outside a focused EditText.
 */
package com.brasaria.frame.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.brasaria.frame.AppManager;
import com.brasaria.frame.BaseApp;
import com.brasaria.frame.R;
import com.brasaria.frame.tips.LodingDialog;
import com.brasaria.frame.tips.ToastTips;

import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity implements BaseView {
    protected Context context;
    protected BaseApp application;
    protected Bundle bundle;
    protected ImmersionBar mImmersionBar;
    private LodingDialog customDialog;
    /**
     * Container from app_base_layout that receives the inflated subclass layout; it is looked up
     * in initView.
     */
    FrameLayout contentLayout;
    private ToastTips tipsToast;
    private List<Fragment> fragments;
    private List<String> fragmentTags;
    private FragmentManager fragmentManager;
    /**
     * When true, a touch-down outside the focused EditText hides the keyboard; setHideKeyboard can
     * turn this off.
     */
    private boolean isHideKeyboard = true;

    protected abstract void initializeData();// 初始化

    protected abstract void requestData();// 选择性执行网络请求

    protected abstract int getLayoutResId();// 当前页面布局id

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        //禁止横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Order matters here. The base layout must be set before initView looks up center_layout,
        // and the subclass layout must be added before initializeData runs, so subclasses can find
        // their own views there.
        setContentView(R.layout.app_base_layout);
        AppManager.getInstance().addActivity(this);
        initView();
        setBasicContentView(getLayoutResId());
        application = BaseApp.getInstance();
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        initializeData();
        requestData();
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
        mImmersionBar = ImmersionBar.with(this);
    }

    // 初始化控件
    private void initView() {
        contentLayout = (FrameLayout) findViewById(R.id.center_layout);
        // A single dialog per activity, reused by every showProgress and hideProgress call.
        customDialog = new LodingDialog(this, "正在加载…");
    }

    //设置页面
    private void setBasicContentView(int resId) {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }
        // Inflated with no parent, so layout params from the root tag are dropped; MATCH_PARENT in
        // both directions is set by hand below.
        View centerView = inflater.inflate(resId, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        centerView.setLayoutParams(params);
        contentLayout.addView(centerView);
    }

    // 实现返回按钮
    public void beBack(View v) {
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
        super.onDestroy();
        AppManager.getInstance().finishActivity(this);
        // Drops the cached InputMethodManager; hideSoftKeyBoard fetches it again if it is called
        // later.
        this.imm = null;
    }

    /**
     * Toast
     */
    protected void showTip(int icon, String text) {
        // The toast is built once and reused. Later calls show it and then swap in the new icon
        // and text.
        if (tipsToast == null) {
            tipsToast = ToastTips.makeText(this, text, Toast.LENGTH_LONG);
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
    public void showErrorTips(String text) {
        showTip(R.drawable.icon_be_error, text);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // 页面动画
        overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_left);
    }

    @Override
    public void finish() {
        super.finish();
        hideSoftKeyBoard();
        // 页面返回动画
        overridePendingTransition(R.anim.slide_in_left,
                R.anim.slide_out_right);
    }

    // 声明一个软键盘管理对象
    private InputMethodManager imm;

    /**
     * 隐藏键盘
     */
    public void hideSoftKeyBoard() {
        // 获得焦点
        View localView = getCurrentFocus();
        // The manager is fetched lazily and cached in imm; when no view has focus, nothing is
        // hidden.
        if (this.imm == null) {// 实例化软键盘管理对象
            this.imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        }
        if ((localView != null) && (this.imm != null)) {
            this.imm.hideSoftInputFromWindow(localView.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void showProgress() {
        if (customDialog != null && !customDialog.isShowing()) {
            customDialog.show();
        }
    }

    @Override
    public void showProgress(String tips) {
        // Tips are only applied when the dialog is not already showing, so a second call while it
        // is visible keeps the old text.
        if (customDialog != null && !customDialog.isShowing()) {
            customDialog.setTips(tips);
            customDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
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

    @Override
    public void onError(RetrofitResultBean result) {
        hideProgress();
    }

    @Override
    public void onFailed(String cmd, Object result) {
        hideProgress();
    }

    @Override
    public void onExceptions(final Throwable exception) {
        // Posted to the UI thread so this callback may arrive from a worker thread. Socket,
        // interrupted-IO, unknown-host and unknown-service errors map to the timeout tip, and
        // NullPointerException maps to the missing-data tip. Anything else gets the not-found tip.
        // The message is logged, with a fallback when it is null.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgress();
                if (exception instanceof SocketException || exception instanceof InterruptedIOException
                        || exception instanceof UnknownHostException || exception instanceof UnknownServiceException) {
                    showErrorTips("网络连接超时");
                } else if (exception instanceof NullPointerException) {
                    showErrorTips("数据走丢了");
                } else {
                    showErrorTips("访问的资源不存在");
                }
                exception.printStackTrace();
                Log.e("=====接口请求异常=====", exception.getMessage()==null? "未知错误":exception.getMessage());
            }
        });
    }
    @Override
    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    @Override
    public void startActivity(Class<?> clz, Bundle extras) {
        // Extras are copied only when non-null; the overridden startActivity(Intent) then applies
        // the slide-in animation.
        Intent intent = new Intent(this, clz);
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
        Intent intent = new Intent(this, clz);
        if (extras != null)
            intent.putExtras(extras);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 设置碎片
     */
    public void setFragment(List<Fragment> fragments) {
        // Must run before showFragment, which relies on the manager and tags set here. Tags are
        // the class simple name plus the list index, so [HomeFragment, HomeFragment] yields
        // HomeFragment_0 and HomeFragment_1, and two instances of one class stay distinct. A null
        // or empty list throws NullPointerException.
        fragmentManager = getSupportFragmentManager();
        fragmentTags = new ArrayList<>();
        this.fragments = fragments;
        if (this.fragments != null && this.fragments.size() > 0) {
            int i = 0;
            for (Fragment item : this.fragments) {
                fragmentTags.add(item.getClass().getSimpleName() + "_" + i);
                i++;
            }
        } else {
            throw new NullPointerException("碎片列表不能为空");
        }
    }

    /**
     * 显示碎片
     */
    public void showFragment(int position) {
        // Looks up the fragment by tag first, so one the FragmentManager already holds (for
        // example after recreation) is reused instead of the list instance.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentTags.get(position));
        if (fragment == null) {
            fragment = instantFragment(position);
        }
        // Every added fragment is hidden first. The target is then shown if it is already added,
        // or added under its tag into getFragmentLayout(). For example, showFragment(1) after
        // showFragment(0) hides tag _0 and adds _1.
        for (int i = 0; i< fragmentTags.size(); i++) {
            // 先隐藏所有已添加的Fragment
            Fragment other = fragmentManager.findFragmentByTag(fragmentTags.get(i));
            if (other != null && other.isAdded()) {
                transaction.hide(other);
            }
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(getFragmentLayout(), fragment,fragmentTags.get(position));
        }
        // Committing is allowed after state save. Pending transactions are executed at once, so
        // the switch is visible immediately and the next findFragmentByTag sees the added
        // fragment.
        transaction.commitAllowingStateLoss();
        // 切换fragment时及时刷新界面
        fragmentManager.executePendingTransactions();
    }

    public Fragment instantFragment(int position) {
        return fragments.get(position);
    }
    /**
     * Returns 0 here; a subclass that uses showFragment overrides it with the id of the container
     * that fragments are added into.
     */
    public int getFragmentLayout() {
        return 0;
    }

    /**
     * 设置状态栏字体黑色底层，如果需要，请复写
     */
    protected void setBarStyle(int titleBarId) {
        // Only usable when isImmersionBarEnabled returned true, since mImmersionBar is set only
        // then. Huawei devices below Android N skip the dark status-bar font; all others request
        // it.
        if (Build.BRAND.equals("Huawei") && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            //华为低版本不设置深色字体
            mImmersionBar.titleBar(titleBarId)
                    .keyboardEnable(true)
                    .navigationBarEnable(ImmersionBar.hasNavigationBar(this))
                    .init();
        } else {
            mImmersionBar.titleBar(titleBarId)
                    .statusBarDarkFont(true, 0.2f)
                    .keyboardEnable(true)
                    .navigationBarEnable(ImmersionBar.hasNavigationBar(this))
                    .init();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only touch-down is checked, and super is always called afterwards, so the touch still
        // reaches the views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && isHideKeyboard) {
            //获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            View v = getCurrentFocus();
            // A null focus fails the EditText check in isShouldHideKeyboard, so v is non-null when
            // its token is read.
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());//点击输入框外收起软键盘
                hideOtherKeyboard(ev);
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Empty hook run after an outside tap has hidden the keyboard; subclasses may override it.
     */
    protected void hideOtherKeyboard(MotionEvent ev) {}



    public void setHideKeyboard(boolean hideKeyboard) {
        isHideKeyboard = hideKeyboard;
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * window bounds. Example: left 100, top 200, width 300 and height 50 give a box from 100 to
     * 400 by 200 to 250, so a touch at (150, 260) is below the bottom and the keyboard hides. The
     * strict comparisons treat a touch exactly on an edge as outside.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] l = {0, 0};
            //获取EditText的上下左右的坐标
            v.getLocationInWindow(l);
            int left = l[0]; //left
            int top = l[1]; //top
            int bottom = top + v.getHeight();//bottom
            int right = left + v.getWidth();//right

            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditText上，和用户用轨迹球选择其他的焦点
        return false;
    }

    public void hideKeyboard(IBinder token) {
        // Unlike hideSoftKeyBoard, this fetches a fresh InputMethodManager on each call and
        // ignores a null token.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (im != null) {
                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

}
