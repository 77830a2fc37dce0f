/*
 * Full-screen image viewer that reads a "url" extra from the launching intent and loads it with
 * Glide into a PhotoView. A tap on the image or on img_over closes the screen.
 */
package com.zenlaria.tenement.ui.aty;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.image.PhotoView;
import com.zenlaria.tenement.ui.base.BaseAty;

/**
 * 功能描述：展示大图
 */
public class ShowBigPhotoAty extends BaseAty {


    private PhotoView imgshow;
    /**
     * Defaults to an empty string, so Glide receives "" rather than null when the intent has no
     * extras.
     */
    private String murl="";
    private ImageView imgOver;



    @Override
    protected void initializeData() {
        if(getIntent().getExtras()!=null){
            murl=getIntent().getExtras().getString("url");
        }
        imgshow = (PhotoView) findViewById(R.id.pv_showbigger);
        imgOver=(ImageView)findViewById(R.id.img_over);

        Glide.with(this).load(murl).into(imgshow);

        // Both taps go through onBackPressed, so the viewer closes the same way as the Back key.
        imgshow.setOnClickListener(view -> ShowBigPhotoAty.this.onBackPressed());
        imgOver.setOnClickListener(view -> ShowBigPhotoAty.this.onBackPressed());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_show_big_photo_layout;
    }

    @Override
    protected void requestData() {
    }



}
