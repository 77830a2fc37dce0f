/*
 * Callbacks for request outcomes keyed by URL: success gets JSON text, failure any object.
 */
package com.zenlaria.tenement.http

import com.brasaria.frame.base.BaseView

interface ResultView : BaseView {

    fun onResultSuccess(url: String, json: String)

    fun onResultFailed(url: String, obj: Any)

}
