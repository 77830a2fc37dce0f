/*
 * Wraps the invoice HTTP endpoints for a screen. Each method builds a call on InvoiceService,
 * usually adding the token from Config, passes it through the inherited compose() transformer, and
 * subscribes a callback. The add, delete, billing and recordDetail methods report to resultView
 * through AllCallback, while list, getInvoiceList, typeName and record report to baseView through
 * AppNetCallback.
 */
package com.zenlaria.tenement.http.presenter

import com.brasaria.frame.utils.config.Config
import com.brasaria.frame.utils.retrofit.callback.AppNetCallback
import com.zenlaria.tenement.bean.invoice.DeleteRequestBean
import com.zenlaria.tenement.http.ResultView
import com.zenlaria.tenement.http.service.InvoiceService
import com.zenlaria.tenement.utils.retrofit.AllCallback
import com.zenlaria.tenement.utils.retrofit.ResultPresenter

/**
 *@desc: 发票
 */
class InvoicePst(resultView: ResultView) : ResultPresenter(resultView) {

    /**
     * The cast throws ClassCastException when the presenter is built if getService returns
     * something other than an InvoiceService.
     */
    private val invoiceService = getService(InvoiceService::class.java) as InvoiceService

    fun add(type: Int, title: String, tax_num: String, dzdh: String) {
        resultView.showProgress()
        invoiceService.add(Config.getToken(), type, title, tax_num, dzdh).compose(compose()).subscribe(AllCallback(resultView))
    }

    fun list() {
        baseView.showProgress()
        invoiceService.lists(Config.getToken()).compose(compose()).subscribe(AppNetCallback(baseView))

    }

    /**
     * Sends only the request body and no token from Config.
     */
    fun delete(body: DeleteRequestBean) {
        resultView.showProgress()
        invoiceService.delete(body).compose(compose()).subscribe(AllCallback(resultView))
    }

    //type 1：物业费，2：临时车，其他：月卡车
    fun getInvoiceList(type: Int, page: Int) {
        // Any type other than 1 or 2, such as 0 or 3, falls through to monthCar. Page size is
        // fixed at 10, and no progress indicator is shown.
        if (1 == type) {
            invoiceService.property(Config.getToken(), page, 10).compose(compose()).subscribe(AppNetCallback(baseView))
        } else if (2 == type) {
            invoiceService.tempCar(Config.getToken(), page, 10).compose(compose()).subscribe(AppNetCallback(baseView))
        } else {
            invoiceService.monthCar(Config.getToken(), page, 10).compose(compose()).subscribe(AppNetCallback(baseView))
        }
    }

    fun typeName() {
        baseView.showProgress()
        invoiceService.typeName().compose(compose()).subscribe(AppNetCallback(baseView))
    }

    fun billing(type: Int, invoice_id: Int, invoice_type: Int, record_id: String, mail: String, remark: String) {
        resultView.showProgress()
        invoiceService.billing(Config.getToken(), type, invoice_id, invoice_type, record_id, mail, remark).compose(compose()).subscribe(AllCallback(resultView))
    }

    /**
     * Unlike recordDetail, this shows no progress indicator. Pages hold 10 records.
     */
    fun record(page: Int) {
        invoiceService.record(Config.getToken(), page, 10).compose(compose()).subscribe(AppNetCallback(baseView))
    }

    fun recordDetail(id: Int) {
        resultView.showProgress()
        invoiceService.recordDetail(Config.getToken(), id).compose(compose()).subscribe(AllCallback(resultView))
    }

    /**
     * This overload passes uid and id instead of a body, and also sends no token.
     */
    fun delete(uid: String, id: String) {
        resultView.showProgress()
        invoiceService.delete(uid, id).compose(compose()).subscribe(AllCallback(resultView))
    }

}
