/*
 * Shows review progress as numbered rows, and each row holds a nested list that renders the row's
 * own Simple item as one progress entry. The outer convert numbers the row, gives its RecyclerView
 * a fresh inner adapter and layout manager, and hands it a one-element list. The inner adapter
 * then reads the item's id as a review state code, its name as the reviewer and its note as the
 * reason.
 */
package com.zenlaria.tenement.ui.offices.aty.decorate.adapter;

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

public class DecorateApplicationFormDetailsAdapter extends BaseQuickAdapter<Simple, BaseViewHolder> {
    public DecorateApplicationFormDetailsAdapter() {
        super(R.layout.item_pmgressbar_adapter_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, Simple item) {
        // Numbers rows from one, using the holder position plus one, so the first row shows 1.
        helper.setText(R.id.num_tv, (helper.getPosition() + 1) + "");
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // A new inner adapter and layout manager are made on every bind, so a recycled row never
        // keeps the previous item's inner list.
        ReleasePassPmgressbarChildAdapter adapter = new ReleasePassPmgressbarChildAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        List<Simple> dataBeans = new ArrayList<>();
        // The inner list always holds exactly one entry, the same item this row binds.
        dataBeans.add(item);
        adapter.setNewData(dataBeans);
    }

    //子集进度条
    class ReleasePassPmgressbarChildAdapter extends BaseQuickAdapter<Simple, BaseViewHolder> {
        public ReleasePassPmgressbarChildAdapter() {
            super(R.layout.item_pmgressbar_child_adapter_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, Simple item) {
            TextView timeTv = helper.getView(R.id.time_tv);
            TextView nameTv = helper.getView(R.id.name_tv);
            TextView stateTv = helper.getView(R.id.state_tv);
            TextView noteTv = helper.getView(R.id.note_tv);
            // Time is cleared and hidden on every bind, so these entries never show a time.
            timeTv.setText("");
            timeTv.setVisibility(View.GONE);
            // The name shows only for ids "1" and "2" with a non-empty name. Otherwise it is set
            // to empty, so a reused view does not keep an old name.
            nameTv.setText(("1".equals(item.getId()) || "2".equals(item.getId())) && !TextUtils.isEmpty(item.getName()) ? item.getName() : "");//1已同意，2已拒绝
            nameTv.setTextSize(10);
            // Any id other than "0", "1" or "2", null included, is labelled expired.
            stateTv.setText("1".equals(item.getId()) ? "同意" : "2".equals(item.getId()) ? "拒绝" : "0".equals(item.getId()) ? "等待审核" : "失效");
            stateTv.setTextColor("1".equals(item.getId()) || "2".equals(item.getId()) ? mContext.getResources().getColor(R.color.white) : mContext.getResources().getColor(R.color.text_blue));
            // Agreed entries get the blue background and refused ones the red. All others get the
            // blue-white background, which goes with the blue text set above.
            stateTv.setBackgroundResource("1".equals(item.getId()) ? R.drawable.shape_blue_30 : "2".equals(item.getId()) ? R.drawable.shape_red_30 : R.drawable.shape_blue_white_30);
            // A reason appears only for a refused entry with a non-empty note. For id "2" with
            // note "too noisy", the text becomes the reason prefix plus "too noisy" and the view
            // is shown. In every other case the view is emptied and hidden.
            noteTv.setText("2".equals(item.getId()) && !TextUtils.isEmpty(item.getNote()) ? "原因：" + item.getNote() : "");
            noteTv.setVisibility("2".equals(item.getId()) && !TextUtils.isEmpty(item.getNote()) ? View.VISIBLE : View.GONE);
        }
    }
}
