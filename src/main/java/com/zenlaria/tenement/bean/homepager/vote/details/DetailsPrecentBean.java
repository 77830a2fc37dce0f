/*
 * Mutable row model for one option's result: option text, id, a selected flag, a people count kept
 * as a String and an int percent.
 */
package com.zenlaria.tenement.bean.homepager.vote.details;

public class DetailsPrecentBean {
    private boolean selected;
    private String optionText;
    /**
     * Held as text, so any number formatting is left to whoever sets it.
     */
    private String peopleNum;
    /**
     * Stored exactly as given; nothing here limits it to the range 0 to 100.
     */
    private int percent;
    private int id;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getOptionText() {
        return optionText;
    }

    public void setOptionText(String optionText) {
        this.optionText = optionText;
    }

    public String getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(String peopleNum) {
        this.peopleNum = peopleNum;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
