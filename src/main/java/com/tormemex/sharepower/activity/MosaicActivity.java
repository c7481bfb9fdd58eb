/*
 * Lets the user smear a mosaic over a photo and returns the edited image as a file. The photo path
 * and an optional file name arrive in the intent. The photo is set as the canvas background and
 * decoded with a 1500 by 1500 bound, and a mosaic copy of it becomes the brush source. Saving
 * writes the painted bitmap into the disk cache and returns its path and name with RESULT_OK.
 * Cancel or back only frees the source bitmap.
 */
package com.tormemex.sharepower.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.renvibex.ken_util.image.ImageLoader2;
import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.renvibex.ken_util.save_and_load.cache.diskltucache.DiskLruCacheUtil;
import com.renvibex.ken_util.save_and_load.sd_card.MySDUtil2;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.view.mosaic.DrawMosaicView;
import com.tormemex.sharepower.view.mosaic.MosaicUtil;

import java.io.File;

/**
 * 涂抹马赛克页面
 */
public class MosaicActivity extends BaseActivity implements View.OnClickListener {

	private DrawMosaicView mosaic;
	private String mPath;
	private String name;
	/**
	 * The decoded source photo, kept so that reset can rebuild the mosaic layer; recycle frees it.
	 */
	private Bitmap srcBitmap = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_mosaic);
		// initView must run first, because initData uses the mosaic view that initView finds.
		initView();
		initData();
	}

	private void initData() {
		Intent intent = getIntent();
		mPath = intent.getStringExtra("camera_path");
		name = intent.getStringExtra("name");
		mosaic.setMosaicBackgroundResource(mPath);
		srcBitmap = ImageLoader2.getBitmapFromFile(mPath, 1500, 1500);
		Bitmap bitmap = MosaicUtil.getMosaic(srcBitmap);
		mosaic.setMosaicResource(bitmap);
		mosaic.setMosaicBrushWidth(20);// 画笔大小
	}

	private void initView() {
		setTranslucentNavigation();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			findViewById(R.id.view_top_space).getLayoutParams().height = ScreenInfoUtil.getStatusBarHeight();
		} else {
			findViewById(R.id.view_top_space).getLayoutParams().height = 0;
		}
		mosaic = (DrawMosaicView) findViewById(R.id.mosaic);
		findViewById(R.id.tv_photo_cancel).setOnClickListener(this);
		findViewById(R.id.iv_photo_editor_mosaic_reset).setOnClickListener(this);
		findViewById(R.id.tv_photo_commit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_photo_editor_mosaic_reset:// 重置
			// Reset replaces the painted layer with a fresh mosaic built from the kept source
			// bitmap.
			mosaic.setMosaicResource(MosaicUtil.getMosaic(srcBitmap));
			break;
		case R.id.tv_photo_cancel:// 取消
			recycle();
			finish();
			break;
		case R.id.tv_photo_commit:// 保存
			Bitmap mb = mosaic.getMosaicBitmap();// 得到图片的bitmap
			if (TextUtils.isEmpty(name)) {
				// Without a given name, the file is named after the current time in milliseconds,
				// followed by .jpg.
				name = System.currentTimeMillis() + ".jpg";
			}
			File f = DiskLruCacheUtil.getInstant(this).getDefaultCacheFile(name);
			// The bitmap is saved at quality 100 before the result intent is built, so the caller
			// receives the path of a file that has already been written.
			MySDUtil2.saveBitmapToSD(mb, f.getPath(), 100);
			Intent intent = new Intent();
			intent.putExtra("camera_path", f.getPath());
			intent.putExtra("name", name);
			setResult(RESULT_OK, intent);
			// The view's resources and the source bitmap are released only after the result has
			// been set.
			mosaic.onRecycle();
			recycle();
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Repeat calls do nothing, because the field is nulled after recycling.
	 */
	private void recycle() {
		if (srcBitmap != null) {
			srcBitmap.recycle();
			srcBitmap = null;
		}
	}

	@Override
	public void onBackPressed() {
		// Back behaves like cancel: it frees the source bitmap and leaves with no result set.
		recycle();
		super.onBackPressed();
	}

}
