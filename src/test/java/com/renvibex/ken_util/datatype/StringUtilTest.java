/*
 * Checks that getInitialLetter returns the uppercase pinyin initial of a leading Chinese character
 * or the uppercase first Latin letter, and "#" when the text starts with a digit or a symbol.
 */
package com.renvibex.ken_util.datatype;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {

    @Test
    public void initialLetterComesFromPinyinOrIsHash() {
        assertEquals("Z", StringUtil.getInitialLetter("张三"));
        assertEquals("L", StringUtil.getInitialLetter("刘备"));
        assertEquals("A", StringUtil.getInitialLetter("安"));
        assertEquals("B", StringUtil.getInitialLetter("bob"));
        // Only the first character counts: "3" makes the result "#" even though Chinese characters
        // follow.
        assertEquals("#", StringUtil.getInitialLetter("3号店"));
        assertEquals("#", StringUtil.getInitialLetter("★"));
    }
}
