package com.torneza.model.repository;

import android.annotation.TargetApi;
import android.os.Build;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torneza.model.exception.WebServiceException;

import java.util.Objects;

import rx.Observable;

/**
 * 服务器响应基类, 错误处理与成功返回对象的唯一地方(Single Place)
 */
public class BaseResponse {
    @Expose
    @SerializedName("errno") //该注释的含义是序列化时使用 该json字段{errno:xx} 映射到errorCode
    public Integer errorCode;

    @Expose
    @SerializedName("error")
    public String reason;


    /**
     * return an Observable that will waterfall either the extended {@link BaseResponse}
     *  or an error
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public Observable filterWebServiceErrors() {
        // A missing errno leaves errorCode null, which never equals RESULT_OK and so yields an
        // error. Objects.equals needs API 19, hence the annotation.
        return Objects.equals(errorCode, Constants.RESULT_OK)
                ? Observable.just(this)
                : Observable.error(new WebServiceException(reason));
    }
}
