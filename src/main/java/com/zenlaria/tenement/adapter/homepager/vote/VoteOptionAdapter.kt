/*
 * Binds editable vote-option rows and reports each edit through OnTextListener with the row's
 * adapter position and at most 10 characters of text. Each bind swaps out the TextWatcher kept in
 * the field's tag under R.id.option_et, so a recycled row reports edits only for its current item.
 * Taps on the delete icon go to the adapter's child-click listener.
 */
package com.zenlaria.tenement.adapter.homepager.vote

import android.text.Editable
import android.text.TextWatcher
import android.util.SparseArray
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.homepager.vote.VoteOptionBean

class VoteOptionAdapter : BaseQuickAdapter<VoteOptionBean, BaseViewHolder>(R.layout.item_vote_option_layout) {

    private val textMap = SparseArray<String>()
    var listener: OnTextListener? = null

    override fun convert(helper: BaseViewHolder?, item: VoteOptionBean?) {
        var deleteIv = helper!!.getView<ImageView>(R.id.delete_option_iv)
        var optionTv = helper.getView<TextView>(R.id.option_et)
        // The plain tag holds the position from this bind, while the keyed tag holds the watcher,
        // so the two values do not overwrite each other.
        optionTv.tag = helper.adapterPosition
        (optionTv.getTag(R.id.option_et) as? TextWatcher)?.let { optionTv.removeTextChangedListener(it) }
        // Only an exact empty string gets the hint. The text is also cleared so a recycled row
        // does not show an earlier option's text.
        if (item!!.optionText == "") {
            optionTv.hint = "选项"
            optionTv.text = ""
        } else {
            optionTv.text = item.optionText
        }

        // The previous watcher is removed before the text is set and a new one is added after it, so that
        // assignment does not fire any watcher.
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                var string = ""
                // The watcher reads the field rather than the editable argument. For example, a
                // 15-character entry is reported as its first 10 characters.
                if (optionTv.text.length > 10) {
                    //超过最大字数后
                    string = optionTv.text.toString().substring(0, 10)
                } else {
                    string = optionTv.text.toString()
                }
                // adapterPosition is read when the edit happens, not at bind time, so the reported
                // index reflects later inserts or removals.
                listener!!.onTextBack(helper.adapterPosition, string)
            }
        }
        optionTv.addTextChangedListener(watcher)
        optionTv.setTag(R.id.option_et, watcher)
        helper.addOnClickListener(R.id.delete_option_iv)
    }

    /**
     * Implemented by the owner to receive option edits; pos is the row's adapter position.
     */
    public interface OnTextListener {
        fun onTextBack(pos: Int, text: String)
    }
}
