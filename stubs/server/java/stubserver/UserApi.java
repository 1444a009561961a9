// Stand-in for the app's API server: accounts, profile, approval, messages, help, earnings,
// follows (collect) and uploads, answered from the in-memory state of StubServer.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static stubserver.StubServer.*;

class UserApi {

    /** Collection / follow types as the app sends them. */
    static final int THEME = 1, USER = 2, EXPERT = 3, ARTICLE = 4;

    private static final Map<String, String> CODES = new HashMap<>();
    private static final Random RANDOM = new Random();

    static void register() {
        APIS.put("code", UserApi::code);
        APIS.put("check_phone", r -> obj("tel", r.p("tel"), "tip", byTel(r.need("tel", "请输入手机号")) == null ? 1 : 2));
        APIS.put("register", UserApi::registerUser);
        APIS.put("login", UserApi::login);
        APIS.put("resetpwd", UserApi::resetPwd);
        APIS.put("updata_info", UserApi::updateInfo);
        APIS.put("approve", UserApi::approve);
        APIS.put("load_approve", UserApi::loadApprove);
        APIS.put("helper", UserApi::helpList);
        APIS.put("help_detail", UserApi::helpDetail);
        APIS.put("message_list", UserApi::messageList);
        APIS.put("msg_detail", UserApi::messageDetail);
        APIS.put("del_msg", UserApi::deleteMessages);
        APIS.put("account", UserApi::account);
        APIS.put("collect", r -> collect(r, true));
        APIS.put("delcollect", r -> collect(r, false));
        APIS.put("cancel_focus", r -> collect(r, false));
        APIS.put("focus", UserApi::focus);
        APIS.put("upfile", UserApi::upload);
    }

    static JSONObject byTel(String tel) {
        return find("users", "tel", tel);
    }

    private static String phone(Req r) {
        String tel = r.need("tel", "请输入手机号");
        if (!tel.matches("^1[3-9]\\d{9}$")) {
            throw new ApiError("手机号格式不正确");
        }
        return tel;
    }

    /** type 1 = register (phone must be free), 2 = forgotten password (phone must exist). */
    private static Object code(Req r) {
        String tel = phone(r);
        String type = r.p("type");
        if ("1".equals(type) && byTel(tel) != null) {
            throw new ApiError("手机号已存在");
        }
        if ("2".equals(type) && byTel(tel) == null) {
            throw new ApiError("该手机号未注册");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        CODES.put(tel, code);
        System.out.println("[stub server] SMS code for " + tel + ": " + code);
        return obj("code", code, "tel", tel);
    }

    private static void checkCode(String tel, Req r) {
        String code = r.p("code");
        if (code == null || !code.equals(CODES.get(tel))) {
            throw new ApiError("验证码错误");
        }
    }

    private static String password(Req r) {
        String pwd = r.need("pwd", "请输入密码");
        if (pwd.length() < 6) {
            throw new ApiError("密码不能少于6位");
        }
        return pwd;
    }

    private static Object registerUser(Req r) {
        String tel = phone(r);
        if (byTel(tel) != null) {
            throw new ApiError("手机号已存在");
        }
        String pwd = password(r);
        checkCode(tel, r);
        CODES.remove(tel);
        int id = nextId("users", "userId");
        JSONObject u = obj("userId", id, "tel", tel, "password", pwd, "userType", 1, "isThrough", 3,
                "nickName", "用户" + tel.substring(7), "headIco", "", "sex", "", "birthDate", "", "city", "",
                "companyName", "", "position", "", "categoryId", "0", "categoryName", "",
                "thirdPartyId", "hx" + id, "thirdPartyPwd", "hxpwd" + id);
        table("users").add(u);
        message(id, "欢迎加入今日安全", "您已注册成功，欢迎使用今日安全。");
        return obj("user", userView(u));
    }

    private static Object login(Req r) {
        JSONObject u = byTel(r.need("tel", "请输入手机号"));
        if (u == null) {
            throw new ApiError("该手机号未注册");
        }
        if (!u.getString("password").equals(r.p("pwd"))) {
            throw new ApiError("密码错误");
        }
        u.put("deviceId", r.p("deviceId"));
        return obj("user", userView(u));
    }

    private static Object resetPwd(Req r) {
        String tel = phone(r);
        JSONObject u = byTel(tel);
        if (u == null) {
            throw new ApiError("该手机号未注册");
        }
        String pwd = password(r);
        checkCode(tel, r);
        CODES.remove(tel);
        u.put("password", pwd);
        return new JSONObject();
    }

    private static Object updateInfo(Req r) {
        JSONObject u = r.user();
        if (r.p("nickName") != null && r.p("nickName").trim().isEmpty()) {
            throw new ApiError("请输入昵称");
        }
        for (String key : Arrays.asList("nickName", "sex", "birthDate", "city", "headIco", "companyName", "position")) {
            if (r.p(key) != null) {
                u.put(key, r.p(key));
            }
        }
        if (r.p("categoryId") != null) {
            JSONObject industry = find("categories", "categoryId", r.p("categoryId"));
            boolean known = industry != null && industry.getIntValue("type") == 5;
            u.put("categoryId", known ? r.p("categoryId") : "0");
            u.put("categoryName", known ? industry.getString("categoryName") : "");
        }
        return obj("user", userView(u));
    }

    /** type 1 = person (url: ID card images), 2 = company. The user's approval goes back to "under review" (0). */
    private static Object approve(Req r) {
        JSONObject u = r.user();
        JSONObject a;
        if ("2".equals(r.p("type"))) {
            a = obj("userId", u.getIntValue("userId"), "userType", 2,
                    "companyName", r.need("companyName", "请输入企业名称"), "profile", r.need("profile", "请输入企业简介"),
                    "logo", r.need("logoUrl", "请上传企业logo"), "licenseurl", r.need("licenseUrl", "请上传企业资料"));
        } else if ("1".equals(r.p("type"))) {
            a = obj("userId", u.getIntValue("userId"), "userType", 1, "licenseurl", r.need("url", "请上传身份证照片"));
        } else {
            throw new ApiError("认证类型错误");
        }
        table("approvals").remove(find("approvals", "userId", u.get("userId")));
        table("approvals").add(a);
        u.put("isThrough", 0);
        message(u.getIntValue("userId"), "认证申请已提交", "您的认证申请已提交，请等待审核。");
        return new JSONObject();
    }

    private static Object loadApprove(Req r) {
        JSONObject a = find("approvals", "userId", r.user().get("userId"));
        if (a == null) {
            throw new ApiError("暂无认证信息");
        }
        return obj("securityAuthenticates", a.clone());
    }

    private static Object helpList(Req r) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject h : rows("helps")) {
            list.add(obj("helpId", h.get("helpId"), "title", h.get("title")));
        }
        return page(list, r, "help");
    }

    private static Object helpDetail(Req r) {
        JSONObject h = find("helps", "helpId", r.p("helpId"));
        if (h == null) {
            throw new ApiError("帮助不存在");
        }
        return obj("help", h.clone());
    }

    /** Messages of the user up to the timestamp of page 1 (so later pages don't shift), newest first. */
    private static Object messageList(Req r) {
        int c = r.user().getIntValue("userId");
        String stamp = r.p("timestamp");
        long until = stamp == null || stamp.isEmpty() ? System.currentTimeMillis() : Long.parseLong(stamp);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : rows("messages")) {
            if (m.getIntValue("userId") == c && time(m.getString("createdate")) <= until) {
                list.add(obj("recordid", m.get("recordid"), "title", m.get("title"), "createdate", m.get("createdate")));
            }
        }
        JSONObject data = page(newestFirst(list, "createdate"), r, "message");
        data.put("timestamp", String.valueOf(until));
        return data;
    }

    private static JSONObject ownMessage(Req r, String id) {
        JSONObject m = find("messages", "recordid", id);
        if (m == null || m.getIntValue("userId") != r.user().getIntValue("userId")) {
            throw new ApiError("消息不存在");
        }
        return m;
    }

    private static Object messageDetail(Req r) {
        JSONObject m = (JSONObject) ownMessage(r, r.p("messId")).clone();
        m.remove("userId");
        return obj("message", m);
    }

    /** recordIds: ids joined by commas (a trailing comma is fine). */
    private static Object deleteMessages(Req r) {
        List<JSONObject> doomed = new ArrayList<>();
        for (String id : r.need("recordIds", "请选择要删除的消息").split(",")) {
            if (!id.trim().isEmpty()) {
                doomed.add(ownMessage(r, id.trim()));
            }
        }
        table("messages").removeAll(doomed);
        return new JSONObject();
    }

    private static Object account(Req r) {
        int c = r.user().getIntValue("userId");
        List<JSONObject> list = new ArrayList<>();
        double total = 0;
        for (JSONObject a : rows("accounts")) {
            if (a.getIntValue("userId") == c) {
                list.add(obj("nickName", a.get("nickName"), "createDate", a.get("createDate"), "income", money(a.getDoubleValue("income"))));
                total += a.getDoubleValue("income");
            }
        }
        JSONObject data = page(newestFirst(list, "createDate"), r, "recordList");
        data.put("totalIncome", money(total));
        return data;
    }

    // ---- collections (follows) ----

    static boolean collected(int c, int type, Object targetId) {
        for (JSONObject f : rows("collections")) {
            if (f.getIntValue("userId") == c && f.getIntValue("type") == type && String.valueOf(targetId).equals(f.getString("targetId"))) {
                return true;
            }
        }
        return false;
    }

    static int collectionNum(int type, Object targetId) {
        int n = 0;
        for (JSONObject f : rows("collections")) {
            if (f.getIntValue("type") == type && String.valueOf(targetId).equals(f.getString("targetId"))) {
                n++;
            }
        }
        return n;
    }

    /** 2 when the target is the requesting user's own, 1 when followed, else 0. */
    static int isCollection(Req r, int type, Object targetId, int ownerId) {
        if (r.c() != 0 && r.c() == ownerId) {
            return 2;
        }
        return collected(r.c(), type, targetId) ? 1 : 0;
    }

    private static JSONObject target(int type, String id) {
        switch (type) {
            case THEME:
                return find("themes", "classifyId", id);
            case USER:
                return find("users", "userId", id);
            case EXPERT:
                return find("experts", "expertId", id);
            case ARTICLE:
                return find("articles", "articleId", id);
            default:
                throw new ApiError("关注类型错误");
        }
    }

    private static Object collect(Req r, boolean add) {
        int c = r.user().getIntValue("userId");
        int type = r.i("type", 0);
        String id = r.need("targetId", "缺少关注对象");
        if (target(type, id) == null) {
            throw new ApiError("关注对象不存在");
        }
        if (add && (type == USER || type == EXPERT) && String.valueOf(c).equals(id)) {
            throw new ApiError("自己不能关注自己");
        }
        boolean has = collected(c, type, id);
        if (add && !has) {
            table("collections").add(obj("userId", c, "type", type, "targetId", Integer.parseInt(id), "createDate", now()));
        } else if (!add && has) {
            for (JSONObject f : rows("collections")) {
                if (f.getIntValue("userId") == c && f.getIntValue("type") == type && id.equals(f.getString("targetId"))) {
                    table("collections").remove(f);
                }
            }
        }
        return obj("collectionNum", collectionNum(type, id));
    }

    /** The user's follows of one type, newest first: myClassifyList / myUsersList / myExpertList / myArticleList. */
    private static Object focus(Req r) {
        int c = r.user().getIntValue("userId");
        int type = r.i("type", 0);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject f : newestFirst(rows("collections"), "createDate")) {
            if (f.getIntValue("userId") != c || f.getIntValue("type") != type) {
                continue;
            }
            JSONObject t = target(type, f.getString("targetId"));
            if (t != null) {
                list.add(type == THEME ? NewsApi.themeView(t, r) : type == USER ? personView(t, r)
                        : type == EXPERT ? ExpertApi.expertView(t, r) : NewsApi.articleView(t, r));
            }
        }
        String key = type == THEME ? "myClassifyList" : type == USER ? "myUsersList" : type == EXPERT ? "myExpertList" : "myArticleList";
        return page(list, r, key);
    }

    /** A user as a followed publisher: type 2 for companies, 1 for persons. */
    static JSONObject personView(JSONObject u, Req r) {
        return obj("userId", u.get("userId"), "type", u.getIntValue("userType") == 3 ? 2 : 1, "nickName", u.get("nickName"),
                "companyName", u.get("companyName"), "headIco", u.get("headIco"), "categoryName", u.get("categoryName"),
                "collectionNum", collectionNum(USER, u.get("userId")), "isCollection", isCollection(r, USER, u.get("userId"), u.getIntValue("userId")));
    }

    /** Multipart part(s) "files"; answers the stored name of the first one (relative to the image base). */
    private static Object upload(Req r) {
        if (r.files.isEmpty()) {
            throw new ApiError("请选择文件");
        }
        JSONArray urls = new JSONArray();
        for (Part part : r.files) {
            urls.add(storeUpload(part.fileName, part.data));
        }
        return obj("url", urls.getString(0), "urls", urls);
    }
}
