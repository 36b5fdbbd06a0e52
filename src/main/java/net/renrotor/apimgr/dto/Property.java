/*
 * Describes one field of a model definition. NON_NULL drops unset fields such as items from the
 * JSON, so items appears only when set.
 */
package net.renrotor.apimgr.dto;

import java.util.Map;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 模型属性
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Property {

    private String name;

    /**
     * ApiServiceTest expects array for a List field, with items then pointing at the element's
     * definition.
     */
    private String type;

    /**
     * ApiServiceTest expects the annotation's value and note joined with |, as in 姓名|真实姓名.
     */
    private String description;

    private String example;

    //集合元素引用的定义，如 {"$ref": "#/definitions/address"}
    private Map<String, String> items;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExample() {
        return example;
    }

    public void setExample(String example) {
        this.example = example;
    }

    public Map<String, String> getItems() {
        return items;
    }

    public void setItems(Map<String, String> items) {
        this.items = items;
    }
}
