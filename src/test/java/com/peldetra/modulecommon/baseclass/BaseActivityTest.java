/*
 * Drives a minimal BaseActivity subclass under Robolectric. One part walks its CustomLoadingPage
 * through the loading, empty, no-network and success states and checks the progress dialog.
 * Another follows PermissionUtils as it reports an already granted permission at once, then a
 * denied one, then a combined result. The last opens SelectPhotoDialogUtil, picks the gallery
 * entry, and feeds a generated PNG back to get a compressed copy. Callbacks append strings to a
 * shared list, so each case can assert the exact order of events.
 */
package com.peldetra.modulecommon.baseclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldetra.modulecommon.ModuleCommonApplication;
import com.peldetra.modulecommon.R;
import com.peldetra.modulecommon.configs.ConstantFile;
import com.peldetra.modulecommon.utils.PermissionUtils;
import com.peldetra.modulecommon.utils.dialog.SelectPhotoDialogUtil;
import com.peldetra.modulecommon.widget.view.CustomLoadingPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/** A page built on modulecommon's BaseActivity: its loading page and dialog, permissions and the photo dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ModuleCommonApplication.class)
public class BaseActivityTest {

    /** A page whose whole content is the loading page. */
    public static class LoadingActivity extends BaseActivity {
        /**
         * The loading page is returned as the activity's content, which is why viewParent can be
         * cast to CustomLoadingPage below.
         */
        @Override
        public View initContentView(int layoutId) {
            return new CustomLoadingPage(this);
        }

        @Override
        protected void findViews() {
        }

        @Override
        protected int getContentViewId() {
            return 0;
        }

        @Override
        protected void init(Bundle bundle) {
        }

        @Override
        protected void widgetListener() {
        }
    }

    private LoadingActivity activity;
    /**
     * Every callback in the cases below appends to this list, and each case asserts the whole list
     * in order.
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void open() {
        // setupActivity runs create, start and resume, so the content view is built before any
        // case starts.
        activity = Robolectric.setupActivity(LoadingActivity.class);
    }

    @Test
    public void loadingPageShowsResultStatesAndRetriesOnClick() {
        CustomLoadingPage page = (CustomLoadingPage) activity.viewParent;
        // A new page starts with its loading view showing.
        assertEquals(View.VISIBLE, page.loadingView.getVisibility());
        page.setOnLoadPageClick(() -> results.add("retry"));

        // STATE_EMPTY hides the loading view, shows the no-data text and hides the settings
        // button.
        page.showPage(CustomLoadingPage.STATE_EMPTY);
        assertEquals(View.GONE, page.loadingView.getVisibility());
        assertEquals(activity.getString(R.string.string_no_data), text(page.resultView, R.id.no_network_txt));
        assertEquals(View.GONE, page.resultView.findViewById(R.id.btn_setting).getVisibility());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Asking for success while offline leaves the page in STATE_NO_NET, with the no-internet
        // text and the settings button visible.
        page.showPage(CustomLoadingPage.STATE_SUCCESS);
        assertEquals(CustomLoadingPage.STATE_NO_NET, page.state);
        assertEquals(activity.getString(R.string.string_no_internet), text(page.resultView, R.id.no_network_txt));
        assertEquals(View.VISIBLE, page.resultView.findViewById(R.id.btn_setting).getVisibility());
        page.resultView.performClick();
        assertEquals(Arrays.asList("retry"), results);

        shadowOf(cm).setActiveNetworkInfo(online);
        page.showPage(CustomLoadingPage.STATE_SUCCESS);
        // With the network back, STATE_SUCCESS hides the whole loading page.
        assertEquals(View.GONE, page.getVisibility());

        activity.showProgress("请稍候", false);
        // The progress dialog is found as the latest dialog shown. dismissProgress must close that
        // same instance.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("请稍候", text(dialog.getWindow().getDecorView(), R.id.custom_dialog_txt_progress));
        activity.dismissProgress();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void permissionResultsReachTheCallbackOneByOneThenAll() {
        // CAMERA is granted beforehand, so only WRITE_EXTERNAL_STORAGE has to be asked for.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PermissionUtils.getInstance().requestPermission(activity,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                (permission, granted) -> results.add(permission + "=" + granted));
        // The granted permission is reported as true at once, before any system request is
        // answered.
        assertEquals(Arrays.asList(Manifest.permission.CAMERA + "=true"), results);

        // Only the missing permission appears in the request passed to the system.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(request.requestedPermissions));
        // The system's answer is simulated as a denial and delivered through the activity's
        // onRequestPermissionsResult.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // After the single denial, a final entry keyed REQUEST_MULTIPLE_PERMISSION reports false
        // for the whole set.
        assertEquals(Arrays.asList(Manifest.permission.CAMERA + "=true", Manifest.permission.WRITE_EXTERNAL_STORAGE + "=false",
                PermissionUtils.REQUEST_MULTIPLE_PERMISSION + "=false"), results);
    }

    @Test
    public void photoDialogPicksFromGalleryAndCompressesThePicture() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SelectPhotoDialogUtil photo = new SelectPhotoDialogUtil(activity);
        photo.selectPhoto();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The entry at index 1 of image_operation is the one clicked as the gallery option.
        // Clicking it must close the dialog.
        String gallery = activity.getResources().getStringArray(R.array.image_operation)[1];
        find(dialog.getWindow().getDecorView(), gallery).performClick();
        assertFalse(dialog.isShowing());

        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(9004, pick.requestCode);

        File picture = new File(activity.getCacheDir(), "picked.png");
        // A 300 by 200 black PNG in the cache directory stands as the picture chosen in the
        // gallery.
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", picture);
        // onActivityResult returns the path of a compressed copy. It must lie under
        // PATH_IMAGE_EDIT_TEMP and must not be empty.
        String path = photo.onActivityResult(9004, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(path, path.startsWith(ConstantFile.PATH_IMAGE_EDIT_TEMP));
        assertTrue(new File(path).length() > 0);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string. It returns
     * null when no view matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
