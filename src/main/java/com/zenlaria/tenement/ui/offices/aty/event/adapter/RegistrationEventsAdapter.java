/*
 * Binds a registration event row: the title, the address and the sign-up deadline each behind a
 * fixed prefix, and an image loaded with Glide.
 */
package com.zenlaria.tenement.ui.offices.aty.event.adapter;

import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brasaria.frame.utils.glide.GlideApp;
import com.brasaria.frame.utils.glide.GlideAutoSetPicWH;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.offices.bean.RegistrationEventsBean;

public class RegistrationEventsAdapter extends BaseQuickAdapter<RegistrationEventsBean.DataBean, BaseViewHolder> {

    public RegistrationEventsAdapter() {
        super(R.layout.item_registration_events_adapter_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, RegistrationEventsBean.DataBean item) {
        // String concatenation turns a null address or deadline into the text "null" after its
        // prefix.
        helper.setText(R.id.name_tv, item.getTitle())
                .setText(R.id.address_tv, "活动地址：" + item.getAddress())
                .setText(R.id.time_tv, "报名截止时间：" + item.getApply_end_time());
        ImageView viewById = (ImageView)helper.getView(R.id.img_iv);
        // As in the other event adapters, the image uses a resource-only disk cache, the default
        // drawable as placeholder and error image, and a GlideAutoSetPicWH built on this view as
        // the listener.
        GlideApp.with(mContext)
                .load(item.getImage())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default)
                .listener(new GlideAutoSetPicWH(viewById))
                .into(viewById);
    }
}
