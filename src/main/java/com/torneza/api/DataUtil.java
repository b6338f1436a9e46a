/*
 * Wraps HttpUtil's GET and POST calls so that request failures give null instead of exceptions,
 * and turns the returned JSON text into objects. The raw-string methods return the response body
 * or null. The typed overloads add a parse step through getData, which uses Gson, while
 * getListData parses arrays with fastjson. Every result must be checked for null, since a failed
 * request, an empty body and JSON that cannot be parsed all give the same null.
 */
package com.torneza.api;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.torneza.util.LogUtil;
import com.torneza.util.Tools;

import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class DataUtil {

    private final static String TAG = DataUtil.class.getSimpleName();

    /**
     * Shared Gson instance that getData uses for every typed result.
     */
    public Gson mGson = new Gson();

    /**
     * Plain GET. Any exception from HttpUtil is printed and the method returns null.
     */
    public String getJsonResult(String strUrl, Map<String, String> requestMap) {
        String json = null;
        try {
            json = HttpUtil.getInstance().httpGet(strUrl, requestMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 得到json数据
     */
    public String getJsonResult(String strUrl, Map<String, String> requestMap, Object requestBean) {
        String json = null;
        try {
            json = HttpUtil.getInstance().httpGet(strUrl, requestMap, requestBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 返回的数据是JSON
     */
    public <T> T getJsonResult(String strUrl, Map<String, String> requestMap, Class<T> clazz) {
        T t = null;
        String json = getJsonResult(strUrl, requestMap);
        // A null or empty body skips parsing, so the result stays null.
        if (!Tools.isEmpty(json))
            t = getData(json, clazz);
        return t;
    }

    /**
     * 返回的数据是JSON
     */
    public <T> T getJsonResult(String strUrl, Map<String, String> requestMap, Object requestBean, Class<T> clazz) {
        T t = null;
        String json = getJsonResult(strUrl, requestMap, requestBean);
        if (!Tools.isEmpty(json))
            t = getData(json, clazz);
        return t;
    }

    /**
     * Returns the raw POST body built from requestBean, or null if HttpUtil throws.
     */
    public String postJsonResult(String strUrl, Map<String, String> requestMap, Object requestBean) {
        String json = null;
        try {
            json = HttpUtil.getInstance().httpPost(strUrl, requestMap, requestBean);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return json;
    }

    public String postJsonResult(String strUrl, Map<String, String> requestParams,  Map<String, String> textParams, String file) {
        String json = null;
        try {
            json = HttpUtil.getInstance().httpPost(strUrl, requestParams, textParams, file);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return json;
    }

    public <T> T postJsonResult(String strUrl, Map<String, String> requestMap,
                                Object requestBean, Class<T> clazz) {
        T t = null;
        try {
            // Here the request is inside the same try block as the parse, so an exception from the
            // request also leaves t as null.
            String json = HttpUtil.getInstance().httpPost(strUrl, requestMap, requestBean);
            if (!Tools.isEmpty(json))
                t = getData(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    public <T> T postJsonResult(String strUrl, Map<String, String> requestMap,
                                String requestArray, Class<T> clazz) {
        T t = null;
        try {
            String json = HttpUtil.getInstance().httpPost(strUrl, requestMap, requestArray);
            if (!Tools.isEmpty(json))
                t = getData(json, clazz);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;

    }

    public <T> T postJsonResult(String strUrl, Map<String, String> requestMap,
                                byte[] b, Class<T> clazz) {
        T t = null;
        try {
            String json = HttpUtil.getInstance().httpPost(strUrl, requestMap, b);
            if (!Tools.isEmpty(json))
                t = getData(json, clazz);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;

    }

    /**
     * Trims the text before giving it to Gson. Any parse error is logged with its message and
     * becomes null rather than being thrown.
     */
    public <T> T getData(String json, Class<T> clazz) {
        T t;
        try {
            t = mGson.fromJson(Tools.trim(json), clazz);
        } catch (Exception e) {
            LogUtil.e(TAG, "getData error msg is " + e.getMessage());
            t = null;
        }
        return t;
    }

    /**
     * Parses a JSON array into a list of clazz with fastjson. On failure the stack trace is
     * printed and null is returned, not an empty list.
     */
    public <T> List<T> getListData(String json, Class<T> clazz) {
        List<T> list = null;
        try {
            list = JSON.parseArray(Tools.trim(json), clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

}
