/*
 * Exercises the photo screens under Robolectric with real JPEG files: the reorderable grid, the
 * image picker with its preview dialog, the burst camera, and the editor with its mosaic screen. A
 * ContentProvider registered under the authority media serves the MEDIA paths as the device's
 * image list, and the HostCamera shadow answers every takePicture call with a small JPEG. Before
 * each test, device() clears ImageContentResolver's singleton and the MEDIA list, so the picker
 * sees only the images that the test writes through image. Gestures are built by touch as
 * MotionEvents placed at fractions of a view's width.
 */
package com.tormemex.sharepower.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvibex.ken_util.image.ImageContentResolver;
import com.renvibex.ken_util.image.ImageItem;
import com.tormemex.sharepower.AppTest;
import com.tormemex.sharepower.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** Issue 14: the photo tools – grid with picker and reordering, preview, burst camera, editor with mosaic. */
@RunWith(RobolectricTestRunner.class)
public class PhotoToolsTest extends AppTest {
    /**
     * Paths served by MediaStoreProvider in order, with row i given id i+1; the list is static, so
     * device() empties it before each test.
     */
    private static final List<String> MEDIA = new ArrayList<>();

    /** The device's media store, as the picker reads it: the images it lists. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Selection, arguments and sort order are ignored; a URI whose path contains thumbnails
         * gets an empty cursor, and any other URI gets one row per MEDIA entry whose _id and
         * image_id are both its index plus one.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "image_id", "_data"});
            for (int i = 0; !uri.getPath().contains("thumbnails") && i < MEDIA.size(); i++) c.addRow(new Object[]{i + 1, i + 1, MEDIA.get(i)});
            return c;
        }
        /**
         * Writes are not stored: insert returns null, and delete and update report zero rows.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The device camera: each shot yields a small real JPEG. */
    @Implements(Camera.class)
    public static class HostCamera extends ShadowCamera {
        /**
         * Skips the camera hardware: encodes a black 40x30 RGB image as JPEG through ImageIO and
         * passes the bytes straight to the jpeg callback on the calling thread; the shutter and
         * raw callbacks are never invoked.
         */
        @Implementation
        protected void takePicture(Camera.ShutterCallback s, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", out);
            } catch (IOException e) {
                // An IOException becomes an AssertionError, so the test fails at once instead of
                // handing the callback no data.
                throw new AssertionError(e);
            }
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    @Before
    public void device() throws Exception {
        // External storage is reported as mounted so that paths under it can be written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // ImageContentResolver keeps a static singleton in the field instance; setting it to null
        // by reflection makes each test build a new one against this test's provider.
        Field f = ImageContentResolver.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        MEDIA.clear();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    @Test
    public void picksPhotosIntoTheGridAndDragsOneAlong() throws Exception {
        // MEDIA now holds shop, a and b at indexes 0, 1 and 2, the order in which the picker lists
        // them.
        String shop = image("shop"), a = image("a"), b = image("b");
        ArrayList<ImageItem> list = new ArrayList<>();
        list.add(item(shop));
        MyRecyclerViewActivity grid = Robolectric.buildActivity(MyRecyclerViewActivity.class,
                new Intent().putExtra("list", list)).setup().get();
        RecyclerView rv = grid.findViewById(R.id.rv_myRecyclerView);
        idle();
        // One photo plus the add cell gives two children.
        assertEquals(2, rv.getChildCount());
        View add = rv.getChildAt(1);
        // A tap is sent as raw down and up events on the recycler, aimed at the centre of the add
        // cell.
        touch(rv, MotionEvent.ACTION_DOWN, add, 0);
        touch(rv, MotionEvent.ACTION_UP, add, 0);
        // Item 0 of the source dialog opens the album picker for a result.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 相册
        Intent pick = shadowOf(grid).getNextStartedActivityForResult().intent;

        SelectImageActivity select = Robolectric.buildActivity(SelectImageActivity.class, pick).setup().get();
        // Cells 1 and 2 are a and b; shop came in already selected, so 1 + 2 gives the count of 3
        // in the button.
        choose(select, 1, 2);
        Button ok = select.findViewById(R.id.btn_select_image_ok);
        assertEquals("完成(3/5)", ok.getText().toString());
        ok.performClick();
        // Passes the picker's own result intent back to the grid as its reply.
        shadowOf(grid).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        idle();
        // Three photos plus the add cell give four children.
        assertEquals(4, rv.getChildCount());

        View first = rv.getChildAt(0);
        touch(rv, MotionEvent.ACTION_DOWN, first, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // long press picks it up
        // The finger rests 1.3 widths right of the first cell's centre, over the second cell, so
        // shop trades places with a; the move is sent twice at the same point.
        touch(rv, MotionEvent.ACTION_MOVE, first, 1.3f);
        touch(rv, MotionEvent.ACTION_MOVE, first, 1.3f);
        touch(rv, MotionEvent.ACTION_UP, first, 1.3f);
        idle();
        grid.findViewById(R.id.tv_myrecyclerview_commit).performClick();
        // The grid returns its order under Serializable: a, then the dragged shop, then b.
        assertEquals("[" + a + ", " + shop + ", " + b + "]", paths(shadowOf(grid).getResultIntent()));
    }

    @Test
    public void previewUnticksASelectedImage() throws Exception {
        // a and b are at MEDIA indexes 0 and 1, so cell 1 is b.
        String a = image("a"), b = image("b");
        ArrayList<ImageItem> before = new ArrayList<>();
        before.add(item(a));
        // a comes in as already selected; Mode 5 matches the /5 in the button text.
        SelectImageActivity select = Robolectric.buildActivity(SelectImageActivity.class,
                new Intent().putExtra("Serializable", before).putExtra("Mode", 5)).setup().get();
        choose(select, 1);
        select.findViewById(R.id.btn_select_image_preview).performClick();
        idle();
        // The preview is the first fragment held by the support fragment manager, a
        // DialogFragment.
        View dialog = ((DialogFragment) select.getSupportFragmentManager().getFragments().get(0)).getView();
        // 1/2 means the first of the two selected images, which is a.
        assertEquals("1/2", ((TextView) dialog.findViewById(R.id.tv_title_txt)).getText().toString());
        // Unticking a in the preview drops the count from 2 to 1, so only b is returned.
        dialog.findViewById(R.id.ll_preview_selected_image_select).performClick();
        assertEquals("完成(1/5)", ((Button) select.findViewById(R.id.btn_select_image_ok)).getText().toString());
        dialog.findViewById(R.id.btn_preview_selected_image_ok).performClick();
        assertEquals("[" + b + "]", paths(shadowOf(select).getResultIntent()));
    }

    @Test
    public void pickerCellShowsItsPhoto() throws Exception {
        image("a");
        SelectImageActivity select = Robolectric.buildActivity(SelectImageActivity.class,
                new Intent().putExtra("Serializable", new ArrayList<ImageItem>()).putExtra("Mode", 5)).setup().get();
        GridView gv = select.findViewById(R.id.gv_select_image);
        idle();
        // Cell 0 is the only image, a.
        ImageView cell = gv.getChildAt(0).findViewById(R.id.iv_select_image_adapter);
        waitFor(() -> cell.getDrawable() instanceof BitmapDrawable); // the photo, not the placeholder
    }

    @Test
    @Config(shadows = HostCamera.class)
    public void takesPhotosInABurst() throws Exception {
        // MaxCount 2 caps how many shots the strip keeps.
        ActivityController<MyContinouCameraActivity> c = Robolectric.buildActivity(MyContinouCameraActivity.class,
                new Intent().putExtra("MaxCount", 2)).setup();
        MyContinouCameraActivity cam = c.get();
        cam.surfaceCreated(null); // the system's preview surface is ready
        cam.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{0f, 9.8f, 0f}).build()); // held upright
        RecyclerView strip = cam.findViewById(R.id.rv_camera_photo);
        // Three shutter taps against a cap of 2: the strip count must read 1, then 2, then stay at
        // 2, so the third shot is not added.
        for (int shot = 1; shot <= 3; shot++) {
            cam.findViewById(R.id.iv_camera).performClick();
            final int expected = Math.min(shot, 2);
            waitFor(() -> {
                // Each poll advances the looper by 700 ms so that delayed work after a shot gets
                // to run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
                return strip.getAdapter().getItemCount() == expected;
            });
        }
        cam.findViewById(R.id.tv_camera_submit).performClick();
        Intent result = shadowOf(cam).getResultIntent();
        // Unchecked cast; the result carries the photos under list.
        List<ImageItem> photos = (List<ImageItem>) result.getSerializableExtra("list");
        assertEquals(2, photos.size());
        // Shots are saved under SharePower/Picture in external storage.
        assertTrue(photos.get(0).getImagePath().contains("SharePower/Picture"));
        assertEquals("6", new ExifInterface(photos.get(1).getImagePath()).getAttribute("Orientation")); // turn by 90°
    }

    @Test
    public void rotatesAndMosaicsAPhoto() throws Exception {
        ImageItem photo = item(image("p"));
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class,
                new Intent().putExtra("ImageItem", photo).putExtra("position", "2")).setup().get();
        // Rotate is applied first, so the mosaic screen starts from the rotated copy.
        editor.findViewById(R.id.iv_photo_editor_rotate).performClick();
        editor.findViewById(R.id.iv_photo_editor_mosaic).performClick();
        Intent toMosaic = shadowOf(editor).getNextStartedActivityForResult().intent;
        // The rotated copy is passed to the mosaic screen as camera_path and must already exist on
        // disk.
        String rotated = toMosaic.getStringExtra("camera_path");
        assertTrue(new File(rotated).exists());

        MosaicActivity mosaic = Robolectric.buildActivity(MosaicActivity.class, toMosaic).setup().get();
        View brush = mosaic.findViewById(R.id.mosaic);
        // Drags from 0.2 widths left of the mosaic view's centre to 0.2 right of it; v and target
        // are the same view, so the coordinates are its own.
        touch(brush, MotionEvent.ACTION_DOWN, brush, -0.2f);
        touch(brush, MotionEvent.ACTION_MOVE, brush, 0.2f);
        mosaic.findViewById(R.id.tv_photo_commit).performClick();
        Intent mosaicked = shadowOf(mosaic).getResultIntent();
        // The mosaic screen passes the name extra back unchanged.
        assertEquals(toMosaic.getStringExtra("name"), mosaicked.getStringExtra("name"));
        // Delivers the mosaic result to the editor as the reply to the same request.
        shadowOf(editor).receiveResult(toMosaic, Activity.RESULT_OK, mosaicked);

        editor.findViewById(R.id.tv_photo_commit).performClick();
        // Waits until the editor is finishing before its result is read.
        waitFor(() -> editor.isFinishing());
        Intent result = shadowOf(editor).getResultIntent();
        // position comes back as the same string, 2, that the editor was opened with.
        assertEquals("2", result.getStringExtra("position"));
        // filepath must be the mosaic output, not the rotated copy it started from.
        assertEquals(mosaicked.getStringExtra("camera_path"), result.getStringExtra("filepath"));
        assertTrue(new File(result.getStringExtra("filepath")).exists());
    }

    /** A real JPEG in the device's media store. */
    private static String image(String name) throws Exception {
        // Written to the app's files directory and appended to MEDIA, so the order of image calls
        // fixes each picture's cell position in the picker.
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name + ".jpg");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", f);
        MEDIA.add(f.getPath());
        return f.getPath();
    }

    /**
     * An ImageItem with only its path set.
     */
    private static ImageItem item(String path) {
        ImageItem item = new ImageItem();
        item.setImagePath(path);
        return item;
    }

    /** Taps the picker's grid cells at the given positions. */
    private static void choose(SelectImageActivity select, int... cells) {
        // Idles first so the grid has laid out its cells; positions index the grid's current
        // children.
        GridView gv = select.findViewById(R.id.gv_select_image);
        idle();
        for (int cell : cells) gv.getChildAt(cell).findViewById(R.id.rl_select_image_adapter_layout).performClick();
    }

    /**
     * Reads the ImageItem list stored under Serializable and renders the paths with List.toString,
     * for example [a, b].
     */
    private static String paths(Intent result) {
        List<String> paths = new ArrayList<>();
        for (ImageItem i : (List<ImageItem>) result.getSerializableExtra("Serializable")) paths.add(i.getImagePath());
        return paths.toString();
    }

    /** A finger on target's centre (target is v or its child), moved by the given number of target widths. */
    private static void touch(View v, int action, View target, float widths) {
        // Coordinates are in v's frame: a child target adds its left and top, and a target equal
        // to v adds nothing.
        float left = v == target ? 0 : target.getLeft(), top = v == target ? 0 : target.getTop();
        // For a 100-pixel cell at left 0, widths 1.3 gives x = 0 + 100 × 1.8 = 180, the centre of
        // the next cell.
        float x = left + target.getWidth() * (0.5f + widths), y = top + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and event times are both now with meta state 0; the event is recycled once it has
        // been dispatched.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }
}
