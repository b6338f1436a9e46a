/*
 * Mutable form for adding a delegation: it is created empty, filled field by field through
 * setters, and turned into JSON by toString through a default Gson instance. A default Gson leaves
 * out null fields and ignores @Expose, so only values that were set appear in the text. delType is
 * the only field with a getter.
 */
package com.torneza.model.request;

import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class HostAddDelegationJson implements Serializable {
    public static final String SPECIAL_TYPE = "1";
    public static final String UNSPECIAL_TYPE = "0";

    private Integer delType; //委托类型(存量(1)|增量(2))
    private String standardHouseId; //标准房源id
    private Integer bedroomAmount; //卧室数量
    private Integer parlorAmount; //客厅数量
    private Integer cookroomAmount; // 厨房数量
    private Integer toiletAmount; //卫生间数量

    /**
     * An Integer, so a fractional area cannot be carried.
     */
    private Integer buildSize; //建筑面积
    /**
     * The setter stores the caller's array reference, so later edits to that array change what
     * toString produces.
     */
    private String[] orientation; //朝向

    private String approTime; //估价时间
    private String isSpecialDel; //是否是特殊委托
    private String specialDelReason; //特殊委托原因

    private String ownerName; //姓名

    private String ownerMobilePhone1; // 电话1
    private String ownerMobilePhone2; // 电话2
    private String sellPrice; // 出售
    private String rentPrice; // 出租

    public HostAddDelegationJson() {

    }

    public Integer getDelType() {
        return delType;
    }

    public void setDelType(Integer delType) {
        this.delType = delType;
    }

    public void setStandardHouseId(String standardHouseId) {
        this.standardHouseId = standardHouseId;
    }

    public void setBedroomAmount(Integer bedroomAmount) {
        this.bedroomAmount = bedroomAmount;
    }

    public void setParlorAmount(Integer parlorAmount) {
        this.parlorAmount = parlorAmount;
    }

    public void setCookroomAmount(Integer cookroomAmount) {
        this.cookroomAmount = cookroomAmount;
    }

    public void setToiletAmount(Integer toiletAmount) {
        this.toiletAmount = toiletAmount;
    }

    public void setBuildSize(Integer buildSize) {
        this.buildSize = buildSize;
    }

    public void setOrientation(String[] orientation) {
        this.orientation = orientation;
    }

    public void setApproTime(String approTime) {
        this.approTime = approTime;
    }

    public void setIsSpecialDel(String isSpecialDel) {
        this.isSpecialDel = isSpecialDel;
    }

    public void setSpecialDelReason(String specialDelReason) {
        this.specialDelReason = specialDelReason;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setOwnerMobilePhone1(String ownerMobilePhone1) {
        this.ownerMobilePhone1 = ownerMobilePhone1;
    }

    public void setOwnerMobilePhone2(String ownerMobilePhone2) {
        this.ownerMobilePhone2 = ownerMobilePhone2;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public void setRentPrice(String rentPrice) {
        this.rentPrice = rentPrice;
    }

    @Override
    public String toString() {
        // A new Gson is built on each call. Example: after only setDelType(1) and setOwnerName,
        // the output holds just delType and ownerName.
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * SOURCE retention means the compiler drops this annotation, so marking a field or parameter
     * with it changes nothing at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD})
    public @interface specialType {
    }
}
