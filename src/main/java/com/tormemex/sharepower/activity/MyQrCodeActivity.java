/*
 * Shows a screen with a QR code. After ButterKnife binds the views, init sets the title, sizes the
 * top spacer and builds the code. The code is a 254 dp square built from a fixed string with the
 * launcher icon in the middle. It is generated on a worker thread and handed to the image view on
 * the UI thread.
 */
package com.tormemex.sharepower.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.renvibex.ken_util.view.RoundImageView;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.util.QRCodeUtil;

/**
 * classDescription: 我的二维码
 */
public class MyQrCodeActivity extends BaseActivity {

    /**
     * These fields are package-private, so that MyQrCodeActivity_ViewBinding can assign them.
     */
    @BindView(R.id.riv_icon)
    RoundImageView rivIcon;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qr_code);
        // Must follow setContentView, because the bound views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setTitleTxt("我的二维码");
        setTranslucentNavigation();
        //透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat on, the spacer takes the status bar height; on earlier versions it
            // collapses to 0.
            View view_top_space = findViewById(R.id.view_top_space);
            view_top_space.getLayoutParams().height = ScreenInfoUtil.getStatusBarHeight();
        } else {
            findViewById(R.id.view_top_space).getLayoutParams().height = 0;
        }
        // Converts 254 dp to pixels and uses it for both the width and the height of the code.
        final int width = ScreenInfoUtil.dip2px(MyQrCodeActivity.this, 254);
        //设置中间的LOGO
        final Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        // Generates the code off the main thread. Only the finished bitmap is posted back through
        // runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = QRCodeUtil.generateBitmap("127417824861fdvbdbgffbfgnbfggsdfsaggdrgsdg", width, width, logo);
                // A null bitmap leaves the image view as it was.
                if (bitmap != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ivQrCode.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        }).start();
    }
}
