/*
 * Shows a pull-to-refresh list titled 特约服务列表, backed by an InvitedRecordAdapter that displays an
 * empty-state view until it has data. initializeData first binds the views and registers this
 * activity as the refresh and load-more listener through setViewId, then builds the adapter and
 * attaches it to the RecyclerView. A pull-down refresh replaces the list with a single default
 * InvitedRecordBean, while a pull-up load-more only ends its animation.
 */
package com.zenlaria.tenement.ui.offices.aty.goods;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.base.BaseAty;
import com.zenlaria.tenement.ui.offices.aty.visitor.adapter.InvitedRecordAdapter;
import com.zenlaria.tenement.ui.offices.bean.InvitedRecordBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 特约服务列表界面
 */
public class ServicesGoodsListAty extends BaseAty implements OnLoadMoreListener, OnRefreshListener {
    private TextView centerTv1;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private InvitedRecordAdapter mAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_services_goods_list_layout;
    }

    @Override
    protected void initializeData() {
        setBarStyle(2131296356);
        // Must come before the adapter setup below, because recyclerView stays null until
        // setViewId looks it up.
        setViewId();
        // The empty view is inflated without a parent, and BaseQuickAdapter shows it while the
        // adapter holds no items, so 暂无数据 appears before the first refresh.
        View emptyView = View.inflate(this, R.layout.empty_view_layout, null);
        TextView centerTv = emptyView.findViewById(R.id.center_tv);
        centerTv.setText("暂无数据");
        mAdapter = new InvitedRecordAdapter();
        mAdapter.setEmptyView(emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void requestData() {

    }

    public void setViewId() {
        centerTv1 = findViewById(R.id.center_tv1);
        centerTv1.setText("特约服务列表");
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        //设置 Footer 为 经典样式
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Ends the load-more animation after a 2000 ms delay without adding items, so the list
        // never grows beyond what onRefresh set.
        this.refreshLayout.finishLoadMore(2000);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        this.refreshLayout.finishRefresh(2000);
        List<InvitedRecordBean> list = new ArrayList<>();
        list.add(new InvitedRecordBean());
        // setNewData swaps the whole data set, so repeated refreshes keep exactly one row instead
        // of appending.
        mAdapter.setNewData(list);
    }
}
