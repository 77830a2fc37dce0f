/*
 * Shows a paged list of the current user's repair tickets and opens the detail screen for a tapped
 * item. The search box, the type drop-down and the time dialog each write one of four filter
 * fields: status, keyword, start_time and end_time. onRefresh and onLoadMore pass those filters
 * and a page number to the presenter's officeRepairLists. onResultSuccess then matches the
 * response by tag, commits the requested page, and replaces or appends the adapter data.
 * initializeData must run setListBelowWindow and setViewId before it wires the dialog and the
 * list, because both use views found there.
 */
package com.zenlaria.tenement.ui.offices.aty.repairs;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brasaria.frame.utils.gson.GsonUtil;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.base.BaseAty;
import com.zenlaria.tenement.ui.offices.aty.repairs.adapter.RepairsNewAdapter;
import com.zenlaria.tenement.ui.offices.bean.RepairsNewListBean;
import com.zenlaria.tenement.ui.offices.bean.Simple;
import com.zenlaria.tenement.ui.offices.dialog.ListBelowWindow;
import com.zenlaria.tenement.ui.offices.dialog.TimeStartEndBottomDialog;
import com.zenlaria.tenement.ui.offices.http.OfficesPresenter;
import com.zenlaria.tenement.ui.offices.utils.DataUtli;
import com.zenlaria.tenement.utils.OnClickUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.jetbrains.annotations.NotNull;

/**
 * Repair list screen filtered by status, keyword and a start/end time range, paged through
 * pull-to-refresh and load-more. Every filter change goes through refreshLayout.autoRefresh(),
 * or onRefresh directly while a refresh is running, which reloads from page 1.
 */
public class RepairsNewAty extends BaseAty implements OnLoadMoreListener, OnRefreshListener, View.OnClickListener {

    /**
     * Status filter sent with every list request; it starts at "-1" and becomes the id of the
     * entry picked in the type drop-down.
     */
    private String status="-1";

    /**
     * Search text from searchEt, kept as an empty string when the box is cleared.
     */
    private String keyword="";

    /**
     * Time range filter copied from the time dialog on finish; cancel resets both ends to empty
     * strings.
     */
    private String start_time="";

    private String end_time="";

    /**
     * page is the page currently displayed and nextPage the one last requested; only
     * onResultSuccess copies nextPage into page.
     */
    private int page=1;
    private int nextPage=1;

    private TextView centerTv1;

    private TextView timeOneTv;

    private TextView timeTwoTv;

    private TextView typeTv;

    private EditText searchEt;

    private ImageView addIv;

    private SmartRefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    private OfficesPresenter mPresenter;

    private ListBelowWindow typeWindow;

    private TimeStartEndBottomDialog timedialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_repairs_new_layout;
    }

    @Override
    protected void initializeData() {

        setBarStyle(2131296356);

        mPresenter=new OfficesPresenter(this);
        timedialog=new TimeStartEndBottomDialog(this);

        // Both calls must come before the dialog listener and adapter setup below, which use
        // refreshLayout, recyclerView and the time text views that setViewId looks up.
        setListBelowWindow();
        setViewId();

        timedialog.setMyClicK((view)->{
            if (OnClickUtil.isTooFast()) return;
            switch (view.getId()){
                case R.id.cancle_tv:
                    start_time = "";
                    end_time = "";
                    timeOneTv.setText(start_time);
                    timeTwoTv.setText(end_time);
                    timedialog.dismiss();
                    if (!refreshLayout.autoRefresh()) onRefresh(refreshLayout);
                    break;
                case R.id.finish_tv:

                    timedialog.dismiss();
                    // Both strings go through timeData and are compared in milliseconds, so equal
                    // start and end times pass. The dialog is already dismissed, so a rejected
                    // range keeps the previous filters and only shows the toast.
                    if (timedialog.timeData(timedialog.getMyTimeStart()).getTime()>timedialog.timeData(timedialog.getMyTimeEnd()).getTime()){
                        Toast.makeText(RepairsNewAty.this,"结束时间必须大于开始时间",Toast.LENGTH_LONG).show();
                    }else {
                        start_time = timedialog.getMyTimeStart();
                        end_time = timedialog.getMyTimeEnd();
                        timeOneTv.setText(start_time);
                        timeTwoTv.setText(end_time);
                        if (!refreshLayout.autoRefresh()) onRefresh(refreshLayout);
                    }
                    break;
            }
        });

        // Placeholder the adapter shows when it holds no items, for example after a filter returns
        // an empty first page.
        View view = View.inflate(this, R.layout.empty_view_layout,null);
        TextView tvContent = view.findViewById(R.id.tv_message);
        tvContent.setText("暂无数据");
        mAdapter = new RepairsNewAdapter();
        mAdapter.setEmptyView(view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // Passes the tapped item's incident ID under the key "id", which RepairsNewDetailsAty
        // reads back in its initializeData.
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            if (OnClickUtil.isTooFast()) return;
            Bundle bundle=new Bundle();
            bundle.putString("id",mAdapter.getData().get(position).getIncidentID());
            startActivity(RepairsNewDetailsAty.class,bundle);

        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads from page 1 whenever the activity comes back to the foreground, so edits made on
        // screens it opened show up in the list.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void requestData() {
        // First load goes through autoRefresh, which shows the refresh header and reaches
        // onRefresh.
        refreshLayout.autoRefresh();
    }

    //界面
    public void setViewId(){
        centerTv1=findViewById(R.id.center1_tv);

        centerTv1.setText("报事报修");

        timeOneTv = findViewById(R.id.time_one_tv);
        timeTwoTv = findViewById(R.id.time_two_tv);
        typeTv = findViewById(R.id.type_tv);
        searchEt = findViewById(R.id.search_et);
        addIv = findViewById(R.id.add_iv);

        //搜索
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change resets to page 1 and sends a new request with the current text.
                keyword = s.toString();
                if (TextUtils.isEmpty(keyword))keyword = "";
                if (!refreshLayout.autoRefresh()) onRefresh(refreshLayout);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //刷新控件
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);

        // The footer is what drives onLoadMore when the list is pulled up past its end.
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);


        timeOneTv.setOnClickListener(this);
        timeTwoTv.setOnClickListener(this);
        typeTv.setOnClickListener(this);
        addIv.setOnClickListener(this);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Closes the footer after 2000 ms even if no response ever arrives; on success
        // onResultSuccess closes it at once. For example, with page 3 shown, this requests page 4,
        // and page becomes 4 only when the response comes back.
        refreshLayout.finishLoadMore(2000);
        // The page advances only when the response arrives, so a failed load-more leaves page
        // matching what is displayed.
        nextPage = page + 1;
        mPresenter.officeRepairLists(application.getUserInfo().get("uid"),status,keyword,start_time,end_time,nextPage + "");
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh(2000);
        // Refresh always asks for page 1; once its response sets page to 1, onResultSuccess
        // replaces the list instead of appending.
        nextPage = 1;
        mPresenter.officeRepairLists(application.getUserInfo().get("uid"),status,keyword,start_time,end_time,nextPage + "");
    }

    @Override
    public void onClick(View view) {
        if (OnClickUtil.isTooFast()) return;
        switch (view.getId()){
            case R.id.time_one_tv: // 开始时间
                if (timedialog != null){
                    timedialog.show();
                    // Both time fields open the same dialog and differ only in the setTypex value:
                    // "0" from the start field and "1" from the end field.
                    timedialog.setTypex("0");
                }
                break;
            case R.id.time_two_tv: // 结束时间
                if (timedialog != null){
                    timedialog.show();
                    timedialog.setTypex("1");
                }
                break;
            case R.id.type_tv:  // 类型
                // Tapping the type field toggles the drop-down: it opens below typeTv when hidden
                // and closes when shown.
                if (typeWindow != null && !typeWindow.isShowing()) {
                    typeWindow.showAsDropDown(typeTv);
                }else {
                    typeWindow.dismiss();
                }
                break;
            case R.id.add_iv: //新增
                startActivity(RepairsAddNewAty.class,null);
                break;
        }
    }

    private void setListBelowWindow(){
        typeWindow = new ListBelowWindow(this);
        typeWindow.setNewData(DataUtli.getRepairsNewTypeList());
        // Marks the tapped entry selected through setChangOne and redraws the list. It then shows
        // the entry's name in typeTv, uses its id as the status filter, and reloads from page 1.
        typeWindow.setOnLookClickListener((adapter, view, position) -> {
            Simple data = typeWindow.getData().get(position);
            data.setSelect(true);
            typeWindow.setChangOne(data);
            adapter.notifyDataSetChanged();
            if (data != null){
                typeTv.setText(data.getName());
                status = data.getId();
                if (!refreshLayout.autoRefresh()) onRefresh(refreshLayout);
            }
            typeWindow.dismiss();
        });
    }
    //adapter
    private RepairsNewAdapter mAdapter;
    @Override
    public void onResultSuccess(@NotNull String tag, @NotNull String resultText) {
        super.onResultSuccess(tag, resultText);
        // Tags are matched by substring, so any request whose tag contains this path is handled
        // here.
        if (tag.contains("office_repair/lists")){
            page = nextPage;
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            RepairsNewListBean mBean = GsonUtil.gsonToBean(resultText,RepairsNewListBean.class);
            if (mBean.getData() != null){
                // Page 1 replaces the list and later pages append. For example, a load-more
                // response for page 2 adds its items after page 1's.
                if (1 == page){mAdapter.setNewData(mBean.getData());} else {mAdapter.addData(mBean.getData());}
                // An empty page tells the layout there is no more data, which stops further
                // load-more attempts.
                if (mBean.getData().size() == 0)refreshLayout.finishLoadMoreWithNoMoreData();

            }
        }
    }


}
