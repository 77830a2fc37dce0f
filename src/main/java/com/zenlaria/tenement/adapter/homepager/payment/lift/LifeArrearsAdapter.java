/*
 * Binds LifeTypeDataBean items to one of two row layouts, chosen by each item's item type. Type-1
 * rows show a bill's month, amount due and late fee, plus a selection marker. Any other type shows
 * a bill name and amount. The public type field decides whether type-1 rows hide the marker or
 * show it checked or unchecked from the bill's select flag. Taps on the detail views and on the
 * marker reach the adapter's child-click listener.
 */
package com.zenlaria.tenement.adapter.homepager.payment.lift;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.bean.homepager.payment.life.LifeTypeDataBean;
import com.zenlaria.tenement.utils.text.TextStyle;

import java.util.List;

/**
 * 生活缴费
 */
public class LifeArrearsAdapter extends BaseMultiItemQuickAdapter<LifeTypeDataBean, BaseViewHolder> {

    // 1 缴费选择  2缴费详情
    public int type = 1;


    public LifeArrearsAdapter(List<LifeTypeDataBean> data) {
        super(data);
        // Each bean's item type picks its layout, so only beans of type 1 or 2 have a registered
        // layout.
        addItemType(1, R.layout.item_life_arrears_layout);
        addItemType(2, R.layout.item_payment_details_layout);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, LifeTypeDataBean item) {
        if (1 == item.getItemType()) {// 账单弹窗
            TextView timeTv = helper.getView(R.id.life_arrears_time_tv);
            TextView money1Tv = helper.getView(R.id.life_arrears_money_tv);
            TextView money2Tv = helper.getView(R.id.life_arrears_money2_tv);
            ImageView selectIv = helper.getView(R.id.znj_select_iv);
            // type is read at bind time, so after it changes, rows already on screen keep their
            // old look until they are rebound, for example through notifyDataSetChanged.
            if (1 == type) {
                // 缴费选择
                selectIv.setVisibility(View.INVISIBLE);
            } else {
                // 缴费详情
                selectIv.setVisibility(View.VISIBLE);
                if (item.getLifeBillBean().isSelect()) {
                    selectIv.setImageResource(R.drawable.ic_life_selected);
                } else {
                    selectIv.setImageResource(R.drawable.ic_life_un_select);
                }
            }
            timeTv.setText(item.getLifeBillBean().getMonth());
            money1Tv.setText(String.valueOf(item.getLifeBillBean().getShould_pay()));
            money2Tv.setText("滞纳金: " + item.getLifeBillBean().getLatefee_amount());
            TextStyle.Companion.setTextOtherColor(money2Tv, " ", R.color.price_text_color);
            helper.addOnClickListener(R.id.arrears_details_tv);
            helper.addOnClickListener(R.id.arrears_details_iv);
            helper.addOnClickListener(R.id.znj_select_iv);
        } else {// 缴费详情
            TextView dataTv = helper.getView(R.id.data_tv);
            TextView dataMoneyTv = helper.getView(R.id.data_money_tv);
            dataTv.setText(item.getBillListBean().getBill_name());
            dataMoneyTv.setText(item.getBillListBean().getBill_amount());

        }
    }
}
