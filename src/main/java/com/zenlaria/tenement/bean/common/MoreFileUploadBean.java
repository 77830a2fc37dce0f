/*
 * Mutable pair of an id and a local path, both strings and null until set; nothing here checks
 * that the path exists.
 */
package com.zenlaria.tenement.bean.common;

public class MoreFileUploadBean {
    private String id;
    private String localPath;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
