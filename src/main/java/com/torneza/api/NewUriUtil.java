/*
 * Builds endpoint URLs for the newer server API by appending fixed relative paths to a base that
 * HttpUtil.withServer derives from the online domain. Each getter recomputes the base every time
 * it is called, while BASE_URL keeps the value computed once at class load. A few constants are
 * bare relative paths with no base joined to them.
 */
package com.torneza.api;

public class NewUriUtil {

    public static final String SERVER_DOMAIN_ONLINE = "netapi.example/shangji/";
    public static final String SERVER_DOMAIN_DEVELOP = "172.30.17.2:8893/shangji/";
    /**
     * Evaluated once at class load, so it keeps whatever withServer returned then, whereas the
     * getters call it again on every use.
     */
    public static String BASE_URL = getUriBase(); // 服务器地址路由

    private static String getUriBase() {
        // The online domain ends with a slash, so paths are appended without a leading one, for
        // example base + "user/login.json".
        return HttpUtil.withServer("https://" + NewUriUtil.SERVER_DOMAIN_ONLINE);
    }

    // 用户登录
    public static String getUriUserLogin() {
        return getUriBase() + "user/login.json";
    }

    // 用户登出
    public static String getUriUserLogout() {
        return getUriBase() + "user/logout.json";
    }

    // 用户信息
    public static String getUriAgentDetail() {
        return getUriBase() + "user/detail.json";
    }

    // 应用（登陆）信息
    public static String getUriAppConfig() {
        return getUriBase() + "user/config.json";
    }

    // 城市列表
    public static String getUriCityList() {
        return getUriBase() + "common/citycode.json";
    }

    // 城区信息
    public static String getUriDistrictList() {
        return getUriBase() + "common/building/district.json";
    }

    // 应用版本
    public static String getUriAppVersion() {
        return getUriBase() + "common/version.json";
    }

     /** customer **/
     public static final String HOST_CHECK_ADD_DELEGATION_URL = "owner/delegate/check.json";
     public static final String HOST_ADD_DELEGATION_URL = "owner/delegate.json";
     public static final String HOST_ADD_FOLLOW_URL = "owner/follow.json";


    // 客户池
    public static String getUriCustomerPool() {
        return getUriBase() + "customer/pool.json";
    }

    // 我的客户
    public static String getUriCustomerDetail() {
        return getUriBase() + "customer/detail.json";
    }

    // 客户回拨
    public static String getUriCustomerCall() {
        return getUriBase() + "customer/call.json";
    }

    // 客户对应的跟进历史列表
    public static String getUriCustomerFollowList() {
        return getUriBase() + "customer/follow.json";
    }

    // 写客户跟进
    public static String getUriCustomerWriteFollow() {
        // Returns the same URL as getUriCustomerFollowList, so both names lead to one endpoint.
        return getUriBase() + "customer/follow.json";
    }

    // 客户对应的行为列表
    public static String getUriCustomerBehaviorList() {
        return getUriBase() + "customer/behavior.json";
    }

    // 客户标签表
    public static String getUriCustomerTags() {
        return getUriBase() + "customer/tags.json";
    }

    // 添加客户标签
    public static String getUriAddCustomerTags() {
        // Same URL as getUriCustomerTags.
        return getUriBase() + "customer/tags.json";
    }

    // 客户各种枚举值
    public static String getUriCustomerEnum() {
        return getUriBase() + "customer/enum.json";
    }

    // 客户检验是否能添加
    public static String getUriCustomerCheckDelegation() {
        return getUriBase() + "customer/check/phone.json";
    }

    // 添加委托客户
    public static String getUriCustomerDelegation() {
        return getUriBase() + "customer/add.json";
    }

       /** house **/

    // 房源列表
    public static String getUriDisList() {
        return getUriBase() + "owner/info.json";
    }

    // 跟进历史
    public static String getUriHouseFollowHistory() {
        return getUriBase() + "owner/follows.json";
    }

    // 委托历史
    public static String getUriHouseDelegationHistory() {
        return getUriBase() + "owner/delegates.json";
    }

    /** common **/
    // 职务列表（职责小区、维护小区）
    public static String getUriDutyDiscList() {
        return getUriBase() + "owner/division.json";
    }

    /**
     * Same URL as getUriDutyDiscList.
     */
    public static String getUriMaintainDiscList() {
        return getUriBase() + "owner/division.json";
    }

    // 获取楼栋单元
    public static final String BUILDING_UNIT_URL = "common/building/unit.json";

    /**
     * Joins the base with BUILDING_UNIT_URL, so this getter and the constant name the same path.
     */
    public static String getUriBuildingUnitInfo() {
        return getUriBase() + BUILDING_UNIT_URL;
    }

    /**
     * Bare relative path, and no getter here adds the base to it.
     */
    public static final String CALL_URL = "owner/call.json";

}
