/*
 * Shows one notice from the launching intent's extras. It reads id, title, content, image and
 * create_time, each defaulting to an empty string. It fills the title and time, shows the content
 * both as HTML in the web view and as plain text, and loads the image only when a URL is given.
 */
package com.zenlaria.tenement.ui.offices.aty.notice;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brasaria.frame.utils.glide.GlideApp;
import com.brasaria.frame.utils.glide.GlideAutoSetPicWH;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.base.BaseAty;
import com.zenlaria.tenement.widget.web.X5WebView;

public class NoticeDetailsAty extends BaseAty {
    private TextView centerTv1, rightTv1;
    private String mtitle, mcontent, mcreate_time, mid, mimage;
    private TextView detailsTitleTv;//通知标题
    private TextView detailsTimeTv;//添加时间
    private TextView contentTv;//站内信
    private X5WebView webView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_notice_details_layout;
    }

    @Override
    protected void initializeData() {
        setBarStyle(2131296356);
        // Views must be bound before the code below touches them, or the view fields are still
        // null.
        setViewId();
        // With no extras at all, every string field stays null instead of empty.
        if (getIntent().getExtras() != null) {
            mid = getIntent().getExtras().getString("id", "");
            mtitle = getIntent().getExtras().getString("title", "");
            mcontent = getIntent().getExtras().getString("content", "");
            mimage = getIntent().getExtras().getString("image", "");
            mcreate_time = getIntent().getExtras().getString("create_time", "");
        }
        detailsTitleTv.setText(mtitle);
        detailsTimeTv.setText(mcreate_time);
        // With a null base URL, relative links inside the notice HTML have nothing to resolve
        // against.
        webView.loadDataWithBaseURL(null,mcontent,"text/html","utf-8",null);
        contentTv.setText(mcontent);
        if (!TextUtils.isEmpty(mimage)){
            // RESOURCE disk caching stores only the decoded and transformed image, not the
            // original download.
            GlideApp.with(this).load(mimage).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.ic_default)
                    .error(R.drawable.ic_default)
                    .listener(new GlideAutoSetPicWH(imgIv))
                    .into(imgIv);
        }
    }

    /**
     * Assigned in setViewId, which initializeData calls before the image load reads it.
     */
    private ImageView imgIv;
    public void setViewId() {
        imgIv = findViewById(R.id.img_iv);
        centerTv1 = (TextView) findViewById(R.id.center_tv1);
        centerTv1.setText("通知公告");
        rightTv1 = (TextView) findViewById(R.id.right_tv1);
        rightTv1.setText("");
        detailsTitleTv = (TextView) findViewById(R.id.details_title_tv);
        detailsTimeTv = (TextView) findViewById(R.id.details_time_tv);
        contentTv = (TextView) findViewById(R.id.content_tv);
        webView = (X5WebView) findViewById(R.id.webView);

    }

    /**
     * Left empty because the screen gets all its data from the intent extras and makes no network
     * request.
     */
    @Override
    protected void requestData() {
    }

}
