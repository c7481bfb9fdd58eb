/*
 * Reads one JSON answer with a two-item "data" array through GsonUtil, FastJsonUtil and
 * OrgJsonUtil and compares the results. The second item has a null name, which shows how each
 * parser handles it: Gson yields an empty string, and the org.json path falls back to a default.
 * The top-level "code" is also read as a string through two of the helpers.
 */
package com.peldetra.modulecommon.utils.json;

import static org.junit.Assert.assertEquals;

import com.peldetra.modulecommon.ModuleCommonApplication;
import com.peldetra.modulecommon.bean.BaseBean;
import com.peldetra.modulecommon.utils.json.gson.GsonUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** The same server answer read with Gson, fastjson and org.json. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ModuleCommonApplication.class)
public class JsonUtilTest {
    /**
     * The second shop's name is null, and that item is where the parsers are checked against each
     * other.
     */
    private static final String ANSWER = "{\"code\":\"0000\",\"data\":[{\"name\":\"Shop A\",\"num\":3},{\"name\":null,\"num\":5}]}";

    /**
     * Public fields with a no-argument constructor let Gson and fastjson fill the class by
     * reflection.
     */
    public static class Shop {
        public String name;
        public int num;
    }

    /**
     * OrgJsonUtil builds each item as a BaseBean subclass, which fills its own fields from the
     * JSONObject in init.
     */
    public static class OrgShop extends BaseBean {
        String name;
        int num;

        @Override
        protected void init(JSONObject jsonObject) {
            name = OrgJsonUtil.optString(jsonObject, "name", "-");
            num = jsonObject.optInt("num");
        }
    }

    @Test
    public void listsAreReadByEachParser() throws Exception {
        // The last argument names the key whose array is turned into the list.
        ArrayList<Shop> gson = GsonUtil.json2ListBean(ANSWER, Shop.class, "data");
        assertEquals("Shop A", gson.get(0).name);
        assertEquals("", gson.get(1).name); // Gson's null-string adapter
        assertEquals(5, gson.get(1).num);

        ArrayList<Shop> fast = FastJsonUtil.json2ListBean(ANSWER, Shop.class, "data");
        assertEquals(2, fast.size());
        assertEquals(3, fast.get(0).num);

        ArrayList<OrgShop> org = OrgJsonUtil.json2ListBean(ANSWER, OrgShop.class, "data");
        assertEquals("Shop A", org.get(0).name);
        assertEquals("-", org.get(1).name);
        assertEquals(5, org.get(1).num);
        // Reading the whole answer, optString returns the top-level "code" as the string "0000"
        // rather than a number.
        assertEquals("0000", OrgJsonUtil.optString(ANSWER, "code"));
        assertEquals("0000", GsonUtil.optString(ANSWER, "code"));
    }
}
