/*
 * Sample model whose definition, per ApiServiceTest, holds only the city property.
 */
package net.renrotor.apimgr.example;

import net.renrotor.apimgr.annotation.JeeeApi;

import org.springframework.stereotype.Component;

/**
 * 示例模型：地址
 */
@JeeeApi(value = "地址", note = "收货地址")
@Component
public class Address {

    @JeeeApi(value = "城市", example = "上海")
    public String city;
}
