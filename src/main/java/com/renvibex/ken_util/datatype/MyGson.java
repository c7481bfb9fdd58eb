/*
 * Exposes one shared Gson instance through a public static field.
 */
package com.renvibex.ken_util.datatype;

import com.google.gson.Gson;

public class MyGson {
    public static Gson gson = new Gson();
}
