/*
 * Fills a people-details header view, inflated from a layout, with one PeopleDetailsBean: avatar,
 * like icon, time, name, period, content, label, counts and up to eight images. setVaule writes
 * every field; an image tap goes through setShowImg, which opens ShowBigPhotoAty with the image
 * path under the "url" key. The like area holds the bean as its view tag, and a tap on it passes
 * that tag with the code 1 to a CommentDetailsListener. setCommentDetailsListener has to be called
 * before the like area is tapped, because onClick reads the lateinit listener.
 */
package com.zenlaria.tenement.ui.aty.newmodule.people.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.brasaria.frame.utils.DensityUtil
import com.brasaria.frame.utils.glide.GlideUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.newmodule.people.PeopleDetailsBean
import com.zenlaria.tenement.listener.CommentDetailsListener
import com.zenlaria.tenement.ui.aty.ShowBigPhotoAty

//头部
class HeadPeopleDetailsViewModel(context: Context) : BaseViewHolder(View.inflate(context, R.layout.head_people_details_layout, null)), View.OnClickListener {

    private var headIv: ImageView = itemView.findViewById(R.id.head_iv)
    private val imageView1: ImageView = itemView.findViewById(R.id.imageView1)
    private val imageView2: ImageView = itemView.findViewById(R.id.imageView2)
    private val imageView3: ImageView = itemView.findViewById(R.id.imageView3)
    private val imageView4: ImageView = itemView.findViewById(R.id.imageView4)
    private val imageView5: ImageView = itemView.findViewById(R.id.imageView5)
    private val imageView6: ImageView = itemView.findViewById(R.id.imageView6)
    private val imageView7: ImageView = itemView.findViewById(R.id.imageView7)
    private val imageView8: ImageView = itemView.findViewById(R.id.imageView8)
    private val itmeTv: TextView = itemView.findViewById(R.id.itme_tv)
    private val nameTv: TextView = itemView.findViewById(R.id.name_tv)
    private val titleTv: TextView = itemView.findViewById(R.id.title_tv)
    private val contentTv: TextView = itemView.findViewById(R.id.content_tv)
    private val textView6: TextView = itemView.findViewById(R.id.textView6)
    private val likeTv: TextView = itemView.findViewById(R.id.like_tv)
    private val likeImage: ImageView = itemView.findViewById(R.id.like_image)
    private val commentTv: TextView = itemView.findViewById(R.id.comment_tv)
    private val addllWrite: TextView = itemView.findViewById(R.id.addll_write)
    private val zanLove: LinearLayout = itemView.findViewById(R.id.zan_love)
    private val imageLlOne: LinearLayout = itemView.findViewById(R.id.image_ll_one)
    /**
     * Second image row, for the fourth to sixth images. setVaule makes it visible when the list
     * has an element at index 3.
     */
    private val imageLlTwo: LinearLayout = itemView.findViewById(R.id.image_ll_two)
    /**
     * Third image row, for the seventh and eighth images. setVaule makes it visible when the list
     * has an element at index 6.
     */
    private val imageLlHer: LinearLayout = itemView.findViewById(R.id.image_ll_her)

    /**
     * Receives taps on the like area through onClick. It is lateinit, so it must be set through
     * setCommentDetailsListener before the first tap.
     */
    private lateinit var mCommentDetailsListener: CommentDetailsListener

    /**
     * Set from the constructor argument in init. setShowImg uses it to start the photo activity
     * and does nothing while it is null.
     */
    internal var context : Context?=null


    fun setCommentDetailsListener(mCommentDetailsListener: CommentDetailsListener) {
        this.mCommentDetailsListener = mCommentDetailsListener
    }




    /**
     * init registers this listener only on zanLove, so v is the like area. Its tag is the bean
     * stored by setVaule, or null if setVaule has not run yet.
     */
    override fun onClick(v: View?) {
        v?.apply {
            mCommentDetailsListener.commentClick(tag,1)
        }
    }

    /**
     * Runs once per holder, so the like-area click listener is attached only once, however many
     * times setVaule is called.
     */
    init {
        this.context=context
        zanLove.setOnClickListener(this)
    }

    fun setVaule(item : PeopleDetailsBean){
        // The avatar is loaded rounded at 76dp, converted to pixels for the density of the avatar
        // view.
        GlideUtils.loadRoundnessImage(item.avatar, DensityUtil.dip2px(headIv.context,76f),headIv)

        // Only an is_like value of exactly "0" shows the cancelled icon. Any other value, null
        // included, shows the liked icon.
        likeImage.setImageResource(if (item.is_like=="0") R.mipmap.like_image_cancel else R.mipmap.like_image )

        itmeTv.text=item.create_time
        nameTv.text=item.nickname
        titleTv.text=item.period_name
        contentTv.text=item.content

        // The whole bean goes on the tag so that onClick can hand it to the listener without
        // holding its own reference.
        zanLove.tag=item
        // The list index picks the view: index 0 goes to imageView1 and index 7 to imageView8, and
        // elements past index 7 match no branch. For example, a three-element list fills
        // imageView1 to imageView3 only, and the other image views are left as they were.
        if (item.imgs != null&&item.imgs.size>0){
            var list : List<PeopleDetailsBean.ImgsBean?> = item.imgs
            list.forEachIndexed { index, image ->
                when(index){
                    0->{
                        // Each branch loads its image and attaches a listener that captures that
                        // element's path, so a tap opens that same image full screen.
                        GlideUtils.urlFitCenter(image!!.path,480,800,imageView1)
                        imageView1.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View) {
                                setShowImg(image!!.path)
                            }
                        })
                    }
                    1->{
                        GlideUtils.urlFitCenter(image!!.path,480,800,imageView2)
                        imageView2.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View) {
                                setShowImg(image!!.path)
                            }
                        })
                    }
                    2->{
                        GlideUtils.urlFitCenter(image!!.path,480,800,imageView3)
                        imageView3.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View) {
                                setShowImg(image!!.path)
                            }
                        })
                    }
                    3->{
                        // A fourth image exists, so the second row is shown before imageView4 is
                        // filled.
                        imageLlTwo.visibility=View.VISIBLE
                        GlideUtils.urlFitCenter(image!!.path,480,800,imageView4)
                        imageView4.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View) {
                                setShowImg(image!!.path)
                            }
                        })
                    }
                    4->{
                        GlideUtils.urlFitCenter(image!!.path,480,800,imageView5)
                        imageView5.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View) {
                                setShowImg(image!!.path)
                            }
                        })
                    }
                    5->{
                        GlideUtils.urlFitCenter(image!!.path,480,800,imageView6)
                        imageView6.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View) {
                                setShowImg(image!!.path)
                            }
                        })
                    }
                    6->{
                        // A seventh image exists, so the third row is shown before imageView7 is
                        // filled.
                        imageLlHer.visibility=View.VISIBLE
                        GlideUtils.urlFitCenter(image!!.path,480,800,imageView7)
                        imageView7.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View) {
                                setShowImg(image!!.path)
                            }
                        })
                    }
                    7->{
                        GlideUtils.urlFitCenter(image!!.path,480,800,imageView8)
                        imageView8.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View) {
                                setShowImg(image!!.path)
                            }
                        })
                    }
                }
            }

        }
        // The label is shown after a "# " prefix.
        textView6.setText("# " + item.label_name)

        // Joining with an empty string turns the counts into text. setText therefore shows the
        // digits and does not treat a number as a string resource id.
        likeTv.setText(""+item.praise_num)
        commentTv.setText(""+item.pinglun_num)

        // A null discuss list counts as 0.
        val count = item.discuss?.size ?: 0

        // On API 24 and above, fromHtml is called with the compact mode flag; older versions use
        // the one-argument form. In both cases the count goes into the text_addll_write template
        // first, for example 5 becomes "5".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            addllWrite.setText(Html.fromHtml(String.format(itemView.resources.getString(R.string.text_addll_write),count.toString()),Html.FROM_HTML_MODE_COMPACT))
        }else{
            addllWrite.setText(Html.fromHtml(String.format(itemView.resources.getString(R.string.text_addll_write),count.toString())))
        }
    }



    /**
     * Puts murl in a Bundle under "url" and starts ShowBigPhotoAty from the stored context.
     */
    fun setShowImg(murl:String){
        if(context!=null){
            val intent = Intent(context, ShowBigPhotoAty::class.java)
            val bundle = Bundle()
            bundle.putString("url",murl)
            intent.putExtras(bundle)
            context!!.startActivity(intent)
        }
    }
}
