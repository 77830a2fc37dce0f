package com.zenlaria.tenement.bean.newmodule.safety;

import java.util.List;

/**
 * Holds one fitment record: the room, a description, status text, drawings, business licence and
 * certification entries, managers with identity card images, and any rejected drawings.
 * DrawingBean.setImages is the only method that changes state; everything else is read-only.
 */
public class FitmentRecordBean {
    private int id;
    private String room_id;
    private String room_info;
    private String description;
    /**
     * Status comes only as two strings, status_str and status_desc, with no numeric code, unlike
     * StewardProcessBean.
     */
    private String status_str;
    private String status_desc;
    private List<DrawingBean> drawing;
    /**
     * Business licence and certifications each come as a string with an id field beside it, and
     * each manager likewise pairs card_front with front_id and card_back with back_id.
     */
    private String business_id;
    private String business_license;
    private String certifications_id;
    private String certifications;
    private List<ManagerBean> manager;
    /**
     * A list of wrappers, each holding a single rejected_drawing string.
     */
    private List<RejectedDrawing> rejected_drawing;

    public int getId() {
        return id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getRoom_info() {
        return room_info;
    }

    public String getDescription() {
        return description;
    }

    public String getStatus_str() {
        return status_str;
    }

    public String getStatus_desc() {
        return status_desc;
    }

    public List<DrawingBean> getDrawing() {
        return drawing;
    }

    public String getBusiness_id() {
        return business_id;
    }

    public String getBusiness_license() {
        return business_license;
    }

    public String getCertifications_id() {
        return certifications_id;
    }

    public String getCertifications() {
        return certifications;
    }

    public List<ManagerBean> getManager() {
        return manager;
    }

    public List<RejectedDrawing> getRejected_drawing() {
        return rejected_drawing;
    }

    public static class DrawingBean {
        private String images;
        private String images_id;

        public String getImages() {
            return images;
        }

        /**
         * The only setter in this class; it replaces the image string while images_id keeps its
         * old value.
         */
        public void setImages(String images) {
            this.images = images;
        }

        public String getImages_id() {
            return images_id;
        }
    }

    public static class ManagerBean {
        private String name;
        private String id_card;
        private String card_front;
        private String front_id;
        private String card_back;
        private String back_id;

        public String getName() {
            return name;
        }

        public String getId_card() {
            return id_card;
        }

        public String getCard_front() {
            return card_front;
        }

        public String getFront_id() {
            return front_id;
        }

        public String getCard_back() {
            return card_back;
        }

        public String getBack_id() {
            return back_id;
        }
    }

    public static class RejectedDrawing {
        private String rejected_drawing;

        public String getRejected_drawing() {
            return rejected_drawing;
        }
    }
}
