/*
 * Lists decoration application forms, filtered by a type chosen in a horizontal list and split
 * into five status tabs. initializeData builds the type list and the tabs. requestData asks the
 * presenter for the types, and onResultSuccess fills the type list with an "all" entry first.
 * Picking a type stores its id in mtype, and setTypem then rebuilds all five tab fragments with
 * that type, sets a new pager adapter and restores the selected tab. The add icon opens the
 * new-form screen.
 */
package com.zenlaria.tenement.ui.offices.aty.decorate;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasaria.frame.utils.gson.GsonUtil;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.base.BaseAty;
import com.zenlaria.tenement.ui.offices.adapter.FragmentTitleAdapter;
import com.zenlaria.tenement.ui.offices.aty.decorate.adapter.DecorateApplicationFormTypeAdapter;
import com.zenlaria.tenement.ui.offices.bean.DecorateApplicationFormTypeBean;
import com.zenlaria.tenement.ui.offices.bean.Simple;
import com.zenlaria.tenement.ui.offices.bean.ViewPagerBean;
import com.zenlaria.tenement.ui.offices.http.OfficesPresenter;
import com.zenlaria.tenement.utils.OnClickUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 装修申请单
 */
public class DecorateApplicationFormAty extends BaseAty {

    private OfficesPresenter mPresenter;
    private TextView centerTv1;
    private ImageView addIv;
    private RecyclerView recyclerView;
    private DecorateApplicationFormTypeAdapter mAdapter;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * The five tab entries shared by setTabLayout and setTypem; setTypem relies on indices 0 to 4
     * holding the tabs in this order.
     */
    private List<ViewPagerBean> list;

    /**
     * Type id handed to every tab fragment; the empty string is the id of the "全部" entry, so the
     * initial tabs are not limited to one type.
     */
    private String mtype = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_decorate_application_form_layout;
    }

    @Override
    protected void initializeData() {
        setBarStyle(2131296356);
        mPresenter = new OfficesPresenter(this);
        setViewId();
        mAdapter = new DecorateApplicationFormTypeAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);
        // Marks the clicked type as chosen through setChange, stores its id, then rebuilds the
        // tabs; when OnClickUtil.isTooFast reports true, the click is ignored.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (OnClickUtil.isTooFast()) {
                return;
            }
            mAdapter.setChange(mAdapter.getData().get(position));
            mtype = mAdapter.getData().get(position).getId();
            setTypem();
        });
        // Runs before any type is chosen, so mtype is still "" and each tab starts with the
        // unfiltered type.
        setTabLayout();
    }

    @Override
    protected void requestData() {
        mPresenter.renovationTypes(application.getUserInfo().get("uid"));
    }

    public void setViewId() {
        centerTv1 = findViewById(R.id.center_tv1);
        centerTv1.setText("申请单");

        recyclerView = findViewById(com.luck.picture.lib.R.id.recyclerView);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewPager);

        addIv = findViewById(R.id.add_iv);
        addIv.setOnClickListener(view -> {
            if (OnClickUtil.isTooFast()) {
                return;
            }
            startActivity(DecorateNewApplicationFormAty.class, null);
        });
    }

    //设置表格
    public void setTabLayout() {
        // Each tab's fragment gets a status code matching its title: "" all, "0" pending, "1"
        // approved, "2" rejected, "3" expired. The detail screen maps the same codes.
        list = new ArrayList<>();
        list.add(new ViewPagerBean("全部", DecorateApplicationFormFgt.getInstance("", mtype)));
        list.add(new ViewPagerBean("待审核", DecorateApplicationFormFgt.getInstance("0", mtype)));
        list.add(new ViewPagerBean("已同意", DecorateApplicationFormFgt.getInstance("1", mtype)));
        list.add(new ViewPagerBean("已拒绝", DecorateApplicationFormFgt.getInstance("2", mtype)));
        list.add(new ViewPagerBean("已失效", DecorateApplicationFormFgt.getInstance("3", mtype)));
        //设置adapter
        viewPager.setAdapter(new FragmentTitleAdapter(getSupportFragmentManager(), list));
        //将TabLayout和ViewPager关联起来
        tabLayout.setupWithViewPager(viewPager);
    }

    //按所选类型重建各标签页
    public void setTypem() {
        // The selected tab is read before the adapter is replaced, so setCurrentItem can put the
        // user back on the same status tab afterwards.
        int m = tabLayout.getSelectedTabPosition();
        // list is null until setTabLayout has run, and the size check makes sure indices 0 to 4
        // exist before they are overwritten.
        if (list != null && list.size() >= 5) {
            // The fragments are replaced inside the existing ViewPagerBean objects, and a fresh
            // FragmentTitleAdapter over the same list is then set so the pager builds its pages
            // from the new instances.
            list.get(0).setFragment(DecorateApplicationFormFgt.getInstance("", mtype));
            list.get(1).setFragment(DecorateApplicationFormFgt.getInstance("0", mtype));
            list.get(2).setFragment(DecorateApplicationFormFgt.getInstance("1", mtype));
            list.get(3).setFragment(DecorateApplicationFormFgt.getInstance("2", mtype));
            list.get(4).setFragment(DecorateApplicationFormFgt.getInstance("3", mtype));
            //设置adapter
            viewPager.setAdapter(new FragmentTitleAdapter(getSupportFragmentManager(), list));
            viewPager.setCurrentItem(m);
        }
    }

    @Override
    public void onResultSuccess(@NotNull String url, @NotNull String result) {
        super.onResultSuccess(url, result);
        // Replies are told apart by a substring of the request URL.
        if (url.contains("renovation/types")) {
            DecorateApplicationFormTypeBean bean = GsonUtil.gsonToBean(result, DecorateApplicationFormTypeBean.class);
            List<Simple> list = new ArrayList<>();
            // This local list shadows the tab list field, which is left untouched. "全部" with id ""
            // comes first and is preselected, and mtype is reset to "" to match it.
            list.add(new Simple("全部", ""));
            list.get(0).setSelect(true);
            mtype = list.get(0).getId();
            // When data is null or empty, only the "全部" entry is shown; with two server types, the
            // adapter receives three entries.
            if (bean.getData() != null && bean.getData().size() > 0) {
                for (DecorateApplicationFormTypeBean.DataBean dataBean : bean.getData()) {
                    list.add(new Simple(dataBean.getName(), dataBean.getId()));
                }
            }
            mAdapter.setNewData(list);
        }
    }
}
