/*
 * Shows the booking-order details screen, which GoodsBookingOrderFgt opens on a row tap; it
 * applies the bar style and sets the title to 订单详情.
 */
package com.zenlaria.tenement.ui.offices.aty.goods.order;

import android.widget.TextView;

import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.base.BaseAty;

/**
 * 预约订单详情
 */
public class GoodsBookingOrderDetailsAty extends BaseAty {
    private TextView centerTv1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_goods_booking_order_details_layout;
    }

    @Override
    protected void initializeData() {
        setBarStyle(2131296356);
        setViewId();
    }

    @Override
    protected void requestData() {

    }

    public void setViewId() {
        centerTv1 = findViewById(R.id.center_tv1);
        centerTv1.setText("订单详情");
    }
}
