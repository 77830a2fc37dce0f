/*
 * Lists the payment types on offer, plus a pay_system string, under a data wrapper. Each PayType
 * carries type, title and image text and a selected flag.
 */
package com.zenlaria.tenement.bean.homepager.pay;

import java.util.List;

public class PayTypeBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String pay_system;
        private List<PayType> pay_type;

        public String getPay_system() {
            return pay_system;
        }

        public List<PayType> getPay_type() {
            return pay_type;
        }

        public static class PayType {
            private String type;
            private String title;
            private String img;
            /**
             * The only mutable field: it starts false unless loaded as true, and setSelected
             * changes only this entry, so nothing here clears the flag on the others.
             */
            private boolean selected;

            public String getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getImg() {
                return img;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
