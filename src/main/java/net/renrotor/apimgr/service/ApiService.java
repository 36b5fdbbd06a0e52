/*
 * Builds a Swagger-style API description of the running Spring application by reflection.
 * scannerApi first collects module tags from beans carrying JeeeApi. It then walks every
 * registered request mapping whose controller class and handler method both carry JeeeApi, and
 * turns each URL and HTTP method pair into a Path via addPaths, which asks getParameters for the
 * parameter list. Model definitions come last from getDefinitions, keyed so that the "$ref"
 * strings written for list items and request bodies point at them. getApiDocJson is the
 * synchronized entry point that rebuilds the result and stores it in a static field.
 */
package net.renrotor.apimgr.service;

import com.google.common.collect.Maps;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.renrotor.apimgr.annotation.JeeeApi;
import net.renrotor.apimgr.annotation.JeeeApiArg;
import net.renrotor.apimgr.annotation.JeeeApiArgs;
import net.renrotor.apimgr.dto.Definition;
import net.renrotor.apimgr.dto.Parameter;
import net.renrotor.apimgr.dto.Path;
import net.renrotor.apimgr.dto.Property;
import net.renrotor.apimgr.dto.SwaggerApi;
import net.renrotor.apimgr.dto.Tag;
import net.renrotor.jeee.core.common.BaseJeeeEntity;
import net.renrotor.jeee.core.common.JeeeFoundation;
import net.renrotor.jeee.core.util.Reflections;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.core.MethodParameter;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.mvc.method.RequestMappingInfo;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

@Service
public class ApiService extends JeeeFoundation {

    /**
     * Static, so shared by all instances; only getApiDocJson writes it, and each call replaces it,
     * so it holds the latest scan rather than acting as a lasting cache.
     */
    private static SwaggerApi API_DOC_JSON = null;

    @Autowired
    private ConfigurableListableBeanFactory configurableListableBeanFactory;//用于获取容器中所有bean

    /**
     * Supplies every registered RequestMappingInfo with its HandlerMethod; scannerApi keeps only
     * the JeeeApi-marked handlers.
     */
    @Autowired
    private RequestMappingHandlerMapping requestMappingHandlerMapping;

    //获取API文档数据（每次都重新扫描）
    public synchronized SwaggerApi getApiDocJson() {
        // Clearing first makes the null check always pass, so every call runs a full scan; without
        // this line the field would be filled once and reused.
        API_DOC_JSON = null;
        if (API_DOC_JSON == null) {
            API_DOC_JSON = scannerApi();
        }
        return API_DOC_JSON;
    }

    //扫描所有的API，生成API文档数据
    public SwaggerApi scannerApi() {
        //初始化结果
        SwaggerApi swaggerJson = new SwaggerApi();

        //扫描Spring容器中的Controller，获取所有的API模块
        Map<String, Object> map = configurableListableBeanFactory.getBeansWithAnnotation(JeeeApi.class);
        // Each bean annotated with JeeeApi adds one tag from its value and note; the annotation is
        // read from the bean's runtime class.
        for (String key : map.keySet()) {
            Class<?> clazz = map.get(key).getClass();
            JeeeApi apiTag = clazz.getAnnotation(JeeeApi.class);
            swaggerJson.addTag(new Tag(apiTag.value(), apiTag.note()));
        }

        Map<RequestMappingInfo, HandlerMethod> handlerMethods = requestMappingHandlerMapping.getHandlerMethods();
        for (Map.Entry<RequestMappingInfo, HandlerMethod> entry : handlerMethods.entrySet()) {
            RequestMappingInfo rmi = entry.getKey();
            HandlerMethod hm = entry.getValue();

            //不是Controller或没有API标记，则直接跳过
            if (!hm.getBeanType().isAnnotationPresent(JeeeApi.class) || !hm.getMethod().isAnnotationPresent(JeeeApi.class)) {
                continue;
            }
            addPaths(swaggerJson, rmi, hm);
        }

        // Definitions are built after all paths, from the same JeeeApi beans that supplied the
        // tags.
        swaggerJson.setDefinitions(getDefinitions());
        return swaggerJson;
    }

    /**
     * Turns each JeeeApi bean class into an "object" definition whose properties are its declared
     * fields that are marked JeeeApi and not hidden; inherited fields are not read because
     * getDeclaredFields is used.
     */
    private Map<String, Definition> getDefinitions() {
        Map<String, Object> modelMap = configurableListableBeanFactory.getBeansWithAnnotation(JeeeApi.class);
        Map<String, Definition> definitions = Maps.newHashMap();
        for (Map.Entry<String, Object> entry : modelMap.entrySet()) {
            Class<?> clazz = entry.getValue().getClass();
            if (null == clazz) {
                continue;
            }

            Definition definition = new Definition();
            JeeeApi jeeeApi = clazz.getAnnotation(JeeeApi.class);
            definition.setTitle(jeeeApi.value());
            definition.setDescription(jeeeApi.note());
            definition.setType("object");
            Field[] fields = clazz.getDeclaredFields();
            Map<String, Property> properties = definition.getProperties();
            for (Field field : fields) {
                if (!field.isAnnotationPresent(JeeeApi.class)) {
                    continue;
                }
                JeeeApi fieldJeeeApi = field.getAnnotation(JeeeApi.class);
                if (fieldJeeeApi.hidden()) {
                    continue;
                }
                //获取属性对应的model
                Property property = new Property();
                // The shown name comes from the annotation value, while the map key at the end of
                // the loop is the Java field name.
                property.setName(fieldJeeeApi.value());
                String fieldTypeName = field.getType().getName();
                // Keeps the text after the last dot of the type name, e.g. java.math.BigDecimal
                // gives "BigDecimal"; a primitive such as int has no dot, so lastIndexOf returns
                // -1 and the whole name "int" is kept.
                property.setType(fieldTypeName.substring(fieldTypeName.lastIndexOf(".") + 1));
                // 集合类型处理
                if (field.getType() == List.class) {
                    property.setType("array");
                    // 处理泛型的问题
                    Type genericType = field.getGenericType();
                    if (null == genericType) {
                        continue;
                    }
                    // 如果是泛型参数的类型
                    if (genericType instanceof ParameterizedType && ((ParameterizedType) genericType).getActualTypeArguments()[0] instanceof Class) {
                        ParameterizedType pt = (ParameterizedType) genericType;
                        // 得到泛型里的class类型对象
                        Class<?> genericClazz = (Class<?>) pt.getActualTypeArguments()[0];
                        Map<String, String> schema = Maps.newHashMap();
                        // The item reference uses the lowercased simple name of the first type
                        // argument, e.g. List<OrderItem> gives "#/definitions/orderitem". A wildcard
                        // or nested generic argument gets no item reference.
                        schema.put("$ref", "#/definitions/" + genericClazz.getSimpleName().toLowerCase());
                        property.setItems(schema);
                    }
                } else {
                    property.setExample(fieldJeeeApi.example());
                }
                // Joins value and note with a bar, e.g. value "Name" and note "max 20" give
                // "Name|max 20"; an empty note gives just "Name".
                property.setDescription(fieldJeeeApi.value() + (StringUtils.isEmpty(fieldJeeeApi.note()) ? "" : "|" + fieldJeeeApi.note()));
                properties.put(field.getName(), property);
            }
            definition.setProperties(properties);
            // Definitions are keyed by the lowercased simple class name, as the $ref strings built
            // here and in getParameters are.
            definitions.put(clazz.getSimpleName().toLowerCase(), definition);
        }
        return definitions;
    }

    //添加Path（每个接口）上的注解信息
    private void addPaths(SwaggerApi swaggerJson, RequestMappingInfo rmi, HandlerMethod hm) {
        // Emits one Path per pair of URL pattern and HTTP method, e.g. two patterns mapped to GET
        // and POST give four entries passed to addPath.
        JeeeApi typeApi = hm.getBeanType().getAnnotation(JeeeApi.class);
        JeeeApi methodApi = hm.getMethod().getAnnotation(JeeeApi.class);
        // 获取请求地址
        Set<String> urls = rmi.getPatternsCondition().getPatterns();
        // 获取请求方式
        // 常用 GET POST
        List<String> methods = new ArrayList<>();
        Set<RequestMethod> requestMethods = rmi.getMethodsCondition().getMethods();
        for (RequestMethod m : requestMethods) {
            methods.add(m.toString());
        }
        // A mapping that names no HTTP method is documented as GET only.
        if (methods.size() == 0) {
            methods.add("GET");
        }

        //将方法上声明的标签加入标签列表
        for (String tag : methodApi.tags()) {
            swaggerJson.addTag(new Tag(tag, ""));
        }

        for (String url : urls) {
            for (String method : methods) {
                Path path = new Path();
                //方法未声明标签时使用模块名作为标签
                String[] tags = methodApi.tags() != null && !(methodApi.tags().length == 1 && isEmpty(methodApi.tags()[0])) ? methodApi.tags() : new String[]{typeApi.value()};
                path.setHttpMethod(method);
                path.setTags(Arrays.asList(tags));
                path.setSummary(methodApi.value());
                path.setDescription(methodApi.note() + "@" + methodApi.author());
                // Appends the HTTP verb to the method name, e.g. handler list under POST gives
                // "listUsingPOST", so a handler's entries differ by method, while entries for
                // different URLs share an id.
                path.setOperationId(hm.getMethod().getName() + "Using" + method);

                //consumes
                List<String> consumes = new ArrayList<>();
                Set<MediaType> mts = rmi.getConsumesCondition().getConsumableMediaTypes();
                if (mts.isEmpty()) {
                    consumes.add("application/json");
                } else {
                    for (MediaType mt : mts) {
                        consumes.add(mt.toString());
                    }
                }
                path.setConsumes(consumes);

                //produces
                List<String> produces = new ArrayList<>();
                mts = rmi.getProducesCondition().getProducibleMediaTypes();
                if (mts.isEmpty()) {
                    produces.add("*/*");
                } else {
                    for (MediaType mt : mts) {
                        produces.add(mt.toString());
                    }
                }

                //获取参数
                path.setProduces(produces);
                // Parameters are built per HTTP method because the inferred location of an
                // unannotated argument depends on it, with POST giving "form".
                path.setParameters(getParameters(hm, method));

                //是否废弃
                path.setDeprecated(hm.getMethod().isAnnotationPresent(Deprecated.class));
                swaggerJson.addPath(url, path);
            }
        }
    }

    //从方法中获取参数信息
    private List<Parameter> getParameters(HandlerMethod hm, String httpMethod) {
        // JeeeApiArg entries are indexed by name so each argument can look up its note, required
        // flag, paramType and example; a later entry with the same name replaces the earlier one,
        // and entries with an empty name are dropped.
        Map<String, Map<String, Object>> methodAnnotation = new HashMap<>();
        if (hm.getMethod().isAnnotationPresent(JeeeApiArgs.class)) {
            JeeeApiArgs jeeeApiArgs = hm.getMethod().getAnnotation(JeeeApiArgs.class);
            JeeeApiArg[] jApiArgs = jeeeApiArgs.value();
            if (jApiArgs != null && jApiArgs.length > 0) {
                for (JeeeApiArg jeeeApiArg : jApiArgs) {
                    String name = jeeeApiArg.name();
                    if (StringUtils.isNotEmpty(name)) {
                        Map<String, Object> argsAnn = Reflections.annotationToMap(jeeeApiArg);
                        methodAnnotation.put(name, argsAnn);
                    }
                }
            }
        }
        List<Parameter> parameters = new ArrayList<>();
        for (MethodParameter mp : hm.getMethodParameters()) {
            boolean required = false;
            String in = "";
            String description = "";
            Object example = "";
            // Lookup uses the reflected parameter name, which is arg0, arg1 and so on unless the
            // class was compiled with parameter names, so JeeeApiArg names must match what this
            // returns.
            String pname = mp.getParameter().getName();
            Map<String, Object> argsAnn = methodAnnotation.get(pname);
            if (argsAnn != null) {
                description = (String) argsAnn.getOrDefault("note", "");
                required = (Boolean) argsAnn.getOrDefault("required", required);
                in = (String) argsAnn.getOrDefault("paramType", in);
                example = argsAnn.getOrDefault("example", example);
            }
            Parameter parameter = new Parameter();
            // An explicit paramType wins; otherwise the location is inferred in this order. A
            // request body is always required, overriding the annotation flag, and refers to its
            // lowercased simple type name. Because the POST test comes first, a MultipartFile
            // argument becomes "formData" only under non-POST methods.
            if (StringUtils.isEmpty(in)) {
                if (mp.getParameter().isAnnotationPresent(RequestBody.class)) {
                    in = "body";
                    Map<String, String> schema = Maps.newHashMap();
                    schema.put("$ref", "#/definitions/" + mp.getParameterType().getSimpleName().toLowerCase());
                    parameter.setSchema(schema);
                    required = true;
                } else if (mp.getParameter().isAnnotationPresent(PathVariable.class)) {
                    in = "path";
                } else if (mp.getParameter().isAnnotationPresent(RequestHeader.class)) {
                    in = "header";
                } else if ("POST".equalsIgnoreCase(httpMethod)) {
                    in = "form";
                } else if ("MultipartFile".equalsIgnoreCase(mp.getParameter().getType().getSimpleName())) {
                    in = "formData";
                } else {
                    in = "query";
                }
            }
            // 参数类型为实体且不是body时，将实体的字段展开为参数
            Class<?> parameterClass = mp.getParameterType();
            // An entity argument not sent as body is replaced by one parameter per declared
            // JeeeApi field that is not hidden; the parameter built above for the argument itself
            // is not added.
            if (!"body".equals(in) && BaseJeeeEntity.class.isAssignableFrom(parameterClass)) {
                Field[] fields = parameterClass.getDeclaredFields();
                for (Field field : fields) {
                    if (!field.isAnnotationPresent(JeeeApi.class)) {
                        continue;
                    }
                    JeeeApi jeeeApi = field.getAnnotation(JeeeApi.class);
                    if (jeeeApi.hidden()) {
                        continue;
                    }
                    String fieldTypeName = field.getType().getName();
                    String fieldType = fieldTypeName.substring(fieldTypeName.lastIndexOf(".") + 1);
                    // Only fields whose simple type name matches one of these six, ignoring case,
                    // are expanded, so Long, primitive int or collection fields give no parameter;
                    // the type keeps its case, e.g. "String".
                    if ("Boolean".equalsIgnoreCase(fieldType) || "Integer".equalsIgnoreCase(fieldType) || "String".equalsIgnoreCase(fieldType) || "Date".equalsIgnoreCase(fieldType) || "BigDecimal".equalsIgnoreCase(fieldType) || "Number".equalsIgnoreCase(fieldType)) {
                        Parameter fieldParameter = new Parameter();
                        fieldParameter.setName(field.getName());
                        fieldParameter.setIn(in);
                        fieldParameter.setType(fieldType);
                        fieldParameter.setRequired(jeeeApi.required());
                        fieldParameter.setDescription(jeeeApi.value() + (StringUtils.isEmpty(jeeeApi.note()) ? "" : "|" + jeeeApi.note()));
                        parameters.add(fieldParameter);
                    }
                }
            } else {
                parameter.setName(pname);
                parameter.setIn(in);
                parameter.setDescription(description);
                parameter.setRequired(required);
                // Outside expansion the type is the lowercased simple name, e.g. String gives
                // "string" and Long gives "long".
                parameter.setType(mp.getParameterType().getSimpleName().toLowerCase());
                System.out.println(pname);
                System.out.println(mp.getParameterType());
                System.out.println(mp.getGenericParameterType());
                parameters.add(parameter);
            }
        }
        return parameters;
    }
}
