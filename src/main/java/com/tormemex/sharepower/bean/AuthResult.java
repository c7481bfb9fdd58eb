/*
 * Reads resultStatus and result from the raw map, then scans result's &-separated pairs for
 * result_code, optionally trimming the value's wrapping characters.
 */
package com.tormemex.sharepower.bean;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权结果：AuthTask.authV2 返回的 Map（resultStatus、result、memo），
 * result 为 key=value&key=value 形式，从中取出 result_code。
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String resultCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // With a null map every field stays null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        if (!TextUtils.isEmpty(result)) {
            // If result_code appears more than once, the last one wins.
            for (String s : result.split("&")) {
                if (s.startsWith("result_code=")) {
                    resultCode = value(s.substring("result_code=".length()), removeBrackets);
                }
            }
        }
    }

    /**
     * 去掉值两端的引号或括号，如 "200" 或 {200}
     */
    private static String value(String s, boolean removeBrackets) {
        // The two ends are checked independently, so "200", {200} and even "200} all become 200. A
        // value shorter than two characters is returned unchanged.
        if (removeBrackets && s.length() >= 2 && "\"{".indexOf(s.charAt(0)) >= 0 && "\"}".indexOf(s.charAt(s.length() - 1)) >= 0) {
            return s.substring(1, s.length() - 1);
        }
        return s;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResult() {
        return result;
    }
}
