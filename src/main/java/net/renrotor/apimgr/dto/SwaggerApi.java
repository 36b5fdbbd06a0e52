/*
 * Collects the whole API document: a de-duplicated tag list, operations grouped by URL and then by
 * verb, and model definitions by name. The insertion-ordered collections keep the JSON in the
 * order items are added.
 */
package net.renrotor.apimgr.dto;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * API文档数据
 */
public class SwaggerApi {

    private List<Tag> tags = new ArrayList<>();

    //地址 -> 请求方式（小写） -> 接口
    private Map<String, Map<String, Path>> paths = new LinkedHashMap<>();

    private Map<String, Definition> definitions = new LinkedHashMap<>();

    //每个名称只保留最先加入的标签，名称为空的标签不列出
    public void addTag(Tag tag) {
        // A null tag throws here. A null or empty name is skipped, so every stored name is
        // non-null and the equals call in the scan never meets null.
        if (StringUtils.isEmpty(tag.getName()) || tags.stream().anyMatch(t -> t.getName().equals(tag.getName()))) {
            return;
        }
        tags.add(tag);
    }

    public void addPath(String url, Path path) {
        // A second Path with the same URL and verb replaces the first, and a null httpMethod
        // throws. For example, GET on /users/list is stored under paths[/users/list][get].
        paths.computeIfAbsent(url, k -> new LinkedHashMap<>()).put(path.getHttpMethod().toLowerCase(), path);
    }

    public List<Tag> getTags() {
        return tags;
    }

    public Map<String, Map<String, Path>> getPaths() {
        return paths;
    }

    public Map<String, Definition> getDefinitions() {
        return definitions;
    }

    public void setDefinitions(Map<String, Definition> definitions) {
        this.definitions = definitions;
    }
}
