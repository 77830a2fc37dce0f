/*
 * Hosts three tabs: community activities, sign-up activities and interactive votes. Each tab is a
 * fragment built with its own id string ("0", "1" or "2") and placed in a ViewPager that is linked
 * to a TabLayout. setViewId must run before the pager setup, because it looks up the pager, the
 * tabs and the right-hand header text. Tapping that header text opens the vote creation screen.
 */
package com.zenlaria.tenement.ui.offices.aty.event;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.aty.homepager.vote.IssueVoteAty;
import com.zenlaria.tenement.ui.base.BaseAty;
import com.zenlaria.tenement.ui.offices.adapter.FragmentTitleAdapter;
import com.zenlaria.tenement.ui.offices.bean.ViewPagerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动通知
 */
public class EventNoticeAty extends BaseAty {

    private TextView centerTv1;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView rightTv1;

    @Override
    protected void initializeData() {
        setBarStyle(2131296356);
        setViewId();
        // The order of these entries fixes the tab positions, so position 2, which the tab
        // listener checks, is the vote tab.
        List<ViewPagerBean> viewPagerBeans = new ArrayList<>();
        viewPagerBeans.add(new ViewPagerBean("社区活动", EventNoticeOneFgt.getInstance("0")));
        viewPagerBeans.add(new ViewPagerBean("报名活动", EventNoticeTwoFgt.getInstance("1")));
        viewPagerBeans.add(new ViewPagerBean("互动投票", EventNoticeThreeFgt.getInstance("2")));
        viewPager.setAdapter(new FragmentTitleAdapter(getSupportFragmentManager(), viewPagerBeans));

        // setupWithViewPager builds the tabs from the pager adapter's pages and keeps tab and page
        // selection in step.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (2 == tab.getPosition()) {
                    rightTv1.setText("");
                } else {
                    rightTv1.setText("");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Nothing is fetched here. The first tab's fragment starts its own refresh in its requestData.
     */
    @Override
    protected void requestData() {

    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_event_notice_layout;
    }


    public void setViewId() {
        centerTv1 = (TextView) findViewById(R.id.center_tv_1);
        centerTv1.setText("活动通知");
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        rightTv1 = (TextView) findViewById(R.id.right_tv_1);
        // The header text opens the vote creation screen whichever tab is selected; this listener
        // does not check the tab.
        rightTv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//发起投票
                startActivity(IssueVoteAty.class, null);
            }
        });
    }
}
