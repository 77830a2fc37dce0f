/*
 * Draws the steps of one repair's progress timeline, one row per lifecycle entry. Each row shows a
 * title, a time, optional main text and a connector line. The line is hidden on the last row. When
 * an entry has files, the row's nested RecyclerView gets a new three-column image grid built from
 * those file strings.
 */
package com.zenlaria.tenement.ui.offices.aty.repairs.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brasaria.frame.utils.DensityUtil;
import com.brasaria.frame.utils.config.Settings;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.manager.FullyGridLayoutManager;
import com.zenlaria.tenement.ui.offices.adapter.ImgSimpleAdapter;
import com.zenlaria.tenement.ui.offices.bean.RepairsNewDetailsBean;
import com.zenlaria.tenement.ui.offices.bean.Simple;

import java.util.ArrayList;
import java.util.List;

public class RepairsNewDetailsProgressAdapter extends BaseQuickAdapter<RepairsNewDetailsBean.DataBean.IncidentLifecycleBean, BaseViewHolder> {

    public RepairsNewDetailsProgressAdapter() {
        super(R.layout.item_repairs_new_details_progress_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, RepairsNewDetailsBean.DataBean.IncidentLifecycleBean bean) {

        helper.setText(R.id.name_tv, bean.getTitle())
                .setText(R.id.time_tv, bean.getDateTitle())
                .setText(R.id.content_tv, TextUtils.isEmpty(bean.getMainInfo()) ? "" : bean.getMainInfo());

        View line = helper.getView(R.id.line_v);
        // This hides the connector below the last step: with 4 entries, position 3 + 1 == 4 makes
        // the line invisible, while earlier rows keep it visible.
        line.setVisibility(helper.getPosition() + 1 == getData().size() ? View.INVISIBLE : View.VISIBLE);

        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // getFiles() may be null. Rows with no files clear any adapter a recycled
        // view held before.
        if (bean.getFiles() != null && bean.getFiles().size() > 0) {
            // Each image is one third of the screen width less 30 dp. On a 1080 px screen at
            // density 3, that is (1080 - 90) / 3 = 330 px, which matches the grid's span of 3.
            ImgSimpleAdapter adapter2 = new ImgSimpleAdapter((Settings.displayWidth - DensityUtil.dip2px(mContext, 30)) / 3);
            recyclerView.setLayoutManager(new FullyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter2);
            List<Simple> list2 = new ArrayList<>();
            // Each file string becomes a Simple with "" as its second value, in the same order as
            // getFiles().
            for (String str : bean.getFiles()) {
                list2.add(new Simple(str, ""));
            }
            adapter2.setNewData(list2);
        } else {
            recyclerView.setAdapter(null);
        }

    }


}
