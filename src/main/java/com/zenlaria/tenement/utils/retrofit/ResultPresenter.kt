package com.zenlaria.tenement.utils.retrofit

import com.brasaria.frame.base.BasePresenter
import com.zenlaria.tenement.http.ResultView

/**
 * Base of the app's presenters: resultView receives the raw replies (AllCallback), baseView the
 * parsed ones (AppNetCallback).
 */
open class ResultPresenter(protected val resultView: ResultView) : BasePresenter(resultView)
