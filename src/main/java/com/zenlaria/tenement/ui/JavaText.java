/*
 * Activity built on BaseAty that configures a tab strip, a plate-number view and an image click
 * handler in initializeData. initializeData then plays a sound through MediaManager and stops it
 * when playback completes. getLayoutResId supplies the layout, and requestData sets an item click
 * listener on an event adapter. onDestroy releases the MediaManager instance created in
 * initializeData.
 */
package com.zenlaria.tenement.ui;

import android.media.MediaPlayer;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.base.BaseAty;
import com.zenlaria.tenement.ui.offices.aty.event.adapter.HomeEventAdapter;
import com.zenlaria.tenement.utils.MediaManager;
import com.zenlaria.tenement.widget.plate.PlateNumberView;

import org.jetbrains.annotations.NotNull;

public class JavaText extends BaseAty {

    private MediaManager mediaManager;

    @Override
    protected void initializeData() {
        TabLayout tabs_histories = null;
        // The later MODE_SCROLLABLE call overrides this one, so the tabs end up scrollable.
        tabs_histories.setTabMode(TabLayout.MODE_FIXED);
        tabs_histories.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabs_histories.setVisibility(View.GONE);
    // 车牌
        PlateNumberView plateNumberView = null;
        plateNumberView.setText("ssss");

        if(!TextUtils.isEmpty("")){

        }
        ImageView fbfy = null;
        fbfy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Assigned before playSound because both the completion callback and onDestroy use this
        // instance.
        mediaManager = new MediaManager();

        MediaManager.playSound(this, "", new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.e("onCompletion","播放完成");
                // Stops playback through the instance field once the sound has finished.
                mediaManager.stop();
            }
        });

        fbfy.setSelected(true);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_apply_layout;
    }

    @Override
    protected void requestData() {

        HomeEventAdapter mEventHomeListAdapter = null;
        mEventHomeListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

    }

    @Override
    public void onResultSuccess(@NotNull String method,@NotNull String result) {
        super.onResultSuccess(method,result);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on initializeData having assigned mediaManager earlier in the lifecycle.
        mediaManager.release();

    }
}
