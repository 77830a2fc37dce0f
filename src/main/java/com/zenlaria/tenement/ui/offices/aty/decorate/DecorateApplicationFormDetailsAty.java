/*
 * Shows one decoration application whose id comes from the intent extras under "id". requestData
 * asks the presenter for that record, and onResultSuccess parses the reply. When the reply holds a
 * non-empty id, it is stored in info and setMyData fills the views. The state string drives the
 * status text and colour, whether the finish section shows (state "1") and whether the edit button
 * shows (state "2"). The edit button opens the edit screen with the same id.
 */
package com.zenlaria.tenement.ui.offices.aty.decorate;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasaria.frame.utils.glide.GlideUtils;
import com.brasaria.frame.utils.gson.GsonUtil;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.base.BaseAty;
import com.zenlaria.tenement.ui.offices.aty.decorate.adapter.DecorateApplicationFormDetailsAdapter;
import com.zenlaria.tenement.ui.offices.bean.DecorateApplicationFormDetailsBean;
import com.zenlaria.tenement.ui.offices.bean.Simple;
import com.zenlaria.tenement.ui.offices.http.OfficesPresenter;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 装修申请详情
 */
public class DecorateApplicationFormDetailsAty extends BaseAty {

    private OfficesPresenter mPresenter;
    private TextView centerTv1;
    private RecyclerView recyclerView;
    private DecorateApplicationFormDetailsAdapter mAdapter;

    private TextView typeTv;
    private ImageView imgIv;
    private TextView nameTv;
    private TextView stateTv;
    private TextView dateTv;
    private TextView timeTv;
    private TextView endtimeTv;
    private TextView endnameTv;
    private TextView endnumTv;
    private LinearLayout finishLl;
    private Button editBtn;

    /**
     * Record id read from the extras; it stays "" when no extras are present, which initializeData
     * treats as invalid.
     */
    private String mid = "";
    /**
     * Null until a reply with a non-empty id arrives; setMyData reads it without a null check, so
     * it runs only after this is assigned.
     */
    private DecorateApplicationFormDetailsBean.DataBean info;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_decorate_application_form_details_layout;
    }

    @Override
    protected void initializeData() {
        setBarStyle(2131296356);
        mPresenter = new OfficesPresenter(this);
        setViewId();
        if (getIntent().getExtras() != null) {
            mid = getIntent().getExtras().getString("id", "");
        }
        // initializeData does not return after onBackPressed, so the adapter setup below still
        // runs for an empty id.
        if (TextUtils.isEmpty(mid)) {
            mToast("无效出门条");
            onBackPressed();
        }
        mAdapter = new DecorateApplicationFormDetailsAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void requestData() {
        mPresenter.renovationDetail(application.getUserInfo().get("uid"), mid);
    }

    public void setViewId() {
        centerTv1 = findViewById(R.id.center_tv1);
        centerTv1.setText("申请单");

        typeTv = findViewById(R.id.type_tv);
        nameTv = findViewById(R.id.name_tv);
        stateTv = findViewById(R.id.state_tv);
        dateTv = findViewById(R.id.date_tv);
        timeTv = findViewById(R.id.time_tv);
        endtimeTv = findViewById(R.id.endtime_tv);
        endnameTv = findViewById(R.id.endname_tv);
        endnumTv = findViewById(R.id.endnum_tv);
        imgIv = findViewById(R.id.img_iv);

        recyclerView = findViewById(com.luck.picture.lib.R.id.recyclerView);
        finishLl = findViewById(R.id.finish_ll);
        editBtn = findViewById(R.id.edit_btn);
        // The edit screen receives the same record id under the "id" key this screen reads.
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", mid);
                startActivity(DecorateEidtApplicationFormAty.class, bundle);
            }
        });
    }

    public void setMyData() {
        // The company name goes into typeTv and the type name into nameTv, as the getters are
        // wired here.
        typeTv.setText(info.getCompany_name());
        GlideUtils.roundedImage(info.getType_icon(), 10, imgIv);
        // Same state codes as the list tabs: "0" pending, "1" approved, "2" rejected, "3" expired;
        // any other value gives empty text.
        stateTv.setText("0".equals(info.getState()) ? "待审核" :
                "1".equals(info.getState()) ? "已同意" :
                        "2".equals(info.getState()) ? "已拒绝" :
                                "3".equals(info.getState()) ? "已失效" : "");
        // Each known state has its own colour, and an unknown state falls back to gray_999999, the
        // same colour as "3".
        stateTv.setTextColor("0".equals(info.getState()) ? getResources().getColor(R.color.price_text_color) :
                "1".equals(info.getState()) ? getResources().getColor(R.color.text_blue) :
                        "2".equals(info.getState()) ? getResources().getColor(R.color.text_red) :
                                "3".equals(info.getState()) ? getResources().getColor(R.color.gray_999999) :
                                        getResources().getColor(R.color.gray_999999));
        nameTv.setText(info.getType_name());
        // Start and end dates are joined by string concatenation, for example start A and end B
        // give "使用日期：A至B".
        dateTv.setText("使用日期：" + info.getStart_date() + "至" + info.getEnd_date());
        timeTv.setText(info.getCreate_time());
        List<Simple> list = new ArrayList<>();
        // A single Simple carrying review time, state and review reason becomes the only row of
        // the review list.
        list.add(new Simple(info.getReview_time(), info.getState(), info.getReview_reason()));
        mAdapter.setNewData(list);
        // A null or empty review time shows as empty text.
        endtimeTv.setText(!TextUtils.isEmpty(info.getReview_time()) ? info.getReview_time() : "");
        finishLl.setVisibility("1".equals(info.getState()) ? View.VISIBLE : View.GONE);
        editBtn.setVisibility("2".equals(info.getState()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResultSuccess(@NotNull String url, @NotNull String result) {
        super.onResultSuccess(url, result);
        if (url.contains("renovation/detail")) {
            DecorateApplicationFormDetailsBean bean = GsonUtil.gsonToBean(result, DecorateApplicationFormDetailsBean.class);
            // A reply without data or with an empty id leaves the screen as it was.
            if (bean.getData() != null && !TextUtils.isEmpty(bean.getData().getId())) {
                info = bean.getData();
                setMyData();
            }
        }
    }
}
