/*
 * Mutable holder for the offered version string, its content text, the is_force flag and a file
 * string, each with a plain getter and setter and no checks.
 */
package com.zenlaria.tenement.bean.upload;

/**
 * The newest app version the server offers: is_force 1 means the update can't be skipped.
 */
public class UploadBean {
    private String version;
    private String content;
    private int is_force;
    private String file;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIs_force() {
        return is_force;
    }

    public void setIs_force(int is_force) {
        this.is_force = is_force;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    @Override
    public String toString() {
        // Joins all four fields into one line; a null string prints as null inside its quotes, so
        // an unset version shows as version='null'.
        return "UploadBean{version='" + version + "', content='" + content + "', is_force=" + is_force + ", file='" + file + "'}";
    }
}
