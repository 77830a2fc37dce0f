/*
 * Keeps a single process-wide instance that acts as a shared store for beans passed between
 * screens. Callers get it through getInstance, set a value on one screen, and read it back with
 * the matching getter on another. Values stay until they are overwritten or the instance is
 * replaced; nothing is cleared automatically. Every getter returns null until its setter has been
 * called. Some fields are public, so they can also be read or written directly, without the
 * accessors.
 */
package com.zenlaria.tenement.utils.data;

import com.zenlaria.tenement.bean.homepager.house.RoomMemberBean;
import com.zenlaria.tenement.bean.homepager.pay.TempOrderPayBean;
import com.zenlaria.tenement.bean.homepager.vote.list.VoteListBean;
import com.zenlaria.tenement.bean.invoice.MakeBillResultBean;
import com.zenlaria.tenement.bean.rent.HouseDetailsBean;
import com.zenlaria.tenement.bean.rent.config.base.RegionBean;
import com.zenlaria.tenement.bean.request.HouseSavePostBean;
import com.zenlaria.tenement.bean.request.MakeInvoiceResultBean;
import com.zenlaria.tenement.bean.upload.UploadBean;

import java.util.List;

/**
 * 单例模式，保存页面间传递的数据
 */

public class TransmitDataUtils {

    /**
     * Public field that can also be reached through getHouseDetailsBean and setHouseDetailsBean;
     * both paths see the same reference.
     */
    public HouseDetailsBean houseDetailsBean;
    private List<RegionBean> regionBeans;
    private List<String> matchingList;
    public UploadBean uploadBean;
    public RoomMemberBean.DataBean.OwnerBean ownerBean;
    private TempOrderPayBean tempOrderPayBean;
    private VoteListBean.AuthBean authBean;
    private HouseSavePostBean houseSavePostBean;
    public MakeInvoiceResultBean makeInvoiceResultBean;
    private MakeBillResultBean.DataBean dataBean;

    /**
     * The private constructor means only getInstance creates an instance from inside the class.
     */
    private TransmitDataUtils() {
    }

    /**
     * The static reference keeps every stored bean reachable for as long as the class stays
     * loaded.
     */
    private static TransmitDataUtils instance;

    /**
     * 懒汉式
     */
    public synchronized static TransmitDataUtils getInstance() {
        // Because the method is synchronized, two threads cannot both see null here and build
        // separate instances.
        if (instance == null) {
            instance = new TransmitDataUtils();
        }
        return instance;
    }

    public VoteListBean.AuthBean getAuthBean() {
        return authBean;
    }

    public void setAuthBean(VoteListBean.AuthBean authBean) {
        this.authBean = authBean;
    }

    public HouseSavePostBean getHouseSavePostBean() {
        return houseSavePostBean;
    }

    public void setHouseSavePostBean(HouseSavePostBean houseSavePostBean) {
        this.houseSavePostBean = houseSavePostBean;
    }

    /**
     * Replaces the shared instance. Passing null makes the next getInstance create a fresh, empty
     * store, dropping all stored beans. Code that still holds the old reference keeps seeing the
     * old data.
     */
    public static void setInstance(TransmitDataUtils instance) {
        TransmitDataUtils.instance = instance;
    }

    /**
     * Returns the stored list reference itself, so changes made to it are seen by every caller
     * that reads it.
     */
    public List<RegionBean> getRegionBeans() {
        return regionBeans;
    }

    public void setRegionBeans(List<RegionBean> regionBeans) {
        this.regionBeans = regionBeans;
    }

    public List<String> getMatchingList() {
        return matchingList;
    }

    public void setMatchingList(List<String> matchingList) {
        this.matchingList = matchingList;
    }

    public HouseDetailsBean getHouseDetailsBean() {
        return houseDetailsBean;
    }

    public void setHouseDetailsBean(HouseDetailsBean houseDetailsBean) {
        this.houseDetailsBean = houseDetailsBean;
    }

    public UploadBean getUploadBean() {
        return uploadBean;
    }

    public void setUploadBean(UploadBean uploadBean) {
        this.uploadBean = uploadBean;
    }

    public RoomMemberBean.DataBean.OwnerBean getOwnerBean() {
        return ownerBean;
    }

    public void setOwnerBean(RoomMemberBean.DataBean.OwnerBean ownerBean) {
        this.ownerBean = ownerBean;
    }

    public TempOrderPayBean getTempOrderPayBean() {
        return tempOrderPayBean;
    }

    public void setTempOrderPayBean(TempOrderPayBean tempOrderPayBean) {
        this.tempOrderPayBean = tempOrderPayBean;
    }

    public MakeInvoiceResultBean getMakeInvoiceResultBean() {
        return makeInvoiceResultBean;
    }

    public void setMakeInvoiceResultBean(MakeInvoiceResultBean makeInvoiceResultBean) {
        this.makeInvoiceResultBean = makeInvoiceResultBean;
    }

    /**
     * Holds the bill result data, kept apart from the makeInvoiceResultBean field.
     */
    public MakeBillResultBean.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(MakeBillResultBean.DataBean dataBean) {
        this.dataBean = dataBean;
    }
}
