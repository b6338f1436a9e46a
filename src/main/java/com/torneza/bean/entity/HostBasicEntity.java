/*
 * A serializable host record with location, name and phone number, all set once in the
 * constructor. With private fields and only getters, callers cannot change them afterward.
 */
package com.torneza.bean.entity;

import java.io.Serializable;

public class HostBasicEntity implements Serializable {


    public HostBasicEntity(String hostLocation, String hostName,String hostPhoneNumber) {
        this.hostLocation = hostLocation;
        this.hostName = hostName;
        this.hostPhoneNumber = hostPhoneNumber;

    }
    private String hostLocation;

    private String hostName;

    private String hostPhoneNumber;

    public String getHostLocation() {
        return hostLocation;
    }

    public String getHostName() {
        return hostName;
    }

    public String getHostPhoneNumber() {
        return hostPhoneNumber;
    }
}
