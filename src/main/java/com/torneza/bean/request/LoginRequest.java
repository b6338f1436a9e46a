/*
 * Login input of user name, password and office address, all set by the constructor.
 */
package com.torneza.bean.request;

public class LoginRequest {
    public String name;
    public String pwd;

    public String officeAddress;

    public LoginRequest(String name, String pwd, String officeAddress) {
        this.name = name;
        this.pwd = pwd;
        this.officeAddress = officeAddress;
    }
}
