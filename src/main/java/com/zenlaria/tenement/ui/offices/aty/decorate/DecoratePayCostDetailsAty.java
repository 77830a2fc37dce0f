/*
 * Shows the detail view titled "房屋详情": finds the header text views and a list, and fills the list
 * with two DecoratePayCostDetailsBean rows in initializeData. requestData is empty, so the rows
 * added here are all the list holds.
 */
package com.zenlaria.tenement.ui.offices.aty.decorate;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.base.BaseAty;
import com.zenlaria.tenement.ui.offices.aty.decorate.adapter.DecoratePayCostDetailsAdapter;
import com.zenlaria.tenement.ui.offices.bean.DecoratePayCostDetailsBean;

/**
 * 内容描述:   房屋明细
 */
public class DecoratePayCostDetailsAty extends BaseAty {

    private TextView centerTv1;
    private RecyclerView recyclerView;
    private DecoratePayCostDetailsAdapter mAdapter;
    private TextView houseTv;
    private TextView userTv;
    private TextView timeTv;
    private TextView totalTv;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_decorate_pay_cost_details_layout;

    }

    @Override
    protected void initializeData() {
        setBarStyle(2131296356);
        setViewId();
        // This view with "暂无数据" appears only when the adapter list is empty.
        View inflate = View.inflate(this, R.layout.empty_view_layout, null);
        TextView textView = inflate.findViewById(R.id.empty_tv);
        textView.setText("暂无数据");
        mAdapter = new DecoratePayCostDetailsAdapter();
        mAdapter.setEmptyView(inflate);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // addData appends, so after these two calls the list has two rows and the empty view stays
        // hidden.
        mAdapter.addData(new DecoratePayCostDetailsBean());
        mAdapter.addData(new DecoratePayCostDetailsBean());
    }


    @Override
    protected void requestData() {
    }

    public void setViewId() {
        centerTv1 = findViewById(R.id.center_tv1);
        centerTv1.setText("房屋详情");
        recyclerView = findViewById(R.id.recyclerView);
        houseTv = findViewById(R.id.house_tv);
        userTv = findViewById(R.id.user_tv);
        timeTv = findViewById(R.id.time_tv);
        totalTv = findViewById(R.id.total_tv);
    }


}
