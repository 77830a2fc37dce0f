/*
 * Lists the user's rooms with pull-to-refresh and uses the "type" extra to decide what tapping a
 * room does. requestData triggers autoRefresh, which calls onRefresh; onRefresh picks one of two
 * presenter requests by mtype, and onResultSuccess matches the returned action, parses the JSON
 * into RentalHousingListBean and replaces the adapter data. With type "0" (the default, also used
 * when no extras arrive) a tap opens LivingPaymentHouseDetailsAty with type "2" and the room id.
 * With "1" or "2" the tapped room is posted as a sticky EventBus event and the screen closes.
 */
package com.zenlaria.tenement.ui.offices.aty.livingpayment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brasaria.frame.utils.config.Config;
import com.brasaria.frame.utils.gson.GsonUtil;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.base.BaseAty;
import com.zenlaria.tenement.ui.offices.aty.livingpayment.adapter.RentalHousingListAdapter;
import com.zenlaria.tenement.ui.offices.bean.RentalHousingListBean;
import com.zenlaria.tenement.ui.offices.http.OfficesPresenter;
import com.zenlaria.tenement.utils.OnClickUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * type 0 跳转能耗费详情 1返回上一页 2返回上一页
 */

public class RentalHousingListAty extends BaseAty implements OnRefreshListener {

    private TextView titletv;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private RentalHousingListAdapter mAdapter;
    //0 跳转详情 1、2 返回上一页
    private String mtype = "0";
    private OfficesPresenter mPresenter;

    @Override
    protected void initializeData() {
        setBarStyle(R.id.app_title_layout2);
        mPresenter = new OfficesPresenter(this);
        setViewId();

        // Read after setViewId but before any tap can happen, so the click handler always sees the
        // final mtype; a missing key also falls back to "0".
        if (getIntent().getExtras() != null) {
            mtype = getIntent().getExtras().getString("type", "0");
        }

        View emptyView = View.inflate(this, R.layout.empty_view_layout, null);
        TextView empty_tv = emptyView.findViewById(R.id.empty_tv);
        empty_tv.setText("暂无数据");
        mAdapter = new RentalHousingListAdapter();
        mAdapter.setEmptyView(emptyView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops the tap when OnClickUtil.isTooFast returns true, before any navigation or
                // event is sent.
                if (OnClickUtil.isTooFast()) return;
                RentalHousingListBean.DataBean details = mAdapter.getData().get(position);
                // An mtype other than "0", "1" or "2" makes the tap do nothing.
                if ("0".equals(mtype)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "2");
                    bundle.putString("id", mAdapter.getData().get(position).getRoom_id());
                    startActivity(LivingPaymentHouseDetailsAty.class, bundle);
                } else if("1".equals(mtype)){
                    // A sticky post stays held by EventBus, so a subscriber that registers after
                    // this screen closes through onBackPressed still receives the room.
                    EventBus.getDefault().postSticky(details);
                    onBackPressed();
                }else if("2".equals(mtype)){
                    EventBus.getDefault().postSticky(details);
                    onBackPressed();
                }
            }
        });


    }

    @Override
    protected void requestData() {
        // autoRefresh shows the refresh header and calls onRefresh, so the first load follows the
        // same path as a pull-down.
        refreshLayout.autoRefresh();
    }

    public void setViewId() {
        titletv = (TextView) findViewById(R.id.title_tv);
        titletv.setText("我的房屋");

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        ClassicsFooter mClassicsFooter = new ClassicsFooter(this);
        refreshLayout.setRefreshFooter(mClassicsFooter);
        refreshLayout.setOnRefreshListener(this);
        // Load-more is off, so only a refresh fetches the list.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Schedules the indicator to close after 2000 ms whatever the outcome; a success response
        // closes it sooner through finishRefresh in onResultSuccess.
        refreshLayout.finishRefresh(2000);
        // Type "2" loads rooms by the logged-in uid and project id; "0" and "1" load rented rooms
        // by token. Each request has its own action path, handled separately below.
        if ("2".equals(mtype)) {
            mPresenter.officeUserRooms(application.getUserInfo().get("uid"), Config.getProjectId());
        } else {
            mPresenter.officeRentRooms(Config.getToken());
        }

    }

    @Override
    public void onResultSuccess(@NotNull String action, @NotNull String response) {
        super.onResultSuccess(action, response);
        // Matches on a substring of the action, so both room requests share the same parsing;
        // other actions reach only the superclass call above.
        if (action.contains("office_rent/rooms")) {
            refreshLayout.finishRefresh();
            RentalHousingListBean bean = GsonUtil.gsonToBean(response, RentalHousingListBean.class);
            // A null data field leaves the current list untouched instead of clearing it; an empty
            // list replaces it and brings up the empty view.
            if (bean.getData() != null) {
                mAdapter.setNewData(bean.getData());
            }
        } else if (action.contains("office_user/rooms")) {
            refreshLayout.finishRefresh();
            RentalHousingListBean bean = GsonUtil.gsonToBean(response, RentalHousingListBean.class);
            if (bean.getData() != null) {
                mAdapter.setNewData(bean.getData());
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_rental_housing_list_layout;
    }
}
