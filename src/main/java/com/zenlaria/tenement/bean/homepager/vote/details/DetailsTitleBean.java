/*
 * Immutable record of five strings: each is set once by the constructor and only read afterwards,
 * since the class has no setters.
 */
package com.zenlaria.tenement.bean.homepager.vote.details;

public class DetailsTitleBean {
    private String header;
    private String name;
    private String time;
    private String status;
    private String titleContext;

    /**
     * Arguments are stored in the order given with no null checks, so swapping two of them would
     * go unnoticed.
     */
    public DetailsTitleBean(String header, String name, String time, String status, String titleContext) {
        this.header = header;
        this.name = name;
        this.time = time;
        this.status = status;
        this.titleContext = titleContext;
    }

    public String getHeader() {
        return header;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getStatus() {
        return status;
    }

    public String getTitleContext() {
        return titleContext;
    }
}
