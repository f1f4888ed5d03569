/*
 * Carries body data with getters only: gender, age, height, weight and step target, all as text.
 * Callers parse each value themselves and must cope with null or non-numeric strings.
 */
package com.cyralin.tujivideo.bean;

/**
 * 身体数据：性别（"0" 女，"1" 男）、年龄、身高（厘米）、体重（kg）、目标步数，均为整数文本
 */
public class BodyinfoBean {
    private String gender;
    private String age;
    private String height;
    private String weight;
    private String targetFeet;

    public String getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getTargetFeet() {
        return targetFeet;
    }
}
