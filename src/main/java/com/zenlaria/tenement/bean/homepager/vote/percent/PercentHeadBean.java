/*
 * Mutable pair of strings, a head picture URL and a name, both null until set and stored without
 * checks.
 */
package com.zenlaria.tenement.bean.homepager.vote.percent;

public class PercentHeadBean {
    private String headPic;
    private String name;

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
