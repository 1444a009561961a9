/*
 * Builds the form parameter map for each request from alternating key and value arguments. Every
 * public method delegates to params, so one rule holds for all of them: a null value drops its key
 * rather than sending it.
 */
package com.fenmedor.todaysecurity.utils;

import com.fenmedor.todaysecurity.beans.UserInfoBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 各接口的表单参数。"c" 为当前用户 id，分页用 "page" 和 "limit"。
 */
public class NetParamsUtils {

    /**
     * Reads keyValues in pairs; a trailing key with no value is ignored. For example
     * ("c","7","page",null,"limit") gives {c=7}.
     */
    private static Map<String, String> params(String... keyValues) {
        Map<String, String> params = new HashMap<>();
        // i + 1 < length stops before a lone last key, so the value index never runs past the
        // array.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                params.put(keyValues[i], keyValues[i + 1]);
            }
        }
        return params;
    }

    /**
     * The argument order differs from the pairs: pwd comes first in the signature, but phone fills
     * tel.
     */
    public static Map<String, String> getLoginParams(String pwd, String phone, String deviceId) {
        return params("tel", phone, "pwd", pwd, "deviceId", deviceId);
    }

    public static Map<String, String> getCodeParams(String tel, String type) {
        return params("tel", tel, "type", type);
    }

    public static Map<String, String> getCheckPhoneParams(String phone) {
        return params("tel", phone);
    }

    public static Map<String, String> getRegisterParams(String phone, String pwd, String code) {
        return params("tel", phone, "pwd", pwd, "code", code);
    }

    /**
     * Builds the same three keys as getRegisterParams.
     */
    public static Map<String, String> getResetParams(String phone, String pwd, String code) {
        return params("tel", phone, "pwd", pwd, "code", code);
    }

    public static Map<String, String> getUpDataParams(UserInfoBean.DataBean.UserBean bean) {
        // The user id is turned into text by concatenation, so it is never dropped, unlike the
        // other fields, which are left out when null.
        return params("c", "" + bean.getUserId(), "nickName", bean.getNickName(), "sex", bean.getSex(),
                "birthDate", bean.getBirthDate(), "city", bean.getCity(), "headIco", bean.getHeadIco(),
                "categoryId", bean.getCategoryId(), "companyName", bean.getCompanyName(), "position", bean.getPosition());
    }

    public static Map<String, String> getAccountParams(String c, String limit, String page) {
        // Here page and limit arrive as strings, so a null page is dropped.
        return params("c", c, "limit", limit, "page", page);
    }

    public static Map<String, String> getMessageListParams(String c, int page, String limit, String timeStamp) {
        // page is an int joined to text, so it is always sent; page 2 becomes "2".
        return params("c", c, "page", "" + page, "limit", limit, "timestamp", timeStamp);
    }

    public static Map<String, String> getDeleteMesParams(String c, String ids) {
        // ids goes as one string under recordIds; its format is up to the caller.
        return params("c", c, "recordIds", ids);
    }

    public static Map<String, String> getMsgParams(String c, String messId) {
        return params("c", c, "messId", messId);
    }

    public static Map<String, String> getHelpParams(String c, int page, String limit) {
        return params("c", c, "page", "" + page, "limit", limit);
    }

    public static Map<String, String> getHelpDetail(String c, String helpId) {
        return params("c", c, "helpId", helpId);
    }

    public static Map<String, String> getQuestionListParams(String c, int page, String limit) {
        return params("c", c, "page", "" + page, "limit", limit);
    }

    public static Map<String, String> getIssueDataParams(String c) {
        return params("c", c);
    }

    public static Map<String, String> getIssueParams(String c, String content, String type, String title, String tag, String fileUrl, String id) {
        // id is sent as articleId; any field left null is omitted.
        return params("c", c, "content", content, "type", type, "title", title, "tag", tag, "fileUrl", fileUrl, "articleId", id);
    }

    public static Map<String, String> getMyIssueParams(String limit, int page, String c, String type, String status) {
        return params("limit", limit, "page", "" + page, "c", c, "type", type, "status", status);
    }

    /**
     * id is sent as articleId, the same key getIssueParams uses.
     */
    public static Map<String, String> getDeleteIssue(String id, String c) {
        return params("articleId", id, "c", c);
    }

    public static Map<String, String> getApproveP(String c, String type, String url) {
        return params("c", c, "type", type, "url", url);
    }

    public static Map<String, String> getApproveC(String c, String type, String profile, String companyName, String logoUrl, String licenseUrl) {
        return params("c", c, "type", type, "profile", profile, "companyName", companyName, "logoUrl", logoUrl, "licenseUrl", licenseUrl);
    }

    public static Map<String, String> getApprove(String c) {
        return params("c", c);
    }

    /**
     * Sends userId rather than c, with page already as text.
     */
    public static Map<String, String> getJAInfoParams(String limit, String page, String userId) {
        return params("limit", limit, "page", page, "userId", userId);
    }

    public static Map<String, String> getAnswerParams(String c, String page, String limit) {
        return params("c", c, "page", page, "limit", limit);
    }

    public static HashMap<String, String> getAnswerDetailParams(String c, String orderId) {
        // The cast holds because params always builds a HashMap.
        return (HashMap<String, String>) params("c", c, "orderId", orderId);
    }

    public static Map<String, String> getExplain(String c, String id) {
        // id is sent as orderId.
        return params("c", c, "orderId", id);
    }

    public static Map<String, String> getFocusParams(String limit, String page, String c, String type) {
        return params("limit", limit, "page", page, "c", c, "type", type);
    }

    public static Map<String, String> getCancelFocusParams(String type, String c, String id) {
        // id is sent as targetId.
        return params("type", type, "c", c, "targetId", id);
    }
}
