/*
 * Read-only model of an invoice detail response. The wrapper holds one DataBean with the status,
 * type fields, title, tax number, contact details, amount and a list of InvoiceListBean rows. With
 * getters only, unset values stay null or 0.
 */
package com.zenlaria.tenement.bean.invoice;

import java.util.List;

public class InvoiceDetailsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String status;
        private String type_name;
        /**
         * invoice_type is an int, while the neighbouring type and type_name are strings; the class
         * keeps them separate and maps neither to the other.
         */
        private int invoice_type;
        private String invoice_title;
        private String invoice_tax_number;
        private String type;
        private String mail;
        private String address;
        private String tel;
        private String tax_name;
        /**
         * The amount stays a string, so no rounding happens here.
         */
        private String amount;
        private List<InvoiceListBean> lists;

        public String getStatus() {
            return status;
        }

        public String getType_name() {
            return type_name;
        }

        public int getInvoice_type() {
            return invoice_type;
        }

        public String getInvoice_title() {
            return invoice_title;
        }

        public String getInvoice_tax_number() {
            return invoice_tax_number;
        }

        public String getType() {
            return type;
        }

        public String getMail() {
            return mail;
        }

        public String getAddress() {
            return address;
        }

        public String getTel() {
            return tel;
        }

        public String getTax_name() {
            return tax_name;
        }

        public String getAmount() {
            return amount;
        }

        public List<InvoiceListBean> getLists() {
            return lists;
        }
    }
}
