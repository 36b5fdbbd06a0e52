/*
 * Sample entity model. ApiServiceTest expects its definition to list name, age and addresses, but
 * not the hidden password. It also expects a search parameter of this type to expand into name and
 * age.
 */
package net.renrotor.apimgr.example;

import java.util.List;

import net.renrotor.apimgr.annotation.JeeeApi;
import net.renrotor.jeee.core.common.BaseJeeeEntity;

import org.springframework.stereotype.Component;

/**
 * 示例模型：用户
 */
@JeeeApi(value = "用户", note = "用户信息")
@Component
public class User extends BaseJeeeEntity {

    @JeeeApi(value = "姓名", note = "真实姓名", example = "张三")
    public String name;

    @JeeeApi(value = "年龄", required = false)
    public Integer age;

    @JeeeApi("地址")
    public List<Address> addresses;

    @JeeeApi(value = "密码", hidden = true)
    public String password;
}
