/*
 * Shows the invitation record screen: a title, and a pull-to-refresh list of invitation rows.
 * initializeData calls setViewId to look up the views and register this class as the refresh and
 * load-more listener. It then builds an empty view and an InvitedRecordAdapter and binds that
 * adapter to the RecyclerView. A pull-down refresh replaces the adapter's data with one new bean,
 * while load-more only ends the footer animation.
 */
package com.zenlaria.tenement.ui.offices.aty.visitor;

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
 * 邀请记录
 */
public class InvitedRecordAty extends BaseAty implements OnLoadMoreListener, OnRefreshListener {
    private TextView centerTv1;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private InvitedRecordAdapter mAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_invited_record_layout;
    }

    @Override
    protected void initializeData() {
        setBarStyle(2131296356);
        // Must run before the adapter lines below, since it assigns recyclerView, which stays null
        // until then.
        setViewId();
        View emptyView = View.inflate(this, R.layout.empty_view_layout, null);
        TextView textView = (TextView) emptyView.findViewById(R.id.text_tv);
        textView.setText("暂无数据");
        mAdapter = new InvitedRecordAdapter();
        // The adapter shows this view while its data list is empty, so the screen opens on the
        // no-data text until a refresh adds a row.
        mAdapter.setEmptyView(emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void requestData() {

    }

    public void setViewId() {
        centerTv1 = (TextView) findViewById(R.id.center_text_tv);
        centerTv1.setText("邀请记录");
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
        // Ends the load-more state after a 2000 ms delay without adding any rows.
        refreshLayout.finishLoadMore(2000);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        refreshLayout.finishRefresh(2000);
        List<InvitedRecordBean> list = new ArrayList<>();
        // One bean yields exactly one row. setNewData replaces rather than appends, so repeated
        // refreshes keep the row count at one.
        list.add(new InvitedRecordBean());
        mAdapter.setNewData(list);
    }
}
