// Stand-in for PictureSelector 2.x (com.luck.picture.lib): one picked file. Files come back neither cut nor compressed, so path is the one to use.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return null;
    }

    public String getCutPath() {
        return null;
    }

    public boolean isCompressed() {
        return false;
    }

    public boolean isCut() {
        return false;
    }
}
