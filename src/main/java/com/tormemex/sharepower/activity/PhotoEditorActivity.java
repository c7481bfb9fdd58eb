/*
 * Shows one image received as the "ImageItem" extra and lets the user rotate it in quarter turns,
 * open a mosaic editor, delete it, or commit. Rotation is only applied to the view until commit.
 * Commit decodes the image at up to 1500×1500, bakes in the rotation, writes it to a disk cache
 * file on a background thread, and returns the file path with the "position" extra. Delete returns
 * result code -2 with the position, and a mosaic result replaces the image path and resets the
 * rotation.
 */
package com.tormemex.sharepower.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.renvibex.ken_util.image.BitmapCache2;
import com.renvibex.ken_util.image.ImageItem;
import com.renvibex.ken_util.image.ImageLoader2;
import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.renvibex.ken_util.save_and_load.cache.diskltucache.DiskLruCacheUtil;
import com.renvibex.ken_util.save_and_load.sd_card.MySDUtil2;
import com.renvibex.ken_util.web.DownloadImageUtil3;
import com.tormemex.sharepower.R;

import java.io.File;

public class PhotoEditorActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_photo_editor;
    private ImageItem item;
    /**
     * Passed back unchanged in every result so the caller can find the edited entry.
     */
    private String position;
    /**
     * Number of pending quarter turns, always 0 to 3.
     */
    private int num = 0;
    private final int RESULT_DELETE = -2;
    private final int RESULT_MOSAIC = 2;
    private Bitmap bm;
    private DownloadImageUtil3 downloadImageUtil3;
    private BitmapCache2 cache;
	private boolean isRotationChange = false;	//是否改变角度
	private boolean isChange = false;	//是否改变图片
	private String name;		//存储图片的名称
    /**
     * Created on the main thread, so the commit thread can post its result back there.
     */
    Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_editor);
        initView();
        initData();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_MOSAIC is used here as the request code, not as a result code.
        if (requestCode==RESULT_MOSAIC&&resultCode== Activity.RESULT_OK){
			isChange = true;
			// The mosaic screen already received any rotation baked in, so the pending rotation is
			// cleared to avoid applying it twice.
			item.setImagePath(data.getStringExtra("camera_path"));
			name = data.getStringExtra("name");
			iv_photo_editor.setRotation(0);
			num = 0;
			isRotationChange = false;
			iv_photo_editor.setImageBitmap(BitmapFactory.decodeFile(item.getImagePath()));
        }
    }

    private void initData() {
        item = (ImageItem) getIntent().getSerializableExtra("ImageItem");
        position = getIntent().getStringExtra("position");
        if (item!=null){
            // Web images go through the download utility; local ones load from the cache with a
            // thumbnail fallback path.
            if (item.isWebImage()){
                downloadImageUtil3.setImage(iv_photo_editor, item.getImagePath(), R.drawable.loadding_image, 1500, 1500 , null);
            }else {
                cache.loadImage(iv_photo_editor, item.getImagePath(), item.getThumbnailPath(), R.drawable.loadding_image, 1500, 1500, null);
            }
        }
    }
    private void initView() {
        setTranslucentNavigation();
        setTitleTxt("图片编辑");
        if (Build.VERSION.SDK_INT >= 19) {
            findViewById(R.id.view_top_space).getLayoutParams().height = ScreenInfoUtil.getStatusBarHeight();
        } else {
            findViewById(R.id.view_top_space).getLayoutParams().height = 0;
        }
        iv_photo_editor= (ImageView) findViewById(R.id.iv_photo_editor);
        findViewById(R.id.tv_photo_commit).setOnClickListener(this);
        findViewById(R.id.iv_photo_delete).setOnClickListener(this);
        findViewById(R.id.iv_photo_editor_mosaic).setOnClickListener(this);
        findViewById(R.id.iv_photo_editor_rotate).setOnClickListener(this);
        cache = BitmapCache2.getInstance();
        downloadImageUtil3 = DownloadImageUtil3.getInstance(getApplicationContext());
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_photo_commit:
        // With no rotation and no mosaic edit, the activity finishes without setting a result, so
        // the caller receives RESULT_CANCELED.
        if (!isRotationChange && !isChange) {
            finish();
            return;
        }
        showProgressDialog("图片处理中");
        new Thread() {
            @Override
            public void run() {

                // Runs off the main thread because decoding and saving a 1500-pixel bitmap is
                // slow.
                bm = ImageLoader2.getBitmapFromFile(item.getImagePath(), 1500, 1500);
                // For example, num 3 rotates the bitmap by 270 degrees.
                if (num != 0)
                    bm = rotate(bm, num * 90);
                // After a mosaic edit, the name returned by the mosaic screen is reused; otherwise
                // a new timestamped cache name is made.
                if (!isChange) {
                    name = System.currentTimeMillis() + ".jpg";
                }
                final File file = DiskLruCacheUtil.getInstant(PhotoEditorActivity.this).getDefaultCacheFile(name);
                MySDUtil2.saveBitmapToSD(bm, file.getPath(), 100);
                // The bitmap is freed once it has been written, since only the file path is
                // returned.
                bm.recycle();
                bm = null;

                // Dialog and result calls are posted to the main thread through the handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        Intent mIntent = new Intent();
                        mIntent.putExtra("filepath", file.getPath());
                        mIntent.putExtra("position", position);
                        setResult(Activity.RESULT_OK, mIntent);
                        finish();
                    }
                });
            }
        }.start();
                break;
            //图片删除
            case R.id.iv_photo_delete:
                Intent intent = new Intent();
                intent.putExtra("position", position);
                setResult(RESULT_DELETE, intent);
                finish();
                break;
            //马赛克
            case R.id.iv_photo_editor_mosaic:
                Intent intent1 = new Intent(this, MosaicActivity.class);
				if (isRotationChange){	//角度变换以后
					// The rotated image is written to a new cache file before launching the mosaic
					// screen, so that screen edits the rotated version.
					bm = ImageLoader2.getBitmapFromFile(item.getImagePath(), 1500, 1500);
					bm = rotate(bm, num * 90);
					name = System.currentTimeMillis() + ".jpg";
					File file1 = DiskLruCacheUtil.getInstant(PhotoEditorActivity.this).getDefaultCacheFile(name);
					intent1.putExtra("camera_path",file1.getPath());
					intent1.putExtra("name",name);
					MySDUtil2.saveBitmapToSD(bm, file1.getPath(), 100);
				}else {
					intent1.putExtra("camera_path",item.getImagePath());
				}

                startActivityForResult(intent1,RESULT_MOSAIC);
                break;
            //图片旋转
            case R.id.iv_photo_editor_rotate:
                isRotationChange = true;
                // A fourth tap makes num 4, which wraps to 0 and clears the flag, because the
                // image is back in its original orientation.
                num++;
                if (num == 4) {
                    num = 0;
                    isRotationChange = false;
                }
                // Only the view is rotated; the bitmap stays untouched until commit or mosaic.
                iv_photo_editor.setRotation(90 * num);
                break;
        }
    }
    public Bitmap rotate(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // Passing true enables bilinear filtering for the rotated copy, which is a new bitmap the
        // caller must manage.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(),source.getHeight(), matrix, true);
    }
}
