/*
 * Starts the sample Spring Boot app and scans all of net.renrotor.apimgr, so getBean finds
 * ApiService and the sample controller is registered. It then prints the API document as indented
 * JSON and exits.
 */
package net.renrotor.apimgr.example;

import net.renrotor.apimgr.service.ApiService;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * 示例：启动Spring Boot，扫描示例接口，输出API文档JSON后退出
 */
@SpringBootApplication(scanBasePackages = "net.renrotor.apimgr")
public class ExampleApplication {

    public static void main(String[] args) throws Exception {
        // try-with-resources closes the context once printing is done, so the process does not
        // keep running.
        try (ConfigurableApplicationContext context = SpringApplication.run(ExampleApplication.class, args)) {
            ApiService apiService = context.getBean(ApiService.class);
            ObjectMapper objectMapper = context.getBean(ObjectMapper.class);
            System.out.println(objectMapper.writerWithDefaultPrettyPrinter().writeValueAsString(apiService.getApiDocJson()));
        }
    }
}
