/*
 * Form state for a safety application: company and site ids, description, comma-joined upload ids
 * for drawings, and two image lists. getDrawingPing rebuilds the drawing string from drawingList,
 * and isLocalMedia compares selectList with another picker list, using getLastPath to choose which
 * path of each LocalMedia counts. The lists start empty, and their setters store the given list
 * reference in place of the old one.
 */
package com.zenlaria.tenement.bean.newmodule.safety;

import android.text.TextUtils;

import com.zenlaria.tenement.bean.common.MoreFileUploadBean;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class AddApplyBean {
    private String id = "";   //公司ID
    private String roomId = "";   //场地ID
    private String description = "";    //描述
    private String drawing = ""; // 图纸
    private String business_license = "";   //资质
    private String certifications = "";//安全准备

    private List<MoreFileUploadBean> drawingList = new ArrayList<>();  //图片

    private List<LocalMedia> selectList = new ArrayList<>();  //图片

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getDrawing() {
        return drawing;
    }

    public void setDrawing(String drawing) {
        this.drawing = drawing;
    }

    public String getBusiness_license() {
        return business_license;
    }

    public void setBusiness_license(String business_license) {
        this.business_license = business_license;
    }

    public String getCertifications() {
        return certifications;
    }

    public void setCertifications(String certifications) {
        this.certifications = certifications;
    }


    public List<MoreFileUploadBean> getDrawingList() {
        return drawingList;
    }

    public void setDrawingList(List<MoreFileUploadBean> drawingList) {
        this.drawingList = drawingList;
    }


    public List<LocalMedia> getSelectList() {
        return selectList;
    }

    public void setSelectList(List<LocalMedia> selectList) {
        this.selectList = selectList;
    }

    /**
     * Returns true when nothing was picked yet, when the sizes differ, or when any picked item's
     * final path matches no entry in list.
     */
    public boolean isLocalMedia(List<LocalMedia> list) {
        // Returns true even when list is also empty.
        if (selectList.size() == 0)return true;
        // Matching is by path only and ignores duplicates: selectList [a,a] against list [a,b] has
        // equal sizes and finds a both times, so it returns false.
        if (list.size() != selectList.size()) return true;
        for (LocalMedia media : selectList) {
            String lastPath = getLastPath(media);
            boolean found = false;
            for (LocalMedia localMedia : list) {
                if (TextUtils.equals(getLastPath(localMedia), lastPath))
                    found = true;
            }
            if (!found)
                return true;
        }
        return false;
    }

    /**
     * Joins the ids in drawingList with commas, for example ids 3, 7 and 9 give "3,7,9", and
     * stores the result in drawing so getDrawing returns the same string afterwards. A null or
     * empty list returns "" before drawing is reset, so drawing keeps its old value.
     */
    public String getDrawingPing() {
        if (drawingList == null || drawingList.size() == 0)
            return "";
        drawing = "";
        int num = 1;
        for (MoreFileUploadBean fileUploadBeanList : drawingList) {
            // num counts the items seen so far, so the comma is left off only after the last id.
            if (drawingList.size() == num)
                drawing += fileUploadBeanList.getId();
            else
                drawing += fileUploadBeanList.getId() + ",";
            num++;
        }
        return drawing;
    }

    /**
     * The compressed path wins whenever isCompressed is true; otherwise the cut path is used if
     * the image was cut, and the original path if not.
     */
    public String getLastPath(LocalMedia media) {
        if (media.isCut() && !media.isCompressed()) {
            // 裁剪过
            return media.getCutPath();
        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
            return media.getCompressPath();
        } else {
            // 原图
            return media.getPath();
        }
    }
}
