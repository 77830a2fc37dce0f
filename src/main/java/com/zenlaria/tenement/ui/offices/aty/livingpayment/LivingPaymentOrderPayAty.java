/*
 * Lists the logged-in user's property fee for each room in the configured project, lets the user
 * tick rooms, and creates one combined order for them. The list is loaded by propertyRoomfee on
 * start, on pull-to-refresh and on every onRestart, so returning from the details or payment
 * screens reloads it. Selection lives in each DataBean's select flag. calculatePrice turns the
 * ticked rows into the total text and the comma-joined room_id, which the pay button sends to
 * propertyCreateorderse. The order response opens the payment page while this screen stays in the
 * back stack.
 */
package com.zenlaria.tenement.ui.offices.aty.livingpayment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brasaria.frame.utils.config.Config;
import com.brasaria.frame.utils.gson.GsonUtil;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.aty.homepager.payment.pay.PayPagerAty;
import com.zenlaria.tenement.ui.base.BaseAty;
import com.zenlaria.tenement.ui.offices.aty.livingpayment.adapter.LivingPaymentOrderPayAdapter;
import com.zenlaria.tenement.ui.offices.bean.LivingPaymentOrderPayBean;
import com.zenlaria.tenement.ui.offices.bean.PayOrderBean;
import com.zenlaria.tenement.ui.offices.http.OfficesPresenter;
import com.zenlaria.tenement.utils.OnClickUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * 缴费订单
 */
public class LivingPaymentOrderPayAty extends BaseAty implements OnLoadMoreListener, OnRefreshListener, View.OnClickListener {
    private TextView centerTv1, totalTv, payTv;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LivingPaymentOrderPayAdapter mAdapter;
    private OfficesPresenter mPresenter;

    /**
     * Comma-joined ids of the rooms ticked at the last calculatePrice; empty means none are
     * ticked.
     */
    private String room_id = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_living_payment_order_pay_layout;
    }

    @Override
    protected void initializeData() {
        setBarStyle(2131296356);
        mPresenter = new OfficesPresenter(this);
        setViewId();

        View emptyView = View.inflate(this, R.layout.empty_view_layout, null);
        TextView tv = emptyView.findViewById(R.id.msg_tv);
        tv.setText("暂无数据");

        mAdapter = new LivingPaymentOrderPayAdapter();
        mAdapter.setEmptyView(emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (OnClickUtil.isTooFast()) {
                    return;
                }
                // The row bean is fetched once and used by both buttons.
                LivingPaymentOrderPayBean.DataBean dataBean = mAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.change_iv:
                        dataBean.setSelect(!dataBean.isSelect());
                        mAdapter.notifyItemChanged(position);
                        calculatePrice();///计算金额
                        break;
                    case R.id.more_tv:
                        ///查看账单
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "1");
                        // Opens LivingPaymentHouseDetailsAty for this room with type "1", which
                        // loads that room's property arrears.
                        bundle.putString("id", dataBean.getRoom_id());
                        startActivity(LivingPaymentHouseDetailsAty.class, bundle);
                        break;
                }
            }
        });
    }

    @Override
    protected void requestData() {
        mPresenter.propertyRoomfee(application.getUserInfo().get("uid"), Config.getProjectNumber());
    }

    public void setViewId() {
        centerTv1 = findViewById(R.id.center_tv1);
        centerTv1.setText("支付订单");

        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        totalTv = findViewById(R.id.total_tv);
        payTv = findViewById(R.id.pay_tv);

        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Only pull-to-refresh is used; load-more is off, so onLoadMore just closes the footer.
        refreshLayout.setEnableLoadMore(false);

        payTv.setOnClickListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the list whenever the activity comes back to the foreground, such as after
        // paying or viewing details.
        mPresenter.propertyRoomfee(application.getUserInfo().get("uid"), Config.getProjectNumber());
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        this.refreshLayout.finishLoadMore(2000);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Closes the refresh header after at most 2000 ms; onResultSuccess closes it earlier once
        // the list arrives.
        this.refreshLayout.finishRefresh(2000);
        mPresenter.propertyRoomfee(application.getUserInfo().get("uid"), Config.getProjectNumber());
    }

    @Override
    public void onClick(View view) {
        if (OnClickUtil.isTooFast()) {
            return;
        }
        switch (view.getId()) {
            case R.id.pay_tv:
                ///计算金额
                calculatePrice();///计算金额
                // No order is requested unless at least one room is ticked.
                if (!TextUtils.isEmpty(room_id)) {
                    mPresenter.propertyCreateorderse(application.getUserInfo().get("uid"), room_id);
                }
                break;
        }
    }

    /**
     * 计算金额
     */
    public void calculatePrice() {
        // Rebuilt from scratch on each call. Example: rooms 7 (amount "50") and 9 (amount "")
        // ticked give room_id "7,9" and a total of formatDouble(50). The empty amount counts as 0,
        // but the room is still sent.
        room_id = "";
        double price = 0;
        if (mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > 0) {
            for (LivingPaymentOrderPayBean.DataBean dataBean : mAdapter.getData()) {
                ///判断是否为选中
                if (dataBean.isSelect()) {
                    room_id += (TextUtils.isEmpty(room_id) ? "" : ",") + dataBean.getRoom_id();
                    price += TextUtils.isEmpty(dataBean.getAmount()) ? 0d : Double.valueOf(dataBean.getAmount());
                }
            }
        }
        totalTv.setText(formatDouble(price));
    }

    /**
     * 请求成功的子类回调
     *
     * @param url  请求链接
     * @param json 请求数据
     */
    @Override
    public void onResultSuccess(@NotNull String url, @NotNull String json) {
        super.onResultSuccess(url, json);
        // The new beans replace the list, so earlier ticks are lost, and the total text keeps its
        // last value until the next tap. Null data shows an empty list, which brings up the empty
        // view.
        if (url.contains("property/roomFee")) {
            ///账单列表
            refreshLayout.finishRefresh();
            LivingPaymentOrderPayBean orderPayBean = GsonUtil.gsonToBean(json, LivingPaymentOrderPayBean.class);
            if (orderPayBean.getData() != null) {
                mAdapter.setNewData(orderPayBean.getData());
            } else {
                mAdapter.setNewData(new ArrayList<>());
            }
        } else if (url.contains("property/createOrders")) {
            PayOrderBean orderBean = GsonUtil.gsonToBean(json, PayOrderBean.class);
            // On success, opens the payment page with coatType 0, the order number and the amount;
            // this screen is not closed.
            if (orderBean.getData() != null) {
                resetBundle();
                bundle.putInt("coatType", 0);
                bundle.putString("order_num", orderBean.getData().getOrder_num());
                bundle.putString("money", orderBean.getData().getAmount());
                startActivity(PayPagerAty.class, bundle);
            }
        }
    }
}
