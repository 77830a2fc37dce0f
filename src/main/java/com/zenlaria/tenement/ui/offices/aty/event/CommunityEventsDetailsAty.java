/*
 * Shows one community activity's title, creation time and HTML content. initializeData creates the
 * presenter, binds the views and reads the activity id from the intent extras under "id".
 * requestData asks the presenter for the detail, passing the stored user's uid and that id. The
 * reply comes back through onResultSuccess, which fills the views when its URL matches the detail
 * path.
 */
package com.zenlaria.tenement.ui.offices.aty.event;

import android.text.TextUtils;
import android.widget.TextView;

import com.brasaria.frame.utils.gson.GsonUtil;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.base.BaseAty;
import com.zenlaria.tenement.ui.offices.bean.CommunityEventsDetailsBean;
import com.zenlaria.tenement.ui.offices.http.OfficesPresenter;
import com.zenlaria.tenement.widget.web.X5WebView;

import org.jetbrains.annotations.NotNull;

/**
 * 社区活动 详情
 * 用webView
 */
public class CommunityEventsDetailsAty extends BaseAty {


    String mid = "";
    private TextView centerTv1;
    private TextView nameTv;
    private TextView timeTv;
    private X5WebView webView;
    private OfficesPresenter mPresenter;


    @Override
    protected void initializeData() {
        setBarStyle(2131296356);
        mPresenter = new OfficesPresenter(this);
        setViewId();
        if (getIntent().getExtras() != null) {
            mid = getIntent().getExtras().getString("id", "");
        }
        // With no id there is nothing to load, so the screen shows a toast and backs out.
        if (TextUtils.isEmpty(mid)) {
            mToast("无效id");
            onBackPressed();
        }
    }

    @Override
    protected void requestData() {
        mPresenter.communityActivityDetail(application.getUserInfo().get("uid"), mid);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_community_events_details_layout;
    }


    public void setViewId() {
        centerTv1 = (TextView) findViewById(R.id.center_tv_1);
        centerTv1.setText("活动详情");
        nameTv = (TextView) findViewById(R.id.name_tv);
        timeTv = (TextView) findViewById(R.id.time_tv);
        webView = (X5WebView) findViewById(R.id.webView);
    }

    @Override
    public void onResultSuccess(@NotNull String url, @NotNull String json) {
        super.onResultSuccess(url, json);

        // Only replies whose URL contains the detail path are handled here; any other reply goes
        // only to the base class.
        if (url.contains("community_activity/detail")) {//详情
            CommunityEventsDetailsBean bean = GsonUtil.gsonToBean(json, CommunityEventsDetailsBean.class);
            if (bean.getData() != null) {
                nameTv.setText(bean.getData().getTitle());
                timeTv.setText(bean.getData().getCreated_at());
             // The content is loaded as UTF-8 HTML with a null base URL, so relative links inside
             // it have no page address to resolve against.
             webView.loadDataWithBaseURL(null, bean.getData().getContent(), "text/html", "utf-8", null);
            }
        }

    }

}
