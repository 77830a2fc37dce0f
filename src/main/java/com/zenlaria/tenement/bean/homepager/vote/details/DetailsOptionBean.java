/*
 * Mutable holder for one option: its display text, an int id and a select flag that starts false
 * and changes only through setSelect.
 */
package com.zenlaria.tenement.bean.homepager.vote.details;

public class DetailsOptionBean {
    private boolean select;
    private String optionText;
    private int id;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getOptionText() {
        return optionText;
    }

    public void setOptionText(String optionText) {
        this.optionText = optionText;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
