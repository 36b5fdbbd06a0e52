/*
 * Immutable name and description of one tag. SwaggerApi.addTag keeps only the first tag for each
 * non-empty name.
 */
package net.renrotor.apimgr.dto;

/**
 * API标签（模块）
 */
public class Tag {

    private String name;

    private String description;

    public Tag(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
