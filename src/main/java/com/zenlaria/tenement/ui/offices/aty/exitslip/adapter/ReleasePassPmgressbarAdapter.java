/*
 * Renders review progress as numbered steps. Each outer row shows its 1-based number and hosts a
 * nested RecyclerView. That nested list holds a one-item child adapter, which draws the step's
 * state badge, an optional name line and the refusal reason. ReleasePassAty supplies a single
 * entry, so the list shows one step.
 */
package com.zenlaria.tenement.ui.offices.aty.exitslip.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.offices.bean.Simple;

import java.util.ArrayList;
import java.util.List;

public class ReleasePassPmgressbarAdapter extends BaseQuickAdapter<Simple, BaseViewHolder> {

    public ReleasePassPmgressbarAdapter() {
        super(R.layout.item_pmgressbar_adapter_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, Simple item) {

        // getPosition is zero-based, so the first row shows "1".
        helper.setText(R.id.num_tv, "" + (helper.getPosition() + 1));
        RecyclerView recyclerView = helper.getView(com.luck.picture.lib.R.id.recyclerView);

        // A new child adapter and layout manager are created on every bind, and each is given only
        // this row's item.
        ReleasePassPmgressbarChildAdapter childAdapter = new ReleasePassPmgressbarChildAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(childAdapter);

        List<Simple> list = new ArrayList<>();
        list.add(item);
        childAdapter.setNewData(list);
    }

    class ReleasePassPmgressbarChildAdapter extends BaseQuickAdapter<Simple, BaseViewHolder> {

        public ReleasePassPmgressbarChildAdapter() {
            super(R.layout.item_pmgressbar_child_adapter_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, Simple item) {

            TextView time_tv = helper.getView(R.id.time_tv);
            TextView name_tv = helper.getView(R.id.name_tv);
            TextView state_tv = helper.getView(R.id.state_tv);
            TextView note_tv = helper.getView(R.id.note_tv);
            time_tv.setText("");
            time_tv.setVisibility(View.GONE);
            // The name shows only for state "1" or "2"; a null or empty name, or any other state,
            // gives an empty string.
            name_tv.setText("1".equals(item.getId()) || "2".equals(item.getId()) ? TextUtils.isEmpty(item.getName()) ? "" : item.getName() : "");
            name_tv.setTextSize(10);
            // "1" shows agree, "2" shows refuse, "0" shows waiting for review, and any other value
            // shows the invalid label.
            state_tv.setText("1".equals(item.getId()) ? "同意" : "2".equals(item.getId()) ? "拒绝" : "0".equals(item.getId()) ? "等待审核" : "失效");
            // Decided states get white text on a filled blue or red badge; all other states get
            // blue text on the shape_blue_white_30 background.
            state_tv.setTextColor("1".equals(item.getId()) || "2".equals(item.getId()) ? mContext.getResources().getColor(R.color.white) : mContext.getResources().getColor(R.color.text_blue));
            state_tv.setBackgroundResource("1".equals(item.getId()) ? R.drawable.shape_blue_30 : "2".equals(item.getId()) ? R.drawable.shape_red_30 : R.drawable.shape_blue_white_30);
            // The "reason:" prefix and note appear only for a refused step with a non-empty note;
            // otherwise the view is hidden.
            note_tv.setText("2".equals(item.getId()) && !TextUtils.isEmpty(item.getNote()) ? "原因：" + item.getNote() : "");
            note_tv.setVisibility("2".equals(item.getId()) && !TextUtils.isEmpty(item.getNote()) ? View.VISIBLE : View.GONE);

        }
    }
}
