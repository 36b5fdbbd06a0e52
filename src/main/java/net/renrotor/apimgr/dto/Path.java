/*
 * Holds one operation, meaning a single URL and HTTP method, for the API document. httpMethod
 * serves only as the key under which SwaggerApi.addPath files the operation, lowercased, and
 * @JsonIgnore keeps it out of the JSON. The other fields serialize as the operation body.
 */
package net.renrotor.apimgr.dto;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * 接口（某地址的一种请求方式）
 */
public class Path {

    //请求方式，作为paths中的键，不单独输出
    @JsonIgnore
    private String httpMethod;

    private List<String> tags;

    private String summary;

    /**
     * ApiServiceTest expects the note and the author joined with @, as in 按编号获取@renrotor.
     */
    private String description;

    /**
     * Per ApiServiceTest, this is the method name, then Using, then the upper-case verb, as in
     * getUsingGET or listUsingPOST.
     */
    private String operationId;

    private List<String> consumes;

    private List<String> produces;

    private List<Parameter> parameters;

    private boolean deprecated;

    public String getHttpMethod() {
        return httpMethod;
    }

    public void setHttpMethod(String httpMethod) {
        this.httpMethod = httpMethod;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOperationId() {
        return operationId;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    public List<String> getConsumes() {
        return consumes;
    }

    public void setConsumes(List<String> consumes) {
        this.consumes = consumes;
    }

    public List<String> getProduces() {
        return produces;
    }

    public void setProduces(List<String> produces) {
        this.produces = produces;
    }

    public List<Parameter> getParameters() {
        return parameters;
    }

    public void setParameters(List<Parameter> parameters) {
        this.parameters = parameters;
    }

    public boolean isDeprecated() {
        return deprecated;
    }

    public void setDeprecated(boolean deprecated) {
        this.deprecated = deprecated;
    }
}
