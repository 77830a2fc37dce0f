/*
 * Plain bean holding three strings, day, itme and week, each read and written through its own
 * getter and setter with no checks or conversion.
 */
package com.zenlaria.tenement.bean.newmodule.contributors;

public class SelectServeicItmeBean {
    /**
     * Each field stays null until its setter is called, and the getters return it as stored.
     */
    private String day;
    private String itme;
    private String week;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getItme() {
        return itme;
    }

    public void setItme(String itme) {
        this.itme = itme;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
