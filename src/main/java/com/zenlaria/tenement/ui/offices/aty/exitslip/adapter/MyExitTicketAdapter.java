/*
 * Binds one row of the exit-ticket list in MyExitTicketFgt. It turns the state code into a label
 * and color, and shows the goods text and the date.
 */
package com.zenlaria.tenement.ui.offices.aty.exitslip.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.offices.bean.MyExitTicketBean;

public class MyExitTicketAdapter extends BaseQuickAdapter<MyExitTicketBean.DataBean, BaseViewHolder> {

    public MyExitTicketAdapter() {
        super(R.layout.item_my_exit_ticket_adapter_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyExitTicketBean.DataBean item) {

       TextView stateTv = helper.getView(R.id.state_tv);
       // "0" shows as under review, "1" as passed and "2" as not passed. Any other code gives
       // blank text and the gray color on the next line.
       stateTv.setText("0".equals(item.getState())?"审核中":"1".equals(item.getState())?"已通过":"2".equals(item.getState())?"未通过":"");
       stateTv.setTextColor("0".equals(item.getState()) ?mContext.getResources().getColor(R.color.price_text_color):"1".equals(item.getState())?mContext.getResources().getColor(R.color.black_333333):"2".equals(item.getState())?mContext.getResources().getColor(R.color.text_red):mContext.getResources().getColor(R.color.gray_999999));

        // name_tv receives the room id but is hidden right after, so only the state, goods and
        // date are visible.
        helper.setText(R.id.name_tv, item.getRoom_id())
                .setText(R.id.goods_tv, item.getGoods_list())
                .setText(R.id.time_tv, item.getDate());
        ((TextView) helper.getView(R.id.name_tv)).setVisibility(View.GONE);
    }
}
