/*
 * Holds the response for one repair incident's details: an integer code and a message, plus a
 * DataBean. The DataBean pairs a single IncidentInfoBean with an ordered list of
 * IncidentLifecycleBean phases, and each phase may carry MobileBean contacts and file strings.
 * Every getter and setter reads or writes its field directly, with no validation, copying or
 * derived values, so the stored objects are exactly what the caller or a mapper puts in. Unset
 * fields keep Java defaults: null for strings and lists, 0 for code and false for
 * SubInfoHighlight.
 */
package com.zenlaria.tenement.ui.offices.bean;

import java.util.List;

public class RepairsNewDetailsBean {

    /**
     * Defaults to 0 when never set. The class gives no meaning to any value, so success checks
     * belong to the caller.
     */
    private int code;
    private String message;
    /**
     * Null until setData is called, so a caller reading getData().getIncidentInfo() must check it
     * first.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups the incident's record with its lifecycle. The two are independent fields, and nothing
     * here keeps them consistent with each other.
     */
    public static class DataBean {

        /**
         * These field names start with a capital letter and stand as given. Renaming one changes
         * the name that any reflection-based mapper keyed on field names would look for.
         */
        private IncidentInfoBean IncidentInfo;
        /**
         * The getter returns and the setter stores the same list reference, so changes made
         * through the getter's result show up in this object.
         */
        private List<IncidentLifecycleBean> IncidentLifecycle;

        public IncidentInfoBean getIncidentInfo() {
            return IncidentInfo;
        }

        public void setIncidentInfo(IncidentInfoBean IncidentInfo) {
            this.IncidentInfo = IncidentInfo;
        }

        public List<IncidentLifecycleBean> getIncidentLifecycle() {
            return IncidentLifecycle;
        }

        public void setIncidentLifecycle(List<IncidentLifecycleBean> IncidentLifecycle) {
            this.IncidentLifecycle = IncidentLifecycle;
        }

        /**
         * Every field is a String, including the dates, the amount and the state code, so no
         * format or range is enforced here and callers must parse them.
         */
        public static class IncidentInfoBean {

            private String IncidentID;
            private String IncidentNum;
            private String CommName;
            private String RoomName;
            private String RegionalPlace;
            private String IncidentMode;
            private String IncidentDate;
            private String IncidentContent;
            private String IncidentMan;
            private String Phone;
            /**
             * Held as a single String; any splitting into separate entries is up to the reader.
             */
            private String IncidentImgs;
            private String ReserveDate;
            /**
             * Kept as text rather than a number. An empty or non-numeric value passes through
             * unchanged, so arithmetic needs an explicit parse that handles both null and failure.
             */
            private String Amount;
            private String IncidentTypeName;
            private String ServiceQuality;
            private String ReplyContent;
            private String FeesState;
            private String FeesStateUpdateTime;
            /**
             * State and StateCode are stored separately with no link enforced between them, so
             * setting one leaves the other as it was.
             */
            private String State;
            private String StateCode;

            public String getIncidentID() {
                return IncidentID;
            }

            public void setIncidentID(String IncidentID) {
                this.IncidentID = IncidentID;
            }

            public String getIncidentNum() {
                return IncidentNum;
            }

            public void setIncidentNum(String IncidentNum) {
                this.IncidentNum = IncidentNum;
            }

            public String getCommName() {
                return CommName;
            }

            public void setCommName(String CommName) {
                this.CommName = CommName;
            }

            public String getRoomName() {
                return RoomName;
            }

            public void setRoomName(String RoomName) {
                this.RoomName = RoomName;
            }

            public String getRegionalPlace() {
                return RegionalPlace;
            }

            public void setRegionalPlace(String RegionalPlace) {
                this.RegionalPlace = RegionalPlace;
            }

            public String getIncidentMode() {
                return IncidentMode;
            }

            public void setIncidentMode(String IncidentMode) {
                this.IncidentMode = IncidentMode;
            }

            public String getIncidentDate() {
                return IncidentDate;
            }

            public void setIncidentDate(String IncidentDate) {
                this.IncidentDate = IncidentDate;
            }

            public String getIncidentContent() {
                return IncidentContent;
            }

            public void setIncidentContent(String IncidentContent) {
                this.IncidentContent = IncidentContent;
            }

            public String getIncidentMan() {
                return IncidentMan;
            }

            public void setIncidentMan(String IncidentMan) {
                this.IncidentMan = IncidentMan;
            }

            public String getPhone() {
                return Phone;
            }

            public void setPhone(String Phone) {
                this.Phone = Phone;
            }

            public String getIncidentImgs() {
                return IncidentImgs;
            }

            public void setIncidentImgs(String IncidentImgs) {
                this.IncidentImgs = IncidentImgs;
            }

            public String getReserveDate() {
                return ReserveDate;
            }

            public void setReserveDate(String ReserveDate) {
                this.ReserveDate = ReserveDate;
            }

            public String getAmount() {
                return Amount;
            }

            public void setAmount(String Amount) {
                this.Amount = Amount;
            }

            public String getIncidentTypeName() {
                return IncidentTypeName;
            }

            public void setIncidentTypeName(String IncidentTypeName) {
                this.IncidentTypeName = IncidentTypeName;
            }

            public String getServiceQuality() {
                return ServiceQuality;
            }

            public void setServiceQuality(String ServiceQuality) {
                this.ServiceQuality = ServiceQuality;
            }

            public String getReplyContent() {
                return ReplyContent;
            }

            public void setReplyContent(String ReplyContent) {
                this.ReplyContent = ReplyContent;
            }

            public String getFeesState() {
                return FeesState;
            }

            public void setFeesState(String FeesState) {
                this.FeesState = FeesState;
            }

            public String getFeesStateUpdateTime() {
                return FeesStateUpdateTime;
            }

            public void setFeesStateUpdateTime(String FeesStateUpdateTime) {
                this.FeesStateUpdateTime = FeesStateUpdateTime;
            }

            public String getState() {
                return State;
            }

            public void setState(String State) {
                this.State = State;
            }

            public String getStateCode() {
                return StateCode;
            }

            public void setStateCode(String StateCode) {
                this.StateCode = StateCode;
            }
        }

        /**
         * One entry of the lifecycle list. Entries keep whatever order they were stored in, since
         * nothing here sorts them.
         */
        public static class IncidentLifecycleBean {

            private String PhaseName;
            private String Title;
            private String MainInfo;
            private String SubInfo;
            /**
             * The only boolean in these beans. It is false unless set, so a missing value reads
             * the same as an explicit false.
             */
            private boolean SubInfoHighlight;
            private String DateTitle;
            /**
             * Contact entries for this phase. When unset this is null, which differs from an empty
             * list, so callers iterating it should check for null.
             */
            private List<MobileBean> Mobile;
            /**
             * Plain strings with no structure imposed; the getter returns the stored list itself.
             */
            private List<String> Files;

            public String getPhaseName() {
                return PhaseName;
            }

            public void setPhaseName(String PhaseName) {
                this.PhaseName = PhaseName;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public String getMainInfo() {
                return MainInfo;
            }

            public void setMainInfo(String MainInfo) {
                this.MainInfo = MainInfo;
            }

            public String getSubInfo() {
                return SubInfo;
            }

            public void setSubInfo(String SubInfo) {
                this.SubInfo = SubInfo;
            }

            /**
             * Uses the is prefix rather than get, following the JavaBeans convention for boolean
             * properties.
             */
            public boolean isSubInfoHighlight() {
                return SubInfoHighlight;
            }

            public void setSubInfoHighlight(boolean SubInfoHighlight) {
                this.SubInfoHighlight = SubInfoHighlight;
            }

            public String getDateTitle() {
                return DateTitle;
            }

            public void setDateTitle(String DateTitle) {
                this.DateTitle = DateTitle;
            }

            public List<MobileBean> getMobile() {
                return Mobile;
            }

            public void setMobile(List<MobileBean> Mobile) {
                this.Mobile = Mobile;
            }

            public List<String> getFiles() {
                return Files;
            }

            public void setFiles(List<String> Files) {
                this.Files = Files;
            }

            /**
             * Nested two levels deep. Its Mobile field is a single String and is distinct from the
             * enclosing bean's Mobile list, despite the shared name.
             */
            public static class MobileBean {

                private String UserName;
                private String Mobile;

                public String getUserName() {
                    return UserName;
                }

                public void setUserName(String UserName) {
                    this.UserName = UserName;
                }

                public String getMobile() {
                    return Mobile;
                }

                public void setMobile(String Mobile) {
                    this.Mobile = Mobile;
                }
            }
        }
    }
}
