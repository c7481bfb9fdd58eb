/*
 * Accepts typed or pasted text only when every character is listed punctuation, an ASCII letter or
 * digit, or a CJK ideograph in U+4E00–U+9FA5; otherwise the whole insertion is dropped.
 */
package com.peldetra.modulecommon.utils.inputfilter;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * description 过滤表情
 */
public class EmojiInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String speChat = "`~!@#$^&*()=|{}':;',\\\\\\[\\\\\\].<>/?~！@#￥……&*（）——|{}【】《》‘；：”“'。，、？%+_\"";
        String regEx = "^[" + speChat + "a-zA-Z0-9\\u4E00-\\u9FA5]+$";

        // An empty source, as on deletion, fails the + and returns "", which still deletes.
        if (Pattern.matches(regEx, source)) {
            return source;
        } else {
            return "";
        }
    }
}
