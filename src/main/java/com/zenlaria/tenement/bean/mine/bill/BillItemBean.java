/*
 * Row model for a bill list: the constructor fixes the id, texts, amount, makeOut, title and
 * showTitle, while selected is the one field that can change afterwards, through setSelected.
 */
package com.zenlaria.tenement.bean.mine.bill;

public class BillItemBean {
    private int id;
    private String showText;
    private String otherInfo;
    private String amount;
    private boolean selected;
    private boolean makeOut;
    private String title;
    /**
     * A flag passed in by the caller; nothing in this class derives it from title.
     */
    private boolean showTitle;

    /**
     * All eight values are taken by position with no checks; the selected argument sets only the
     * starting state.
     */
    public BillItemBean(int id, String showText, String otherInfo, String amount, boolean selected, boolean makeOut, String title, boolean showTitle) {
        this.id = id;
        this.showText = showText;
        this.otherInfo = otherInfo;
        this.amount = amount;
        this.selected = selected;
        this.makeOut = makeOut;
        this.title = title;
        this.showTitle = showTitle;
    }

    public int getId() {
        return id;
    }

    public String getShowText() {
        return showText;
    }

    public String getOtherInfo() {
        return otherInfo;
    }

    public String getAmount() {
        return amount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isMakeOut() {
        return makeOut;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowTitle() {
        return showTitle;
    }
}
