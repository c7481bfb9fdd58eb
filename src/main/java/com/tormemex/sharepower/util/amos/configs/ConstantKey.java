/*
 * Shared Intent extra keys for passing a single boolean or string value between screens.
 */
package com.tormemex.sharepower.util.amos.configs;

public class ConstantKey {

    public static final String INTENT_KEY_BOOLEAN = "intent_key_boolean";

    public static final String INTENT_KEY_STRING = "intent_key_string";

}
