/*
 * Serializable record of an agent's id, name and phone string.
 */
package com.torneza.bean;

import java.io.Serializable;

public class AgentDetailBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public String name;
    public String phone;
}
