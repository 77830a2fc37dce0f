/*
 * Shows the user's exit slips on four tabs ("全部", "已通过", "未通过", "待审核"), each a MyExitTicketFgt
 * built with a status filter string: "" for all, then "1", "2" and "0". The fragments and their
 * titles go to a FragmentTitleAdapter on the ViewPager, and the TabLayout is bound to that pager.
 * requestData does nothing here.
 */
package com.zenlaria.tenement.ui.offices.aty.exitslip;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.base.BaseAty;
import com.zenlaria.tenement.ui.offices.adapter.FragmentTitleAdapter;
import com.zenlaria.tenement.ui.offices.bean.ViewPagerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的出门条
 *
 */

public class MyExitTicketAty extends BaseAty {


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_exit_ticket_layout;
    }
    private TextView centerTv1;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void initializeData() {
        setBarStyle(2131296356);
        setViewId();
        List<ViewPagerBean> list=new ArrayList<>();
        list.add(new ViewPagerBean("全部",MyExitTicketFgt.getInstance("")));
        list.add(new ViewPagerBean("已通过",MyExitTicketFgt.getInstance("1")));
        list.add(new ViewPagerBean("未通过",MyExitTicketFgt.getInstance("2")));
        list.add(new ViewPagerBean("待审核",MyExitTicketFgt.getInstance("0")));
        viewPager.setAdapter(new FragmentTitleAdapter(getSupportFragmentManager(),list));
        // setupWithViewPager builds the tabs from the adapter's pages, so the tab order follows
        // the order of the list above.
        tabLayout.setupWithViewPager(viewPager);
    }

    public void setViewId() {
        centerTv1 =(TextView)findViewById(R.id.center_tv);
        centerTv1.setText("我的出门条");
        tabLayout =(TabLayout)findViewById(R.id.tab_layout);
        viewPager =(ViewPager)findViewById(R.id.view_pager);

    }

    @Override
    protected void requestData() {

    }
}
