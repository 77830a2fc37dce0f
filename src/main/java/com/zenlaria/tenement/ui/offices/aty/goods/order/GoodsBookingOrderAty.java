/*
 * Builds the booking-order screen: a ViewPager of three GoodsBookingOrderFgt pages linked to a
 * TabLayout, plus a title-bar action that leaves for the payment-order list. initializeData calls
 * setViewId first so that tabLayout and viewPager exist, then creates one fragment per tab with
 * type ids 0, 1 and 2 and hands them to a FragmentTitleAdapter.
 */
package com.zenlaria.tenement.ui.offices.aty.goods.order;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.aty.newmodule.contributors.ServeicOrderListActivity;
import com.zenlaria.tenement.ui.base.BaseAty;
import com.zenlaria.tenement.ui.offices.adapter.FragmentTitleAdapter;
import com.zenlaria.tenement.ui.offices.bean.ViewPagerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约订单
 */
public class GoodsBookingOrderAty extends BaseAty {
    private TextView centerTv1;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView rightTv1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_goods_booking_order_layout;
    }

    @Override
    protected void initializeData() {
        setBarStyle(2131296356);
        setViewId();
        List<ViewPagerBean> mViewPagerList = new ArrayList<>();
        // Tab order matters here: index 0 gets type id "0" (全部), index 1 gets "1" (待支付) and index
        // 2 gets "2" (预约成功), and each fragment reads its id from its arguments.
        mViewPagerList.add(new ViewPagerBean("全部", GoodsBookingOrderFgt.getInstance("0")));
        mViewPagerList.add(new ViewPagerBean("待支付", GoodsBookingOrderFgt.getInstance("1")));
        mViewPagerList.add(new ViewPagerBean("预约成功", GoodsBookingOrderFgt.getInstance("2")));
        FragmentTitleAdapter mAdapter = new FragmentTitleAdapter(getSupportFragmentManager(), mViewPagerList);
        viewPager.setAdapter(mAdapter);
        // Must follow setAdapter, because setupWithViewPager builds the tabs from the adapter's
        // pages and page titles and keeps tab selection and swiping in sync.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void requestData() {

    }

    public void setViewId() {
        centerTv1 = findViewById(R.id.center_tv1);
        centerTv1.setText("预约订单");
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        rightTv1=findViewById(R.id.right_tv1);
        rightTv1.setText("支付订单");


       rightTv1.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {//支付订单
               startActivity(ServeicOrderListActivity.class,null);
               // Runs after the start call, so the new screen is launched first and this one then
               // handles back, which by default finishes it.
               onBackPressed();
           }
       });
    }
}
