/*
 * Serializable record of a person added to a safety application: name, ID number, and the front
 * and back ID-card images, each held as an upload value and as a URL. isEmpty and getEmptyString
 * run the same checks in the same order, so the first failing check makes isEmpty true and picks
 * the prompt getEmptyString returns. When every check passes they return false and an empty
 * string.
 */
package com.zenlaria.tenement.bean.newmodule.safety;

import android.text.TextUtils;

import java.io.Serializable;

public class AddPersonnel implements Serializable{
    private String name;    //姓名
    private String id_card; //身份证号码
    private String card_front;   //身份证正面
    private String card_back;   //身份证反面

    private String card_front_url;  //身份证正面图片
    private String card_back_url;   //身份证反面图片

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardId() {
        return id_card;
    }

    public void setCardId(String id_card) {
        this.id_card = id_card;
    }

    /**
     * Accessor names differ from the fields: CardIDimage reads and writes card_front, and
     * CardIDimageOne reads and writes card_back.
     */
    public String getCardIDimage() {
        return card_front;
    }

    public void setCardIDimage(String card_front) {
        this.card_front = card_front;
    }

    public String getCardIDimageOne() {
        return card_back;
    }

    public String getCardFrontUrl() {
        return card_front_url;
    }

    public void setCardFrontUrl(String card_front_url) {
        this.card_front_url = card_front_url;
    }

    public String getCardBackUrl() {
        return card_back_url;
    }

    public void setCardBackUrl(String card_back_url) {
        this.card_back_url = card_back_url;
    }

    public void setCardIDimageOne(String card_back) {
        this.card_back = card_back;
    }

    /**
     * Stops at the first problem: name, then ID present, then exactly 18 characters, then front
     * image, then back image. The two URL fields are never checked.
     */
    public boolean isEmpty() {
        if (TextUtils.isEmpty(name))
            return true;
        else if (TextUtils.isEmpty(id_card))
            return true;
        else if (id_card.length() != 18)
            return true;
        else if (TextUtils.isEmpty(card_front))
            return true;
        else if (TextUtils.isEmpty(card_back))
            return true;
        else
            return false;
    }

    /**
     * Follows isEmpty branch for branch; with a name set and a 15-character ID it returns the
     * correct-ID prompt even if both images are missing too.
     */
    public String getEmptyString() {
        if (TextUtils.isEmpty(name))
            return "请输入姓名";
        else if (TextUtils.isEmpty(id_card))
            return "请输入身份证号码";
        else if (id_card.length() != 18)
            return "请输入正确身份证";
        else if (TextUtils.isEmpty(card_front))
            return "请选择身份证正面";
        else if (TextUtils.isEmpty(card_back))
            return "请选择身份证反面";
        else
            return "";
    }
}
