/*
 * Read-only model of the response to a billing request. The wrapper holds one DataBean describing
 * the result, with type and invoice_type as ints and everything else, amount and id included, as
 * strings. No field is assigned in the class, so callers must expect a null data and 0 ints when a
 * value was not filled.
 */
package com.zenlaria.tenement.bean.invoice;

public class MakeBillResultBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int type;
        private String title;
        private String tip;
        private String create_time;
        private String mail;
        private String address;
        private int invoice_type;
        private String invoice_title;
        private String invoice_tax_number;
        private String tax_name;
        private String amount;
        /**
         * Here id is a String, whereas RecordListBean and DeleteRequestBean use an int id.
         */
        private String id;

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getTip() {
            return tip;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getMail() {
            return mail;
        }

        public String getAddress() {
            return address;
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

        public String getTax_name() {
            return tax_name;
        }

        public String getAmount() {
            return amount;
        }

        public String getId() {
            return id;
        }
    }
}
