/*
 * Page whose voList key maps to the entries, with a more flag and an int total.
 */
package com.torneza.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewDutyOrMaintainDiscList {

    @SerializedName("voList")
    public List<NewDutyOrMaintainDiscListBean> list;
    public boolean more;
    public int total;
}
