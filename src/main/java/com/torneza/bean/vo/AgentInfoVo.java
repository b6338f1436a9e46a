/*
 * Agent profile carried by the login and agent detail responses, including a token and a useNew
 * flag.
 */
package com.torneza.bean.vo;

public class AgentInfoVo {
    public String id;
    public String mobile;
    public String name;
    public String officeAddress;
    public String token;
    public boolean useNew;
    public int positionType;
    public String homePhone;
    public String usercode;
    public String compPhone;
}
