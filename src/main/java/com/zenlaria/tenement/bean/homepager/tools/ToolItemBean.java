/*
 * Wraps one ToolsOriginalItemBean with three settable values: an int position and the flags
 * canMove and myTools. Every field is set only through its setter, so a fresh instance has
 * position 0, both flags false and a null wrapped bean. toString prints all four values.
 */
package com.zenlaria.tenement.bean.homepager.tools;

public class ToolItemBean {
    private int position;
    private boolean canMove;
    private boolean myTools;
    /**
     * toString prints this through the bean's own toString, so an unset value shows as null.
     */
    private ToolsOriginalItemBean toolsOriginalItemBean;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isCanMove() {
        return canMove;
    }

    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }

    public boolean isMyTools() {
        return myTools;
    }

    public void setMyTools(boolean myTools) {
        this.myTools = myTools;
    }

    public ToolsOriginalItemBean getToolsOriginalItemBean() {
        return toolsOriginalItemBean;
    }

    public void setToolsOriginalItemBean(ToolsOriginalItemBean toolsOriginalItemBean) {
        this.toolsOriginalItemBean = toolsOriginalItemBean;
    }

    @Override
    public String toString() {
        return "ToolItemBean{" +
                "position=" + position +
                ", canMove=" + canMove +
                ", myTools=" + myTools +
                ", toolsOriginalItemBean=" + toolsOriginalItemBean +
                '}';
    }
}
