/*
 * One image reference, holding only a path string.
 */
package com.zenlaria.tenement.bean.homepager.repairs;

public class ImageBean {
    private String path;

    public String getPath() {
        return path;
    }
}
