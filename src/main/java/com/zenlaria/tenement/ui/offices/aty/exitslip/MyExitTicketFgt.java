/*
 * Shows the list of exit tickets for one id and opens the detail screen for the row the user taps.
 * getInstance stores the id in the fragment arguments. initializeData reads the id back, creates
 * the presenter, finds the views and attaches MyExitTicketAdapter. requestData and onRefresh both
 * send the same list request with that id, the user's uid and the project id. The response arrives
 * in onResultSuccess, which replaces the adapter rows. Tapping a row starts ReleasePassAty with
 * that row's id.
 */
package com.zenlaria.tenement.ui.offices.aty.exitslip;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brasaria.frame.utils.config.Config;
import com.brasaria.frame.utils.gson.GsonUtil;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.base.BaseFgt;
import com.zenlaria.tenement.ui.offices.aty.exitslip.adapter.MyExitTicketAdapter;
import com.zenlaria.tenement.ui.offices.bean.MyExitTicketBean;
import com.zenlaria.tenement.ui.offices.http.OfficesPresenter;
import com.zenlaria.tenement.utils.OnClickUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.jetbrains.annotations.NotNull;

public class MyExitTicketFgt extends BaseFgt implements OnLoadMoreListener, OnRefreshListener {

    private MyExitTicketAdapter mAdapter;
    private String mid = "";
    private OfficesPresenter mPresenter;

    /**
     * Passing the id through arguments rather than a field lets initializeData read it back even
     * when Android recreates the fragment.
     */
    public static MyExitTicketFgt getInstance(String id) {
        MyExitTicketFgt fragment = new MyExitTicketFgt();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.frament_my_exit_ticket_layout;
    }

    @Override
    protected void initializeData() {
        setBarStyle(2131296356);
        // A missing "id" falls back to an empty string. getArguments() is non-null only when the
        // fragment was built through getInstance.
        mid = getArguments().getString("id", "");
        mPresenter = new OfficesPresenter(this);
        // Must run before the adapter setup below, because it assigns recyclerView. It also relies
        // on getView() already returning the inflated layout.
        setViewId();
        // The adapter shows this view, with its "no data" text, whenever its data list is empty.
        View emptyView = View.inflate(getContext(),R.layout.empty_view_layout,null);
        ((TextView) emptyView.findViewById(2131297664)).setText("暂无数据");
        mAdapter = new MyExitTicketAdapter();
        mAdapter.setEmptyView(emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        // Returns early when OnClickUtil.isTooFast reports a tap too soon after the last one.
        // Otherwise it passes the tapped item's id to the detail screen.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (OnClickUtil.isTooFast()){
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("id", mAdapter.getData().get(position).getId());
            startActivity(ReleasePassAty.class, bundle);
        });
    }

    @Override
    protected void requestData() {
        // The same call is repeated on pull-to-refresh; results are matched in onResultSuccess by
        // the "exit_note/create_lists" path.
        mPresenter.exitNoteCreateLists(mid, application.getUserInfo().get("uid"),Config.getProjectId());
    }

    // 获取Id
    public void setViewId() {
        refreshLayout = getView().findViewById(R.id.refreshLayout);
        recyclerView = getView().findViewById(com.luck.picture.lib.R.id.recyclerView);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Load-more is disabled, so one request delivers the whole list and onLoadMore only closes
        // the footer.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // Closes the footer after a 2000 ms delay; no data is requested here.
        refreshLayout.finishLoadMore(2000);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // The header closes after 2000 ms whether or not the reload response has arrived; new rows
        // come back through onResultSuccess.
        refreshLayout.finishRefresh(2000);
        mPresenter.exitNoteCreateLists(mid, application.getUserInfo().get("uid"),Config.getProjectId());
    }

    /*
   网络回调
    */
    @Override
    public void onResultSuccess(@NotNull String function, @NotNull String result) {
        super.onResultSuccess(function, result);
        // Matches by substring of the request path, so responses for other requests passed to this
        // fragment are ignored.
        if (function.contains("exit_note/create_lists")) {
            MyExitTicketBean myExitTicketBean = GsonUtil.gsonToBean(result, MyExitTicketBean.class);
            // A null data list leaves the current rows as they are instead of clearing them.
            if (myExitTicketBean.getData() != null){
                mAdapter.setNewData(myExitTicketBean.getData());
            }
        }
    }

    /**
     * Both views are assigned in setViewId and stay null until initializeData has run.
     */
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
}
