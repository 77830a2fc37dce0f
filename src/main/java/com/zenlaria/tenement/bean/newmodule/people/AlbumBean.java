/*
 * Holds one album picture: its file path, a select flag and an id, all fixed by the constructor;
 * select has no getter or setter here.
 */
package com.zenlaria.tenement.bean.newmodule.people;

public class AlbumBean {
    private String filePath;
    private boolean select;
    private String id;

    public AlbumBean(String filePath, boolean select, String id) {
        this.filePath = filePath;
        this.select = select;
        this.id = id;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getId() {
        return id;
    }
}
