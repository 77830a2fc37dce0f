/*
 * Mutable pair of strings, optionType and typeText, both null until set; the class does no
 * checking or conversion of either value.
 */
package com.zenlaria.tenement.bean.homepager.vote.details;

public class DetailsOptionTypeBean {
    private String optionType;
    private String typeText;

    public String getOptionType() {
        return optionType;
    }

    public void setOptionType(String optionType) {
        this.optionType = optionType;
    }

    public String getTypeText() {
        return typeText;
    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }
}
