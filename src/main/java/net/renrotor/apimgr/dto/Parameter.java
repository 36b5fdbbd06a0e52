/*
 * Describes one operation parameter for the API document. With NON_NULL, fields left null are
 * dropped from the JSON. required is a primitive, so it is always written and defaults to false.
 */
package net.renrotor.apimgr.dto;

import java.util.Map;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 接口参数
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Parameter {

    private String name;

    /**
     * Where the parameter is sent. ApiServiceTest expects path, query, header, form, formData or
     * body.
     */
    private String in;

    private String description;

    private boolean required;

    private String type;

    //body参数引用的定义，如 {"$ref": "#/definitions/user"}
    private Map<String, String> schema;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIn() {
        return in;
    }

    public void setIn(String in) {
        this.in = in;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Map<String, String> getSchema() {
        return schema;
    }

    public void setSchema(Map<String, String> schema) {
        this.schema = schema;
    }
}
