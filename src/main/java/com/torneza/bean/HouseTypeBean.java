/*
 * Serializable room layout for a new customer, storing room, living, kitchen and toilet counts as
 * strings. The no-argument constructor starts at one room and zero of each other kind, while the
 * four-argument one takes any strings, null included. Getters and setters expose each count, and
 * equals and hashCode compare all four strings with null-safe checks.
 */
package com.torneza.bean;

import java.io.Serializable;

/**
 * 新建客源中户型类型
 */

public class HouseTypeBean implements Serializable{
    private String roomString = "1";

    private String livingString = "0";

    private String kitchenString = "0";

    private String toiletString = "0";

    public HouseTypeBean() {
    }

    public HouseTypeBean(String roomString, String livingString, String kitchenString, String toiletString) {
        this.roomString = roomString;
        this.livingString = livingString;
        this.kitchenString = kitchenString;
        this.toiletString = toiletString;
    }

    public String getRoomString() {
        return roomString;
    }

    /**
     * Like the other setters, this accepts null or non-numeric text without checking.
     */
    public void setRoomString(String roomString) {
        this.roomString = roomString;
    }

    public String getLivingString() {
        return livingString;
    }

    public void setLivingString(String livingString) {
        this.livingString = livingString;
    }

    public String getKitchenString() {
        return kitchenString;
    }

    public void setKitchenString(String kitchenString) {
        this.kitchenString = kitchenString;
    }

    public String getToiletString() {
        return toiletString;
    }

    public void setToiletString(String toiletString) {
        this.toiletString = toiletString;
    }

    /**
     * Strings compare by text, so "1" and "01" differ even though they are the same count; null
     * equals only null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        HouseTypeBean that = (HouseTypeBean) o;

        if (roomString != null ? !roomString.equals(that.roomString) : that.roomString != null) {
            return false;
        }
        if (livingString != null ? !livingString.equals(that.livingString) : that.livingString != null) {
            return false;
        }
        if (kitchenString != null ? !kitchenString.equals(that.kitchenString) : that.kitchenString != null) {
            return false;
        }
        return !(toiletString != null ? !toiletString.equals(that.toiletString) : that.toiletString != null);

    }

    @Override
    public int hashCode() {
        // Standard 31 chain over the same four strings, with null counting as 0, so beans that are
        // equal also hash alike.
        int result = roomString != null ? roomString.hashCode() : 0;
        result = 31 * result + (livingString != null ? livingString.hashCode() : 0);
        result = 31 * result + (kitchenString != null ? kitchenString.hashCode() : 0);
        result = 31 * result + (toiletString != null ? toiletString.hashCode() : 0);
        return result;
    }
}
