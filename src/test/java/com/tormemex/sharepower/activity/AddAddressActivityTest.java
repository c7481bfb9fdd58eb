/*
 * Drives AddAddressActivity and SearchAddressActivity under Robolectric without the map service.
 * One test opens the search screen from the address screen with a hand-built AMapLocation, picks a
 * city from the dialog's list, then hands a SearchAddressResultBean back to the address screen and
 * checks the PoiBean it returns as device_area. The other test opens the city dialog from the
 * address screen with no location fix. Both tests find the city list by searching the latest
 * dialog's view tree with find.
 */
package com.tormemex.sharepower.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.tormemex.sharepower.AppTest;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.bean.PoiBean;
import com.tormemex.sharepower.bean.SearchAddressResultBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Choosing the shop's location (C22) as far as the map SDK goes without its servers: the city
 * picker of the search screen, and a searched place coming back as the shop's area.
 */
@RunWith(RobolectricTestRunner.class)
public class AddAddressActivityTest extends AppTest {

    @Test
    public void cityIsPickedAndASearchedPlaceBecomesTheShopArea() {
        // Granted before the activity is built so it is already in place from onCreate.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AddAddressActivity add = Robolectric.setupActivity(AddAddressActivity.class);
        click(add.findViewById(R.id.tv_search));
        // The search screen is started for a result; this same intent is copied to build that
        // screen and is passed again when the reply is delivered.
        Intent search = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(SearchAddressActivity.class.getName(), search.getComponent().getClassName());

        // The search screen as it opens after a location fix in 杭州市.
        AMapLocation fix = new AMapLocation("");
        fix.setCity("杭州市");
        fix.setProvince("浙江省");
        // Builds the search screen from a copy of the started intent plus the location and city
        // extras.
        SearchAddressActivity s = Robolectric.buildActivity(SearchAddressActivity.class,
                new Intent(search).putExtra("location", fix).putExtra("city", "杭州市")).setup().get();
        click(s.findViewById(R.id.tv_city));
        ListView cities = find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Item 0 of the city list must carry the city from the location fix.
        assertTrue(String.valueOf(cities.getAdapter().getItem(0)).contains("杭州市"));
        // Clicks position 2 with id 2 and no row view; the city it leads to must then show in
        // tv_city.
        cities.performItemClick(null, 2, 2);
        assertEquals("上海", text(s, R.id.tv_city));

        Bundle place = new Bundle();
        place.putSerializable("search_address_result", new SearchAddressResultBean("人民广场", "人民大道1号", "", 31.23, 121.47));
        // receiveResult matches the reply to the request by this intent and runs the address
        // screen's result handling with RESULT_OK.
        shadowOf(add).receiveResult(search, Activity.RESULT_OK, new Intent().putExtras(place));
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        PoiBean area = (PoiBean) shadowOf(add).getResultIntent().getSerializableExtra("device_area");
        // Title, address and latitude are joined into one string, so a single assertion checks
        // that all three carry the search bean's name, address and 31.23 unchanged.
        assertEquals("人民广场 人民大道1号 31.23", area.getTitle() + " " + area.getAddress() + " " + area.getLat());
    }

    @Test
    public void cityIsPickedWithoutALocationFix() {
        AddAddressActivity add = Robolectric.setupActivity(AddAddressActivity.class);
        // The ll row opens the same city dialog directly; this test grants no location permission.
        click(add.findViewById(R.id.ll));
        ListView cities = find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Tapping item 0 without a fix must leave that item as the failure-and-retry text rather
        // than turning it into a city.
        cities.performItemClick(null, 0, 0);
        assertEquals("定位失败，点击重试", cities.getAdapter().getItem(0));
        cities.performItemClick(null, 2, 2);
        assertEquals("上海", text(add, R.id.tv_city));
    }

    /**
     * Depth-first search that returns the first ListView found in the tree, or null when there is
     * none, in which case the caller's next call throws a NullPointerException.
     */
    private static ListView find(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = find(((ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }
}
