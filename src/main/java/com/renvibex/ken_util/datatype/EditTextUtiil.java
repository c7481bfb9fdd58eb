/*
 * Attaches listeners to EditText widgets that rewrite the text as the user types. They group
 * digits with spaces, cap length by bytes, limit decimal places, clamp numbers to a maximum (or to
 * a minimum on focus loss), and hide the hint while focused. Each text watcher edits the same
 * Editable that fired it, so each one guards against re-entry, either with a flag or by
 * remembering the last string it saw, and returns once the rewritten text equals its input. A view
 * holds only one focus listener, so minNumber and onFocusHideHint replace each other on the same
 * field.
 */
package com.renvibex.ken_util.datatype;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.renvibex.ken_util.info.Li;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;

public class EditTextUtiil {
    /**
     * 间隔类型：银行卡号、手机号码、身份证号码
     */
    public final static int SPACE_TYPE_BANK_CARD_NUM = 1;
    public final static int SPACE_TYPE_PHONE_NUMBER = 2;
    public final static int SPACE_TYPE_ID_CARD = 3;

    /**
     * 给EditText的text中添加空格
     */
    public void addSpace(final EditText mEditText, final int spaceType) {
        // Strips every space, puts spaces back by the rule for spaceType, and writes the result
        // only if it differs, carrying the cursor over. Listeners accumulate, so calling addSpace
        // twice on one field installs two watchers.
        mEditText.addTextChangedListener(new TextWatcher() {
            /**
             * 标记当前的文本改动是否由本监听器自己调用setText引起，避免重复处理
             */
            private boolean changeInTextWatcher = false;
            /**
             * 用于临时保存结果字符串
             */
            private StringBuffer buffer = new StringBuffer();

            @Override
            public void afterTextChanged(Editable s) {
                // setText below fires afterTextChanged again synchronously, and this flag turns
                // that nested call into a no-op.
                if (changeInTextWatcher) {
                    return;
                }
                //不要改变这个顺序，要先赋值，否则可能结果不是你所想的
                int beforeTextLength = s.length();
                if (beforeTextLength == 0) {
                    return;
                }
                // The buffer is reused across calls, so it must be emptied first.
                buffer.setLength(0);//reset
                String str = s.toString();
                //得到当前光标位置
                int cursorIndex = mEditText.getSelectionEnd();
                // Spaces are removed first so grouping is always rebuilt from bare characters,
                // whatever was typed or deleted.
                buffer.append(str.replace(" ", ""));
                boolean needAddLetter = false;
                switch (spaceType) {
                    case SPACE_TYPE_BANK_CARD_NUM:
                        // Inserting at i lengthens the buffer and the loop walks on over the
                        // shifted text, so a space goes only before an existing character, never
                        // at the end. Example: "12345678" gets a space at index 4, giving "1234
                        // 5678". needAddLetter is set when the old cursor sat just past the new
                        // space, e.g. cursor 5 after typing a fifth digit.
                        for (int i = 0; i < buffer.length(); i++) {
                            if (i % 5 == 4) {
                                buffer.insert(i, ' ');
                                if (cursorIndex == i + 1)
                                    needAddLetter = true;
                            }
                        }
                        break;
                    case SPACE_TYPE_PHONE_NUMBER:
                        for (int i = 0; i < buffer.length(); i++) {
                            // i % 5 == 3 puts spaces at indexes 3 and 8, so "12345678901" becomes
                            // "123 4567 8901".
                            if (i % 5 == 3) {
                                buffer.insert(i, ' ');
                                if (cursorIndex == i + 1)
                                    needAddLetter = true;
                            }
                        }
                        break;
                    case SPACE_TYPE_ID_CARD:
                        for (int i = 0; i < buffer.length(); i++) {
                            // Spaces land at indexes 3, 7, 12 and 17, so "123456789012345678"
                            // becomes "123 456 7890 1234 5678".
                            if (i == 3 || i == 7 || i > 11 && i % 5 == 2) {
                                buffer.insert(i, ' ');
                                if (cursorIndex == i + 1)
                                    needAddLetter = true;
                            }
                        }
                        break;
                    default:
                        // Unknown spaceType values group like bank-card numbers.
                        for (int i = 0; i < buffer.length(); i++) {
                            if (i % 5 == 4) {
                                buffer.insert(i, ' ');
                                if (cursorIndex == i + 1)
                                    needAddLetter = true;
                            }
                        }
                        break;
                }
                str = buffer.toString();
                // Returning here keeps the cursor where the user left it and stops the nested call
                // from looping.
                if (TextUtils.equals(str, s.toString()))
                    return;
                changeInTextWatcher = true;
                mEditText.setText(str);
                int afterTextLength = str.length();
                // The cursor steps right only when a space was placed directly before it and the
                // text did not shrink.
                if (afterTextLength >= beforeTextLength && needAddLetter) {
                    //输入变长了，是因为添加了空格，所以要+1
                    cursorIndex += 1;
                }
                try {
                    if (cursorIndex > afterTextLength) {
                        //防止超出范围的异常
                        cursorIndex = afterTextLength;
                    }
                    // The catch ensures the flag below is still cleared, otherwise every later
                    // edit would be ignored.
                    mEditText.setSelection(cursorIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                changeInTextWatcher = false;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * Drops every plain space, undoing addSpace; a null argument throws.
     */
    public String removeSpace(String str_) {
        return str_.replace(" ", "");
    }

    /**
     * 编辑框长度限制（按字节）
     *
     * @param editText       目标编辑框
     * @param maxLengthBytes 最大长度字节数
     */
    public void maxLengthBytesLimit(final EditText editText, final int maxLengthBytes) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = editText.getText();
                if (editable.toString().getBytes().length > maxLengthBytes) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //双重保险，如果超出的话截取可以输入的范围
                    String newStr = getWholeText(str, maxLengthBytes);

                    // setText fires this watcher again, but the cut text is within the limit, so
                    // the nested call changes nothing.
                    editText.setText(newStr);
                    editable = editText.getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 按字节截取字符串
     *
     * @param str        原字符串
     * @param maxBtyeLen 可以输入的 utf-8 最大字节数
     * @return 输出给控件使用
     */
    private String getWholeText(String str, int maxBtyeLen) {
        try {
            // Counts UTF-8 bytes per char (1 up to 0x7F, 2 up to 0x7FF, 3 otherwise) and cuts
            // before the char that passes the limit. Example with limit 5: "ab中文" counts 1, 2, 5,
            // 8, giving "ab中". Null or text within the limit comes back unchanged.
            if (str != null && str.getBytes("utf-8").length > maxBtyeLen) {
                char[] bs = str.toCharArray();
                int count = 0;
                for (int i = 0; i < bs.length; i++) {
                    char c = bs[i];
                    if (c >= 0x0000 && c <= 0x007F) {
                        count++;
                    } else if (c >= 0x0080 && c <= 0x07FF) {
                        count += 2;
                    } else {
                        count += 3;
                    }
                    //超出长度，截取到当前字符之前
                    if (count > maxBtyeLen) {
                        return new String(bs, 0, i);
                    }
                }
                return new String(bs, 0, 0);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 金额小数点位数限制
     *
     * @param editText
     * @param decimal
     */
    public void decimalLimit(final EditText editText, final int decimal) {
        // Cuts the fraction to decimal digits, turns a lone "." into "0.", and collapses a leading
        // 0 not followed by "." into "0". oldString skips text already seen; s.replace re-enters
        // with the fixed text, which then stops at the equality check.
        editText.addTextChangedListener(new TextWatcher() {
            private String oldString;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String newString = s.toString();
                if (newString.equals(oldString)) {
                    return;
                }
                oldString = newString;

                // With decimal 2, "3.456" has 5 - 1 - 1 = 3 fraction digits, so it is cut at index
                // 1 + 2 + 1 to "3.45".
                String afterString;
                //如果包含小数且小数位数大于decimal位
                if (newString.contains(".") && (s.length() - 1 - newString.indexOf(".") > decimal)) {
                    //截取到小数点后decimal位
                    afterString = newString.substring(0, newString.indexOf('.') + decimal + 1);
                } else {
                    afterString = newString;
                }

                //如果整个字符串是“.”的话输出“0.”
                String temp = newString.substring(0).equals(".") ? "0." : afterString;

                //第一个字符等于0且第二个字符不是“.”的话输出“0”
                if (newString.startsWith("0") && newString.length() > 1) {
                    // This rule overrides the decimal cut, so "05" and "012.345" both become "0".
                    if (!newString.substring(1, 2).equals(".")) {
                        temp = "0";
                    }
                }

                //如果前后文字一样，则不用更改
                if (newString.equals(temp)) {
                    return;
                }
                // The cursor goes to the end since the replaced text can be shorter.
                s.replace(0, s.length(), temp);
                //强制将光标移动在文本最后边
                editText.setSelection(temp.length());
            }
        });
    }

    /**
     * 金额最大值限定
     *
     * @param input
     * @param max
     */
    public TextWatcher maxNumber(final EditText input, final double max) {
        // Values above max become max with two decimals, e.g. max 100 turns "150" into "100.00".
        // Empty, "." and "0." count as 0 so input in progress survives. Text that fails to parse
        // is logged through Li.i and left as is. The watcher is returned so the caller can remove
        // it.
        DecimalFormat df = new DecimalFormat("0.00");
        TextWatcher textWatcher = new TextWatcher() {
            private String oldString;

            public void afterTextChanged(Editable s) {

                String newString = s.toString();
                if (newString.equals(oldString)) {
                    return;
                }
                oldString = newString;

                try {
                    double num;
                    String storeString = newString.trim();
                    if (storeString.length() == 0 || storeString.equals(".") || storeString.equals("0.")) {
                        num = 0;
                    } else {
                        num = Double.valueOf(newString);
                    }
                    if (num > max) {
                        // 显示为范围内最大能输入的值
                        String maxStoreString = df.format(max);
                        // This re-enters the watcher, and "100.00" is not above max, so nothing
                        // further changes.
                        s.replace(0, s.length(), maxStoreString);
                        input.setSelection(maxStoreString.length());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Li.i("数值类型转换异常1:" + s);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        };
        input.addTextChangedListener(textWatcher);
        return textWatcher;
    }

    /**
     * 整数最大值限定
     *
     * @param input
     * @param max
     */
    public TextWatcher maxNumberInt(final EditText input, final int max) {

        // The leading-zero branch runs first: "0500" becomes the text of
        // DataTransferUtil.stringToInt's value. That replacement re-enters the watcher, where the
        // max check then applies. A lone "0" is kept.
        TextWatcher textWatcher = new TextWatcher() {

            private String oldeString;

            public void afterTextChanged(Editable s) {
                String newString = s.toString();
                if (newString.equals(oldeString)) {
                    return;
                }
                oldeString = newString;
                int num = DataTransferUtil.stringToInt(newString);
                // 不能以0开头
                if (newString.length() > 1 && newString.charAt(0) == '0') {
                    String maxStoreString = "" + num;
                    s.replace(0, s.length(), maxStoreString);
                    input.setSelection(maxStoreString.length());
                } else if (num > max) {
                    // 显示为范围内最大能输入的值
                    String maxStoreString = "" + max;
                    s.replace(0, s.length(), maxStoreString);
                    input.setSelection(maxStoreString.length());
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        };
        input.addTextChangedListener(textWatcher);
        return textWatcher;
    }

    /**
     * 金额最小值限定（失去焦点时检查）
     *
     * @param input
     * @param min
     */
    public void minNumber(final EditText input, final double min) {
        final DecimalFormat df = new DecimalFormat("0.00");
        // Checks only on focus loss, so partial input is never clamped while typing; e.g. min 10
        // turns "5" into "10.00".
        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View arg0, boolean arg1) {
                if (!arg1) {
                    double num;
                    String storeString = input.getText().toString().trim();
                    if (storeString.length() == 0 || storeString.length() == 0 ||
                            storeString.equals(".") || storeString.equals("0.")) {
                        num = 0;
                    } else {
                        try {
                            num = Double.valueOf(input.getText().toString());
                        } catch (NumberFormatException e) {
                            Li.i("数值类型转换异常2:" + storeString);
                            return;
                        }
                    }
                    if (num < min) {
                        // 显示为范围内最小能输入的值
                        String maxStoreString = df.format(min);
                        input.setText(maxStoreString);
                        input.setSelection(maxStoreString.length());
                    }
                }
            }
        });
    }

    /**
     * 设置editText获焦监听，使hint在获得焦点的时候隐藏
     *
     * @param editText
     */
    public void onFocusHideHint(EditText editText) {
        // On focus the hint is stored in the view's tag and cleared; on losing focus it is
        // restored from the tag, overwriting any other tag use.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                EditText editText = (EditText) view;
                if (!hasFocus) {
                    editText.setHint(editText.getTag().toString());
                } else {
                    editText.setTag(editText.getHint() == null ? "" : editText.getHint().toString());
                    editText.setHint("");
                }
            }
        });
    }
}
