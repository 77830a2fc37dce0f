/*
 * Binds one repair category to a text row and shows a right arrow only for categories that have
 * subtypes. This marks the rows that open a deeper list.
 */
package com.zenlaria.tenement.ui.offices.aty.repairs.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.offices.bean.RepairsNewTypeBean;

public class RepairsNewTypeAdapter extends BaseQuickAdapter<RepairsNewTypeBean.DataBean, BaseViewHolder> {

    public RepairsNewTypeAdapter() {
        super(R.layout.item_text_left_to_adapter_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, RepairsNewTypeBean.DataBean bean) {
        TextView tv = helper.getView(R.id.name_tv);
        tv.setText(bean.getTypeName());
        // Clearing the drawables in the else branch matters because rows are recycled. Without it,
        // a row that once held a parent category would keep its arrow.
        if ("1".equals(bean.getHasSubtype())) {
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_turn_next, 0);
        } else {
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }


}
