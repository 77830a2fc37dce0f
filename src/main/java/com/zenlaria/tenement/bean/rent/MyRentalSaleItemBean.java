/*
 * Read-only record of one rental or sale listing, with its layout counts, area, rent terms,
 * orientation and price kept as the ints or strings received. Its only logic is getStatusText,
 * which turns the int state into a display label, and setState lets the holder change that state
 * so the label follows it.
 */
package com.zenlaria.tenement.bean.rent;

public class MyRentalSaleItemBean {
    private int id;
    private String title;
    private int genre;
    private int type;
    private int state;
    private String created_at;
    private int room_num;
    private int hall_num;
    private String building_area;
    private String space_num;
    private String rent_type;
    private String rent;
    private String orientation;
    private String sale_price;

    /**
     * Maps state to a Chinese label: 0 pending review, 1 published, 2 review failed, 3 taken down;
     * any other value, such as 4 or -1, yields an empty string rather than null.
     */
    public String getStatusText() {
        switch (state) {
            case 0:
                return "待审核";
            case 1:
                return "已发布";
            case 2:
                return "审核失败";
            case 3:
                return "已下架";
            default:
                return "";
        }
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getGenre() {
        return genre;
    }

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getRoom_num() {
        return room_num;
    }

    public int getHall_num() {
        return hall_num;
    }

    public String getBuilding_area() {
        return building_area;
    }

    public String getSpace_num() {
        return space_num;
    }

    public String getRent_type() {
        return rent_type;
    }

    public String getRent() {
        return rent;
    }

    public String getOrientation() {
        return orientation;
    }

    public String getSale_price() {
        return sale_price;
    }
}
