package com.tormemex.sharepower.view.mosaic;

import android.graphics.Bitmap;

/**
 * 马赛克工具：生成整张图片的马赛克版本
 */
public class MosaicUtil {

	/**
	 * Returns a pixelated copy of the same size: each square block takes the average colour of
	 * its pixels; the block edge is one fiftieth of the longer side, at least 8 pixels.
	 */
	public static Bitmap getMosaic(Bitmap src) {
		int w = src.getWidth();
		int h = src.getHeight();
		int block = Math.max(8, Math.max(w, h) / 50);
		int[] pixels = new int[w * h];
		src.getPixels(pixels, 0, w, 0, 0, w, h);
		for (int top = 0; top < h; top += block) {
			for (int left = 0; left < w; left += block) {
				int bottom = Math.min(top + block, h);
				int right = Math.min(left + block, w);
				long a = 0, r = 0, g = 0, b = 0;
				int n = (bottom - top) * (right - left);
				for (int y = top; y < bottom; y++) {
					for (int x = left; x < right; x++) {
						int c = pixels[y * w + x];
						a += c >>> 24;
						r += (c >> 16) & 0xff;
						g += (c >> 8) & 0xff;
						b += c & 0xff;
					}
				}
				int color = (int) (a / n) << 24 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
				for (int y = top; y < bottom; y++) {
					for (int x = left; x < right; x++) {
						pixels[y * w + x] = color;
					}
				}
			}
		}
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		out.setPixels(pixels, 0, w, 0, 0, w, h);
		return out;
	}
}
