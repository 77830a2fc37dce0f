/*
 * Shows a pull-to-refresh, paged list of votes and opens a vote's details when a row that is still
 * open is tapped. requestData calls autoRefresh, and the refresh layout then calls onRefresh for
 * the first page. onRefresh and onLoadMore ask OfficesPresenter for a page. The reply comes back
 * through onResultSuccess, which fills or extends the list. The fields page and requestPage are
 * shared by these callbacks: page is the page last received and requestPage is the page asked for.
 */
package com.zenlaria.tenement.ui.offices.aty.event;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brasaria.frame.utils.gson.GsonUtil;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.bean.homepager.vote.list.VoteListBean;
import com.zenlaria.tenement.ui.aty.homepager.vote.VoteDetailsAty;
import com.zenlaria.tenement.ui.base.BaseFgt;
import com.zenlaria.tenement.ui.offices.aty.event.adapter.InteractiveVotingAdapter;
import com.zenlaria.tenement.ui.offices.bean.InteractiveVotingBean;
import com.zenlaria.tenement.ui.offices.http.OfficesPresenter;
import com.zenlaria.tenement.utils.OnClickUtil;
import com.zenlaria.tenement.utils.data.TransmitDataUtils;
import com.zenlaria.tenement.utils.time.TimeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.jetbrains.annotations.NotNull;

public class EventNoticeThreeFgt extends BaseFgt implements OnLoadMoreListener, OnRefreshListener {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private String mid = "";
    private int page = 1;
    private int requestPage = 1;
    private InteractiveVotingAdapter mAdapter;
    private OfficesPresenter mPresenter;

    /**
     * Stores id in the arguments under "id" as a String; initializeData reads it back with "" as
     * the default.
     */
    public static EventNoticeThreeFgt getInstance(String id) {
        EventNoticeThreeFgt fgt = new EventNoticeThreeFgt();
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

        // Must run before the adapter setup below, because it assigns recyclerView, which is null
        // until then.
        setViewId();

        View view = View.inflate(getContext(), R.layout.empty_view_layout, null);
        ((TextView) view.findViewById(R.id.empty_tv)).setText("暂无数据");
        mAdapter = new InteractiveVotingAdapter();

        // BaseQuickAdapter shows this view whenever its data list is empty, such as after a first
        // page with no rows.
        mAdapter.setEmptyView(view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // Taps inside the OnClickUtil.isTooFast window are dropped, so one touch cannot open
            // the details page twice.
            if (OnClickUtil.isTooFast()){
                return;
            }
            InteractiveVotingBean.DataBean listBean = mAdapter.getData().get(position);
            if (listBean == null){
                return;
            }
            long systemTime = TimeUtils.getSystemTime();

            // An end time equal to the current time still counts as open, and the adapter uses the
            // same comparison for its status label. The vote id goes into the bundle as an int
            // under "id", while the author is handed over through the TransmitDataUtils singleton
            // rather than the bundle. Integer.valueOf throws NumberFormatException if either id is
            // not numeric.
            if (TimeUtils.timeUtils(listBean.getEnd_time()) >= systemTime){
                resetBundle();
                bundle.putInt("id", Integer.valueOf(listBean.getId()));
                VoteListBean.AuthBean authBean = new VoteListBean.AuthBean();
                authBean.setId(Integer.valueOf(listBean.getAuth().getId()));
                authBean.setAvatar(listBean.getAuth().getAvatar());
                authBean.setNickname(listBean.getAuth().getNickname());
                TransmitDataUtils.getInstance().setAuthBean(authBean);
                startActivity(VoteDetailsAty.class, bundle);
            }else{
                showErrorTips("活动已经结束,活动多关注");
            }

        });
    }

    @Override
    protected void requestData() {
        refreshLayout.autoRefresh();
    }

    /**
     * Reads views through getView(), so it only works once the fragment's view exists.
     */
    public void setViewId() {
        refreshLayout = (SmartRefreshLayout) getView().findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) getView().findViewById(R.id.recyclerView);

        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // The 2000 ms delayed finish closes the footer even if no reply comes; a reply closes it
        // at once in onResultSuccess.
        refreshLayout.finishLoadMore(2000);
        // The page counter advances only when the requested page arrives, so a failed load
        // requests the same page again.
        requestPage = page + 1;
        mPresenter.voteLists(requestPage);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        refreshLayout.finishRefresh(2000);
        page = 1;
        // requestPage is reset here too, so when the reply arrives page becomes 1 and the rows
        // replace the list instead of being appended.
        requestPage = 1;
        mPresenter.voteLists(page);
    }

    @Override
    public void onResultSuccess(@NotNull String url, @NotNull String result) {
        super.onResultSuccess(url, result);
        // Every request result of this fragment reaches this callback, so only URLs containing the
        // vote list path are handled.
        if (url.contains("vote/lists")){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            InteractiveVotingBean voteListBean = GsonUtil.gsonToBean(result, InteractiveVotingBean.class);
            // With null data the spinners are closed but the list and page stay as they were.
            // Example: with page at 2, a load more asks for 3; on success page becomes 3 and the
            // rows are appended, while a reply for page 1 replaces the rows.
            if (voteListBean.getData() != null){
                page = requestPage;
                if (1 == page){
                    mAdapter.setNewData(voteListBean.getData());
                } else{
                    mAdapter.addData(voteListBean.getData());
                }
                // An empty page marks the footer as having no more data; on page 1 the list is
                // then empty and the empty view shows.
                if (voteListBean.getData().size() == 0){
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        }

    }
}
