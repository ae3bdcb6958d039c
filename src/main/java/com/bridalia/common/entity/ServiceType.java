/*
 * Holds one service type with id, gender and name, plus creation and update times that have no
 * setter in this class. Only gender and name have getters. toString prints all five fields, with
 * unset ones shown as null.
 */
package com.bridalia.common.entity;

import java.io.Serializable;

public class ServiceType implements Serializable {


    private String id;
    private String gender;
    private String name;
    private String createdAt;
    private String updatedAt;

    public String getGender() {
        return gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Labels use the JSON key names created_at and updated_at.
     */
    @Override
    public String toString() {
        return "ServiceType{" +
                "id='" + id + '\'' +
                ", gender='" + gender + '\'' +
                ", name='" + name + '\'' +
                ", created_at='" + createdAt + '\'' +
                ", updated_at='" + updatedAt + '\'' +
                '}';
    }
}
