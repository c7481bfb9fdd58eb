/*
 * Groups two enums: HTTP methods, each carrying its verb text, and the RequestUtil choices.
 */
package com.renvibex.ken_util.web.webutil;

/**
 * 请求常量：请求方式、BaseWebConnection使用的请求工具
 */
public class RequestProperty {

    public enum RequestMethod {
        GET("GET"), POST("POST"), DELETE("DELETE");

        private String name;

        RequestMethod(String name) {
            this.name = name;
        }

        /**
         * For every constant this returns the same text as name().
         */
        public String getName() {
            return name;
        }
    }

    public enum RequestUtil {
        DEFAULT, HTTP_URL, HTTP_CLIENT, VOLLEY
    }
}
