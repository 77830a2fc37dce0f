/*
 * Maps a tool's display title to a screen and starts it, so a tool grid or list only has to pass
 * the tapped title. One Intent is built per call. Each matching branch sets its target Activity,
 * adds a "type" extra where that launch needs one, and starts it through the given Context. Titles
 * that match no branch go back to ToolShipListener and start nothing.
 */
package com.zenlaria.tenement.utils.data

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.zenlaria.tenement.listener.ToolShipListener
import com.zenlaria.tenement.ui.aty.entrance.CallerTrafficAty
import com.zenlaria.tenement.ui.aty.homepager.AllToolsAty
import com.zenlaria.tenement.ui.aty.homepager.MyStewardAty
import com.zenlaria.tenement.ui.aty.homepager.community.CommunityListAty
import com.zenlaria.tenement.ui.aty.homepager.handy.HandyServiceAty
import com.zenlaria.tenement.ui.aty.homepager.house.MyHouseAty
import com.zenlaria.tenement.ui.aty.homepager.tools.SafetyFunctionAty
import com.zenlaria.tenement.ui.aty.homepager.tools.SecurityMaxAty
import com.zenlaria.tenement.ui.aty.homepager.vote.InteractiveVotingAty
import com.zenlaria.tenement.ui.aty.rent.AllRentAndSaleAty
import com.zenlaria.tenement.ui.aty.rent.RentOutFirstStepAty
import com.zenlaria.tenement.ui.aty.rent.SellHouseAty
import com.zenlaria.tenement.ui.offices.aty.decorate.DecorateApplicationFormAty
import com.zenlaria.tenement.ui.offices.aty.exitslip.EditExitSlipAty

/**
 * Opens the page that belongs to a tool's title, or asks the listener to show a hint if there is none.
 */
object ToolsSkipUtils {
    /**
     * Matching is by exact string equality on text, so a title with extra spaces or other wording
     * falls through to the listener; nothing is returned and at most one Activity is started per
     * call.
     */
    fun toolsSkip(text: String, context: Context, toolShipListener: ToolShipListener) {
        // A new empty Intent is made on each call and filled in only by the matched branch, so no
        // extras carry over from one tool to another.
        val intent = Intent()
        // Any text that is not listed, including an empty string, ends in noPagerTips() and starts
        // no Activity.
        when (text) {
            "我的房屋" -> {
                intent.getIntExtra("houseType", 0)
                intent.setClass(context, MyHouseAty::class.java)
                context.startActivity(intent)
            }
            "访客通行" -> {
                intent.setClass(context, CallerTrafficAty::class.java)
                context.startActivity(intent)
            }
            "委托出租" -> {
                val bundle = Bundle()
                // The "type" int of 1 goes into a Bundle, and putExtras copies it into the Intent.
                // This gives the same extra that putExtra("type", 1) would.
                bundle.putInt("type", 1)
                intent.putExtras(bundle)
                intent.setClass(context, RentOutFirstStepAty::class.java)
                context.startActivity(intent)
            }
            "委托出售" -> {
                val bundle = Bundle()
                // This is the same "type" = 1 as the rent branch, here sent to SellHouseAty.
                bundle.putInt("type", 1)
                intent.putExtras(bundle)
                intent.setClass(context, SellHouseAty::class.java)
                context.startActivity(intent)
            }
            "便民服务" -> {
                intent.setClass(context, HandyServiceAty::class.java)
                context.startActivity(intent)
            }
            "安全卫视" -> {
                intent.setClass(context, SecurityMaxAty::class.java)
                context.startActivity(intent)
            }
            "装修申请" -> {
                intent.setClass(context, DecorateApplicationFormAty::class.java)
                context.startActivity(intent)
            }
            "访问通行" -> {
                // This title and the one in the earlier CallerTrafficAty branch open the same page
                // with no extras, so either wording reaches it.
                intent.setClass(context, CallerTrafficAty::class.java)
                context.startActivity(intent)
            }
            "社区活动" -> {
                intent.setClass(context, CommunityListAty::class.java)
                context.startActivity(intent)
            }
            "互动投票" -> {
                intent.setClass(context, InteractiveVotingAty::class.java)
                context.startActivity(intent)
            }
            "出门条" -> {
                intent.setClass(context, EditExitSlipAty::class.java)
                context.startActivity(intent)
            }
            "安全功能" -> {
                intent.setClass(context, SafetyFunctionAty::class.java)
                context.startActivity(intent)
            }

            "管家服务" -> {
                intent.setClass(context, MyStewardAty::class.java)
                context.startActivity(intent)
            }
            "更多服务" -> {
                intent.setClass(context, AllToolsAty::class.java)
                context.startActivity(intent)
            }
            "我要租房" -> {
                // This title and the next both open AllRentAndSaleAty. Only the "type" extra tells
                // the two launches apart: it is 1 here and 2 below.
                intent.putExtra("type", 1)
                intent.setClass(context, AllRentAndSaleAty::class.java)
                context.startActivity(intent)
            }
            "我要买房" -> {
                intent.putExtra("type", 2)
                intent.setClass(context, AllRentAndSaleAty::class.java)
                context.startActivity(intent)
            }
            else -> toolShipListener.noPagerTips()
        }
    }
}
