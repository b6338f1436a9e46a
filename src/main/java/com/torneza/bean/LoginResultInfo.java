/*
 * Login result holding ids, an integer type and a token string.
 */
package com.torneza.bean;

public class LoginResultInfo {
    
    public String uc_id;
    
    public String agent_id;
    
    public int type;
    
    public String token;
}
