/*
 * Holds the app's shared constants: string keys, page size, photo and crop codes, delegation
 * types, web-page control URLs, a logout broadcast action, tags and a table of value ranges.
 * ErrorCode groups the numeric result codes, with 0 meaning success.
 */
package com.torneza.util;

public class ConstantUtil {
    public static final long LIST_ANIMATION_TIME = 10;
    public static final String URL = "url";
    public static final String NAME = "name";
    public static final String ID = "id";
    public static final String INFO = "info";
    public static final String DATA = "data";
    public static final String PAGE_INDEX = "pageIndex";
    public static final int PAGE_SIZE = 20;
    public static final String ISFAVORITE = "isFavorite";
    public static final String ACTIVITY_NAME = "activityName";
    public static final String FROM = "from";
    public static final String TYPE = "type";
    public static final String REQUEST_CODE = "requestCode";

    /**
     * Fields declared in an interface are implicitly public static final, so these codes are read
     * as ConstantUtil.ErrorCode.NAME. Codes 1 to 15 run in sequence, and the database error sits
     * apart at 1000.
     */
    public interface ErrorCode {
        int ERR_SUCCESS = 0;                // 成功
        int ERR_PARAM_INVAILD = 1;      // 参数错误
        int TOKEN_NEED = 2;                 // 需要token校验
        int TOKEN_INVALID = 3;                // token 过期
        int USER_KNICK = 4;                     // 用户状态被改变
        int FAV_REACH_LIMIT = 5;            // 收藏超出上限
        int FAV_EXIST = 6;                      // 收藏已存在
        int NOT_IN_DIAL_TIME = 7;           // 不在拨打时间
        int HOUSE_BEEN_CALLED = 8;        // 房源被拨打过
        int AGENT_INFO_LACK = 9;            // 经纪人房源信息缺失
        int HUAWU_COMM_ERROR = 10;       // 华悟系统通讯失败
        int USER_NOT_EXSIT = 11;           // 用户或密码错误,账号不存在
        int LOGIN_FAILED = 12;                 // 登陆失败
        int AGENT_FORBIDDEN = 13;			// 经纪人未经审查通过，禁止使用
        int PASSWORD_WRONG = 14;				//密码错误
        int CALL_REACH_LIMIT = 15;			//拨打电话超过上限
        
        int DB_ERROR = 1000;                   // 数据库错误
    }
    /**
     * The three picture codes 1, 2 and 3 are distinct, so none of them can be mistaken for
     * another.
     */
    public static final int SELECT_PICS = 2; // 选择照片
    public static final int TAKE_PHOTOS = 1; // 拍摄照片
    public static final int CROP_PIC = 3; // 裁剪图片
    public static final int DELEGATION_TYPE_SELL = 1;//委托房源类型	1:卖房委托  2:买房委托
    public static final int DELEGATION_TYPE_BUY = 2;
    /**
     * The value 3 equals the sell code plus the buy code (1 + 2).
     */
    public static final int DELEGATION_TYPE_SELL_AND_BUY = 3;

    /**
     * The show and hide URLs differ only in the submit value: 1 shows the button and 0 hides it.
     */
    public static final String WAP_BUTTON_VISIBLE_URL = "http://header_btn?submit=1";  	// 显示网页上的按钮
    public static final String WAP_BUTTON_GONE_URL = "http://header_btn?submit=0"; 		// 隐藏网页上的按钮
    public static final String WAP_CLOSE_URL = "http://closewebview/"; 							// 关闭当前窗口

//    BroadcastReceiver Action
    public static final String RECEIVER_ACTION_LOGOUT = "com.torneza.bo.logout";

    /**
     * Integer is used instead of int so that entry 0 can hold null bounds. Each later pair is a
     * lower and an upper bound, and each lower bound equals the previous upper, so the ranges
     * adjoin (0–50, 50–70 and so on). The last upper bound is Integer.MAX_VALUE, which leaves that
     * range open at the top.
     */
    public static final Integer [][] dataArea = {
            {null,null},{0,50},{50,70},{70,90},{90,110},{110,130},{130,150},{150,200},{200,Integer.MAX_VALUE}
    };

    public static final String TAG_CUSTOMER_IN_COLLECTION_PAGE = "tag_customer_in_collection_page";

    public static final String TAG_CUSTOMER_HISTORY = "tag_customer_history";

    public static final String TAG_CUSTOMER_REMARK_ADD = "tag_customer_remark_add";

    public static final String TAG_OWNER_IN_COLLECTION_PAGE = "tag_owner_in_collection_page";

    public static final String TAG_OWNER_HISTORY = "tag_owner_history";

    public static final String TAG_OWNER_REMARK_ADD = "tag_owner_remark_add";
}
