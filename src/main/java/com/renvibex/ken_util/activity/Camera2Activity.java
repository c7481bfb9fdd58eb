/*
 * Hosts a camera fragment in a frame sized to the full screen width at a 480:640 proportion.
 * onCreate inflates the layout, then initView sizes the frame, creates the fragment and registers
 * the capture listener on it. The fragment is placed into the frame, when the frame has none,
 * through a posted runnable. takePicture and unlockFocus forward to that fragment.
 */
package com.renvibex.ken_util.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renvibex.ken_util.R;
import com.renvibex.ken_util.fragment.MyCamera2BasicFragment;
import com.renvibex.ken_util.info.ScreenInfoUtil;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class Camera2Activity extends KenBaseActivity {

    private FrameLayout layout_2;
    private Handler mHandler = new Handler();
    private MyCamera2BasicFragment fragment;

    /**
     * Replaces whatever is in the frame with the fragment created in initView, so it must run
     * after initView has assigned the field.
     */
    private Runnable addFragmentRun = new Runnable() {
        @Override
        public void run() {
            getFragmentManager().beginTransaction().replace(R.id.fl_camera2, fragment).commit();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera2);
        initView();
        if (getFragmentManager().findFragmentById(R.id.fl_camera2) == null) {
            // Posting defers the transaction to a later turn of the main looper, after onCreate
            // has returned. KenBaseActivity drops saved fragments, so a restored frame is empty
            // and gets the fragment too.
            mHandler.post(addFragmentRun);
        }
    }

    private MyCamera2BasicFragment.OnCameraCaptureListener onCameraCaptureListener = new MyCamera2BasicFragment.OnCameraCaptureListener() {
        @Override
        public void onImageAvailable(byte[] bytes) {

        }

        @Override
        public void onCaptureCompleted() {

        }
    };

    private void initView() {
        layout_2 = (FrameLayout) findViewById(R.id.fl_camera2);

        int screenWidth = ScreenInfoUtil.getInstance(getApplicationContext()).getScreenWidth();
        int width = 480;
        int height = 640;
        // Integer math keeps the 480:640 proportion against the screen width: a 1080-pixel-wide
        // screen gives 1080 * 640 / 480 = 1440.
        int layoutHeight = screenWidth * height / width;
        ViewGroup.LayoutParams params = layout_2.getLayoutParams();
        params.width = screenWidth;
        params.height = layoutHeight;
        layout_2.setLayoutParams(params);

        fragment = MyCamera2BasicFragment.newInstance();
        fragment.setOnCameraCaptureListener(onCameraCaptureListener);
    }

    /**
     * The fragment field is assigned in initView, so this and unlockFocus work only after onCreate
     * has run.
     */
    public void takePicture(){
        fragment.takePicture();
    }

    public void unlockFocus(){
        fragment.unlockFocus();
    }
}
