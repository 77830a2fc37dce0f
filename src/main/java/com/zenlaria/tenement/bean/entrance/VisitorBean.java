/*
 * Holds a result made of an int code, a String message and a nested DataBean payload, which in
 * turn carries an image string and two door records of identical shape. All types are mutable,
 * have default constructors, and offer only getters, setters and toString. toString chains down
 * the tree: the outer one concatenates data, which calls DataBean.toString, which calls each door
 * record's toString.
 */
package com.zenlaria.tenement.bean.entrance;

public class VisitorBean {

    /**
     * Primitive int, so an instance whose setCode was never called reports 0 rather than null;
     * nothing here says which values count as success.
     */
    private int code;
    private String message;
    /**
     * May be null; toString then prints the text null for it instead of throwing, because Java
     * string concatenation turns a null reference into "null".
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

    @Override
    public String toString() {
        // Built by concatenation, so data is rendered through DataBean.toString and any null field
        // appears as null; message is wrapped in single quotes, while code and data are not.
        return "VisitorBean{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Static nested class, so it can be created without an enclosing VisitorBean instance.
     */
    public static class DataBean {

        /**
         * Either door field can be null on its own; the getters return it unchanged, so callers
         * must check before reading door details.
         */
        private CommunityDoorBean community_door;
        private UnitDoorBean unit_door;

        /**
         * Plain String with no format check on set or get.
         */
        private String share_img;

        public String getShare_img() {
            return share_img;
        }

        public void setShare_img(String share_img) {
            this.share_img = share_img;
        }

        public CommunityDoorBean getCommunity_door() {
            return community_door;
        }

        public void setCommunity_door(CommunityDoorBean community_door) {
            this.community_door = community_door;
        }

        public UnitDoorBean getUnit_door() {
            return unit_door;
        }

        public void setUnit_door(UnitDoorBean unit_door) {
            this.unit_door = unit_door;
        }

        @Override
        public String toString() {
            // Quotes share_img only; the two door fields print through their own toString, or as
            // null.
            return "DataBean{" +
                    "community_door=" + community_door +
                    ", unit_door=" + unit_door +
                    ", share_img='" + share_img + '\'' +
                    '}';
        }

        /**
         * Has the same six fields and accessors as UnitDoorBean but no common supertype, so code
         * handling both must treat them separately or copy field by field.
         */
        public static class CommunityDoorBean {

            /**
             * Kept as text; nothing here parses or compares it as a time.
             */
            private String end_time;
            /**
             * int, so it reads 0 when never set.
             */
            private int company;
            private String project_code;
            private String room_code;
            private String door_code;
            private String qrcode;

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public int getCompany() {
                return company;
            }

            public void setCompany(int company) {
                this.company = company;
            }

            public String getProject_code() {
                return project_code;
            }

            public void setProject_code(String project_code) {
                this.project_code = project_code;
            }

            public String getRoom_code() {
                return room_code;
            }

            public void setRoom_code(String room_code) {
                this.room_code = room_code;
            }

            public String getDoor_code() {
                return door_code;
            }

            public void setDoor_code(String door_code) {
                this.door_code = door_code;
            }

            public String getQrcode() {
                return qrcode;
            }

            public void setQrcode(String qrcode) {
                this.qrcode = qrcode;
            }

            @Override
            public String toString() {
                // Prints end_time last although it is declared first; reordering here only changes
                // the printed text.
                return "CommunityDoorBean{" +
                        "company=" + company +
                        ", project_code='" + project_code + '\'' +
                        ", room_code='" + room_code + '\'' +
                        ", door_code='" + door_code + '\'' +
                        ", qrcode='" + qrcode + '\'' +
                        ", end_time='" + end_time + '\'' +
                        '}';
            }
        }

        /**
         * Mirrors CommunityDoorBean field for field; a change to one class's fields does not carry
         * over to the other.
         */
        public static class UnitDoorBean {

            private String end_time;
            private int company;
            private String project_code;
            private String room_code;

            private String door_code;
            private String qrcode;

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public int getCompany() {
                return company;
            }

            public void setCompany(int company) {
                this.company = company;
            }

            public String getProject_code() {
                return project_code;
            }

            public void setProject_code(String project_code) {
                this.project_code = project_code;
            }

            public String getRoom_code() {
                return room_code;
            }

            public void setRoom_code(String room_code) {
                this.room_code = room_code;
            }

            public String getDoor_code() {
                return door_code;
            }

            public void setDoor_code(String door_code) {
                this.door_code = door_code;
            }

            public String getQrcode() {
                return qrcode;
            }

            public void setQrcode(String qrcode) {
                this.qrcode = qrcode;
            }

            @Override
            public String toString() {
                // Same field order as CommunityDoorBean.toString apart from the class-name prefix,
                // so the two records print alike.
                return "UnitDoorBean{" +
                        "company=" + company +
                        ", project_code='" + project_code + '\'' +
                        ", room_code='" + room_code + '\'' +
                        ", door_code='" + door_code + '\'' +
                        ", qrcode='" + qrcode + '\'' +
                        ", end_time='" + end_time + '\'' +
                        '}';
            }


        }
    }
}
