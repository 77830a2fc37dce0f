/*
 * Shows a list of repair categories for one incident place and one parent type code, both taken
 * from the intent. Opening the screen starts a refresh, which calls the presenter's getType
 * request, and the response fills the adapter. Tapping a category that has subtypes opens this
 * same screen one level deeper and closes the current one. Tapping a category without subtypes
 * posts it as a sticky EventBus event and closes the screen, so the picked item reaches whatever
 * screen subscribes.
 */
package com.zenlaria.tenement.ui.offices.aty.repairs;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brasaria.frame.utils.config.Config;
import com.brasaria.frame.utils.gson.GsonUtil;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.base.BaseAty;
import com.zenlaria.tenement.ui.offices.aty.repairs.adapter.RepairsNewTypeAdapter;
import com.zenlaria.tenement.ui.offices.bean.RepairsNewTypeBean;
import com.zenlaria.tenement.ui.offices.http.OfficesPresenter;
import com.zenlaria.tenement.utils.OnClickUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class RepairsNewTypeAty extends BaseAty implements OnLoadMoreListener, OnRefreshListener {

    private TextView centerTv1;

    private OfficesPresenter mPresenter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RepairsNewTypeAdapter mAdapter;

    private String IncidentPlace = "";
    private String TypeCode = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_list_layout;
    }

    @Override
    protected void initializeData() {
        setBarStyle(2131296356);

        mPresenter = new OfficesPresenter(this);
        setViewId();

        // If there are no extras, both fields stay "". If extras exist but have no "type" key,
        // IncidentPlace becomes "户内". TypeCode falls back to "" in the same way.
        if (getIntent().getExtras() != null) {
            IncidentPlace = getIntent().getExtras().getString("type", "户内");
            TypeCode = getIntent().getExtras().getString("id", "");
        }

        mAdapter = new RepairsNewTypeAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (OnClickUtil.isTooFast()) {
                return;
            }
            RepairsNewTypeBean.DataBean bean = mAdapter.getData().get(position);
            // A "1" value means the category has children. The next level gets the same place and
            // this item's type code as its parent code. Because each level closes itself after
            // opening the next, only one category screen stays open at a time.
            if ("1".equals(bean.getHasSubtype())) {
                Bundle bundle = new Bundle();
                bundle.putString("type", IncidentPlace);
                bundle.putString("id", bean.getTypeCode());
                startActivity(RepairsNewTypeAty.class, bundle);
                onBackPressed();
            } else {
                // A sticky post is kept by EventBus, so a subscriber that registers after this
                // screen closes still gets the latest chosen bean.
                EventBus.getDefault().postSticky(bean);
                onBackPressed();
            }
        });

    }

    @Override
    protected void requestData() {
        // autoRefresh runs the refresh animation and calls onRefresh, which sends the request;
        // this is the only place that loads data.
        refreshLayout.autoRefresh();
    }

    public void setViewId() {
        centerTv1 = (TextView) findViewById(R.id.center_tv1);
        centerTv1.setText("报事类别");

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // A footer and a load-more listener are attached, but load-more is turned off, so the
        // whole list must come in one response.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Only closes the footer after 2000 ms; it loads nothing.
        refreshLayout.finishLoadMore(2000);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The header closes by itself after 2000 ms even if no response arrives. On success,
        // onResultSuccess closes it at once.
        refreshLayout.finishRefresh(2000);
        mPresenter.officeRepairGettype(Config.getProjectId(), IncidentPlace, TypeCode);
    }


    @Override
    public void onResultSuccess(@NotNull String url, @NotNull String result) {
        super.onResultSuccess(url, result);
        if (url.contains("office_repair/getType")) {
            refreshLayout.finishRefresh();
            RepairsNewTypeBean bean = GsonUtil.gsonToBean(result, RepairsNewTypeBean.class);
            // When data is null, the items already shown stay on screen.
            if (bean.getData() != null) {
                mAdapter.setNewData(bean.getData());
            }

            // A new empty view is inflated for every response. The adapter shows it only when its
            // list is empty.
            setEmptyList();
        }
    }

    public void setEmptyList() {
        View view = View.inflate(this, R.layout.empty_view_layout, null);
        TextView tvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂无数据");
        mAdapter.setEmptyView(view);
    }
}
