/*
 * Tests the document that ApiService builds from the sample application's context. Each test reads
 * a document fetched by scan, through the path and parameters helpers, which index paths by URL
 * and then by lowercase verb. The expected values record how Spring and @JeeeApi annotations map
 * to tags, operations, parameters and definitions.
 */
package net.renrotor.apimgr.service;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.renrotor.apimgr.dto.Definition;
import net.renrotor.apimgr.dto.Parameter;
import net.renrotor.apimgr.dto.Path;
import net.renrotor.apimgr.dto.Property;
import net.renrotor.apimgr.dto.SwaggerApi;
import net.renrotor.apimgr.dto.Tag;
import net.renrotor.apimgr.example.ExampleApplication;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * 通过示例应用的Spring上下文测试ApiService
 */
@SpringBootTest(classes = ExampleApplication.class)
class ApiServiceTest {

    @Autowired
    private ApiService apiService;

    private SwaggerApi api;

    /**
     * Runs before every test, so api is set before any assertion reads it.
     */
    @BeforeEach
    void scan() {
        api = apiService.getApiDocJson();
    }

    /**
     * Throws NullPointerException if the URL is absent, and returns null if only the verb is
     * absent. Verbs must be lowercase, as addPath stores them.
     */
    private Path path(String url, String method) {
        return api.getPaths().get(url).get(method);
    }

    private Map<String, Parameter> parameters(String url, String method) {
        // Collectors.toMap throws IllegalStateException on a repeated parameter name, so any test
        // calling this fails on duplicates.
        return path(url, method).getParameters().stream().collect(Collectors.toMap(Parameter::getName, p -> p));
    }

    @Test
    void tags() {
        // toMap would also fail on a repeated tag name. The expected tags come from the
        // controller, from the User and Address models, and from the method-level tag, which has
        // an empty description.
        Map<String, String> tags = api.getTags().stream().collect(Collectors.toMap(Tag::getName, Tag::getDescription));
        assertThat(tags).containsOnly(
                Map.entry("用户管理", "用户的增删改查"), Map.entry("用户", "用户信息"), Map.entry("地址", "收货地址"), Map.entry("认证", ""));
        assertThat(api.getTags()).hasSize(4);
    }

    @Test
    void paths() {
        // /users comes from the empty create mapping. /users/internal is absent because that
        // handler has no @JeeeApi.
        assertThat(api.getPaths()).containsOnlyKeys("/users", "/users/{id}", "/users/login", "/users/avatar", "/users/list", "/users/all", "/users/search", "/users/ping");
        for (String url : List.of("/users/list", "/users/all")) {
            assertThat(api.getPaths().get(url)).containsOnlyKeys("get", "post");
            assertThat(path(url, "post").getOperationId()).isEqualTo("listUsingPOST");
        }
        Path get = path("/users/{id}", "get");
        assertThat(get.getTags()).containsExactly("用户管理");
        assertThat(get.getSummary()).isEqualTo("获取用户");
        assertThat(get.getDescription()).isEqualTo("按编号获取@renrotor");
        assertThat(get.getOperationId()).isEqualTo("getUsingGET");
        assertThat(path("/users/login", "post").getTags()).containsExactly("认证");
    }

    @Test
    void parameters() {
        List<Parameter> parameters = path("/users/{id}", "get").getParameters();
        // fields has no @JeeeApiArg yet still appears, in its signature position.
        assertThat(parameters).extracting(Parameter::getName).containsExactly("id", "fields", "token");
        assertThat(parameters).extracting(Parameter::getDescription).containsExactly("用户编号", "", "令牌");
        assertThat(parameters).extracting(Parameter::isRequired).containsExactly(true, false, false);
    }

    @Test
    void definitions() {
        Definition user = api.getDefinitions().get("user");
        assertThat(user.getTitle()).isEqualTo("用户");
        // password is left out because its @JeeeApi sets hidden = true.
        assertThat(user.getProperties()).containsOnlyKeys("name", "age", "addresses");
        // The description is value and note joined with |. The example comes from the annotation's
        // example attribute.
        assertThat(user.getProperties().get("name").getDescription()).isEqualTo("姓名|真实姓名");
        assertThat(user.getProperties().get("name").getExample()).isEqualTo("张三");
    }

    @Test
    void inIsWorkedOutFromSpringAnnotations() {
        Parameter body = parameters("/users", "post").get("user");
        assertThat(body.getIn()).isEqualTo("body");
        assertThat(body.isRequired()).isTrue();
        assertThat(body.getSchema()).containsEntry("$ref", "#/definitions/user");
        assertThat(api.getDefinitions()).containsKey("user");

        Map<String, Parameter> get = parameters("/users/{id}", "get");
        assertThat(get.get("id").getIn()).isEqualTo("path");
        assertThat(get.get("fields").getIn()).isEqualTo("query");
        assertThat(get.get("token").getIn()).isEqualTo("header");
        // form and formData are both expected, for login's String and upload's MultipartFile.
        // Neither of these carries a Spring parameter annotation.
        assertThat(parameters("/users/login", "post").get("name").getIn()).isEqualTo("form");
        assertThat(parameters("/users/avatar", "put").get("file").getIn()).isEqualTo("formData");
    }

    @Test
    void entityParameterIsExpandedIntoItsSimpleVisibleFields() {
        List<Parameter> parameters = path("/users/search", "get").getParameters();
        // addresses, a List, and the hidden password are not expanded. required follows each
        // field's @JeeeApi, so age is false.
        assertThat(parameters).extracting(Parameter::getName).containsExactly("name", "age");
        assertThat(parameters).extracting(Parameter::getIn).containsOnly("query");
        assertThat(parameters).extracting(Parameter::isRequired).containsExactly(true, false);
    }

    @Test
    void listFieldIsArrayReferencingItsItemDefinition() {
        Property addresses = api.getDefinitions().get("user").getProperties().get("addresses");
        assertThat(addresses.getType()).isEqualTo("array");
        // The list element type gets its own definitions entry, keyed address, which the next line
        // checks.
        assertThat(addresses.getItems()).containsEntry("$ref", "#/definitions/address");
        assertThat(api.getDefinitions().get("address").getProperties()).containsOnlyKeys("city");
    }

    @Test
    void mediaTypesDeprecationAndDefaultVerb() {
        Path create = path("/users", "post");
        assertThat(create.getConsumes()).containsExactly("application/json");
        assertThat(create.getProduces()).containsExactly("application/json");
        Path login = path("/users/login", "post");
        assertThat(login.getConsumes()).containsExactly("application/json");
        assertThat(login.getProduces()).containsExactly("*/*");
        assertThat(login.isDeprecated()).isFalse();

        // @RequestMapping without a method is expected to give just a get entry.
        assertThat(api.getPaths().get("/users/ping")).containsOnlyKeys("get");
        assertThat(path("/users/ping", "get").isDeprecated()).isTrue();
    }
}
