/*
 * Binds one repair record to a list row. It shows the state text colored by its state code, a
 * "place-name" title, the incident number and the incident date. The row layout comes from
 * item_repairs_new_adapter_layout.
 */
package com.zenlaria.tenement.ui.offices.aty.repairs.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.offices.bean.RepairsNewListBean;

public class RepairsNewAdapter extends BaseQuickAdapter<RepairsNewListBean.DataBean, BaseViewHolder> {

    public RepairsNewAdapter() {
        super(R.layout.item_repairs_new_adapter_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, RepairsNewListBean.DataBean bean) {
        TextView tv = helper.getView(R.id.state_tv);
        tv.setText(bean.getState());
        // Gray is the fallback for a null code or any code outside "0" to "6". For example, "4"
        // turns blue, "5" turns red, "1" to "3" use the price color, and "0" and "6" stay gray.
        int attach = mContext.getResources().getColor(R.color.gray_999999);
        if ("0".equals(bean.getStateCode())) {
            attach = mContext.getResources().getColor(R.color.gray_999999);
        } else if ("1".equals(bean.getStateCode())) {
            attach = mContext.getResources().getColor(R.color.price_text_color);
        } else if ("2".equals(bean.getStateCode())) {
            attach = mContext.getResources().getColor(R.color.price_text_color);
        } else if ("3".equals(bean.getStateCode())) {
            attach = mContext.getResources().getColor(R.color.price_text_color);
        } else if ("4".equals(bean.getStateCode())) {
            attach = mContext.getResources().getColor(R.color.text_blue);
        } else if ("5".equals(bean.getStateCode())) {
            attach = mContext.getResources().getColor(R.color.text_red);
        } else if ("6".equals(bean.getStateCode())) {
            attach = mContext.getResources().getColor(R.color.gray_999999);
        }

        tv.setTextColor(attach);

        // Place and place name are joined with "-", so "A" and "B" give "A-B". A null part is
        // written as "null" by string concatenation.
        helper.setText(R.id.name_tv, bean.getIncidentPlace() + "-" + bean.getIncidentPlaceName())
                .setText(R.id.number_tv, bean.getIncidentNum())
                .setText(R.id.time_tv, bean.getIncidentDate());

    }


}
