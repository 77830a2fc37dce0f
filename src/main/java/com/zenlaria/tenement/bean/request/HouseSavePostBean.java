/*
 * Mutable request body for saving a house listing: location, layout, floors, prices, matching
 * items, description, images and the contact person. Every String field starts as an empty string
 * rather than null, so a listing with only some fields set still gives a value for each; id, type,
 * genre and sex start at 0. Setters store values unchecked, so a null passed in replaces the empty
 * default.
 */
package com.zenlaria.tenement.bean.request;

public class HouseSavePostBean {
    private String uid = "";
    /**
     * Left at 0 unless setId is called; this class gives no other meaning to the value.
     */
    private int id;
    /**
     * type and genre are plain ints with no range checks, matching the int fields of the same
     * names in MyRentalSaleItemBean.
     */
    private int type;
    private int genre;
    private String title = "";
    private String region_id = "";
    /**
     * Latitude and longitude are held as strings, so no number format is enforced here and the
     * caller picks the text form of each coordinate.
     */
    private String lat = "";
    private String lng = "";
    /**
     * Room, hall and toilet counts are strings here, although MyRentalSaleItemBean reads room_num
     * and hall_num as ints, so text such as "3" is stored as is and never parsed.
     */
    private String room_num = "";
    private String hall_num = "";
    private String toilet_num = "";
    private String building_area = "";
    private String floor = "";
    private String total_floor = "";
    private String orientation = "";
    private String space_num = "";
    /**
     * rent, rent_type, rental_type, deposit and sale_price are all free strings, with no format or
     * consistency checks between them.
     */
    private String rent = "";
    private String rent_type = "";
    private String rental_type = "";
    private String deposit = "";
    private String sale_price = "";
    /**
     * matching is one string rather than a list like BaseConfigBean's matching options, so several
     * chosen items must already be combined into one value before setMatching.
     */
    private String matching = "";
    private String content = "";
    /**
     * images is likewise a single string, so several images must be combined into one value by the
     * caller.
     */
    private String images = "";
    private String name = "";
    /**
     * sex is an int defaulting to 0, the only contact field that is not a string.
     */
    private int sex;
    private String tel = "";

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getGenre() {
        return genre;
    }

    public void setGenre(int genre) {
        this.genre = genre;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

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

    public String getRoom_num() {
        return room_num;
    }

    public void setRoom_num(String room_num) {
        this.room_num = room_num;
    }

    public String getHall_num() {
        return hall_num;
    }

    public void setHall_num(String hall_num) {
        this.hall_num = hall_num;
    }

    public String getToilet_num() {
        return toilet_num;
    }

    public void setToilet_num(String toilet_num) {
        this.toilet_num = toilet_num;
    }

    public String getBuilding_area() {
        return building_area;
    }

    public void setBuilding_area(String building_area) {
        this.building_area = building_area;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getTotal_floor() {
        return total_floor;
    }

    public void setTotal_floor(String total_floor) {
        this.total_floor = total_floor;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getSpace_num() {
        return space_num;
    }

    public void setSpace_num(String space_num) {
        this.space_num = space_num;
    }

    public String getRent() {
        return rent;
    }

    public void setRent(String rent) {
        this.rent = rent;
    }

    public String getRent_type() {
        return rent_type;
    }

    public void setRent_type(String rent_type) {
        this.rent_type = rent_type;
    }

    public String getRental_type() {
        return rental_type;
    }

    public void setRental_type(String rental_type) {
        this.rental_type = rental_type;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getSale_price() {
        return sale_price;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public String getMatching() {
        return matching;
    }

    public void setMatching(String matching) {
        this.matching = matching;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
