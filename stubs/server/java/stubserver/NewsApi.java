// Stand-in for the app's API server: categories, articles (lists, search, recommendation, detail,
// comments), themes and users' own posts, answered from the in-memory state of StubServer.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static stubserver.StubServer.*;

class NewsApi {

    /** Post status: 2 published (shown to everyone), 3 under review, 4 rejected. my_issue status "1" (or none) = all. */
    static final int PUBLISHED = 2;
    /** Home channels a user starts with, and the fewest a user may keep. */
    static final int DEFAULT_CHANNELS = 8, MIN_CHANNELS = 6;

    static void register() {
        for (JSONObject a : rows("articles")) {
            a.putIfAbsent("platform", 1);
            a.putIfAbsent("status", PUBLISHED);
            a.putIfAbsent("userId", 0);
            a.putIfAbsent("categoryId", 0);
            a.putIfAbsent("classifyId", 0);
            a.putIfAbsent("source", "今日安全");
            a.putIfAbsent("author", "今日安全编辑部");
            a.putIfAbsent("videoUrl", "");
            a.putIfAbsent("imgs", new JSONArray());
        }
        APIS.put("categorys", r -> obj("categoryList", categories(r.i("type", 1))));
        APIS.put("mycategory", r -> myCategories(r.c() == 0 ? null : r.user()));
        APIS.put("addcategory", r -> changeCategory(r, true));
        APIS.put("deletecategory", r -> changeCategory(r, false));
        APIS.put("inforamtionlist", NewsApi::articleList);
        APIS.put("recomend", NewsApi::recommend);
        APIS.put("informationdetail", NewsApi::detail);
        APIS.put("updataTag", NewsApi::updateTags);
        APIS.put("add_comment", r -> "2".equals(r.p("type")) ? ExpertApi.rate(r) : comment(r));
        APIS.put("themeList", NewsApi::themeList);
        APIS.put("themes", r -> page(articles(r, "classifyId", r.need("classifyId", "缺少主题"), 0), r, "articleList"));
        APIS.put("issue_data", r -> obj("tagList", table("issueTags")));
        APIS.put("issue", NewsApi::issue);
        APIS.put("my_issue", NewsApi::myIssue);
        APIS.put("del_issue", NewsApi::deleteIssue);
        APIS.put("ja_info", NewsApi::publisher);
    }

    // ---- categories ----

    static JSONObject categoryView(JSONObject c) {
        return obj("categoryId", c.getIntValue("categoryId"), "categoryName", c.getString("categoryName"), "type", c.getIntValue("type"));
    }

    static List<JSONObject> categories(int type) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : rows("categories")) {
            if (c.getIntValue("type") == type) {
                list.add(categoryView(c));
            }
        }
        return list;
    }

    /** The user's home channels (a guest gets the default ones) and the remaining channels. */
    private static JSONObject myCategories(JSONObject user) {
        JSONArray mine = user == null ? null : user.getJSONArray("myCategories");
        if (mine == null) {
            mine = new JSONArray();
            for (JSONObject c : categories(1)) {
                if (mine.size() < DEFAULT_CHANNELS) {
                    mine.add(c.getIntValue("categoryId"));
                }
            }
            if (user != null) {
                user.put("myCategories", mine);
            }
        }
        JSONArray my = new JSONArray();
        for (int i = 0; i < mine.size(); i++) {
            my.add(categoryView(find("categories", "categoryId", mine.get(i))));
        }
        JSONArray all = new JSONArray();
        for (JSONObject c : categories(1)) {
            if (!mine.contains(c.getIntValue("categoryId"))) {
                all.add(c);
            }
        }
        return obj("myCategoryList", my, "allCategoryList", all);
    }

    private static Object changeCategory(Req r, boolean add) {
        JSONObject user = r.user();
        myCategories(user);
        JSONArray mine = user.getJSONArray("myCategories");
        JSONObject c = find("categories", "categoryId", r.p("categoryId"));
        if (c == null || c.getIntValue("type") != 1) {
            throw new ApiError("频道不存在");
        }
        Integer id = c.getIntValue("categoryId");
        if (add && !mine.contains(id)) {
            mine.add(id);
        } else if (!add && mine.contains(id)) {
            if (mine.size() <= MIN_CHANNELS) {
                throw new ApiError("我的频道最少" + MIN_CHANNELS + "个");
            }
            mine.remove(id);
        }
        return myCategories(user);
    }

    // ---- articles ----

    static JSONObject articleView(JSONObject a, Req r) {
        JSONObject v = (JSONObject) a.clone();
        v.put("imgs", imgs(a.getJSONArray("imgs")));
        v.put("articleInfo", "article/" + a.get("articleId") + ".html");
        v.put("url", "article/" + a.get("articleId") + ".html");
        v.put("collectionNum", UserApi.collectionNum(UserApi.ARTICLE, a.get("articleId")));
        v.put("isCollection", UserApi.isCollection(r, UserApi.ARTICLE, a.get("articleId"), 0));
        return v;
    }

    /** Published articles whose field equals value (all when value is null) and, if categoryType > 0, whose category has that type; newest first. */
    private static List<JSONObject> articles(Req r, String field, String value, int categoryType) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject a : rows("articles")) {
            JSONObject category = find("categories", "categoryId", a.get("categoryId"));
            if (a.getIntValue("status") == PUBLISHED && (value == null || value.equals(a.getString(field)))
                    && (categoryType == 0 || (category != null && category.getIntValue("type") == categoryType))) {
                list.add(articleView(a, r));
            }
        }
        return newestFirst(list, "createDate");
    }

    private static boolean matches(JSONObject a, String key) {
        return (a.getString("title") + " " + a.getString("content") + " " + a.getString("tag")).contains(key);
    }

    /** type 1: by categoryId (all without one); type 2: search by key; type 4: all expert videos (category type 3). */
    private static Object articleList(Req r) {
        String type = r.p("type");
        List<JSONObject> list;
        if ("2".equals(type)) {
            String key = r.need("key", "请输入搜索内容");
            list = new ArrayList<>();
            for (JSONObject a : articles(r, "articleId", null, 0)) {
                if (matches(a, key)) {
                    list.add(a);
                }
            }
        } else if ("4".equals(type)) {
            list = articles(r, "articleId", null, 3);
        } else {
            list = articles(r, "categoryId", r.p("categoryId"), 0);
        }
        return page(list, r, "articleList");
    }

    /**
     * Page 1 carries the banners and ads (articleType 1 and 6) in recommendList; articleList pages
     * through the other home-channel articles and users' posts, those sharing a tag the user has
     * read (updataTag) first, newest first otherwise. An unknown user is refused.
     */
    private static Object recommend(Req r) {
        JSONObject user = r.c() == 0 ? null : r.user();
        JSONArray tags = user == null || user.getJSONArray("tags") == null ? new JSONArray() : user.getJSONArray("tags");
        List<JSONObject> top = new ArrayList<>();
        List<JSONObject> rest = new ArrayList<>();
        for (JSONObject a : articles(r, "articleId", null, 0)) {
            JSONObject category = find("categories", "categoryId", a.get("categoryId"));
            if (category != null && category.getIntValue("type") != 1) {
                continue;
            }
            int type = a.getIntValue("articleType");
            (type == 1 || type == 6 ? top : rest).add(a);
        }
        rest.sort((a, b) -> Integer.compare(shared(b, tags), shared(a, tags)));
        JSONObject data = page(rest, r, "articleList");
        data.put("recommendList", r.i("page", 1) == 1 ? top : new ArrayList<>());
        return data;
    }

    private static int shared(JSONObject a, JSONArray tags) {
        int n = 0;
        for (String t : String.valueOf(a.getString("tag")).split(",")) {
            if (tags.contains(t.trim())) {
                n++;
            }
        }
        return n;
    }

    private static Object updateTags(Req r) {
        JSONObject user = r.c() == 0 ? null : find("users", "userId", r.c());
        if (user != null && r.p("articleTags") != null) {
            Set<Object> tags = new LinkedHashSet<>();
            if (user.getJSONArray("tags") != null) {
                tags.addAll(user.getJSONArray("tags"));
            }
            for (String t : r.p("articleTags").split(",")) {
                if (!t.trim().isEmpty()) {
                    tags.add(t.trim());
                }
            }
            user.put("tags", new JSONArray(new ArrayList<>(tags)));
        }
        return new JSONObject();
    }

    /** article, correlationArticleList (same category, theme or a shared tag), commentsList (paged), user (the publisher, if any). */
    private static Object detail(Req r) {
        JSONObject a = find("articles", "articleId", r.p("articleId"));
        if (a == null || (a.getIntValue("status") != PUBLISHED && a.getIntValue("userId") != r.c())) {
            throw new ApiError("资讯不存在");
        }
        JSONArray tags = new JSONArray();
        for (String t : String.valueOf(a.getString("tag")).split(",")) {
            tags.add(t.trim());
        }
        List<JSONObject> related = new ArrayList<>();
        for (JSONObject o : articles(r, "articleId", null, 0)) {
            boolean near = (a.getIntValue("categoryId") != 0 && a.getIntValue("categoryId") == o.getIntValue("categoryId"))
                    || (a.getIntValue("classifyId") != 0 && a.getIntValue("classifyId") == o.getIntValue("classifyId")) || shared(o, tags) > 0;
            if (near && !o.getString("articleId").equals(a.getString("articleId")) && related.size() < 5) {
                related.add(o);
            }
        }
        List<JSONObject> comments = new ArrayList<>();
        for (JSONObject c : rows("comments")) {
            if (c.getString("articleId").equals(a.getString("articleId"))) {
                JSONObject u = find("users", "userId", c.get("userId"));
                comments.add(obj("nickName", u == null ? "" : shownName(u), "headIco", u == null ? "" : u.get("headIco"),
                        "comment", c.get("comment"), "createDate", c.get("createDate")));
            }
        }
        JSONArray publisher = new JSONArray();
        JSONObject owner = find("users", "userId", a.get("userId"));
        if (owner != null) {
            publisher.add(UserApi.personView(owner, r));
        }
        return obj("article", articleView(a, r), "correlationArticleList", related,
                "commentsList", page(newestFirst(comments, "createDate"), r, "list").get("list"), "user", publisher);
    }

    private static Object comment(Req r) {
        JSONObject user = r.user();
        JSONObject a = find("articles", "articleId", r.p("targetId"));
        if (a == null) {
            throw new ApiError("资讯不存在");
        }
        table("comments").add(obj("commentId", nextId("comments", "commentId"), "articleId", a.getIntValue("articleId"),
                "userId", user.getIntValue("userId"), "comment", r.need("comment", "请输入评论内容"), "createDate", now()));
        return new JSONObject();
    }

    // ---- themes ----

    static JSONObject themeView(JSONObject t, Req r) {
        JSONObject v = (JSONObject) t.clone();
        v.put("isChild", find("themes", "parentId", t.get("classifyId")) != null ? 1 : 0);
        v.put("collectionNum", UserApi.collectionNum(UserApi.THEME, t.get("classifyId")));
        v.put("isCollection", UserApi.isCollection(r, UserApi.THEME, t.get("classifyId"), 0));
        return v;
    }

    private static String place(String name) {
        return name == null ? "" : name.trim().replaceAll("(省|市|自治区|特别行政区)$", "");
    }

    /** Themes under parentId (a navigation category or a theme); with city, only those in that city or province. */
    private static Object themeList(Req r) {
        String parent = r.need("parentId", "缺少分类");
        String city = r.p("city");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject t : rows("themes")) {
            if (parent.equals(t.getString("parentId")) && (city == null
                    || place(city).equals(place(t.getString("city"))) || place(city).equals(place(t.getString("province"))))) {
                list.add(themeView(t, r));
            }
        }
        return page(list, r, "classifyList");
    }

    // ---- users' posts ----

    /** New post (no articleId) or edit of the user's own; type "1" images, "2" video; fileUrl and tag comma-separated. Published at once. */
    private static Object issue(Req r) {
        JSONObject user = r.user();
        String title = r.need("title", "请输入标题");
        String content = r.need("content", "请输入内容");
        String fileUrl = r.need("fileUrl", "请上传图片或视频");
        String tag = r.need("tag", "请选择标签");
        JSONArray files = new JSONArray();
        for (String f : fileUrl.split(",")) {
            if (!f.trim().isEmpty()) {
                files.add(f.trim());
            }
        }
        if (files.isEmpty()) {
            throw new ApiError("请上传图片或视频");
        }
        JSONObject a;
        String id = r.p("articleId");
        if (id != null && !id.isEmpty()) {
            a = find("articles", "articleId", id);
            if (a == null || a.getIntValue("userId") != user.getIntValue("userId")) {
                throw new ApiError("资讯不存在");
            }
        } else {
            a = obj("articleId", nextId("articles", "articleId"), "userId", user.getIntValue("userId"), "categoryId", 0,
                    "classifyId", 0, "source", shownName(user), "author", shownName(user), "createDate", now());
            table("articles").add(a);
        }
        boolean video = "2".equals(r.p("type"));
        a.put("articleType", video ? 4 : files.size() >= 3 ? 3 : 2);
        a.put("platform", video ? 2 : 1);
        a.put("videoUrl", video ? files.getString(0) : "");
        a.put("imgs", video ? new JSONArray() : files);
        a.put("title", title);
        a.put("content", content);
        a.put("tag", tag);
        a.put("status", PUBLISHED);
        return obj("articleId", a.get("articleId"));
    }

    private static Object myIssue(Req r) {
        int c = r.user().getIntValue("userId");
        String status = r.p("status");
        boolean all = status == null || status.isEmpty() || "0".equals(status) || "1".equals(status);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject a : rows("articles")) {
            if (a.getIntValue("userId") == c && (all || status.equals(a.getString("status")))) {
                list.add(articleView(a, r));
            }
        }
        return page(newestFirst(list, "createDate"), r, "articleList");
    }

    private static Object deleteIssue(Req r) {
        JSONObject a = find("articles", "articleId", r.p("articleId"));
        if (a == null || a.getIntValue("userId") != r.user().getIntValue("userId")) {
            throw new ApiError("资讯不存在");
        }
        table("articles").remove(a);
        for (JSONObject f : rows("collections")) {
            if (f.getIntValue("type") == UserApi.ARTICLE && f.getString("targetId").equals(a.getString("articleId"))) {
                table("collections").remove(f);
            }
        }
        return new JSONObject();
    }

    /** A publisher's profile (myUser) and published posts. */
    private static Object publisher(Req r) {
        JSONObject u = find("users", "userId", r.p("userId"));
        if (u == null) {
            throw new ApiError("用户不存在");
        }
        JSONObject data = page(articles(r, "userId", u.getString("userId"), 0), r, "articleList");
        data.put("myUser", UserApi.personView(u, r));
        return data;
    }
}
