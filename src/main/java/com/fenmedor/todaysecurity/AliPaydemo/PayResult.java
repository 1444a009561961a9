/*
 * Parses the payment SDK's result string into its three fields. The constructor splits the raw
 * text on ";" and routes each piece by its key prefix to getValue, which cuts out the text between
 * "key={" and the last "}". Fields left unmatched stay null, and toString rebuilds the same
 * layout, printing "null" for any missing field.
 */
package com.fenmedor.todaysecurity.AliPaydemo;

import android.text.TextUtils;

/**
 * 支付宝 PayTask.pay 返回的结果串 "resultStatus={..};memo={..};result={..}" 的解析
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        // An empty or null raw string leaves every field null.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            // "resultStatus" must be tested before "result", because "resultStatus=..." also
            // starts with "result" and would otherwise land in the result field.
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result")) {
                result = getValue(resultParam, "result");
            } else if (resultParam.startsWith("memo")) {
                memo = getValue(resultParam, "memo");
            }
        }
    }

    /**
     * "key={value}" 中的 value
     */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        // The last "}" is used, so braces inside the value are kept; "memo={a{b}}" yields "a{b}".
        int end = content.lastIndexOf("}");
        // Returns null when the piece lacks the "key={" prefix or has no closing brace after it;
        // e.g. "memo={ok}" has prefix length 6 and end 8, giving substring(6, 8) = "ok".
        if (!content.startsWith(prefix) || end < prefix.length()) {
            return null;
        }
        return content.substring(prefix.length(), end);
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
