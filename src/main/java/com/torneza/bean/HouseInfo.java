/*
 * Serializable house record with location, layout counts, owner and phone entries. getOrientation
 * turns the coded face string into readable text using two parallel string-array resources,
 * orientation_code and orientation. It replaces each code it finds with the text at the same
 * index, then strips one trailing semicolon and trims the result.
 */
package com.torneza.bean;

import com.torneza.bo.R;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

import java.io.Serializable;
import java.util.List;

public class HouseInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 房源id
     */
    public String id;

    /**
     * 房间号
     */
    public String room_no;

    /**
     * 物理楼层
     */
    public int physical_floor;

    /**
     * 朝向
     */
    public String face;

    /**
     * 面积,面积单位为平方米 m^2
     */
    public int area;

    /**
     * 电话信息列表
     */
    public List<PhoneInfo> phone_info_list;

    /**
     * 楼栋id
     */
    public String building_id;

    /**
     * 小区id
     */
    public String resblock_id;

    /**
     * 小区名称
     */
    public String resblock_name;

    /**
     * 楼号
     */
    public String building_name;

    /**
     * 单元号
     */
    public String unit_name;

    /**
     * 客厅数
     */
    public int parlor_cnt;

    /**
     * 厨房数
     */
    public int cookroom_cnt;

    /**
     * 卫生间数
     */
    public int toilet_cnt;

    /**
     * 房间数
     */
    public int bedroom_cnt;

    /**
     * 业主姓名
     */
    public String owner_name;

    /**
     * 业主id
     */
    public String owner_id;

    /** 将朝向编码替换为朝向文字，并去掉末尾的分号 */
    public String getOrientation() {
        String orientation = face;
        // When Tools.isEmpty reports the face empty, the value goes to Tools.trim unchanged.
        if (!Tools.isEmpty(orientation)) {
            String[] orientations_code = UIUtils.getStringArray(R.array.orientation_code);
            String[] orientations = UIUtils.getStringArray(R.array.orientation);
            // The text array must be at least as long as the code array, or orientations[i]
            // throws; codes are applied in array order, so later codes also search text inserted
            // earlier.
            for (int i = 0; i < orientations_code.length; i++) {
                if (orientation.contains(orientations_code[i])) {
                    orientation = orientation.replace(orientations_code[i], orientations[i]);
                }
            }
            // Removes only one trailing semicolon: e.g. "A;B;" becomes "A;B", while "A;B" is left
            // alone.
            if (orientation.contains(";") && orientation.lastIndexOf(";") == (orientation.length() - 1)) {
                orientation = orientation.substring(0, orientation.length() - 1);
            }
        }
        return Tools.trim(orientation);
    }

}
