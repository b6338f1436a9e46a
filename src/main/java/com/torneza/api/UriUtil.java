/*
 * Builds endpoint URLs for the older server API by appending paths, some with query strings, to a
 * base that HttpUtil.withServer derives from the HTTPS online domain. Getters that take parameters
 * put their arguments straight into the query string without encoding, so ids must already be safe
 * for a URL. Two page-address constants are computed once at class load, while every getter
 * rebuilds the base each time it runs.
 */
package com.torneza.api;

public class UriUtil {
    public final static boolean IS_DEVELOP = false;

    public static final String HTTP_HEAD = "http://";
    public static final String HTTPS_HEAD = "https://";

    private static final String SERVER_DOMAIN_ONLINE = "shangji.example/shangji-v1";
    private static final String SERVER_DOMAIN_DEVELOP = "172.30.17.2:8090/shangji-v1";

    private static String getUriBase() {
        // The base has no trailing slash, so every path below starts with "/". For example,
        // getUriUserLogin gives base + "/login".
        return HttpUtil.withServer(UriUtil.HTTPS_HEAD + UriUtil.SERVER_DOMAIN_ONLINE);
    }

    // 用户登录
    public static String getUriUserLogin() {
        return getUriBase() + "/login";
    }

    // 房源钉钉委托页
    public final static String OWNER_DELEGATION_WAP = getUriBase() + "/index.html";
    // 客户钉钉委托页
    public final static String CUSTOMER_DELEGATION_WAP = getUriBase() + "/index2.html";

    // 我的记录统计信息
    public static String getUriStatisticInfo() {
        return getUriBase() + "/agent/statistic";
    }

    // 我的记录中打电话给业主的记录
    public static String getUriOwnerDialingRecordList() {
        return getUriBase() + "/agent/dialing/house/history";
    }

    // 我的记录中业主打给我的记录
    public static String getUriOwnerCallRecordList() {
        return getUriBase() + "/agent/call/house/history";
    }

    // 我的记录中委托里房源部分
    public static String getUriOwnerDelegationRecordList() {
        return getUriBase() + "/agent/delegation/house/history";
    }

    // 我的记录中打电话给客户的记录
    public static String getUriCustomerDialingRecordList() {
        return getUriBase() + "/agent/dialing/customer/history";
    }

    // 我的记录中客户打给我的记录
    public static String getUriCustomerCallRecordList() {
        return getUriBase() + "/agent/call/customer/history";
    }

    // 我的记录中委托里客户部分
    public static String getUriCustomerDelegationRecordList() {
        return getUriBase() + "/agent/delegation/customer/history";
    }

    // 打给业主的记录的单条详情
    public static String getUriOwnerDialingRecordDetail() {
        return getUriBase() + "/agent/dialing/house/detail";
    }

    // 业主打给我的记录的单条详情
    public static String getUriOwnerCallRecordDetail() {
        return getUriBase() + "/agent/call/house/detail";
    }

    // 打给客户的记录的单条详情
    public static String getUriCustomerDialingRecordDetail() {
        return getUriBase() + "/agent/dialing/customer/detail";
    }

    // 客户打给我的记录的单条详情
    public static String getUriCustomerCallRecordDetail() {
        return getUriBase() + "/agent/call/customer/detail";
    }

    // 新鲜事
    public static String getUriNewsInfo() {
        return getUriBase() + "/news";
    }

    // 钉钉签约
    public static String getUriDingDingResblockList() {
        return getUriBase() + "/dingding/resblock";
    }

    // 获取房源详情
    public static String getUriOwnerDetail(String house_id) {
        // house_id goes in as given, and a null argument becomes the literal text "null" through
        // string concatenation.
        return getUriBase() + "/house/detail?house_id=" + house_id;
    }

    // 钉钉委托
    public static String getUriDingdingDelegation(String ownerID) {
        // ownerID is appended as given, in the same way as house_id.
        return getUriBase() + "/delegate/house/dingding?ownerID=" + ownerID;
    }

    // 获取代理人详情
    public static String getUriAgentDetail() {
        return getUriBase() + "/agent/detail";
    }

    // 获取楼栋信息
    public static String getUriResblockUnitInfo(String resblock_id) {
        // resblock_id is appended as given, in the same way as house_id.
        return getUriBase() + "/resblock/unit?resblock_id=" + resblock_id;
    }

    // 获取职责房源列表
    public static String getUriDutyHousesList() {
        return getUriBase() + "/responsibility/house";
    }

    // 获取维护房源列表
    public static String getUriMaintainHousesList() {
        return getUriBase() + "/maintain/house";
    }

    // 获取钉钉房源列表
    public static String getUriDingDingHousesList() {
        return getUriBase() + "/dingding/house";
    }

    // 获取同环比
    public static String getUriCallInfo() {
        return getUriBase() + "/call";
    }

    // 获取客户历史跟进
    public static String getUriCustomerFollowHistory(String cus_id, int offset, int limit) {
        // Paged query. For example, cus_id "c1", offset 0 and limit 20 give base +
        // "/customer/follow/history?cus_id=c1&offset=0&limit=20". offset and limit are passed
        // through without range checks.
        return getUriBase() + "/customer/follow/history?cus_id=" + cus_id + "&offset=" + offset + "&limit=" + limit;
    }

    // 获取客户历史行为
    public static String getUriHistoryBehavior(String cus_id, int offset, int limit) {
        return getUriBase() + "/customer/behavior/history?cus_id=" + cus_id + "&offset=" + offset + "&limit=" + limit;
    }

    // 获取房源收藏列表
    public static String getUriOwnerFavorite(int offset, int limit) {
        // Takes no id, only paging, so the query starts directly with offset.
        return getUriBase() + "/favorite/house?offset=" + offset + "&limit=" + limit;
    }

    // 获取客户收藏列表
    public static String getUriCustomerFavorite(int offset, int limit) {
        return getUriBase() + "/favorite/customer?offset=" + offset + "&limit=" + limit;
    }

    // 添加私密备注
    public static String getUriAddSecretRemark() {
        return getUriBase() + "/remark/secret/add";
    }

    // 获取客户池列表
    public static String getUriCustomerRespool(int offset, int limit) {
        return getUriBase() + "/customer/pool?offset=" + offset + "&limit=" + limit;
    }

    // 获取客户池详情
    public static String getUriCustomerDetail(String cus_id) {
        // call_limit and behavior_limit are fixed at 2 in the URL, and the caller cannot change
        // them.
        return getUriBase() + "/customer/detail?cus_id=" + cus_id + "&call_limit=2&behavior_limit=2";
    }

    // 取消收藏
    public static String getUriCancelFavorite(int object_type, String object_id) {
        // object_type is an int and object_id a string, and both are appended as given.
        // getUriFavoriteAdd builds the same query for /favorite/add.
        return getUriBase() + "/favorite/cancel?object_type=" + object_type + "&object_id=" + object_id;
    }

    // 添加通话备注
    public static String getUriRemarkCallAdd() {
        return getUriBase() + "/remark/call/add";
    }

    // 添加收藏列表
    public static String getUriFavoriteAdd(int object_type, String object_id) {
        return getUriBase() + "/favorite/add?object_type=" + object_type + "&object_id=" + object_id;
    }

    // 获取应用版本
    public static String getUriAppUpdate() {
        // The os_type value is fixed in the query string, so this getter takes no arguments.
        return getUriBase() + "/version?os_type=2";
    }

    // 职责小区列表
    public static String getUriDutyDiscList() {
        return getUriBase() + "/responsibility/resblock";
    }

    // 维护小区列表
    public static String getUriMaintainDiscList() {
        return getUriBase() + "/maintain/resblock";
    }

    // 获取房源跟进列表
    public static String getUriHouseFollowHistory() {
        // Unlike the customer history getters, this one puts no paging parameters in the URL.
        return getUriBase() + "/house/follow/history";
    }

    // 获取房源委托列表
    public static String getUriHouseDelegationHistory() {
        return getUriBase() + "/house/delegation/history";
    }
}
