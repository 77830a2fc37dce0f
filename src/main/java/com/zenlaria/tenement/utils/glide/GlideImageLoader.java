/*
 * Loads banner images with Glide, taking the URL or path from whichever bean type is passed as
 * path. Branches are tested with instanceof in order, and the first match wins. Some branches set
 * a scale type before loading; the others leave the ImageView's current scale type unchanged. Any
 * object that matches no bean is passed to Glide as-is, with FIT_XY scaling.
 */
package com.zenlaria.tenement.utils.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenlaria.tenement.bean.homepager.index.home.ActivityBean;
import com.zenlaria.tenement.bean.newmodule.contributors.ContributorsSeverBean;
import com.zenlaria.tenement.bean.newmodule.integral.IntegralShopClassifyBean;
import com.zenlaria.tenement.bean.newmodule.integral.IntegralShopDetailsBean;
import com.zenlaria.tenement.bean.rent.HouseDetailsBean;
import com.zenlaria.tenement.bean.rent.RentalAdvBean;
import com.youth.banner.loader.ImageLoader;

/**
 * Glide图片加载器
 */

public class GlideImageLoader extends ImageLoader {
    /**
     * Glide is bound to the application context, so these loads follow the application's lifecycle
     * rather than that of the calling Activity.
     */
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

        // Rental ad beans supply their URL through getImage.
        if (path instanceof RentalAdvBean) {
            RentalAdvBean bean = (RentalAdvBean) path;
            Glide.with(context.getApplicationContext()).load(bean.getImage()).into(imageView);
        } else if (path instanceof HouseDetailsBean.DataBean.ImagesBean) {
            HouseDetailsBean.DataBean.ImagesBean bean = (HouseDetailsBean.DataBean.ImagesBean) path;
            Glide.with(context.getApplicationContext()).load(bean.getPath()).into(imageView);
        } else if (path instanceof ActivityBean) {
            ActivityBean bean = (ActivityBean) path;
            Glide.with(context.getApplicationContext()).load(bean.getImage()).into(imageView);
        } else if (path instanceof ContributorsSeverBean.BannerBean) {
            // FIT_XY stretches the image to fill the view, ignoring its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ContributorsSeverBean.BannerBean bean = (ContributorsSeverBean.BannerBean) path;
            Glide.with(context.getApplicationContext()).load(bean.getImage()).into(imageView);

        } else if (path instanceof IntegralShopClassifyBean) {
            // CENTER_CROP scales the image to fill the view and trims any overflow, keeping the
            // aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            IntegralShopClassifyBean bean = (IntegralShopClassifyBean) path;
            Glide.with(context.getApplicationContext()).load(bean.getImage()).into(imageView);

        } else if (path instanceof IntegralShopDetailsBean.ImagesBean) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            IntegralShopDetailsBean.ImagesBean bean = (IntegralShopDetailsBean.ImagesBean) path;
            Glide.with(context.getApplicationContext()).load(bean.getPath()).into(imageView);

        } else if (path instanceof IntegralShopDetailsBean.ImagesBean) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            IntegralShopDetailsBean.ImagesBean bean = (IntegralShopDetailsBean.ImagesBean) path;
            Glide.with(context.getApplicationContext()).load(bean.getPath()).into(imageView);

        } else {
            // The fallback lets Glide choose how to load the raw object, such as a URL string or a
            // resource id.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(context.getApplicationContext())
                    .load(path)
                    .into(imageView);
        }
    }

}
