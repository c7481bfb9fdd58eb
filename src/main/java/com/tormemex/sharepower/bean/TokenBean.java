package com.tormemex.sharepower.bean;

/**
 * OAuth2 token reply of uaa/oauth/token, kept as the "login_info" preference. Its access_token
 * goes on every request as ?access_token=.
 */
public class TokenBean {

    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
