/*
 * Shows a pull-to-refresh, paged list of registration events and opens CommunityAty for a tapped
 * row. requestData calls autoRefresh, which leads the refresh layout to call onRefresh. onRefresh
 * and onLoadMore ask OfficesPresenter for a page, and onResultSuccess fills or extends the list.
 * nextPage holds the page asked for and page holds the page last answered, and both are shared
 * across these callbacks.
 */
package com.zenlaria.tenement.ui.offices.aty.event;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brasaria.frame.utils.gson.GsonUtil;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.aty.homepager.community.CommunityAty;
import com.zenlaria.tenement.ui.base.BaseFgt;
import com.zenlaria.tenement.ui.offices.aty.event.adapter.RegistrationEventsAdapter;
import com.zenlaria.tenement.ui.offices.bean.RegistrationEventsBean;
import com.zenlaria.tenement.ui.offices.http.OfficesPresenter;
import com.zenlaria.tenement.utils.OnClickUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.jetbrains.annotations.NotNull;

public class EventNoticeTwoFgt extends BaseFgt implements OnLoadMoreListener, OnRefreshListener {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private String mid = "";
    private int page = 1;
    private int nextPage = 1;
    private RegistrationEventsAdapter mAdapter;
    private OfficesPresenter mPresenter;

    /**
     * Stores id under "id" as a String; initializeData reads it back with "" as the default.
     */
    public static EventNoticeTwoFgt getInstance(String id) {
        EventNoticeTwoFgt fgt = new EventNoticeTwoFgt();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fgt.setArguments(bundle);
        return fgt;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.frament_list_layout;
    }

    @Override
    protected void initializeData() {
        setBarStyle(2131296356);
        mid = getArguments().getString("id", "");
        mPresenter = new OfficesPresenter(this);

        // Must run before the adapter setup, which uses the recyclerView assigned there.
        setViewId();

        View view = View.inflate(getContext(), R.layout.empty_view_layout, null);
        ((TextView) view.findViewById(R.id.empty_tv)).setText("暂无数据");
        mAdapter = new RegistrationEventsAdapter();

        mAdapter.setEmptyView(view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // Quick repeat taps are ignored. Rows whose id is null or empty open nothing;
            // otherwise the id is passed as an int under "aid", and Integer.valueOf throws
            // NumberFormatException for a non-numeric id.
            if (OnClickUtil.isTooFast()) {
                return;
            }
            String id = mAdapter.getData().get(position).getId();
            if (!TextUtils.isEmpty(id)) {
                // A fresh Bundle is made for each tap, so no extras from an earlier tap are
                // carried along.
                bundle = new Bundle();
                bundle.putInt("aid", Integer.valueOf(id));
                startActivity(CommunityAty.class, bundle);
            }

        });
    }

    @Override
    protected void requestData() {
        refreshLayout.autoRefresh();
    }


    public void setViewId() {
        refreshLayout = (SmartRefreshLayout) getView().findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) getView().findViewById(R.id.recyclerView);

        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // A reply closes the footer at once in onResultSuccess; the 2000 ms delay only matters
        // when no reply comes.
        refreshLayout.finishLoadMore(2000);
        // The page advances only when the response arrives, so a failed load leaves page matching
        // what is displayed.
        nextPage = page + 1;
        mPresenter.activityLists(nextPage);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        refreshLayout.finishRefresh(2000);
        // page is not reset here; it becomes 1 only when this reply arrives, so until then a load
        // more still counts from the old page.
        nextPage = 1;
        mPresenter.activityLists(nextPage);
    }


    @Override
    public void onResultSuccess(@NotNull String url, @NotNull String result) {
        super.onResultSuccess(url, result);
        // Only results whose URL contains the activity list path are handled, because every
        // request of this fragment reports here.
        if (url.contains("activity/lists")) {
            // page takes nextPage as soon as a list reply arrives. Example: with page 2 shown, a
            // load more asks for 3; the reply sets page to 3 and appends rows, while a reply for
            // page 1 replaces them.
            page = nextPage;
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            RegistrationEventsBean voteListBean = GsonUtil.gsonToBean(result, RegistrationEventsBean.class);
            if (voteListBean.getData() != null) {
                if (1 == page) {
                    mAdapter.setNewData(voteListBean.getData());
                } else {
                    mAdapter.addData(voteListBean.getData());
                }
                // An empty page switches the footer to no more data; on page 1 the list is empty
                // and the empty view shows.
                if (voteListBean.getData().size() == 0) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        }

    }
}
