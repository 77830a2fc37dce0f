package com.zenlaria.tenement.bean.homepager.tools;

public class ToolTitleBean {
    private int position;
    private String titleNam;

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTitleNam() {
        return titleNam;
    }

    public void setTitleNam(String titleNam) {
        this.titleNam = titleNam;
    }
}
