/*
 * Splits a string into one Token per char. ASCII letters and digits pass through unchanged as
 * LATIN. Characters whose two-byte GB2312 code lies in the range covered by STARTS become PINYIN,
 * with a single uppercase letter as target. Everything else becomes UNKNOWN, with the character
 * itself as target. The letter comes from a backward search through STARTS, which pairs index for
 * index with LETTERS.
 */
package com.renvibex.ken_util.datatype;

import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * 汉字转拼音：逐字切分为Token。GB2312一级汉字按拼音排序，由其编码所在的区间得到拼音首字母，
 * target只含大写首字母（StringUtil.getInitialLetter只取首字母）；字母数字原样返回，其余字符为UNKNOWN。
 */
public class HanziToPinyin {
    private static HanziToPinyin instance;
    private static final Charset GB2312 = Charset.forName("GB2312");
    /**
     * 一级汉字各拼音首字母的起始编码（高字节*256+低字节），最后一项为一级汉字的结束
     */
    private static final int[] STARTS = {45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614, 48119, 49062,
            49324, 49896, 50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698, 52980, 53689, 54481, 55290};
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;

        public int type;
        public String source;
        public String target;

        public Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    /**
     * Lazy and unsynchronized; the object holds no per-instance state, so a second instance
     * created by racing threads behaves the same.
     */
    public static HanziToPinyin getInstance() {
        if (instance == null) {
            instance = new HanziToPinyin();
        }
        return instance;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<Token>();
        if (input == null) return tokens;
        for (int i = 0; i < input.length(); i++) {
            // Works per UTF-16 char, so a character outside the BMP splits into two surrogate
            // tokens, and neither encodes to two GB2312 bytes.
            String source = input.substring(i, i + 1);
            char c = input.charAt(i);
            // The c < 128 test keeps non-ASCII letters and digits, such as full-width ones, out of
            // LATIN.
            if (c < 128 && Character.isLetterOrDigit(c)) {
                tokens.add(new Token(Token.LATIN, source, source));
                continue;
            }
            String letter = initial(source);
            if (letter != null) {
                tokens.add(new Token(Token.PINYIN, source, letter));
            } else {
                tokens.add(new Token(Token.UNKNOWN, source, source));
            }
        }
        return tokens;
    }

    /**
     * 一级汉字的拼音首字母，不是一级汉字返回null
     */
    private String initial(String source) {
        byte[] bytes = source.getBytes(GB2312);
        // ASCII encodes to one byte and an unmappable character to a one-byte replacement, so only
        // two-byte encodings are looked up.
        if (bytes.length != 2) return null;
        // Masking with 0xff undoes Java's signed bytes; the high byte times 256 plus the low byte
        // gives the code that is compared with STARTS.
        int code = (bytes[0] & 0xff) * 256 + (bytes[1] & 0xff);
        // The last STARTS entry is an exclusive end, so codes at or above it, or below the first
        // entry, return null.
        if (code < STARTS[0] || code >= STARTS[STARTS.length - 1]) return null;
        // LETTERS has 23 entries and STARTS has 24, so the search starts at the last letter and
        // walks down until STARTS[i] <= code. A code in [STARTS[i], STARTS[i+1]) gives LETTERS[i],
        // and the range check above guarantees i never drops below 0.
        int i = LETTERS.length() - 1;
        while (code < STARTS[i]) i--;
        return LETTERS.substring(i, i + 1);
    }
}
