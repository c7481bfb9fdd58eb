/*
 * Static string helpers for thousands separators, substring counting, masking, tag stripping,
 * pinyin initials, fixed-width spacing and a plain-number test; none keep state.
 */
package com.renvibex.ken_util.datatype;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * 添加逗号
     *
     * @param param
     * @return
     */
    public static String addComma(double param) {
        // 提高效率
        StringBuilder sbContent = new StringBuilder();
        // Works on Double's own text, which uses E notation for very large or tiny values.
        sbContent.append(param);
        // 负号的位数
        int numberF = 0;
        // 小数点的位置
        int numberDecimal = sbContent.indexOf(".");
        if (sbContent.indexOf("-") != -1) {
            // 有负号，负号的位数为1
            numberF = 1;
        }
        // 由小数点的位置往前按三位添加","，添加“,”后往前移动一位
        for (int i = numberDecimal - 3; i > numberF; i = i - 3) {
            sbContent.insert(i, ",");
        }
        int count = sbContent.length();
        if (sbContent.indexOf("E") != -1) {
            // 如果是科学计数法，只处理E之前的小数位
            count = sbContent.indexOf("E");
        }
        // 由小数点的位置往后按三位添加","，添加“,”后往后移动一位
        for (int i = sbContent.indexOf(".") + 4; i < count; i += 4, count++) {
            sbContent.insert(i, ",");
        }
        return sbContent.toString();
    }

    /**
     * 查找字符串中子字符串出现的次数
     *
     * @param pS
     * @param searchS
     * @return
     */
    public static int seatchString(String pS, String searchS) {
        // 存储pS初始值

        int leng = 0;

        // Counts non-overlapping hits by cutting the text through each match, so "aaa" with "aa"
        // gives 1.
        while (true) {

            // 存储 （索引值 + 字串长度）的值

            int tempIndex = 0;

            // 对pS初始值搜索，取得第一次出现的匹配字串的索引值

            int sIndex = pS.indexOf(searchS);

            // 如果 sIndex 为 -1 表明没有找到子字串结束循环

            if (sIndex != -1 && searchS.length() > 0) {

                // 累计匹配次数

                leng++;

                tempIndex = sIndex + searchS.length();

                // 将pS初始值谢掉已被搜索过的字符串，留为剩下的字符串
                pS = pS.substring(tempIndex);

            } else
                break;

        }

        return leng;
    }

    /**
     * 字符串屏蔽敏感信息
     *
     * @param value
     * @param beginIndex 开头保留的字符数
     * @param endIndex   末尾保留的字符数
     * @return
     */
    public static String screenString(String value, int beginIndex, int endIndex) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        int length = value.length();
        StringBuilder builder = new StringBuilder();
        // With begin 3 and end 4, "12345678901" becomes "123****8901"; "12345" takes the middle
        // branch and gives "123*5"; text no longer than beginIndex is returned unmasked.
        if (length <= beginIndex) {
            return value;
        } else if (length > beginIndex && length <= (beginIndex + endIndex)) {
            builder.append(value.substring(0, beginIndex));
            builder.append("*");
            builder.append(value.substring(builder.length()));
        } else {
            builder.append(value.substring(0, beginIndex));
            while ((length - builder.length()) > endIndex) {
                builder.append("*");
            }
            builder.append(value.substring(builder.length()));
        }
        return builder.toString();
    }

    /**
     * 去掉字符串里面的html标签
     *
     * @param value
     * @return
     */
    public static String removeLabel(String value) {
        // The lazy match ends at the first '>', and (.|\n) lets a tag span lines.
        return value.replaceAll("<(.|\n)*?>", "");
    }

    /**
     * 根据内容获取首字母
     *
     * @param str
     * @return
     */
    public static String getInitialLetter(String str) {
        String letter = "#";
        if (str == null || str.length() == 0) {
            return letter;
        }
        // Returns "#" for a leading digit, no token, an empty target or a letter outside A to Z;
        // otherwise the upper-cased first letter of HanziToPinyin's first token.
        if (Character.isDigit(str.toLowerCase().charAt(0))) {
            return letter;
        }
        // 将汉字转换为拼音
        ArrayList<HanziToPinyin.Token> mArrayList = HanziToPinyin.getInstance().get(str.substring(0, 1));
        if (mArrayList == null || mArrayList.size() <= 0) {
            return letter;
        }
        HanziToPinyin.Token token = mArrayList.get(0);
        // 判断是不是有相应的拼音
        if (token.target.length() <= 0) {
            return letter;
        }
        String target = token.target.substring(0, 1);
        target = target.toUpperCase();
        char c = target.charAt(0);
        if (c < 'A' || c > 'Z') {
            return letter;
        }
        return target;
    }

    /**
     * 给String字符每x位加上空格
     *
     * @param value
     * @param x
     * @return
     */
    public static String addSpace(String value, int x) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        int y = x + 1;
        StringBuilder builder = new StringBuilder(value);
        // With x 4, "12345678" becomes "1234 5678"; no space follows the last character.
        for (int i = 0; i < builder.length(); i++) {
            if (i % y == x) {
                builder.insert(i, ' ');
            }
        }
        return builder.toString();
    }

    public static boolean isNumericzidai(String str) {
        // Accepts an optional minus, digits and an optional fraction with at least one digit;
        // "1.", ".5" and "+1" fail.
        Pattern pattern = Pattern.compile("-?[0-9]+(\\.[0-9]+)?");
        return pattern.matcher(str).matches();
    }
}
