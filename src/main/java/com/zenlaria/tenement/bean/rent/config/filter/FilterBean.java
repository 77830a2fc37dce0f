/*
 * One filter group: a title, a type string and its option items, each pairing a title with a value
 * string.
 */
package com.zenlaria.tenement.bean.rent.config.filter;

import java.util.List;

public class FilterBean {
    private String title;
    private String type;
    private List<ItemsBean> items;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private String title;
        private String value;
        private boolean selected;

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * The selected flag is the only mutable field, so which options are chosen is kept in the
         * item beans themselves.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
