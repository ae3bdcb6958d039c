/*
 * Holds a phone number, a password and five other string fields. Only phone and password have
 * getters and setters. The other five have no accessor in this class, so they stay null on
 * instances filled through it. toString prints all seven fields, the password included.
 */
package com.bridalia.common.entity;

import java.io.Serializable;

public class UserInfo implements Serializable {

    private String phone;
    private String numberCode;
    private String password;
    private String nice;
    private String sex;
    private String birthday;
    private String yaoCode;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "phone='" + phone + '\'' +
                ", numberCode='" + numberCode + '\'' +
                ", password='" + password + '\'' +
                ", nice='" + nice + '\'' +
                ", sex='" + sex + '\'' +
                ", birthday='" + birthday + '\'' +
                ", yaoCode='" + yaoCode + '\'' +
                '}';
    }
}
