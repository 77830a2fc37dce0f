/*
 * Hosts a single ContributorsSeverFrament. onCreate swaps a fresh instance into the frameLayout
 * container under the tag "ContributorsSeverFrament", and initializeData and requestData do
 * nothing.
 */
package com.zenlaria.tenement.ui.aty.newmodule.contributors

import android.os.Bundle
import com.zenlaria.tenement.R
import com.zenlaria.tenement.ui.base.BaseAty

class ContributorsSeverFramentActivity : BaseAty() {
    override fun getLayoutResId(): Int {
        return  R.layout.activity_contributors_sever_frament_layout
    }

    override fun initializeData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.frameLayout, ContributorsSeverFrament.newInstance(), "ContributorsSeverFrament")
        transaction.commit()
    }

    override fun requestData() {

    }
}
