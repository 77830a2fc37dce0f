/*
 * Binds bill rows for a house-details screen, each row a month with its amount due and a nested
 * list of bill items. Two string flags set by the owner steer rendering: showChange "1" reveals
 * the selection icons, and mtype picks which amounts and late-fee text appear. Taps on a row's
 * select icon or late-fee text reach the owner through the adapter's child-click listener. Taps on
 * a nested item's select icon go through viewInterface with the outer row position. Selection
 * state lives on the beans, which convert marks as selected when it is empty.
 */
package com.zenlaria.tenement.ui.offices.aty.livingpayment.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.offices.bean.LivingPaymentHouseDetailsBean;
import com.zenlaria.tenement.ui.offices.connector.ViewInterface;

public class LivingPaymentHouseDetailsAdapter extends BaseQuickAdapter<LivingPaymentHouseDetailsBean.DataBean.BillBean, BaseViewHolder> {
    private ViewInterface viewInterface;
    /**
     * Defaults to hidden; only the exact string "1" shows the selection icons.
     */
    private String showChange = "-1";
    /**
     * Read by this adapter and the nested child adapter; an empty value hides the late fee and
     * shows "0.00" for item amounts.
     */
    private String mtype = "";

    public void setViewInterfaceListener(ViewInterface viewInterface) {
        this.viewInterface = viewInterface;
    }

    /**
     * control rv checkbox show and hide
     *
     * @param showChange "1" "-1"
     */
    public void setShowChange(String showChange) {
        this.showChange = showChange;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    public LivingPaymentHouseDetailsAdapter() {
        super(R.layout.item_living_payment_house_details_adapter_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, LivingPaymentHouseDetailsBean.DataBean.BillBean bean) {

        // A missing select value is written back as "1", so rows start selected and the bean keeps
        // that state across rebinds.
        if (TextUtils.isEmpty(bean.getSelect())) {
            bean.setSelect("1");
        }

        helper.setText(R.id.time_tv, bean.getMonth())
                .setText(R.id.price_tv, "¥" + bean.getShould_pay());

        TextView more_tv = helper.getView(R.id.more_tv);
        ImageView change_iv = helper.getView(R.id.change_iv);
        ImageView change_two_iv = helper.getView(R.id.change_two_iv);
        TextView other_tv = helper.getView(R.id.other_tv);


        change_iv.setImageResource("1".equals(bean.getSelect()) ? R.mipmap.imgv_rb_blue_one_on : R.mipmap.imgv_rb_blue_one_off);
        change_iv.setVisibility("1".equals(showChange) ? View.VISIBLE : View.GONE);
        // With showChange "1" this icon is INVISIBLE rather than GONE, so it keeps its space in
        // the layout while not drawn.
        change_two_iv.setVisibility("1".equals(showChange) ? View.INVISIBLE : View.GONE);

        // Only type "1" shows the late fee, falling back to "0.00" when the field is empty; its
        // left checkbox drawable appears only in selection mode and follows bean.isOtherchange().
        if ("1".equals(mtype)) {
            other_tv.setText("滞纳金:" + (TextUtils.isEmpty(bean.getLatefee_amount()) ? "0.00" : bean.getLatefee_amount()));
            other_tv.setVisibility(View.VISIBLE);
            if ("1".equals(showChange)) {
                other_tv.setCompoundDrawablesWithIntrinsicBounds(bean.isOtherchange() ? R.drawable.ic_life_selected : R.drawable.ic_life_un_select, 0, 0, 0);
            } else {
                other_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

        } else if ("2".equals(mtype)) {
            other_tv.setVisibility(View.INVISIBLE);
        } else {
            other_tv.setVisibility(View.INVISIBLE);
        }

        RecyclerView rv = helper.getView(R.id.recyclerView);
        rv.setVisibility(bean.isShowbill() ? View.VISIBLE : View.GONE);
        // A new child adapter is made on every bind; its click listener captures this row's
        // helper, so the reported outer position matches the row being bound.
        LivingPaymentHouseDetailsChildAdapter childAdapter = new LivingPaymentHouseDetailsChildAdapter();
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(childAdapter);
        childAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.change_iv) {
                    //is select
                    if (viewInterface != null) {
                        // Passes the outer row position, the child index as a string and the
                        // tapped child bean, so the receiver can locate the item at both levels.
                        viewInterface.onClickInterface(helper.getPosition(), position + "", childAdapter.getData().get(position));
                    }
                }
            }
        });
        childAdapter.setNewData(bean.getBill_list());
        // Toggles the expanded flag on the bean itself and applies it straight to rv, so the state
        // survives a rebind without a notify call.
        more_tv.setOnClickListener(v -> {
            bean.setShowbill(!bean.isShowbill());
            rv.setVisibility(bean.isShowbill() ? View.VISIBLE : View.GONE);
        });
        // Registers the row's select icon and late-fee text with this adapter's own child-click
        // listener, separate from viewInterface.
        helper.addOnClickListener(R.id.change_iv)
                .addOnClickListener(R.id.other_tv);
    }

    /**
     * An inner class, not static, so it reads the outer adapter's current mtype and showChange
     * each time it binds.
     */
    class LivingPaymentHouseDetailsChildAdapter extends BaseQuickAdapter<LivingPaymentHouseDetailsBean.DataBean.BillBean.BillListBean, BaseViewHolder> {
        public LivingPaymentHouseDetailsChildAdapter() {
            super(R.layout.item_living_payment_house_details_child_adapter_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, LivingPaymentHouseDetailsBean.DataBean.BillBean.BillListBean bean) {
            if (TextUtils.isEmpty(bean.getSelect())) {
                bean.setSelect("1");
            }
            helper.setText(R.id.name_tv, bean.getBill_name())
                    .setText(R.id.price_tv, "￥" + ("1".equals(mtype) ? bean.getBill_amount() : "2".equals(mtype) ? bean.getUnpaid_amount() : "0.00"));

            ImageView change_iv = helper.getView(R.id.change_iv);
            change_iv.setImageResource("1".equals(bean.getSelect()) ? R.mipmap.imgv_rb_blue_one_on : R.mipmap.imgv_rb_blue_one_off);
            change_iv.setVisibility("1".equals(LivingPaymentHouseDetailsAdapter.this.showChange) ? View.VISIBLE : View.GONE);

            // Picked up by the listener set in the parent's convert, which forwards it through
            // viewInterface.
            helper.addOnClickListener(R.id.change_iv);
        }
    }
}
