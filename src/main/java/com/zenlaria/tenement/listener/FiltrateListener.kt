/*
 * Callback reporting a selected filter type and value, and whether to add or replace it.
 */
package com.zenlaria.tenement.listener

interface FiltrateListener {

    fun getSelectKeyAndValue(type: String, value: String, addOrReplace: Boolean)

}
