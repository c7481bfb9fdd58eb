/*
 * Draws a QR code as a bitmap and can put a logo in its centre. generateBitmap encodes the text
 * with ZXing, turns the module matrix into black and white pixels, and passes the result to
 * addLogo. addLogo copies the code onto a new canvas and draws the logo, scaled to a quarter of
 * the code's width. A null logo leaves the plain code; a failed encode or draw gives null.
 */
package com.tormemex.sharepower.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 带中间带logo的二维码
 */

public class QRCodeUtil {

    /**
     * 在二维码中加logo
     *
     * @param qr   二维码图片
     * @param logo logo图片
     * @return 带LOGO的二维码
     */
    private static Bitmap addLogo(Bitmap qr, Bitmap logo) {
        if (qr == null) {
            return null;
        }
        if (logo == null) {
            return qr;
        }
        int qrWidth = qr.getWidth();
        int qrHeight = qr.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        if (qrWidth == 0 || qrHeight == 0) {
            return null;
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return qr;
        }
        // For example, a 400-wide code and a 200-wide logo give 400 / 4 / 200 = 0.5, so the logo
        // is drawn 100 pixels wide.
        float scaleFactor = qrWidth * 1.0f / 4 / logoWidth;//占二维码1/4
        Bitmap bitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(qr, 0, 0, null);
            // Scaling about the centre keeps the logo centred. Continuing the example, the logo is
            // placed at x 100..300, and scaling by 0.5 around x 200 maps it to 150..250.
            canvas.scale(scaleFactor, scaleFactor, qrWidth / 2, qrHeight / 2);
            canvas.drawBitmap(logo, (qrWidth - logoWidth) / 2, (qrHeight - logoHeight) / 2, null);

            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        } catch (Exception e) {
            bitmap = null;
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * With no logo, the plain code is returned unchanged. When encoding fails, the result is null.
     */
    public static Bitmap generateBitmap(String content, int width, int height, Bitmap bitmap) {
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // The highest error-correction level lets the modules hidden under the logo still be
        // recovered.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        try {
            BitMatrix encode = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    if (encode.get(j, i)) {
                        // RGB_565 has no alpha channel, so this zero value shows as opaque black.
                        pixels[i * width + j] = 0x00000000;
                    } else {
                        pixels[i * width + j] = 0xffffffff;
                    }
                }
            }
            Bitmap qr = Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
            if (qr != null) {
                return addLogo(qr, bitmap);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
