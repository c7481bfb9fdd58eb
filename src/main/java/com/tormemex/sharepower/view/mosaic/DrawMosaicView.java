/*
 * Lets the user wipe a mosaic over a picture. bmBase is the picture, bmCoat a mosaic layer of the
 * same size, and bmResult a mutable copy of bmBase that touches overwrite with bmCoat's pixels.
 * The result is drawn scaled to fit and centred, and each touch segment is mapped from view to
 * picture coordinates and stamped in circles along its length. setMosaicBackgroundResource must
 * come before setMosaicResource, because the layer is resized only when the base already exists;
 * both calls reset the result.
 */
package com.tormemex.sharepower.view.mosaic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renvibex.ken_util.image.ImageLoader2;

/**
 * 涂抹马赛克控件：显示原图（居中适应），手指划过的地方露出马赛克图层
 */
public class DrawMosaicView extends View {

	private Bitmap bmBase;		//原图
	private Bitmap bmCoat;		//马赛克图层
	private Bitmap bmResult;	//涂抹结果（原图 + 已涂抹的马赛克）
	/**
	 * Measured in view pixels; touch converts it to picture pixels.
	 */
	private int mBrushWidth = 20;	//画笔宽度（屏幕像素）
	private Rect drawRect = new Rect();	//图片在控件中的位置
	/**
	 * FILTER_BITMAP_FLAG smooths the result when it is drawn scaled.
	 */
	private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private float lastX, lastY;

	public DrawMosaicView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置原图（与 MosaicActivity 一样按 1500x1500 解码）
	 */
	public void setMosaicBackgroundResource(String imagePath) {
		bmBase = ImageLoader2.getBitmapFromFile(imagePath, 1500, 1500);
		resetResult();
	}

	/**
	 * 设置马赛克图层；已涂抹的痕迹全部清除
	 */
	public void setMosaicResource(Bitmap bitmap) {
		bmCoat = bitmap;
		if (bmBase != null && bmCoat != null
				&& (bmCoat.getWidth() != bmBase.getWidth() || bmCoat.getHeight() != bmBase.getHeight())) {
			// Matching the base's exact size lets stamp read coat and result pixels at the same
			// coordinates.
			bmCoat = Bitmap.createScaledBitmap(bmCoat, bmBase.getWidth(), bmBase.getHeight(), true);
		}
		resetResult();
	}

	public void setMosaicBrushWidth(int width) {
		mBrushWidth = width;
	}

	/**
	 * 得到涂抹后的图片（原图大小）
	 */
	public Bitmap getMosaicBitmap() {
		return bmResult;
	}

	public void onRecycle() {
		if (bmBase != null) bmBase.recycle();
		if (bmCoat != null) bmCoat.recycle();
		if (bmResult != null) bmResult.recycle();
		bmBase = bmCoat = bmResult = null;
	}

	private void resetResult() {
		if (bmBase != null) {
			// A mutable ARGB_8888 copy so setPixels works and bmBase stays untouched; it also
			// discards all earlier strokes.
			bmResult = bmBase.copy(Bitmap.Config.ARGB_8888, true);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bmResult == null) {
			return;
		}
		computeDrawRect();
		canvas.drawBitmap(bmResult, null, drawRect, paint);
	}

	private void computeDrawRect() {
		int vw = getWidth(), vh = getHeight();
		int bw = bmResult.getWidth(), bh = bmResult.getHeight();
		// Fits inside the view by the smaller ratio, e.g. a 1080x1920 view and a 1500x1000 picture
		// give scale 0.72, drawn 1080x720 with top 600.
		float scale = Math.min((float) vw / bw, (float) vh / bh);
		int w = (int) (bw * scale), h = (int) (bh * scale);
		int left = (vw - w) / 2, top = (vh - h) / 2;
		drawRect.set(left, top, left + w, top + h);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bmResult == null || bmCoat == null) {
			return false;
		}
		// Recomputed here too, so touches use the same rectangle as drawing even if the view size
		// changed since the last draw.
		computeDrawRect();
		if (drawRect.width() <= 0) {
			return false;
		}
		float x = event.getX(), y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touch(x, y, x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			touch(lastX, lastY, x, y);
			break;
		// Other actions such as UP are consumed without drawing; lastX and lastY keep the previous
		// point, so the next MOVE draws from there.
		default:
			return true;
		}
		lastX = x;
		lastY = y;
		invalidate();
		return true;
	}

	/**
	 * 把屏幕上的一段轨迹换算到图片坐标，沿轨迹按画笔宽度露出马赛克
	 */
	private void touch(float x0, float y0, float x1, float y1) {
		// Picture pixels per view pixel, e.g. a 1500-wide picture drawn 1080 wide gives 1.389, so
		// a 20-pixel brush becomes radius 13 in the picture.
		float scale = (float) bmResult.getWidth() / drawRect.width();
		float ix0 = (x0 - drawRect.left) * scale, iy0 = (y0 - drawRect.top) * scale;
		float ix1 = (x1 - drawRect.left) * scale, iy1 = (y1 - drawRect.top) * scale;
		int radius = Math.max(1, (int) (mBrushWidth * scale / 2));
		float dist = (float) Math.hypot(ix1 - ix0, iy1 - iy0);
		// Stamps fall about half a radius apart so the circles overlap into a solid stroke, e.g.
		// radius 13 and distance 60 give 10 steps and 11 stamps; a DOWN has distance 0, one step,
		// and stamps twice at one point.
		int steps = Math.max(1, (int) (dist / Math.max(1, radius / 2)));
		for (int i = 0; i <= steps; i++) {
			stamp((int) (ix0 + (ix1 - ix0) * i / steps), (int) (iy0 + (iy1 - iy0) * i / steps), radius);
		}
	}

	private void stamp(int cx, int cy, int r) {
		// The square around the circle is clipped to the picture, so strokes at or past an edge
		// change only pixels inside it.
		int left = Math.max(0, cx - r), top = Math.max(0, cy - r);
		int right = Math.min(bmResult.getWidth(), cx + r + 1), bottom = Math.min(bmResult.getHeight(), cy + r + 1);
		int w = right - left, h = bottom - top;
		if (w <= 0 || h <= 0) {
			return;
		}
		int[] coat = new int[w * h];
		int[] result = new int[w * h];
		bmCoat.getPixels(coat, 0, w, left, top, w, h);
		bmResult.getPixels(result, 0, w, left, top, w, h);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int dx = left + x - cx, dy = top + y - cy;
				// Only pixels within the radius take the mosaic colour, which gives a round brush.
				if (dx * dx + dy * dy <= r * r) {
					result[y * w + x] = coat[y * w + x];
				}
			}
		}
		bmResult.setPixels(result, 0, w, left, top, w, h);
	}
}
