/*
 * Serializable product model filled from a JSON object. Every key is read with getString, so each
 * key is required, and parsing stops at the first missing one, leaving that field and the ones
 * after it null.
 */
package com.bridalia.common.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Product implements Serializable {
    private String id;
    private String price;
    private String count;
    private String name;
    private String cover;
    private String createdAt;
    private String updatedAt;
    private String hours;
    private String type;

    public Product(){}
    /**
     * Keys are read in the order id, price, count, name, cover, created_at, updated_at, type,
     * hours. For example, a missing "cover" leaves id through name set and cover, createdAt,
     * updatedAt, type and hours null, and the exception is only printed.
     */
    public Product(JSONObject jsonObject){
        try {
            this.setId(jsonObject.getString("id"));
            this.setPrice(jsonObject.getString("price"));
            this.setCount(jsonObject.getString("count"));
            this.setName(jsonObject.getString("name"));
            this.setCover(jsonObject.getString("cover"));
            this.setCreatedAt(jsonObject.getString("created_at"));
            this.setUpdatedAt(jsonObject.getString("updated_at"));
            this.setType(jsonObject.getString("type"));
            this.setHours(jsonObject.getString("hours"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getName(){
        return name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    /**
     * Leaves out type.
     */
    @Override
    public String toString() {
        return "Product{" +
                "id='" + id + '\'' +
                ", price='" + price + '\'' +
                ", count='" + count + '\'' +
                ", name='" + name + '\'' +
                ", cover='" + cover + '\'' +
                ", created_at='" + createdAt + '\'' +
                ", updated_at='" + updatedAt + '\'' +
                ", hours='" + hours + '\'' +
                '}';
    }
}
