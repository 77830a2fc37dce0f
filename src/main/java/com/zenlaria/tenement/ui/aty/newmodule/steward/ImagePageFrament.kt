/*
 * Shows one image URL in a zoomable PhotoView, loaded by Glide; newInstance sets the URL, which is
 * used once the fragment's view exists.
 */
package com.zenlaria.tenement.ui.aty.newmodule.steward

import android.os.Bundle
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.zenlaria.tenement.R
import com.zenlaria.tenement.ui.base.BaseFgt

class ImagePageFrament : BaseFgt() {
    companion object{
        @JvmStatic fun newInstance(uri:String)=ImagePageFrament().apply {
            this.uri=uri
            arguments = Bundle().apply { putString("uri", uri) }
        }
    }
    private var uri=""

    override fun initializeData() {
          arguments?.getString("uri")?.let { uri = it }
          // The !! throws if the fragment has no view yet.
          Glide.with(context).load(uri).into(view!!.findViewById<PhotoView>(R.id.pic_iv))
    }

    override fun getLayoutResId(): Int=R.layout.image_instantiate_item_layout

    override fun requestData() {

    }
}
