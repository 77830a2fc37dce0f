/*
 * Holds a list response for repair incidents: a code and a message, plus a list of DataBean rows.
 * Each row is a flat set of String fields summarising one incident. Getters and setters pass
 * values straight through with no validation or copying, so the stored list is the same object the
 * caller supplied. Unset values stay null, except code, which defaults to 0.
 */
package com.zenlaria.tenement.ui.offices.bean;

import java.util.List;

public class RepairsNewListBean {

    private int code;
    private String message;
    /**
     * Null until set, which differs from an empty list, so callers that pass getData() onward need
     * a null check.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A row carries RN, RowId, IncidentPlace and IncidentPlaceName, fields the details bean's
     * incident record does not have. It lacks that record's phone, image and reply fields, so a
     * detail view cannot be filled from a row alone.
     */
    public static class DataBean {

        /**
         * RN and RowId are Strings, so comparing them as text puts "10" before "9"; parse them to
         * numbers before sorting.
         */
        private String RN;
        private String RowId;
        /**
         * IncidentID has the same name and String type here as in the details bean's
         * IncidentInfoBean, so a row's value can be carried over unchanged.
         */
        private String IncidentID;
        private String IncidentNum;
        private String IncidentPlace;
        private String IncidentContent;
        private String IncidentDate;
        private String FeesState;
        private String FeesStateUpdateTime;
        private String State;
        private String StateCode;
        private String IncidentPlaceName;
        private String IncidentMan;
        private String ReserveDate;
        /**
         * Amount is text like every other field in the row, so an empty string or null must be
         * handled before any numeric parse.
         */
        private String Amount;

        public String getRN() {
            return RN;
        }

        public void setRN(String RN) {
            this.RN = RN;
        }

        public String getRowId() {
            return RowId;
        }

        public void setRowId(String RowId) {
            this.RowId = RowId;
        }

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

        public String getIncidentPlace() {
            return IncidentPlace;
        }

        public void setIncidentPlace(String IncidentPlace) {
            this.IncidentPlace = IncidentPlace;
        }

        public String getIncidentContent() {
            return IncidentContent;
        }

        public void setIncidentContent(String IncidentContent) {
            this.IncidentContent = IncidentContent;
        }

        public String getIncidentDate() {
            return IncidentDate;
        }

        public void setIncidentDate(String IncidentDate) {
            this.IncidentDate = IncidentDate;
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

        public String getIncidentPlaceName() {
            return IncidentPlaceName;
        }

        public void setIncidentPlaceName(String IncidentPlaceName) {
            this.IncidentPlaceName = IncidentPlaceName;
        }

        public String getIncidentMan() {
            return IncidentMan;
        }

        public void setIncidentMan(String IncidentMan) {
            this.IncidentMan = IncidentMan;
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
    }
}
