/*
 * Stores the username, password, chosen city, city list, login request, login result and agent
 * detail in the private "config" preferences file. Objects are saved as Gson JSON strings and read
 * back through DataUtil. Every setter writes through one shared editor and commits at once. Agent
 * detail is keyed by the saved username, so setUsername must come before setAgentDetailBean or
 * getAgentDetailBean for them to reach that user's entry.
 */
package com.torneza.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.torneza.api.DataUtil;
import com.torneza.bean.AgentDetailBean;
import com.torneza.bean.LoginRequestInfo;
import com.torneza.bean.vo.AgentInfoVo;
import com.torneza.bean.vo.CityCodeInfoVo;
import com.torneza.itf.ISharedPreferencesFactory;
import com.torneza.util.Tools;

import java.util.List;

public class BaseSharedPreferences implements ISharedPreferencesFactory {

    private SharedPreferences sp;
    /**
     * Created once in the constructor and reused by every setter and by getEditor callers.
     */
    private SharedPreferences.Editor editor;

    private DataUtil mDataUtil=new DataUtil();

    public BaseSharedPreferences(Context context) {
        sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    @Override
    public SharedPreferences getSharedPreferences() {
        return sp;
    }

    @Override
    public SharedPreferences.Editor getEditor() {
        return editor;
    }

    @Override
    public void setUsername(String username) {
        editor.putString("username", username);
        // commit writes synchronously; its success flag is ignored.
        editor.commit();
    }

    @Override
    public String getUsername() {
        // Returns null when no username was saved.
        return sp.getString("username", null);
    }

    @Override
    public void setPassword(String password) {
        editor.putString("password", password);
        editor.commit();
    }

    @Override
    public String getPassword() {
        return sp.getString("password", null);
    }

    @Override
    public void setCityInfo(CityCodeInfoVo cityInfo) {
        editor.putString("cityInfo", mDataUtil.mGson.toJson(cityInfo));
        editor.commit();
    }

    @Override
    public CityCodeInfoVo getCityInfo() {
        return mDataUtil.getData(sp.getString("cityInfo", null), CityCodeInfoVo.class);
    }

    @Override
    public void setCityData(List<CityCodeInfoVo> cityData) {
        editor.putString("cityData",mDataUtil.mGson.toJson(cityData));
        editor.commit();
    }

    @Override
    public List<CityCodeInfoVo> getCityData() {
        return mDataUtil.getListData(sp.getString("cityData", null), CityCodeInfoVo.class);
    }

    @Override
    public void setLoginRequestInfo(LoginRequestInfo loginRequestInfo) {
        // A null argument stores null, which removes the key, so the getter then gets a null
        // string.
        editor.putString("loginRequestInfo", loginRequestInfo == null ? null : mDataUtil.mGson.toJson(loginRequestInfo));
        editor.commit();
    }

    @Override
    public LoginRequestInfo getLoginRequestInfo() {
        return mDataUtil.getData(sp.getString("loginRequestInfo", null), LoginRequestInfo.class);
    }

    @Override
    public void setLoginResultInfo(AgentInfoVo agentInfoVo) {
        editor.putString("agentInfoVo", agentInfoVo == null ? null : mDataUtil.mGson.toJson(agentInfoVo));
        editor.commit();
    }

    @Override
    public AgentInfoVo getLoginResultInfo() {
        return mDataUtil.getData(sp.getString("agentInfoVo", null), AgentInfoVo.class);
    }

    @Override
    public void setAgentDetailBean(AgentDetailBean agentDetailBean) {
        // The key is the prefix plus the trimmed username, giving each saved user their own entry.
        String key="agentDetailBean_"+Tools.trim(getUsername());
        editor.putString(key, mDataUtil.mGson.toJson(agentDetailBean));
        editor.commit();
    }

    @Override
    public AgentDetailBean getAgentDetailBean() {
        String key="agentDetailBean_"+Tools.trim(getUsername());
        return mDataUtil.getData(sp.getString(key, null), AgentDetailBean.class);
    }
}
