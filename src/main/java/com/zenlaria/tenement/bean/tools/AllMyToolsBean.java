/*
 * Describes one tool entry in one of three shapes, each filled by its own constructor: icon
 * resource, name, activity class and view status; icon, title and activity class; or id, title,
 * image, status and external link from a remote list. Fields a constructor leaves unset stay 0 or
 * null, so a reader must know which shape it holds.
 */
package com.zenlaria.tenement.bean.tools;

public class AllMyToolsBean {
    private int drawable;
    private String toolName;
    private Class<?> activity;
    private int viewStatus;
    private int id;
    private String title;
    private String image;
    private int status;
    private String external_link;

    public AllMyToolsBean(int drawable, String toolName, Class<?> activity, int viewStatus) {
        this.drawable = drawable;
        this.toolName = toolName;
        this.activity = activity;
        this.viewStatus = viewStatus;
    }

    /**
     * Sets title, not toolName, so getToolName returns null for entries built this way.
     */
    public AllMyToolsBean(int drawable, String title, Class<?> activity) {
        this.drawable = drawable;
        this.title = title;
        this.activity = activity;
    }

    /**
     * drawable and activity stay 0 and null here; only status and external_link can change later
     * through their setters.
     */
    public AllMyToolsBean(int id, String title, String image, int status, String external_link) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.status = status;
        this.external_link = external_link;
    }

    public int getDrawable() {
        return drawable;
    }

    public String getToolName() {
        return toolName;
    }

    public Class<?> getActivity() {
        return activity;
    }

    public int getViewStatus() {
        return viewStatus;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getExternal_link() {
        return external_link;
    }

    public void setExternal_link(String external_link) {
        this.external_link = external_link;
    }
}
