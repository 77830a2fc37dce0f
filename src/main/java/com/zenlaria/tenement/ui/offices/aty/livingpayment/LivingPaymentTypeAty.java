/*
 * Shows a fixed two-entry menu of payment categories (water and electricity) in a vertical list
 * under the energy-fee title. initializeData binds the views through setViewId before building the
 * adapter, so recyclerView is already assigned when the layout manager and adapter are attached.
 * The rows come from addList, built locally, not from a request.
 */
package com.zenlaria.tenement.ui.offices.aty.livingpayment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.base.BaseAty;
import com.zenlaria.tenement.ui.offices.aty.livingpayment.adapter.LivingPaymentTypeAdapter;
import com.zenlaria.tenement.ui.offices.bean.LivingPaymentTypeBean;

import java.util.ArrayList;
import java.util.List;

public class LivingPaymentTypeAty extends BaseAty {

    private RecyclerView recyclerView;
    private TextView centerTv1;
    private LivingPaymentTypeAdapter mAdapter;

    @Override
    protected void initializeData() {
        setBarStyle(R.id.app_title_layout2);
        // Must run before the recyclerView calls below, because it assigns recyclerView; moving it
        // later would leave the field null at setLayoutManager.
        setViewId();

        // Inflated with no parent; the adapter shows it in place of rows whenever its data list is
        // empty.
        View emptyView = View.inflate(this, R.layout.empty_view_layout, null);
        TextView empty_tv = emptyView.findViewById(R.id.empty_tv);
        empty_tv.setText("暂无数据");
        mAdapter = new LivingPaymentTypeAdapter();
        mAdapter.setEmptyView(emptyView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        // The data is built locally, so the empty view only appears if addList returns no entries.
        mAdapter.setNewData(addList());

    }

    @Override
    protected void requestData() {
    }

    public void setViewId() {
        centerTv1 = (TextView) findViewById(R.id.center_tv1);
        centerTv1.setText("能耗费");

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

    }

    /**
     * Each entry carries an icon, a background, a title and a note; the last two constructor
     * arguments are null for both entries.
     */
    public List<LivingPaymentTypeBean> addList() {
        List<LivingPaymentTypeBean> list = new ArrayList<>();

        list.add(new LivingPaymentTypeBean(R.drawable.ic_payment_3, R.drawable.ic_payment_bg_3, "水费", "水费更多缴纳方式", null, null));
        list.add(new LivingPaymentTypeBean(R.drawable.ic_payment_4, R.drawable.ic_payment_bg_4, "电费", "电费随时随地缴", null, null));

        return list;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_living_payment_type_layout;
    }
}
