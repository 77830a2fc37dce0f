/*
 * Holds a name and an id with optional room_info, servicePhone and type, set only through four
 * constructors that each add one more value. Any field a constructor omits stays null.
 */
package com.zenlaria.tenement.bean.project;

public class TextBean {
    private String name;
    private String id;
    private String room_info;
    private String servicePhone;
    private String type;

    /**
     * For example, new TextBean with just a name and an id leaves getRoom_info, getServicePhone
     * and getType all returning null.
     */
    public TextBean(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public TextBean(String name, String id, String room_info) {
        this.name = name;
        this.id = id;
        this.room_info = room_info;
    }

    public TextBean(String name, String id, String room_info, String servicePhone) {
        this.name = name;
        this.id = id;
        this.room_info = room_info;
        this.servicePhone = servicePhone;
    }

    /**
     * Type is a String here although ProjectBean keeps type as an int, so copying it across needs
     * a conversion.
     */
    public TextBean(String name, String id, String room_info, String servicePhone, String type) {
        this.name = name;
        this.id = id;
        this.room_info = room_info;
        this.servicePhone = servicePhone;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getRoom_info() {
        return room_info;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public String getType() {
        return type;
    }
}
