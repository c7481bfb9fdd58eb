/*
 * Shared timing constants for the splash page, app exit and captcha countdown.
 */
package com.tormemex.sharepower.config;

public interface Config {

    int WELCOME_TIME_FIRST = 1000;// 广告页面时间
    int WELCOME_TIME = 2000;// 广告页面时间
    int RE_KEY_DOWN_TIME = 3000;// 结束APP时间
    int CAPTCHA_SPACE = 60;// 验证码时间
}
