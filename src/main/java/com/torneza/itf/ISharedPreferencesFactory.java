/*
 * Contract for storage backed by SharedPreferences. It exposes the raw preferences and their
 * editor. It also has typed getters and setters for the login request, the login result, the city
 * list, the selected city, agent details, the username and the password. Each setter pairs with a
 * getter for the same value.
 */
package com.torneza.itf;

import android.content.SharedPreferences;

import com.torneza.bean.AgentDetailBean;
import com.torneza.bean.LoginRequestInfo;
import com.torneza.bean.vo.AgentInfoVo;
import com.torneza.bean.vo.CityCodeInfoVo;

import java.util.List;

public interface ISharedPreferencesFactory {

    SharedPreferences getSharedPreferences();

    SharedPreferences.Editor getEditor();

    LoginRequestInfo getLoginRequestInfo();

    void setLoginRequestInfo(LoginRequestInfo logInRequestInfo);

    List<CityCodeInfoVo> getCityData();

    void setCityData(List<CityCodeInfoVo> cityCodeInfoVos);

    AgentInfoVo getLoginResultInfo();

    void setLoginResultInfo(AgentInfoVo agentInfo);

    CityCodeInfoVo getCityInfo();

    void setCityInfo(CityCodeInfoVo cityCodeInfo);

    AgentDetailBean getAgentDetailBean();

    void setAgentDetailBean(AgentDetailBean agentDetailBean);

    void setUsername(String username);

    String getUsername();

    String getPassword();

    void setPassword(String password);
}
