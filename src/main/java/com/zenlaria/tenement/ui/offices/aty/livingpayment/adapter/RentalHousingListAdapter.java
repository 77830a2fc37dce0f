/*
 * Binds one room row with a fixed house icon, the room description and a contact line built from
 * type, name and mobile.
 */
package com.zenlaria.tenement.ui.offices.aty.livingpayment.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.offices.bean.RentalHousingListBean;
import com.zenlaria.tenement.utils.TextViewAddTagUtil;

/**
 * 房屋信息
 */

public class RentalHousingListAdapter extends BaseQuickAdapter<RentalHousingListBean.DataBean, BaseViewHolder> {


    public RentalHousingListAdapter() {
        super(R.layout.item_housing_list_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, RentalHousingListBean.DataBean bean) {
        ImageView house_iv = helper.getView(R.id.house_iv);
        TextView house_tv = helper.getView(R.id.house_tv);
        TextView user_tv = helper.getView(R.id.user_tv);

        house_iv.setImageResource(R.drawable.ic_life_payment_1);
        // With no type string the room text is shown plain; otherwise TextViewAddTagUtil draws the
        // room text with the type as a styled tag.
        if (TextUtils.isEmpty(bean.getType_str())) {
            house_tv.setText(bean.getRoom_info());
        } else {
            TextViewAddTagUtil.addTagToTextView(mContext, house_tv, bean.getRoom_info(), bean.getType_str(), "#ff616666", 12, R.drawable.shape_house_tv);
        }

        // Hidden only when both name and mobile are empty; if one is present, the other is
        // shown as blank.
        user_tv.setVisibility(TextUtils.isEmpty(bean.getUsername()) && TextUtils.isEmpty(bean.getMobile()) ? View.GONE : View.VISIBLE);
        // Empty parts become blanks while the two spaces remain: type_str "A", an empty username
        // and mobile "123" give "A：  123".
        user_tv.setText(bean.getType_str() + "：" + (TextUtils.isEmpty(bean.getUsername()) ? "" : bean.getUsername()) + "  " + (TextUtils.isEmpty(bean.getMobile()) ? "" : bean.getMobile()));
    }
}
