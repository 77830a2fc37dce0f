/*
 * Serializable, read-only description of a service: id, title, images, price and sale count,
 * content, phone, lists of open times and closed dates, and a list of specifications. Only the
 * nested SpecificationBean has a setter, so its select flag is the one value that can change after
 * an instance is filled.
 */
package com.zenlaria.tenement.bean.newmodule.contributors;

import java.io.Serializable;
import java.util.List;

public class SeverDetailsBean implements Serializable {
    private int id;
    private String title;
    private String image;
    private List<String> images;
    private String price;
    private String sale_num;
    private String content;
    private String service_tel;
    private List<String> open_time;
    private List<String> close_date;
    private List<SpecificationBean> specification;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public List<String> getImages() {
        return images;
    }

    public String getPrice() {
        return price;
    }

    public String getSale_num() {
        return sale_num;
    }

    public String getContent() {
        return content;
    }

    public String getService_tel() {
        return service_tel;
    }

    public List<String> getOpen_time() {
        return open_time;
    }

    public List<String> getClose_date() {
        return close_date;
    }

    public List<SpecificationBean> getSpecification() {
        return specification;
    }

    /**
     * Also Serializable; the outer class holds a list of these, and Java serialization of the
     * whole object needs each element to be serializable too.
     */
    public static class SpecificationBean implements Serializable {
        private String title;
        private String price;
        private boolean select;

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
