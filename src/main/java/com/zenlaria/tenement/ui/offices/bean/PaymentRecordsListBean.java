/*
 * Wraps a list reply whose items are PaymentRecordsBean; getData returns the list field as stored.
 */
package com.zenlaria.tenement.ui.offices.bean;

import com.zenlaria.tenement.bean.homepager.payment.PaymentRecordsBean;
import java.util.List;

public class PaymentRecordsListBean {
    private List<PaymentRecordsBean> data;

    public List<PaymentRecordsBean> getData() {
        return data;
    }
}
