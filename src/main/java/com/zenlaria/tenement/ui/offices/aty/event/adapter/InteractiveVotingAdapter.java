/*
 * Binds a vote row: the author's round avatar and nickname, the creation time, an open or closed
 * status badge, the title, up to two option labels, the end time and a square picture. The status
 * uses the same end-time check as the list fragment's tap handler, so at bind time a row marked
 * open is one that a tap would open.
 */
package com.zenlaria.tenement.ui.offices.aty.event.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brasaria.frame.utils.DensityUtil;
import com.brasaria.frame.utils.glide.GlideUtils;
import com.brasaria.frame.utils.kit.ListUtils;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.offices.bean.InteractiveVotingBean;
import com.zenlaria.tenement.utils.time.TimeUtils;

public class InteractiveVotingAdapter extends BaseQuickAdapter<InteractiveVotingBean.DataBean, BaseViewHolder>{

    public InteractiveVotingAdapter() {
        super(R.layout.item_interactive_voting_adapter_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, InteractiveVotingBean.DataBean item) {
        ImageView vote_user_head_iv = (ImageView) helper.getView(R.id.vote_user_head_iv);
        TextView vote_name_tv = (TextView) helper.getView(R.id.vote_name_tv);
        TextView vote_time_tv = (TextView) helper.getView(R.id.vote_time_tv);
        TextView vote_status_tv = (TextView) helper.getView(R.id.vote_status_tv);
        TextView vote_title_tv = (TextView) helper.getView(R.id.vote_title_tv);
        TextView support_cb = (TextView) helper.getView(R.id.support_cb);
        TextView no_support_cb = (TextView) helper.getView(R.id.no_support_cb);
        TextView vote_end_time_tv = (TextView) helper.getView(R.id.vote_end_time_tv);
        ImageView vote_pic_iv = (ImageView) helper.getView(R.id.vote_pic_iv);
        // Both option views are hidden first because rows are recycled; INVISIBLE rather than GONE
        // keeps their space in the layout.
        support_cb.setVisibility(View.INVISIBLE);
        no_support_cb.setVisibility(View.INVISIBLE);

        // The avatar size is 50 dp converted to pixels for this screen.
        GlideUtils.loadRoundnessImage(item.getAuth().getAvatar(), DensityUtil.dip2px(mContext, 50), vote_user_head_iv);
        vote_name_tv.setText(item.getAuth().getNickname());
        vote_time_tv.setText(item.getCreated_at());

        long systemTime = TimeUtils.getSystemTime();
        // An end time equal to the current time still shows as in progress.
        if (TimeUtils.timeUtils(item.getEnd_time()) >= systemTime){
            vote_status_tv.setBackgroundResource(R.drawable.shape_vote_doing);
            vote_status_tv.setText("进行中");
        }else{
            vote_status_tv.setBackgroundResource(R.drawable.shape_vote_done);
            vote_status_tv.setText("已截止");
        }
        vote_title_tv.setText(item.getTitle());
        // Only the first two items are shown. Example: with one item only support_cb gets a title
        // and no_support_cb stays hidden; with three items the third is ignored.
        if (!ListUtils.isEmpty(item.getItems())){
            support_cb.setVisibility(View.VISIBLE);
            support_cb.setText(item.getItems().get(0).getTitle());
            if (item.getItems().size() >= 2){
                no_support_cb.setVisibility(View.VISIBLE);
                no_support_cb.setText(item.getItems().get(1).getTitle());
            }
        }
        vote_end_time_tv.setText("投票截止时间：" + item.getEnd_time());

        // The picture is center-cropped to 90 by 90 dp, converted to pixels.
        GlideUtils.urlCenterCrop(
                item.getImage(),
                DensityUtil.dip2px(mContext, 90),
                DensityUtil.dip2px(mContext, 90),
                vote_pic_iv);
    }

}
