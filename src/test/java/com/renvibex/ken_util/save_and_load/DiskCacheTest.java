/*
 * Stores a bitmap through BitMapDiskLruCache and a string through DiskLruCacheUtil, measures the
 * default cache folder, and clears it as SettingActivity does. Clearing must empty the folder but
 * keep it, and the cached image file must be gone afterwards. The size formatter is checked with
 * one worked value.
 */
package com.renvibex.ken_util.save_and_load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import com.renvibex.ken_util.save_and_load.cache.BitMapDiskLruCache;
import com.renvibex.ken_util.save_and_load.cache.diskltucache.DiskLruCacheUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Images cached in memory and on disk, a string on disk, then the cache folder measured and cleared as SettingActivity does. */
@RunWith(RobolectricTestRunner.class)
public class DiskCacheTest {

    @Test
    public void bitmapIsCachedInMemoryAndOnDiskUntilTheFolderIsCleared() {
        Context context = RuntimeEnvironment.getApplication();
        String url = "http://127.0.0.1/img/shop.png";
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        BitMapDiskLruCache cache = new BitMapDiskLruCache(context);
        // putBitmap keeps the bitmap in memory, so the next read returns the same instance, and
        // also writes it to disk under the URL.
        cache.putBitmap(url, bitmap);
        assertSame(bitmap, cache.getBitmapCache(url));
        DiskLruCacheUtil disk = DiskLruCacheUtil.getInstant(context);
        assertTrue(disk.fileExit(url)); // the file that getBitmap reads
        disk.saveString("{\"shop\":\"一号店\"}", "home_bean");
        // Strings are stored under a key and must read back unchanged, Chinese characters
        // included.
        assertEquals("{\"shop\":\"一号店\"}", disk.loadString("home_bean"));

        File folder = new File(disk.getDefaultCachePath());
        assertTrue(FileUtil.getFolderSize(folder) > 0);
        // With false, deleteFolderFile removes the contents but keeps the folder itself, as the
        // next two assertions show.
        new FileUtil().deleteFolderFile(folder.getPath(), false);
        assertTrue(folder.isDirectory());
        assertEquals(0, FileUtil.getFolderSize(folder));
        assertFalse(disk.fileExit(url));
        // 1536 bytes divided by 1024 is 1.5, which is formatted with two decimals as "1.50KB".
        assertEquals("1.50KB", FileUtil.getFormatSize(1536));
    }
}
