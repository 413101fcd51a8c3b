/*
 * Holds one class-and-school record as mapped by Gson from the JSON keys in each @SerializedName,
 * and adds a few display helpers over the raw fields.
 */
package com.branelia.item;

import android.text.TextUtils;

import com.branelia.util.DateUtils;
import com.branelia.network.model.GyBaseModel;
import com.google.gson.annotations.SerializedName;

public class PopItem extends GyBaseModel {

    @SerializedName("schoolid")
    public long schoolId;
    @SerializedName("classid")
    public String classId;
    @SerializedName("classname")
    private String className;
    @SerializedName("schoolname")
    public String schoolName;
    @SerializedName("classlevel")
    private String classLevel;
    @SerializedName("classno")
    public String classNo;
    @SerializedName("stunum")
    public int studentNum;
    @SerializedName("addtime")
    public String addTime;
    @SerializedName("content")
    public String content;
    @SerializedName("isinclude")
    public int isinClude;

    @SerializedName("province")
    public String province;
    @SerializedName("city")
    public String city;
    @SerializedName("district")
    public String district;

    public String getClassLevel() {
        return classLevel;
    }

    public String getClassName() {
        return className;
    }

    /**
     * Returns "" when addTime is null or empty; otherwise DateUtils reformats it to the
     * "yyyy.MM.dd" pattern, so year, month and day are joined by dots.
     */
    public String getCreateTime() {
        String time = "";
        if (!TextUtils.isEmpty(addTime)) {
            time = DateUtils.formatDate(addTime, "yyyy.MM.dd");
        }
        return time;
    }

    /**
     * Joins level, name and a fixed suffix character with no separators; a null level or name
     * appears as the text "null" through string concatenation.
     */
    public String getFullClassName() {
        return getClassLevel() + getClassName() + "\u73ed";
    }
}
