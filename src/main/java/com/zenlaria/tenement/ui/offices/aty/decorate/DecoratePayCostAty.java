/*
 * Shows decoration payment items in a list with pull-to-refresh and load-more. A refresh ends its
 * animation after 2000 ms and replaces the adapter data with a single DecoratePayCostBean, and
 * load-more only ends the footer after 2000 ms. The "more" view of a row opens
 * DecoratePayCostDetailsAty, and the pay button opens DecorateApplicationFormAty.
 */
package com.zenlaria.tenement.ui.offices.aty.decorate;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.base.BaseAty;
import com.zenlaria.tenement.ui.offices.aty.decorate.adapter.DecoratePayCostAdapter;
import com.zenlaria.tenement.ui.offices.bean.DecoratePayCostBean;
import com.zenlaria.tenement.utils.OnClickUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容描述:   装修缴费
 */
public class DecoratePayCostAty extends BaseAty implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener {

    private TextView centerTv1;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private DecoratePayCostAdapter mAdapter;
    private TextView totalTv;
    private TextView payTv;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_decorate_pay_cost_layout;
    }

    @Override
    protected void initializeData() {
        setBarStyle(2131296356);
        setViewId();
        // The adapter shows this view with "暂无数据" while its list is empty.
        View inflate = View.inflate(this, R.layout.empty_view_layout, null);
        TextView textView = inflate.findViewById(R.id.empty_tv);
        textView.setText("暂无数据");
        mAdapter = new DecoratePayCostAdapter();
        mAdapter.setEmptyView(inflate);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Repeated taps are ignored before the view id is checked.
                if (OnClickUtil.isTooFast()) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.more_tv:
                        //查看更多
                        startActivity(DecoratePayCostDetailsAty.class, null);
                        break;
                }
            }
        });
    }

    @Override
    protected void requestData() {

    }

    public void setViewId() {
        centerTv1 = findViewById(R.id.center_tv1);
        centerTv1.setText("装修缴费");
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        totalTv = findViewById(R.id.total_tv);
        payTv = findViewById(R.id.pay_tv);

        // The footer gives load-more a visible state; both refresh listeners route back to this
        // activity.
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        payTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (OnClickUtil.isTooFast()) {
            return;
        }
        switch (v.getId()) {
            case R.id.pay_tv:
                //申请装修
                startActivity(DecorateApplicationFormAty.class, null);
                break;
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
        // Only ends the footer animation after 2000 ms; the adapter data stays the same.
        refreshLayout.finishLoadMore(2000);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        // The header closes after 2000 ms, while setNewData replaces the whole list right away
        // with one item.
        refreshLayout.finishRefresh(2000);
        List<DecoratePayCostBean> mData = new ArrayList<>();
        mData.add(new DecoratePayCostBean());
        mAdapter.setNewData(mData);
    }

}
