/*
 * Runs BindDeviceActivity through one full binding of cabinet C1004 against server records that
 * hold one agent and an activated cabinet in that agent's chain. The test supplies the shop photo
 * by answering the album intent and then the crop intent. It submits twice to trigger the checks
 * for a missing area and for a unit price above the cap, then returns a PoiBean from the area
 * screen and submits again. It finishes by reading the stored cabinet back from the server and the
 * price saved locally through AppUtil.
 */
package com.tormemex.sharepower.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;

import com.tormemex.sharepower.R;
import com.tormemex.sharepower.AppTest;
import com.tormemex.sharepower.bean.PoiBean;
import com.tormemex.sharepower.util.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Binding an activated device to a shop with photo, location, hours and prices (C21). */
@RunWith(RobolectricTestRunner.class)
public class BindDeviceActivityTest extends AppTest {

    @Override
    protected String records() {
        // Single-quoted JSON: session T1 maps to agent A1, and A1 is in the chain of the activated
        // cabinet C1004.
        return "{'agents':[{'agentNo':'A1','phone':'13800000001','name':'张三','level':'1'}],'sessions':{'T1':'A1'},"
                + "'cabinets':[{'cabinetNo':'C1004','chain':['A1'],'activated':'1'}]}";
    }

    @Test
    public void activatedDeviceIsBoundToTheShopFilledIn() throws Exception {
        signIn();
        Context app = RuntimeEnvironment.getApplication();
        // Camera, storage and location permissions are granted together so the photo and location
        // paths run without permission prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Turns on the GPS provider in the shadow LocationManager so the activity finds location
        // enabled.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Creates the local price store under the key price before the screen opens; getPrice
        // reads the same key at the end.
        AppUtil.createPrice(app, "price");
        BindDeviceActivity a = Robolectric.buildActivity(BindDeviceActivity.class,
                new Intent(app, BindDeviceActivity.class).putExtra("cabinetNo", "C1004")).setup().get();
        ShadowActivity shadow = shadowOf(a);

        // Photo: picked from the album, then cropped by the system crop screen.
        click(a.findViewById(R.id.riv));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_album));
        Intent album = shadow.getNextStartedActivityForResult().intent;
        // The album reply carries the chosen file's path in the extra named String, pointing at a
        // real JPEG written by jpeg.
        File photo = jpeg(new File(Environment.getExternalStorageDirectory(), "SharePower/Picture/shop.jpg"));
        shadow.receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("String", photo.getPath()));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // The crop request names its output file in EXTRA_OUTPUT; the test writes a JPEG there
        // itself so a file exists when the crop result arrives.
        jpeg(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());

        // No area chosen yet: the field is still empty.
        ((EditText) a.findViewById(R.id.et_shop_name)).setText("一号店");
        click(a.findViewById(R.id.bnt_add_device));
        toast("请选择店铺所在区域");

        // Location: the shop's spot as the address screen returns it.
        click(a.findViewById(R.id.tv_area));
        Intent area = shadow.getNextStartedActivityForResult().intent;
        Bundle poi = new Bundle();
        poi.putSerializable("device_area", new PoiBean(30.27, 120.15, "文三路1号", "西湖区"));
        // The returned PoiBean's region, 西湖区, must end up as shopRegion in the stored cabinet.
        shadow.receiveResult(area, Activity.RESULT_OK, new Intent().putExtras(poi));

        ((EditText) a.findViewById(R.id.et_phone)).setText("13800000009");
        ((EditText) a.findViewById(R.id.et_shop_detail)).setText("奶茶店");
        ((EditText) a.findViewById(R.id.et_price)).setText("30");
        ((EditText) a.findViewById(R.id.et_top_price)).setText("20");
        // A unit price of 30 against a cap of 20 must be refused.
        click(a.findViewById(R.id.bnt_add_device));
        toast("计价单价不能超过封顶价格");

        ((EditText) a.findViewById(R.id.et_price)).setText("2");
        // With 2 no greater than 20 the same form goes through.
        click(a.findViewById(R.id.bnt_add_device));
        toast("绑定设备成功");
        String cabinet = server.find("cabinets", "cabinetNo", "C1004");
        // The stored record is checked as raw JSON text; the test never sets hours, yet
        // businessStarTime must be 09:00, and rentHours must equal the unit price 2 typed above.
        assertTrue(cabinet, cabinet.contains("\"shopName\":\"一号店\"") && cabinet.contains("\"businessStarTime\":\"09:00\"")
                && cabinet.contains("\"shopRegion\":\"西湖区\"") && cabinet.contains("\"rentHours\":\"2\""));
        // Pulls out the shopImg value with a regex; if the key is absent the whole string is
        // returned unchanged and the prefix check below fails.
        String img = cabinet.replaceAll(".*\"shopImg\":\"([^\"]*)\".*", "$1");
        // The photo must have been uploaded, so its URL starts with the server's base URL.
        assertTrue(img, img.startsWith(server.baseUrl()));
        assertEquals("2", AppUtil.getPrice(app, "price").get(0).getPrice());
    }

    /**
     * Creates the parent directories, writes a 40x30 ARGB bitmap as a JPEG at quality 90, and
     * returns the same File.
     */
    private static File jpeg(File f) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }
}
