/*
 * Serializable record of a user's step figures for a date (steps, pedometer reading, calories,
 * mileage) with device and identifier strings, read and written only through getters and setters
 * with no validation.
 */
package com.cyralin.tujivideo.bean;

import java.io.Serializable;

public class UserFeetInfo implements Serializable {

    private int calories;
    /**
     * Free text; this class enforces no date format.
     */
    private String date;
    private String dev;
    private int feet;
    /**
     * A 32-bit int, so nothing above 2147483647 can be held here.
     */
    private int feetTs;
    private String imei;
    private int mileage;
    /**
     * feet and pedometer are set separately, and nothing here keeps them in agreement.
     */
    private int pedometer;
    private String userId;

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDev() {
        return dev;
    }

    public void setDev(String dev) {
        this.dev = dev;
    }

    public int getFeet() {
        return feet;
    }

    public void setFeet(int feet) {
        this.feet = feet;
    }

    public int getFeetTs() {
        return feetTs;
    }

    public void setFeetTs(int feetTs) {
        this.feetTs = feetTs;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public int getMileage() {
        return mileage;
    }

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }

    public int getPedometer() {
        return pedometer;
    }

    public void setPedometer(int pedometer) {
        this.pedometer = pedometer;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
