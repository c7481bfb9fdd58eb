package com.tormemex.sharepower.bean;

/**
 * OAuth2 token reply of uaa/oauth/token, kept whole as the "login_info" preference. Only
 * access_token is read; it goes on every request as ?access_token=.
 */
public class TokenBean {

    private String access_token;
    private String token_type;
    private String refresh_token;
    private String scope;
    private long expires_in;

    public String getAccess_token() {
        return access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getScope() {
        return scope;
    }

    public long getExpires_in() {
        return expires_in;
    }
}
