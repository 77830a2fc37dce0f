/*
 * Holds one list entry: an int id, an int tid, a title and an images string, all read-only; both
 * ints read 0 when unset.
 */
package com.zenlaria.tenement.bean.newmodule.safety;

public class VideoAreaListBean {
    private int id;
    private int tid;
    private String title;
    private String images;

    public int getId() {
        return id;
    }

    public int getTid() {
        return tid;
    }

    public String getTitle() {
        return title;
    }

    public String getImages() {
        return images;
    }
}
