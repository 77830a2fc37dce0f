/*
 * Single no-argument callback; each implementer decides what noPagerTips does.
 */
package com.zenlaria.tenement.listener

interface ToolShipListener {

    fun noPagerTips()

}
