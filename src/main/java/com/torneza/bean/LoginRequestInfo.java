/*
 * Username and password pair, both set by the only constructor.
 */
package com.torneza.bean;

public class LoginRequestInfo {
    
    public String username;
    
    public String password;
    
    
    public LoginRequestInfo(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
