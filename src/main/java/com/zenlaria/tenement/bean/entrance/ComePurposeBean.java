/*
 * Pairs an int id and a name, both required by its only constructor, with a selection flag that
 * starts false and changes only through setSelect.
 */
package com.zenlaria.tenement.bean.entrance;

public class ComePurposeBean {
    private int id;
    private String comeName;
    private boolean select;//是否选中

    public ComePurposeBean(int id,String comeName){
        this.id=id;
        this.comeName=comeName;
    }
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getComeName() {
        return comeName;
    }

    public void setComeName(String comeName) {
        this.comeName = comeName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

}
