/*
 * Bundles dozens of unrelated values, mostly boolean flags and String names or ids plus a few int
 * codes, into one mutable object with a public no-argument constructor. Every method is a plain
 * getter or setter on a single field, so nothing is validated, derived or kept consistent between
 * fields: a reader gets back exactly what was last set, or the Java default. Only three fields
 * have explicit initial values; the rest start as null, false or 0. There is no static state, so
 * separate instances never affect each other, and no call order is required.
 */
package com.zenlaria.tenement.bean.event;

/**
 * Field declarations are scattered among and after the accessors that use them; Java resolves
 * field names across the whole class, so moving a declaration changes nothing at run time.
 */
public class AllThingsEvent {

    private String periodName;
    private String periodId;
    private String orderNo;
    private String tranMsg;
    private String tranCode;
    private String username;
    private String mobile;
    /**
     * Separate from servicePhone further down: getService_phone and getServicePhone read different
     * fields, so setting one leaves the other at null.
     */
    private String service_phone;
    private int type;
    private boolean finishMakInvoice;
    private boolean selectedDistrict;
    private boolean makeInvoiceOperation;
    private int houseType;
    private String room_info;
    private boolean addHouse;
    private boolean addHouseMember;
    /**
     * Distinct from cityName below; getCityname and getCityName touch different fields and nothing
     * copies one into the other.
     */
    private String cityname;
    private String cityId;
    private boolean addPork;
    /**
     * The explicit false equals the default a boolean field gets anyway, so removing the
     * initializer would not change behavior.
     */
    private boolean faceUpdata = false;
    private boolean addPlatNum;
    private String plotName;
    private String plotId;
    private String cityName;
    private int roomType;
    private String mtype;
    private String portNam;
    private String portId;
    /**
     * Starts as an empty string rather than null, so getAllSelectedPrice on a fresh instance
     * returns a non-null value unless the setter is later called with null.
     */
    private String allSelectedPrice = "";
    /**
     * int code with no range check; it reads 0 until setAddLifeType is called.
     */
    private int addLifeType;
    /**
     * Not linked to any other selection flag; setting it true changes no other field.
     */
    private boolean billAllSelect;

    public int getAddLifeType() {
        return addLifeType;
    }

    public void setAddLifeType(int addLifeType) {
        this.addLifeType = addLifeType;
    }

    public boolean isAddLifeAccount() {
        return addLifeAccount;
    }

    public void setAddLifeAccount(boolean addLifeAccount) {
        this.addLifeAccount = addLifeAccount;
    }

    /**
     * Declared after its accessors, which is legal in Java; it starts false.
     */
    private boolean addLifeAccount;

    public boolean isSignIn() {
        return signIn;
    }

    public void setSignIn(boolean signIn) {
        this.signIn = signIn;
    }

    private boolean signIn;

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    private boolean ok;

    public String getHousePlot() {
        return housePlot;
    }

    public void setHousePlot(String housePlot) {
        this.housePlot = housePlot;
    }

    private String housePlot;

    public String getMtype() {
        return mtype;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    /**
     * The field itself carries the is prefix, so this getter repeats the field name while the
     * setter is setPeopleList; both still read and write the same field.
     */
    public boolean isPeopleList() {
        return isPeopleList;
    }

    public void setPeopleList(boolean peopleList) {
        isPeopleList = peopleList;
    }



    public boolean isAddPlatNum() {
        return addPlatNum;
    }

    public void setAddPlatNum(boolean addPlatNum) {
        this.addPlatNum = addPlatNum;
    }

    private boolean addInvoiceHeader;
    private String invoiceName;
    private String headerName;
    private String otherInfo;

    private  String platNum;
    /**
     * Explicitly false, the same as the default; setPeopleList is the only way to change it.
     */
    private boolean isPeopleList=false;

    public boolean isBillAllSelect() {
        return billAllSelect;
    }

    public void setBillAllSelect(boolean billAllSelect) {
        this.billAllSelect = billAllSelect;
    }

    public String getRoom_info() {
        return room_info;
    }

    public void setRoom_info(String room_info) {
        this.room_info = room_info;
    }

    /**
     * makeInvoice, makeInvoiceOperation and finishMakInvoice are three independent flags; setting
     * one leaves the other two as they were.
     */
    private boolean makeInvoice;
    private String shortName;
    private boolean indexHouse;
    private boolean indexCircle;
    private String districtName;
    private String districtId;
    private boolean plot;
    private String regionId;
    /**
     * projectId, projectId2 and project_number are unrelated fields; no accessor copies one into
     * another, so a sender and a reader must agree on which one is used.
     */
    private String projectId;
    private String projectId2;
    private String project_number;
    /**
     * validTime is separate from validDate and validId; setting the dates does not turn the flag
     * on.
     */
    private boolean validTime;
    private String validDate;
    private String validId;
    private boolean issueHouse;
    private boolean houseLoc;
    private boolean room;
    private String roomName;
    private String roomId;
    private boolean editInfo;
    private boolean editName;
    /**
     * int with no range check, 0 until set.
     */
    private int nameType;
    private String name;
    private boolean toLogin;
    private boolean saveVote;
    private boolean selectPark;
    /**
     * parkId and parkName are written only by their own setters and do not change selectPark.
     */
    private String parkId;
    private String parkName;

    public boolean isEditTools() {
        return editTools;
    }

    public void setEditTools(boolean editTools) {
        this.editTools = editTools;
    }

    private boolean editTools;
    /**
     * int with no validation; a fresh instance reports 0.
     */
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isFinishMakInvoice() {
        return finishMakInvoice;
    }

    public void setFinishMakInvoice(boolean finishMakInvoice) {
        this.finishMakInvoice = finishMakInvoice;
    }

    /**
     * Accessor names keep the field's lowercase first letter as it stands, so callers must use
     * isiCBCFinish and setiCBCFinish exactly.
     */
    public boolean isiCBCFinish() {
        return iCBCFinish;
    }

    public void setiCBCFinish(boolean iCBCFinish) {
        this.iCBCFinish = iCBCFinish;
    }

    private boolean iCBCFinish;
    public boolean isWxPaySuccess() {
        return wxPaySuccess;
    }

    public void setWxPaySuccess(boolean wxPaySuccess) {
        this.wxPaySuccess = wxPaySuccess;
    }

    /**
     * Independent of iCBCFinish; both can be true at once because nothing clears the other.
     */
    private boolean wxPaySuccess;

    public boolean isAddPork() {
        return addPork;
    }

    public void setAddPork(boolean addPork) {
        this.addPork = addPork;
    }


    public boolean isOpenDoor() {
        return openDoor;
    }

    public void setOpenDoor(boolean openDoor) {
        this.openDoor = openDoor;
    }

    /**
     * Declared after its accessors; starts false.
     */
    private boolean openDoor;
    /**
     * 选择的车位id
     *
     * @param parkId
     */
    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    /**
     * Returns null until setParkId is called.
     */
    public String getParkId() {
        return parkId;
    }

    /**
     * 选择的车位车位编码
     * @param parkName
     */
    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public String getParkName() {
        return parkName;
    }

    /**
     * 是否选择了车位
     *
     * @param selectPark
     */
    public void setSelectPark(boolean selectPark) {
        this.selectPark = selectPark;
    }

    public boolean isSelectPark() {
        return selectPark;
    }

    public boolean isToLogin() {
        return toLogin;
    }

    public void setToLogin(boolean toLogin) {
        this.toLogin = toLogin;
    }

    public boolean isSaveVote() {
        return saveVote;
    }

    public void setSaveVote(boolean saveVote) {
        this.saveVote = saveVote;
    }

    /**
     * Returns 0 on a fresh instance, since the field is a primitive int.
     */
    public int getNameType() {
        return nameType;
    }



    public void setNameType(int nameType) {
        this.nameType = nameType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public boolean isEditInfo() {
        return editInfo;
    }

    public void setEditInfo(boolean editInfo) {
        this.editInfo = editInfo;
    }

    public boolean isEditName() {
        return editName;
    }

    public void setEditName(boolean editName) {
        this.editName = editName;
    }

    public String getPeriodId() {
        return periodId;
    }

    public void setPeriodId(String periodId) {
        this.periodId = periodId;
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public boolean isRoom() {
        return room;
    }

    public void setRoom(boolean room) {
        this.room = room;
    }

    /**
     * roomType is an int kept apart from the boolean room flag and from roomName and roomId; none
     * of them updates another.
     */
    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * layer is a flag only; its name and id are set through separate calls.
     */
    public boolean isLayer() {
        return layer;
    }

    public void setLayer(boolean layer) {
        this.layer = layer;
    }

    public String getLayerName() {
        return layerName;
    }

    public void setLayerName(String layerName) {
        this.layerName = layerName;
    }

    public String getLayerId() {
        return layerId;
    }

    public void setLayerId(String layerId) {
        this.layerId = layerId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The unit flag is independent of unitName, unitId and bindUnitId; callers set each one on its
     * own.
     */
    public boolean isUnit() {
        return unit;
    }

    public void setUnit(boolean unit) {
        this.unit = unit;
    }

    public boolean isFloor() {
        return floor;
    }

    public void setFloor(boolean floor) {
        this.floor = floor;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    /**
     * Reads the period flag, which is separate from periodName and periodId.
     */
    public boolean isPeriod() {
        return period;
    }

    public void setPeriod(boolean period) {
        this.period = period;
    }

    /**
     * 小区主页圈子
     */
    public boolean isIndexCircle() {
        return indexCircle;
    }

    /**
     * 小区主页圈子
     */
    public void setIndexCircle(boolean indexCircle) {
        this.indexCircle = indexCircle;
    }

    /**
     * Declared between accessors; false until setChoose is called.
     */
    private boolean choose;

    /**
     * 是否选择地块
     */
    public boolean isPlot() {
        return plot;
    }

    /**
     * 是否选择地块
     */
    public void setPlot(boolean plot) {
        this.plot = plot;
    }

    public String getPlotName() {
        return plotName;
    }

    public void setPlotName(String plotName) {
        this.plotName = plotName;
    }

    public String getPlotId() {
        return plotId;
    }

    public void setPlotId(String plotId) {
        this.plotId = plotId;
    }

    /**
     * 是否选择楼幢
     */
    private boolean unit;
    /**
     * Setting a name or id here does not set unit to true; the flag and the values are updated
     * only by their own setters.
     */
    private String unitName;
    private String unitId;


    /**
     * 楼幢所属的楼层id
     */
    private String bindUnitId;

    /**
     * Plain flag read; nothing resets it after it is read.
     */
    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    /**
     * 是否选择楼层
     */
    private boolean layer;
    /**
     * Like the unit fields, these values do not change the layer flag when set.
     */
    private String layerName;
    private String layerId;

    /**
     * period and floor are independent flags; floorName and floorId are set separately from floor.
     */
    private boolean period;
    private boolean floor;
    private String floorName;
    private String floorId;

    /**
     * 户的业主是否发生变化
     */
    public void setAddHouse(boolean addHouse) {
        this.addHouse = addHouse;
    }

    public boolean isAddHouse() {
        return addHouse;
    }

    public void setAddHouseMember(boolean addHouseMember) {
        this.addHouseMember = addHouseMember;
    }

    public boolean isAddHouseMember() {
        return addHouseMember;
    }

    /**
     * 业主是否提交入驻审核资料
     */
    private boolean ownerReg;

    /**
     * Only writes ownerReg; no other field changes.
     */
    public void setOwnerReg(boolean ownerReg) {
        this.ownerReg = ownerReg;
    }

    public boolean isOwnerReg() {
        return ownerReg;
    }

    /**
     * 是否评论圈子成功
     */
    private boolean commentSuccess;

    /**
     * Only writes commentSuccess; it stays true until set back to false.
     */
    public void setCommentSuccess(boolean commentSuccess) {
        this.commentSuccess = commentSuccess;
    }

    public boolean isCommentSuccess() {
        return commentSuccess;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    /**
     * Returns null unless setBindUnitId was called; unitId is not consulted.
     */
    public String getBindUnitId() {
        return bindUnitId;
    }

    public void setBindUnitId(String bindUnitId) {
        this.bindUnitId = bindUnitId;
    }

    /**
     * Reads service_phone only, never servicePhone.
     */
    public String getService_phone() {
        return service_phone;
    }

    public void setService_phone(String service_phone) {
        this.service_phone = service_phone;
    }

    public String getPaymentAccount() {
        return paymentAccount;
    }

    public void setPaymentAccount(String paymentAccount) {
        this.paymentAccount = paymentAccount;
    }

    /**
     * Declared after its accessors; null until set.
     */
    private String paymentAccount;

    /**
     * Leaves every field at its declared default: null for Strings except allSelectedPrice, false
     * for flags, 0 for ints.
     */
    public AllThingsEvent() {
    }

    /**
     * Reads servicePhone only, never service_phone.
     */
    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    /**
     * 返回新房
     *
     * @param indexHouse
     */
    public void setIndexHouse(boolean indexHouse) {
        this.indexHouse = indexHouse;
    }

    /**
     * 返回新房
     */
    public boolean isIndexHouse() {
        return indexHouse;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public boolean isSelectedDistrict() {
        return selectedDistrict;
    }

    public void setSelectedDistrict(boolean selectedDistrict) {
        this.selectedDistrict = selectedDistrict;
    }

    public String getShortName() {
        return shortName;
    }

    /**
     * Writes the id field declared a few lines below; getId returns the same value.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setMakeInvoice(boolean makeInvoice) {
        this.makeInvoice = makeInvoice;
    }

    /**
     * Declared after setId, which uses it; null until set.
     */
    private String id;

    private String servicePhone;
    /**
     * Plain String with no length or format check.
     */
    private String text;

    public boolean isMakeInvoice() {
        return makeInvoice;
    }

    public boolean isAddInvoiceHeader() {
        return addInvoiceHeader;
    }

    public void setAddInvoiceHeader(boolean addInvoiceHeader) {
        this.addInvoiceHeader = addInvoiceHeader;
    }

    public String getInvoiceName() {
        return invoiceName;
    }

    public void setInvoiceName(String invoiceName) {
        this.invoiceName = invoiceName;
    }

    public String getHeaderName() {
        return headerName;
    }

    public void setHeaderName(String headerName) {
        this.headerName = headerName;
    }

    public String getOtherInfo() {
        return otherInfo;
    }

    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }

    /**
     * Returns null until setId is called.
     */
    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Returns projectId only; projectId2 and project_number are never used as a fallback.
     */
    public String getProjectId() {
        return projectId;
    }

    /**
     * Reads projectId2, which only setProjectId2 writes.
     */
    public String getProjectId2() {
        return projectId2;
    }

    public void setProjectId2(String projectId2) {
        this.projectId2 = projectId2;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    /**
     * Latitude and longitude are kept as Strings; nothing here parses them into numbers.
     */
    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    /**
     * Declared after their accessors; both stay null until set.
     */
    private String lat;
    private String lng;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * tranCode and tranMsg are set separately, and orderNo is its own field as well.
     */
    public String getTranCode() {
        return tranCode;
    }

    public void setTranCode(String tranCode) {
        this.tranCode = tranCode;
    }

    public String getTranMsg() {
        return tranMsg;
    }

    public void setTranMsg(String tranMsg) {
        this.tranMsg = tranMsg;
    }

    public String getAddressCode() {
        return addressCode;
    }

    public void setAddressCode(String addressCode) {
        this.addressCode = addressCode;
    }

    /**
     * Declared after its accessors; null until set.
     */
    private String addressCode;


    public String getProject_number() {
        return project_number;
    }

    public void setProject_number(String project_number) {
        this.project_number = project_number;
    }

    public boolean isValidTime() {
        return validTime;
    }

    public void setValidTime(boolean validTime) {
        this.validTime = validTime;
    }

    /**
     * Returns the date text exactly as it was set, with no parsing.
     */
    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public String getValidId() {
        return validId;
    }

    public void setValidId(String validId) {
        this.validId = validId;
    }

    /**
     * houseType is an int with no range check, 0 until set.
     */
    public int getHouseType() {
        return houseType;
    }

    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }

    public boolean isIssueHouse() {
        return issueHouse;
    }

    public void setIssueHouse(boolean issueHouse) {
        this.issueHouse = issueHouse;
    }

    public boolean isHouseLoc() {
        return houseLoc;
    }

    public void setHouseLoc(boolean houseLoc) {
        this.houseLoc = houseLoc;
    }

    public boolean isMakeInvoiceOperation() {
        return makeInvoiceOperation;
    }

    public void setMakeInvoiceOperation(boolean makeInvoiceOperation) {
        this.makeInvoiceOperation = makeInvoiceOperation;
    }

    /**
     * Returns the empty string on a fresh instance because of the field initializer.
     */
    public String getAllSelectedPrice() {
        return allSelectedPrice;
    }

    public void setAllSelectedPrice(String allSelectedPrice) {
        this.allSelectedPrice = allSelectedPrice;
    }
    /**
     * 是否刷新摄像头数据
     * @param faceUpdata
     */
    public void setFaceUpdata(boolean faceUpdata) {
        // Only writes faceUpdata; callers that read it must reset it themselves if they want it
        // cleared.
        this.faceUpdata = faceUpdata;
    }

    /**
     * Returns false unless setFaceUpdata(true) was called.
     */
    public boolean isFaceUpdata() {
        return faceUpdata;
    }
    /**
     * Reads platNum, which is separate from the addPlatNum flag.
     */
    public String getPlatNum() {
        return platNum;
    }

    /**
     * Writing the value does not set addPlatNum.
     */
    public void setPlatNum(String platNum) {
        this.platNum = platNum;
    }

    /**
     * Accessor names follow the field portNam as it stands.
     */
    public String getPortNam() {
        return portNam;
    }

    public void setPortNam(String portNam) {
        this.portNam = portNam;
    }

    public String getPortId() {
        return portId;
    }

    public void setPortId(String portId) {
        this.portId = portId;
    }

    /**
     * selectCity is a flag separate from cityname, cityId and cityName; none of those setters
     * changes it.
     */
    public boolean isSelectCity() {
        return selectCity;
    }

    public void setSelectCity(boolean selectCity) {
        this.selectCity = selectCity;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    /**
     * Paired with cityname, not with cityName; the two name fields never share a value.
     */
    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /**
     * Declared at the very end of the class; starts false.
     */
    private boolean selectCity;
}
