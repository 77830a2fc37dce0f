/*
 * Shows one status tab's decoration applications, ten per request, with pull-to-refresh and
 * load-more. getInstance stores the status code and type id as arguments, and initializeData reads
 * them back. requestData triggers autoRefresh, which leads to onRefresh. onRefresh and onLoadMore
 * send renovationCreateLists for the requested page, and onResultSuccess commits that page,
 * replacing the rows for page 1 and appending them otherwise. Tapping a row opens the detail
 * screen with that row's id.
 */
package com.zenlaria.tenement.ui.offices.aty.decorate;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brasaria.frame.utils.gson.GsonUtil;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.base.BaseFgt;
import com.zenlaria.tenement.ui.offices.aty.decorate.adapter.DecorateApplicationFormAdapter;
import com.zenlaria.tenement.ui.offices.bean.DecorateApplicationFormBean;
import com.zenlaria.tenement.ui.offices.http.OfficesPresenter;
import com.zenlaria.tenement.utils.OnClickUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.jetbrains.annotations.NotNull;

public class DecorateApplicationFormFgt extends BaseFgt implements OnLoadMoreListener, OnRefreshListener {

    private OfficesPresenter mPresenter;
    private RecyclerView recyclerView;
    private DecorateApplicationFormAdapter mAdapter;
    private SmartRefreshLayout refreshLayout;

    /**
     * mid holds the status code ("" for all) and mtype the type id, both taken from the arguments.
     */
    private String mid = "";
    private String mtype = "";
    /**
     * page is the last page whose reply arrived; requestPage is the page most recently asked for.
     */
    private int page = 1;
    private int requestPage = 1;

    /**
     * The keys "id" and "type" must match the ones initializeData reads back.
     */
    public static DecorateApplicationFormFgt getInstance(String id, String typeId) {
        DecorateApplicationFormFgt fgt = new DecorateApplicationFormFgt();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("type", typeId);
        fgt.setArguments(bundle);
        return fgt;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.frament_decorate_application_form_layout;
    }

    @Override
    protected void initializeData() {
        setBarStyle(2131296356);
        // getArguments is read without a null check, so the fragment must be created through
        // getInstance.
        mid = getArguments().getString("id", "");
        mtype = getArguments().getString("type", "");
        mPresenter = new OfficesPresenter(this);
        setViewId();
        View emptyView = View.inflate(getContext(), R.layout.empty_view_layout, null);
        TextView emptyTextView = emptyView.findViewById(R.id.empty_text_tv);
        emptyTextView.setText("暂无数据");
        mAdapter = new DecorateApplicationFormAdapter();
        // The empty view with "暂无数据" replaces the list whenever the adapter holds no rows.
        mAdapter.setEmptyView(emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (OnClickUtil.isTooFast()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("id", mAdapter.getData().get(position).getId());
            startActivity(DecorateApplicationFormDetailsAty.class, bundle);
        });
    }

    @Override
    protected void requestData() {
        refreshLayout.autoRefresh();
    }

    public void setViewId() {
        // getView returns null before the fragment's view exists, so setViewId needs the view to
        // have been created before initializeData runs.
        refreshLayout = getView().findViewById(R.id.refreshLayout);
        recyclerView = getView().findViewById(com.luck.picture.lib.R.id.recyclerView);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
        // The delay of 2000 ms ends the loading indicator even without a reply; a reply ends it
        // sooner through onResultSuccess.
        refreshLayout.finishLoadMore(2000);
        // The page rises only when the reply arrives, so a failed request is asked for again on the
        // next load.
        requestPage = page + 1;
        // The arguments go in the order uid, page, page size "10", type id, status code. Example:
        // with page 2 loaded, this asks for 3, and a failed reply keeps page at 2.
        mPresenter.renovationCreateLists(application.getUserInfo().get("uid"), requestPage + "", "10", mtype, mid);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        refreshLayout.finishRefresh(2000);
        // Both counters drop to 1, so the reply commits page 1 and replaces the rows instead of
        // appending.
        page = requestPage = 1;
        mPresenter.renovationCreateLists(application.getUserInfo().get("uid"), page + "", "10", mtype, mid);
    }

    @Override
    public void onResultSuccess(@NotNull String url, @NotNull String result) {
        super.onResultSuccess(url, result);
        if (url.contains("renovation/create_lists")) {
            // Both indicators are stopped because the reply may answer either a refresh or a
            // load-more.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            DecorateApplicationFormBean decorateApplicationFormBean = GsonUtil.gsonToBean(result, DecorateApplicationFormBean.class);
            // A reply with null data leaves page unchanged, so the same page is asked for again
            // next time.
            if (decorateApplicationFormBean.getData() != null) {
                // Commits the page just received. Example: requestPage 3 makes page 3, and its
                // rows are appended after the earlier ones.
                page = requestPage;
                if (1 == page) {
                    mAdapter.setNewData(decorateApplicationFormBean.getData());
                } else {
                    mAdapter.addData(decorateApplicationFormBean.getData());
                }
                // An empty page tells the refresh layout that no more data is left to load.
                if (decorateApplicationFormBean.getData().size() == 0) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        }
    }
}
