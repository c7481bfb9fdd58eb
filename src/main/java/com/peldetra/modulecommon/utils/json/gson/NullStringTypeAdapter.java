/*
 * Reads JSON null and the text "null" in any letter case as "", and writes null, empty or "null"
 * values as "" rather than JSON null.
 */
package com.peldetra.modulecommon.utils.json.gson;

import android.text.TextUtils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * description  将 null 及 "null" 字符串按空字符串读写
 */

public class NullStringTypeAdapter extends TypeAdapter<String> {

    @Override
    public String read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return "";
        }
        // nextString also accepts a number token and returns its text, e.g. 12 reads as "12".
        String str = reader.nextString();
        if (str.toLowerCase().equals("null")) {
            str = "";
        }
        return str;
    }

    @Override
    public void write(JsonWriter writer, String value) throws IOException {
        if (TextUtils.isEmpty(value) || value.toLowerCase().equals("null")) {
            writer.value("");
            return;
        }
        writer.value(value);
    }
}
