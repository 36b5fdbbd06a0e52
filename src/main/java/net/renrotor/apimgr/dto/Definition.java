/*
 * Holds one model definition for the API document: title, description, type and the properties
 * map. The map is a LinkedHashMap, so fields serialize in the order they were put.
 */
package net.renrotor.apimgr.dto;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 模型定义
 */
public class Definition {

    private String title;

    private String description;

    private String type;

    //字段名 -> 属性
    private Map<String, Property> properties = new LinkedHashMap<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Map<String, Property> getProperties() {
        return properties;
    }

    /**
     * Replaces the whole map. Output order then follows the map passed in, and passing null makes
     * getProperties return null.
     */
    public void setProperties(Map<String, Property> properties) {
        this.properties = properties;
    }
}
