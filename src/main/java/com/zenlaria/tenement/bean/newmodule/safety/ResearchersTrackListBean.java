/*
 * Data holder for one face-tracking record: a numeric id plus text for an index code, image URLs,
 * names, a group and a time, each read and written through a plain getter and setter with no
 * checks or conversion.
 */
package com.zenlaria.tenement.bean.newmodule.safety;

public class ResearchersTrackListBean {

    /**
     * id : 名称 编号
     * index_code : string
     * bkg_url : 场景人脸图片 二进制图片流的 URL 地址
     * cn : 	人员姓名
     * face_group_name : 人员所属分组名称
     * face_info_name : 人员名称
     * face_pic_url : 人脸图片
     * face_time : string
     * face_url : string
     */

    private int id;
    private String index_code;
    private String bkg_url;

    /**
     * cn and face_info_name are both person names per the notes above, yet they are stored apart
     * and nothing keeps them in step.
     */
    private String cn;
    private String face_group_name;
    private String face_info_name;

    /**
     * The three image URLs in face_pic_url, face_url and bkg_url are kept separately; none of them
     * is derived from another.
     */
    private String face_pic_url;
    /**
     * Kept as raw text; nothing here parses or formats the time.
     */
    private String face_time;
    private String face_url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIndex_code() {
        return index_code;
    }

    public void setIndex_code(String index_code) {
        this.index_code = index_code;
    }

    public String getFace_group_name() {
        return face_group_name;
    }

    public void setFace_group_name(String face_group_name) {
        this.face_group_name = face_group_name;
    }

    public String getFace_info_name() {
        return face_info_name;
    }

    public void setFace_info_name(String face_info_name) {
        this.face_info_name = face_info_name;
    }

    public String getFace_pic_url() {
        return face_pic_url;
    }

    public void setFace_pic_url(String face_pic_url) {
        this.face_pic_url = face_pic_url;
    }

    public String getBkg_url() {
        return bkg_url;
    }

    public void setBkg_url(String bkg_url) {
        this.bkg_url = bkg_url;
    }

    public String getFace_url() {
        return face_url;
    }

    public void setFace_url(String face_url) {
        this.face_url = face_url;
    }

    public String getFace_time() {
        return face_time;
    }

    public void setFace_time(String face_time) {
        this.face_time = face_time;
    }

    public String getCn() {
        return cn;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }
}
