/*
 * Sample controller whose handlers cover the cases ApiServiceTest checks: parameter location,
 * media types, an extra tag, several URLs and verbs, entity expansion and deprecation. The
 * unannotated internal handler shows that a handler without @JeeeApi is excluded.
 */
package net.renrotor.apimgr.example;

import java.util.List;

import net.renrotor.apimgr.annotation.JeeeApi;
import net.renrotor.apimgr.annotation.JeeeApiArg;
import net.renrotor.apimgr.annotation.JeeeApiArgs;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 示例接口：用户管理
 */
@JeeeApi(value = "用户管理", note = "用户的增删改查")
@RestController
@RequestMapping("/users")
public class UserController {

    @JeeeApi(value = "获取用户", note = "按编号获取", author = "renrotor")
    @JeeeApiArgs({@JeeeApiArg(name = "id", note = "用户编号"), @JeeeApiArg(name = "token", note = "令牌", required = false)})
    @GetMapping("/{id}")
    public User get(@PathVariable Integer id, String fields, @RequestHeader String token) {
        return new User();
    }

    @JeeeApi(value = "新增用户", note = "提交JSON", author = "renrotor")
    @PostMapping(value = "", consumes = MediaType.APPLICATION_JSON_VALUE, produces = MediaType.APPLICATION_JSON_VALUE)
    public User create(@RequestBody User user) {
        return user;
    }

    /**
     * tags = 认证 files this operation under that tag and adds the tag to the list with an empty
     * description. The plain String parameter is expected in form.
     */
    @JeeeApi(value = "登录", note = "表单登录", author = "renrotor", tags = "认证")
    @JeeeApiArgs(@JeeeApiArg(name = "name", note = "用户名"))
    @PostMapping("/login")
    public String login(String name) {
        return name;
    }

    /**
     * The MultipartFile parameter is expected in formData, not form.
     */
    @JeeeApi(value = "上传头像", note = "上传文件", author = "renrotor")
    @JeeeApiArgs(@JeeeApiArg(name = "file", note = "头像文件"))
    @PutMapping("/avatar")
    public String upload(MultipartFile file) {
        return file.getOriginalFilename();
    }

    /**
     * Two URLs times two verbs give four entries in paths.
     */
    @JeeeApi(value = "用户列表", note = "全部用户", author = "renrotor")
    @RequestMapping(value = {"/list", "/all"}, method = {RequestMethod.GET, RequestMethod.POST})
    public List<User> list() {
        return List.of();
    }

    @JeeeApi(value = "查询用户", note = "按条件查询", author = "renrotor")
    @GetMapping("/search")
    public List<User> search(User user) {
        return List.of(user);
    }

    /**
     * No method is given, so the test expects only a get entry, marked deprecated.
     */
    @Deprecated
    @JeeeApi(value = "心跳", note = "已废弃", author = "renrotor")
    @RequestMapping("/ping")
    public String ping() {
        return "pong";
    }

    //未标注@JeeeApi，不列入文档
    @GetMapping("/internal")
    public String internal() {
        return "internal";
    }
}
