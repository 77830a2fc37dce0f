/*
 * Lists community activities with pull-to-refresh and opens an activity's detail screen when a row
 * is tapped. The refresh and load-more callbacks set the page counter and ask the presenter for
 * the list. The reply arrives in onResultSuccess, where the page counter decides whether the
 * adapter's rows are replaced or extended. requestData starts the first load by triggering an
 * automatic refresh, so initializeData must already have bound the refresh layout and its
 * listeners.
 */
package com.zenlaria.tenement.ui.offices.aty.event;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.brasaria.frame.utils.config.Config;
import com.brasaria.frame.utils.gson.GsonUtil;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.base.BaseFgt;
import com.zenlaria.tenement.ui.offices.aty.event.adapter.CommunityEventsAdapter;
import com.zenlaria.tenement.ui.offices.bean.CommunityEventsBean;
import com.zenlaria.tenement.ui.offices.http.OfficesPresenter;
import com.zenlaria.tenement.utils.OnClickUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.jetbrains.annotations.NotNull;

/**
 * 社区活动
 */
public class EventNoticeOneFgt extends BaseFgt implements OnLoadMoreListener, OnRefreshListener {


    private String mid = "";
    /**
     * Page counter: at 1 the next list reply replaces the rows, and at any higher value it is
     * appended.
     */
    private int page = 1;

    private OfficesPresenter mPresenter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private CommunityEventsAdapter mAdapter;

    /**
     * Creates the fragment with the given id stored in its arguments under "id", which
     * initializeData reads back.
     */
    public static EventNoticeOneFgt getInstance(String mid) {
        EventNoticeOneFgt fgt = new EventNoticeOneFgt();
        Bundle bundle = new Bundle();
        bundle.putString("id", mid);
        fgt.setArguments(bundle);
        return fgt;
    }


    @Override
    protected void initializeData() {
        setBarStyle(2131296356);
        // Arguments must already be set, as getInstance does; if they are null this line throws.
        mid = getArguments().getString("id", "");
        mPresenter = new OfficesPresenter(this);
        // setViewId calls getView(), so the fragment's layout must already be inflated when this
        // runs.
        setViewId();
        //empty_view_layout
        View emptyView = View.inflate(getContext(), R.layout.empty_view_layout, null);
        TextView emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyTv.setText("暂无数据");

        mAdapter = new CommunityEventsAdapter();
        // The empty view, showing the "no data" text, appears when the adapter has no rows.
        mAdapter.setEmptyView(emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        // A row tap opens the detail screen with the row's id under "id", the key that screen
        // reads. The tap is ignored when OnClickUtil.isTooFast() returns true or when the row's id
        // is empty.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (OnClickUtil.isTooFast()) {
                return;
            }
            String itemId = mAdapter.getData().get(position).getId();
            if (!TextUtils.isEmpty(itemId)) {
                bundle = new Bundle();
                bundle.putString("id", itemId);
                startActivity(CommunityEventsDetailsAty.class, bundle);
            }
        });
    }

    @Override
    protected void requestData() {
        // autoRefresh shows the refresh header and fires onRefresh, which makes the first request.
        refreshLayout.autoRefresh();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.frament_list_layout;
    }


    public void setViewId() {
        refreshLayout = (SmartRefreshLayout) getView().findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) getView().findViewById(R.id.recyclerView);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // With load-more disabled, the list's own pull-up gesture does not reach onLoadMore.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // finishLoadMore(2000) stops the loading footer after two seconds even if no reply comes;
        // a reply stops it sooner in onResultSuccess.
        this.refreshLayout.finishLoadMore(2000);
        page += 1;
        mPresenter.communityActivityLists(application.getUserInfo().get("uid"), Config.getProjectId());
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        this.refreshLayout.finishRefresh(2000);
        // Resetting page to 1 makes the coming reply replace the list instead of appending to it.
        page = 1;
        mPresenter.communityActivityLists(application.getUserInfo().get("uid"), Config.getProjectId());
    }


    @Override
    public void onResultSuccess(@NotNull String url, @NotNull String json) {
        super.onResultSuccess(url, json);
        Log.e("EventNotice", "...url=" + url);
        // This check must come before the broader activity/lists check. A community_activity/lists
        // URL also contains activity/lists and would otherwise fall into the reload branch.
        if (url.contains("community_activity/lists")) {//列表
            Log.e("EventNotice", "...community_activity/lists");
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            CommunityEventsBean bean = GsonUtil.gsonToBean(json, CommunityEventsBean.class);
            if (bean.getData() != null) {
                // On page 1 the rows are replaced; on page 2 or later the new rows go after the
                // existing ones.
                if (1 == page) {
                    mAdapter.setNewData(bean.getData());
                } else {
                    mAdapter.addData(bean.getData());
                }
                // An empty reply marks the footer as having no more data.
                if (bean.getData().size() == 0) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        } else if (url.contains("activity/lists")) {
            // Any other URL containing activity/lists resets the page to 1 and requests the
            // community list again, so the list is rebuilt from the start.
            Log.e("EventNotice", "...activity/lists");
            page = 1;
            mPresenter.communityActivityLists(application.getUserInfo().get("uid"), Config.getProjectId());
        }
    }
}
