/*
 * Holds a list reply of types, each with TypeCode, TypeName, HasSubtype and CorpTypeID as strings.
 */
package com.zenlaria.tenement.ui.offices.bean;

import java.util.List;

public class RepairsNewTypeBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String TypeCode;
        private String TypeName;
        /**
         * HasSubtype is a string, not a boolean, so checking it means comparing text.
         */
        private String HasSubtype;
        private String CorpTypeID;

        public String getTypeCode() {
            return TypeCode;
        }

        public String getTypeName() {
            return TypeName;
        }

        public String getHasSubtype() {
            return HasSubtype;
        }

        public String getCorpTypeID() {
            return CorpTypeID;
        }
    }
}
