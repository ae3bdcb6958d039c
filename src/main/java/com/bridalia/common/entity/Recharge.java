/*
 * Describes one recharge option: price, count, hours, type and related text, all stored as
 * strings. The JSON constructor reads ten required keys in a fixed order through the setters. A
 * missing key makes getString throw; the catch prints the exception, so the object still exists
 * with that field and all later ones null. The no-argument constructor leaves everything null for
 * setter use. toString prints every field except description.
 */
package com.bridalia.common.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Recharge implements Serializable {


    /**
     * Values are kept exactly as the JSON text, so a price of "9.90" stays a string and is never
     * parsed.
     */
    private String id;
    private String price;
    private String count;
    private String name;
    private String cover;
    private String createdAt;
    private String updatedAt;
    private String hours;
    private String type;
    private String description;

    public Recharge() {

    }

    /**
     * The order of the reads below matters. For example, an object lacking "cover" leaves id,
     * name, count and price set, and cover through description null.
     */
    public Recharge(JSONObject json) {
        try {
            setId(json.getString("id"));
            setName(json.getString("name"));
            setCount(json.getString("count"));
            setPrice(json.getString("price"));
            setCover(json.getString("cover"));
            setCreatedAt(json.getString("created_at"));
            setUpdatedAt(json.getString("updated_at"));
            setHours(json.getString("hours"));
            setType(json.getString("type"));
            setDescription(json.getString("description"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHours() {
        return hours;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getType() {
        return type;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getDescription() {
        return description;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    /**
     * description is not among the printed fields.
     */
    @Override
    public String toString() {
        return "Recharge{" +
                "id='" + id + '\'' +
                ", price='" + price + '\'' +
                ", count='" + count + '\'' +
                ", name='" + name + '\'' +
                ", cover='" + cover + '\'' +
                ", created_at='" + createdAt + '\'' +
                ", updated_at='" + updatedAt + '\'' +
                ", hours='" + hours + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
