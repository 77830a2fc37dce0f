/*
 * Lists booking orders of one type in a pull-to-refresh RecyclerView, serving as one page of the
 * GoodsBookingOrderAty tabs. getInstance stores the type id under the key "id" in the arguments,
 * and initializeData reads it into mid before binding the views, adding a 暂无数据 empty view and
 * attaching a GoodsBookingOrderAdapter. Row taps open GoodsBookingOrderDetailsAty and taps on a
 * row's cancel_tv reach the child-click listener, with both debounced through OnClickUtil. A
 * refresh replaces the list with one default GoodsBookingOrderBean, and load-more only ends its
 * animation.
 */
package com.zenlaria.tenement.ui.offices.aty.goods.order;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.manager.FullyGridLayoutManager;
import com.zenlaria.tenement.ui.base.BaseFgt;
import com.zenlaria.tenement.ui.offices.aty.goods.adapter.GoodsBookingOrderAdapter;
import com.zenlaria.tenement.ui.offices.bean.GoodsBookingOrderBean;
import com.zenlaria.tenement.utils.OnClickUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class GoodsBookingOrderFgt extends BaseFgt implements OnLoadMoreListener, OnRefreshListener {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private GoodsBookingOrderAdapter mAdapter;
    private String mid = "";

    /**
     * Creates the fragment with typeId in its arguments; Android keeps fragment arguments across
     * recreation, so this factory is how each tab gets its type.
     */
    public static GoodsBookingOrderFgt getInstance(String typeId) {
        GoodsBookingOrderFgt mFgt = new GoodsBookingOrderFgt();
        Bundle mBundle = new Bundle();
        mBundle.putString("id", typeId);
        mFgt.setArguments(mBundle);
        return mFgt;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.frament_list_layout;
    }

    @Override
    protected void initializeData() {
        setBarStyle(2131296356);
        Bundle mArguments = getArguments();
        // Arguments are set only by getInstance, so a fragment built with the plain constructor
        // would have null here; a missing key yields an empty string.
        mid = mArguments.getString("id", "");
        // setViewId calls getView(), so the fragment's layout must already be inflated; it must
        // also run before recyclerView is used below.
        setViewId();
        View emptyView = View.inflate(getContext(), R.layout.empty_view_layout, null);
        TextView centerTv = emptyView.findViewById(R.id.center_tv);
        centerTv.setText("暂无数据");
        mAdapter = new GoodsBookingOrderAdapter();
        mAdapter.setEmptyView(emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Drops taps that OnClickUtil.isTooFast flags, so a quick double tap does not open the
            // details screen twice.
            if (OnClickUtil.isTooFast()) {
                return;
            }
            startActivity(GoodsBookingOrderDetailsAty.class, null);
        });
        // Receives taps on cancel_tv, which the adapter registers for child clicks, and applies
        // the same debounce before dispatching on the view id.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (OnClickUtil.isTooFast()) {
                    return;
                }
                switch (view.getId()) {

                }
            }
        });
    }

    @Override
    protected void requestData() {
        new FullyGridLayoutManager(getContext(), 3, LinearLayoutManager.VERTICAL, false);

    }

    public void setViewId() {
        refreshLayout = getView().findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) getView().findViewById(R.id.recyclerView);

        //设置 Footer 为 经典样式
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        this.refreshLayout.finishLoadMore(2000);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Ends the refresh animation after 2000 ms, but the one-item list is set right away and
        // replaces any earlier rows.
        this.refreshLayout.finishRefresh(2000);
        List<GoodsBookingOrderBean> list = new ArrayList<>();
        list.add(new GoodsBookingOrderBean());
        mAdapter.setNewData(list);
    }
}
