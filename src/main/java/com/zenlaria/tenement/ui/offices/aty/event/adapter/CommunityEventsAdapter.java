/*
 * Binds each community event row: the title and creation time go to text views, the content text
 * is always blanked, and the image is loaded with Glide.
 */
package com.zenlaria.tenement.ui.offices.aty.event.adapter;

import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brasaria.frame.utils.glide.GlideApp;
import com.brasaria.frame.utils.glide.GlideAutoSetPicWH;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.offices.bean.CommunityEventsBean;

public class CommunityEventsAdapter extends BaseQuickAdapter<CommunityEventsBean.DataBean, BaseViewHolder> {

    public CommunityEventsAdapter() {
        super(R.layout.item_community_events_adapter_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityEventsBean.DataBean item) {
        // Setting content_tv on every bind keeps a recycled row from showing text left over from
        // its previous item.
        helper.setText(R.id.name_tv, item.getTitle())
                .setText(R.id.time_tv, item.getCreated_at())
                .setText(R.id.content_tv, "");

        ImageView viewById = (ImageView)helper.getView(R.id.img_iv);
        // Only the decoded resource is disk-cached, and the same default drawable shows while
        // loading and on failure. A GlideAutoSetPicWH built on this ImageView is attached as the
        // request listener.
        GlideApp.with(mContext)
                .load(item.getImage())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default)
                .listener(new GlideAutoSetPicWH(viewById))
                .into(viewById);

    }
}
