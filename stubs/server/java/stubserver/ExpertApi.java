// Stand-in for the app's API server: experts, questions (orders) with their payment and status
// changes, answers and ratings, answered from the in-memory state of StubServer. Payment is never
// confirmed here: only a call to pay_success (e.g. a test's own) marks an order paid.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static stubserver.StubServer.*;

class ExpertApi {

    static final String UNPAID = "待支付", PAID = "已支付", WAITING = "待解答", DONE = "已完成", CANCELLED = "已取消";

    static void register() {
        APIS.put("expertlist", ExpertApi::expertList);
        APIS.put("expertdetail", ExpertApi::expertDetail);
        APIS.put("create_order", ExpertApi::createOrder);
        APIS.put("payinfo", r -> {
            r.user();
            JSONObject e = expert(r.p("expertId"));
            return obj("expertId", e.get("expertId"), "userName", e.get("userName"), "headIco", e.get("headIco"), "tag", e.get("tag"), "price", e.get("price"));
        });
        APIS.put("pay", ExpertApi::pay);
        APIS.put("pay_success", ExpertApi::paySuccess);
        APIS.put("update_order", ExpertApi::cancel);
        APIS.put("question_detail", r -> questionView(order(r, true)));
        APIS.put("question_list", ExpertApi::questionList);
        APIS.put("answer_list", ExpertApi::answerList);
        APIS.put("answer_detail", r -> takeUp(order(r, true), r));
        APIS.put("explain", ExpertApi::explain);
    }

    /** Average rating of the expert's comments, to the nearest half star. */
    private static String score(Object expertId) {
        double sum = 0;
        int n = 0;
        for (JSONObject c : rows("expertComments")) {
            if (c.getString("expertId").equals(String.valueOf(expertId))) {
                sum += c.getDoubleValue("score");
                n++;
            }
        }
        return String.format(java.util.Locale.ROOT, "%.1f", n == 0 ? 0 : Math.round(sum / n * 2) / 2.0);
    }

    /** An expert with the name, head and chat id of the user behind it. */
    static JSONObject expertView(JSONObject e, Req r) {
        JSONObject u = find("users", "userId", e.get("expertId"));
        JSONObject v = (JSONObject) e.clone();
        v.put("userName", u.get("nickName"));
        v.put("expertName", u.get("nickName"));
        v.put("headIco", u.get("headIco"));
        v.put("thirdPartyId", u.get("thirdPartyId"));
        v.put("price", money(e.getDoubleValue("price")));
        v.put("score", score(e.get("expertId")));
        v.put("collectionNum", UserApi.collectionNum(UserApi.EXPERT, e.get("expertId")));
        v.put("isCollection", UserApi.isCollection(r, UserApi.EXPERT, e.get("expertId"), e.getIntValue("expertId")));
        return v;
    }

    private static JSONObject expert(String id) {
        JSONObject e = find("experts", "expertId", id);
        if (e == null) {
            throw new ApiError("专家不存在");
        }
        return expertView(e, new Req());
    }

    /** type 1: experts of a field (categoryId); type 2: search experts (_expertList) and expert videos (_videoList) by key. */
    private static Object expertList(Req r) {
        List<JSONObject> experts = new ArrayList<>();
        String key = "2".equals(r.p("type")) ? r.need("key", "请输入搜索内容") : null;
        for (JSONObject e : rows("experts")) {
            JSONObject v = expertView(e, r);
            if (key == null ? r.p("categoryId") == null || r.p("categoryId").equals(e.getString("categoryId"))
                    : (v.getString("userName") + " " + v.getString("tag") + " " + v.getString("introduction")).contains(key)) {
                experts.add(v);
            }
        }
        if (key == null) {
            return page(experts, r, "expertList");
        }
        List<JSONObject> videos = new ArrayList<>();
        for (JSONObject a : rows("articles")) {
            JSONObject category = find("categories", "categoryId", a.get("categoryId"));
            if (category != null && category.getIntValue("type") == 3 && a.getIntValue("status") == NewsApi.PUBLISHED
                    && (a.getString("title") + " " + a.getString("tag")).contains(key)) {
                JSONArray imgs = a.getJSONArray("imgs");
                videos.add(obj("videoId", a.get("articleId"), "title", a.get("title"), "author", a.get("author"), "source", a.get("source"),
                        "createData", a.get("createDate"), "imgUrl", imgs.isEmpty() ? "" : imgs.getString(0), "videoUrl", a.get("content")));
            }
        }
        JSONObject data = page(experts, r, "_expertList");
        JSONObject videoPage = page(newestFirst(videos, "createData"), r, "_videoList");
        data.put("_videoList", videoPage.get("_videoList"));
        data.put("videoNumber", obj("videoTotalPage", videoPage.get("totalPage"), "videoTotalRecord", videoPage.get("totalRecord")));
        return data;
    }

    private static Object expertDetail(Req r) {
        JSONObject e = find("experts", "expertId", r.p("expertId"));
        if (e == null) {
            throw new ApiError("专家不存在");
        }
        List<JSONObject> comments = new ArrayList<>();
        for (JSONObject c : rows("expertComments")) {
            if (c.getString("expertId").equals(e.getString("expertId"))) {
                JSONObject u = find("users", "userId", c.get("userId"));
                comments.add(obj("nickName", shownName(u), "headIco", u.get("headIco"), "comment", c.get("comment"),
                        "createDate", c.get("createDate"), "score", c.get("score")));
            }
        }
        return obj("expert", expertView(e, r), "commentList", page(newestFirst(comments, "createDate"), r, "list").get("list"));
    }

    // ---- orders ----

    private static Object createOrder(Req r) {
        JSONObject user = r.user();
        JSONObject e = expert(r.p("expertId"));
        if (e.getIntValue("expertStatus") != 0) {
            throw new ApiError("该专家提问通道已关闭");
        }
        if (e.getIntValue("expertId") == user.getIntValue("userId")) {
            throw new ApiError("专家不能预约自己");
        }
        String question = r.need("questionContent", "请输入问题");
        int id = nextId("orders", "orderId");
        String traceNo = "TS" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id;
        table("orders").add(obj("orderId", id, "traceNo", traceNo, "userId", user.getIntValue("userId"), "expertId", e.getIntValue("expertId"),
                "questionContent", question, "price", Double.parseDouble(e.getString("price")), "status", UNPAID, "createDate", now(),
                "answerContent", "", "type", 1, "imageList", new JSONArray(), "answerUrl", "", "isComment", "未评论"));
        return obj("orderId", id, "expertId", e.getIntValue("expertId"), "questionContent", question, "traceNo", traceNo, "price", e.get("price"));
    }

    /** The order in orderId (or targetId); it must be the user's question, or with expertToo also the expert's. */
    private static JSONObject order(Req r, boolean expertToo) {
        int c = r.user().getIntValue("userId");
        JSONObject o = find("orders", "orderId", r.p("orderId", "targetId"));
        if (o == null || (o.getIntValue("userId") != c && !(expertToo && o.getIntValue("expertId") == c))) {
            throw new ApiError("订单不存在");
        }
        return o;
    }

    private static JSONObject byTrace(Req r) {
        JSONObject o = find("orders", "traceNo", r.need("traceNo", "缺少订单号"));
        if (o == null) {
            throw new ApiError("订单不存在");
        }
        return o;
    }

    /** payType 1 Alipay (aliPaySign), 2 WeChat (wxPayMap); the order stays unpaid. */
    private static Object pay(Req r) {
        JSONObject o = byTrace(r);
        if (o.getIntValue("userId") != r.user().getIntValue("userId")) {
            throw new ApiError("订单不存在");
        }
        if (!UNPAID.equals(o.getString("status"))) {
            throw new ApiError("订单状态不能支付");
        }
        String payType = r.p("payType");
        if (!"1".equals(payType) && !"2".equals(payType)) {
            throw new ApiError("支付方式错误");
        }
        String trace = o.getString("traceNo");
        String amount = money(o.getDoubleValue("price"));
        // The sign here is only the hex of Java's String.hashCode of the trace number and amount,
        // with no key. The Alipay and WeChat Pay SDKs check a real merchant signature, so these
        // parameters have the shape of a payment request but cannot complete a payment.
        String sign = Integer.toHexString((trace + amount).hashCode());
        o.put("payType", payType);
        if ("1".equals(payType)) {
            return obj("traceNo", trace, "aliPaySign", "out_trade_no=" + trace + "&total_amount=" + amount + "&subject=专家提问&sign=" + sign);
        }
        long stamp = System.currentTimeMillis() / 1000;
        // partnerid is the fixed text "stub-partner" and prepayid is "wx" plus the trace number.
        // WeChat Pay instead expects a merchant id and a prepay id issued by its own order
        // service, so the app's WeChat payment cannot go through with these values.
        return obj("traceNo", trace, "wxPayMap", obj("partnerid", "stub-partner", "prepayid", "wx" + trace, "package", "Sign=WXPay",
                "wxpackage", "Sign=WXPay", "noncestr", Long.toHexString(stamp * 31 + trace.hashCode()), "timestamp", String.valueOf(stamp), "sign", sign));
    }

    /** Marks an unpaid order (traceNo) paid and tells the expert. */
    private static Object paySuccess(Req r) {
        JSONObject o = byTrace(r);
        if (!UNPAID.equals(o.getString("status"))) {
            throw new ApiError("订单状态不能支付");
        }
        o.put("status", PAID);
        message(o.getIntValue("expertId"), "您有新的提问", "用户的提问已付款：" + o.getString("questionContent"));
        return obj("traceNo", o.get("traceNo"), "status", PAID);
    }

    private static Object cancel(Req r) {
        JSONObject o = order(r, false);
        if (!UNPAID.equals(o.getString("status")) && !PAID.equals(o.getString("status"))) {
            throw new ApiError("当前状态不能取消");
        }
        o.put("status", CANCELLED);
        return new JSONObject();
    }

    private static JSONObject questionView(JSONObject o) {
        JSONObject e = expertView(find("experts", "expertId", o.get("expertId")), new Req());
        JSONObject v = (JSONObject) o.clone();
        v.put("headIco", e.get("headIco"));
        v.put("userName", e.get("userName"));
        v.put("tag", e.get("tag"));
        v.put("thirdPartyId", e.get("thirdPartyId"));
        v.put("expertStatus", e.get("expertStatus"));
        return v;
    }

    private static Object questionList(Req r) {
        int c = r.user().getIntValue("userId");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : rows("orders")) {
            if (o.getIntValue("userId") == c) {
                JSONObject v = questionView(o);
                v.put("price", money(o.getDoubleValue("price")));
                list.add(v);
            }
        }
        return page(newestFirst(list, "createDate"), r, "myQuestionList");
    }

    /** An order as the expert sees it: status 已解答 / 未解答, the asker's name, head and chat id. */
    private static JSONObject answerView(JSONObject o) {
        JSONObject asker = find("users", "userId", o.get("userId"));
        JSONObject e = expertView(find("experts", "expertId", o.get("expertId")), new Req());
        JSONObject v = (JSONObject) o.clone();
        v.put("questionId", o.get("orderId"));
        v.put("status", DONE.equals(o.getString("status")) ? "已解答" : "未解答");
        v.put("price", money(o.getDoubleValue("price")));
        v.put("nickName", shownName(asker));
        v.put("headIco", asker.get("headIco"));
        v.put("userHeadIco", asker.get("headIco"));
        v.put("thirdPartyId", asker.get("thirdPartyId"));
        v.put("userName", e.get("userName"));
        v.put("expertHeadIco", e.get("headIco"));
        v.put("tag", e.get("tag"));
        return v;
    }

    /** The expert takes a paid question up when he first fetches it: 已支付 becomes 待解答. */
    private static JSONObject takeUp(JSONObject o, Req r) {
        if (PAID.equals(o.getString("status")) && o.getIntValue("expertId") == r.c()) {
            o.put("status", WAITING);
        }
        return answerView(o);
    }

    /** Paid questions to the user as expert (not unpaid or cancelled ones), newest first. */
    private static Object answerList(Req r) {
        int c = r.user().getIntValue("userId");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : rows("orders")) {
            String s = o.getString("status");
            if (o.getIntValue("expertId") == c && !UNPAID.equals(s) && !CANCELLED.equals(s)) {
                list.add(o);
            }
        }
        JSONObject p = page(newestFirst(list, "createDate"), r, "answerList");
        JSONArray rows = p.getJSONArray("answerList");
        for (int i = 0; i < rows.size(); i++) {
            rows.set(i, takeUp(rows.getJSONObject(i), r));
        }
        return p;
    }

    /** Ends the answering of a paid question: 已完成, the price goes to the expert's earnings, the asker is told. */
    private static Object explain(Req r) {
        JSONObject o = order(r, true);
        if (!PAID.equals(o.getString("status")) && !WAITING.equals(o.getString("status"))) {
            throw new ApiError(DONE.equals(o.getString("status")) ? "该问题已解答" : "当前状态不能完成解答");
        }
        o.put("status", DONE);
        JSONObject asker = find("users", "userId", o.get("userId"));
        table("accounts").add(obj("userId", o.getIntValue("expertId"), "nickName", shownName(asker), "income", o.getDoubleValue("price"), "createDate", now()));
        message(o.getIntValue("userId"), "您的提问已解答", "您的提问“" + o.getString("questionContent") + "”已解答，欢迎评价。");
        return new JSONObject();
    }

    /** add_comment type 2: the asker rates a finished question once (three scores, 0-5). */
    static Object rate(Req r) {
        JSONObject o = order(r, false);
        if (!DONE.equals(o.getString("status"))) {
            throw new ApiError("问题未完成，不能评价");
        }
        if ("已评论".equals(o.getString("isComment"))) {
            throw new ApiError("已评价过");
        }
        String comment = r.need("comment", "请输入评价内容");
        double service = score(r, "serviceSocre"), professional = score(r, "professionalSocre"), time = score(r, "timeLimitedSocre");
        table("expertComments").add(obj("expertId", o.getIntValue("expertId"), "userId", o.getIntValue("userId"), "orderId", o.getIntValue("orderId"),
                "comment", comment, "createDate", now(), "serviceScore", service, "professionalScore", professional,
                "timeLimitedScore", time, "score", (service + professional + time) / 3));
        o.put("isComment", "已评论");
        return new JSONObject();
    }

    private static double score(Req r, String name) {
        try {
            return Math.max(0, Math.min(5, Double.parseDouble(r.p(name))));
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
