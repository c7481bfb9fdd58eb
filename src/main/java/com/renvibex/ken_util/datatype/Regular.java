/*
 * Tests whether a whole string matches a regular expression, compiling the pattern anew on each
 * call.
 */
package com.renvibex.ken_util.datatype;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Regular {
    /**
     * 判断字符串是否符合正则表达式。
     *
     * @param regex  用于比较的正则语句
     * @param target 要比较的目标字符串
     * @return 是否符合正则表达式，如果符合返回true，否则返回false
     */
    public static boolean checkPattern(String regex, String target) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(target);
        return matcher.matches();
    }

    /**
     * Runs a sample string against a pattern allowing only ASCII letters, digits, '/', '+' and
     * '='.
     */
    public static void main(String[] args) {
        String target = "DT4BMQ==";
        String regex = "^[a-zA-Z0-9/\\+=]+$";
        System.out.println(checkPattern(regex, target));
    }
}
