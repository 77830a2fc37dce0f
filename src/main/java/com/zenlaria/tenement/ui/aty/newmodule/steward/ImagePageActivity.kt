/*
 * Previews a list of image URLs full screen, one page per URL, starting at the page given by the
 * "position" extra. The URLs come from the shared list held by ImageListUtlis, and
 * ImagePageAdapter turns each one into an ImagePageFrament.
 */
package com.zenlaria.tenement.ui.aty.newmodule.steward

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.widget.FrameLayout
import android.widget.TextView
import com.zenlaria.tenement.R
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.utils.time.ImageListUtlis

class ImagePageActivity : BaseAty() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(2131296356)
        findViewById<TextView>(R.id.center_tv1).text = "图片预览"
        // Alpha 100 out of 255 leaves the title bar background partly see-through over the images.
        findViewById<FrameLayout>(R.id.app_title_layout1).background.alpha = 100

    }

    override fun initializeData() {
        val list = ImageListUtlis.setImageListUtlis().list
        // With a null or empty list no adapter is set and the pager stays blank.
        if (list != null && ImageListUtlis.setImageListUtlis().list.size > 0) {
            findViewById<ViewPager>(R.id.view_page).adapter =
                ImagePageAdapter(ImageListUtlis.setImageListUtlis().list, supportFragmentManager)

            // Set after the adapter so that the pages exist; the default 0 opens the first image.
            findViewById<ViewPager>(R.id.view_page).currentItem = intent.getIntExtra("position", 0)

        }

    }

/**
 * Builds one fragment per URL, so the page count always equals the list size.
 */
class ImagePageAdapter(private val list:List<String>, fragmentManager:FragmentManager) : FragmentPagerAdapter(fragmentManager) {
    override fun getItem(index :Int): Fragment {
          return ImagePageFrament.newInstance(list[index])
    }

    override fun getCount(): Int=list.size




}

    override fun getLayoutResId(): Int {
         return R.layout.activity_lmage_page_layout
    }

    override fun requestData() {

    }
}
