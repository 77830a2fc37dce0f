/*
 * Plays one fixed video in a JzvdStd player above a grid list fed by SecurityMaxAdapter.
 * initializeData finds the player, adds a header to the adapter and fills the item list. onCreate
 * then configures the player and binds the grid, so the lateinit player must be set during
 * super.onCreate. onDestroy releases all Jzvd playback.
 */
package com.zenlaria.tenement.ui.aty.homepager.tools

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View

import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd

import com.bumptech.glide.Glide
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.homepager.SecurityMaxAdapter
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.utils.RecyclerViewUtils

class VideoDetailsAty : BaseAty() {
    override fun requestData() {}

    private lateinit var videoPlayer: JzvdStd
    private val securityMaxAdapter = SecurityMaxAdapter()
    private val videoPath = "http://v6-default.ixigua.com/d69ab6250b2cc7768e4f502ab554a3b1/5df1e45a/video/tos/cn/tos-cn-ve-4/26f50709803f42f98e7e60ddc14225f8/?a=1217&br=424&cr=0&cs=0&dr=0&ds=2&er=&l=20191212135413010014047035052E08A5&lr=&qs=0&rc=ank6ZzY0Z3dlcTMzODczM0ApNTdnZGg3NmUzNzU1Z2Q6aWcxYGc1MmozamxfLS0tLS9zcy0vX2FhMjMuYDMwYi0uNV46Yw%3D%3D"
    private val image = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1576140287075&di=1471d0d7914927d3486eeb6c9958c9b0&imgtype=0&src=http%3A%2F%2Fpics1.baidu.com%2Ffeed%2Fb21bb051f819861897e8d26fd9a9fe768ad4e67c.jpeg%3Ftoken%3D5f961a8a7151721ee97879c059642444%26s%3DE9D02EC743B3BFC61654CC290300F053"
    /**
     * Holds six identical entries, so the grid always shows six items under the header.
     */
    private val list = ArrayList<String>()

    override fun getLayoutResId(): Int = R.layout.activity_video_details

    override fun initializeData() {
        videoPlayer = findViewById(R.id.video_player)
        val header1 = layoutInflater.inflate(R.layout.aty_video_details_header_layout,null)
        securityMaxAdapter.setHeaderView(header1)
        list.add("1")
        list.add("1")
        list.add("1")
        list.add("1")
        list.add("1")
        list.add("1")

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(R.id.video_title_layout)
        videoPlayer.setUp(videoPath,"庆余年",0)
        // Glide loads the still image into the player's thumbnail view, which is shown before
        // playback starts.
        Glide.with(this).load(image).into(videoPlayer.thumbImageView)
        videoPlayer.fullscreenButton.visibility = View.VISIBLE
        videoPlayer.backButton.visibility = View.VISIBLE
       // The player's own back button closes the screen through beBack.
       videoPlayer.backButton.setOnClickListener { beBack(it)  }
        RecyclerViewUtils.setGridManager(findViewById(R.id.video_rv))
        findViewById<RecyclerView>(R.id.video_rv).adapter = securityMaxAdapter
        // Binds the six-entry list after the adapter is attached.
        securityMaxAdapter.setNewData(list)


    }

    override fun onDestroy() {
        super.onDestroy()
        // Jzvd.releaseAllVideos is static, so playback started here is stopped when the screen is
        // destroyed instead of outliving it.
        Jzvd.releaseAllVideos()
    }
}
