/*
 * Runs a portrait camera screen that takes several photos in a row, up to a limit, and returns
 * them to the caller. The SurfaceHolder callbacks open, configure and release the camera, and a
 * delayed autofocus is scheduled. A shutter tap goes through jpeg, then saveRun on a worker
 * thread, then saveEndRun on the main thread, then animationListener. Along that path it passes
 * imageData, previewBitmap and newImageItem, and an EXIF orientation taken from the latest
 * accelerometer sample. While a capture is under way, processing blocks every click until the
 * animation ends, the photo is appended to the thumbnail strip and preview restarts.
 */
package com.tormemex.sharepower.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvibex.ken_util.image.BitmapCache2;
import com.renvibex.ken_util.image.ImageContentResolver;
import com.renvibex.ken_util.image.ImageItem;
import com.renvibex.ken_util.image.ImageLoader2;
import com.renvibex.ken_util.info.Li;
import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.renvibex.ken_util.save_and_load.sd_card.MySDUtil2;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.animation.SelfRotateAnimation;
import com.tormemex.sharepower.listener.OnRecyclerItemClickListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MyContinouCameraActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener, Camera.AutoFocusCallback, SensorEventListener {
    StringBuffer buff;

    /**
     * Created with the activity on the main thread, so runnables posted here from the save thread
     * run on the UI thread.
     */
    private Handler mHandler = new Handler();
    private SurfaceView mySurfaceView;
    private SurfaceHolder holder;
    private ImageView iv_camera;
    private ImageView iv_camera_preview;
    private RecyclerView rv_camera_photo;
    private TextView tv_camera_reset;
    private TextView tv_camera_submit;
    private Camera myCamera;

    //拍摄数量的上限
    private int maxCount;
    /**
     * Photos taken so far, in shooting order; the adapter shows them, maxCount caps their number
     * and submit returns them.
     */
    private ArrayList<ImageItem> list = new ArrayList<ImageItem>();

    /**
     * Bounds for decoding the on-screen preview bitmap, set in onCreate from the screen width.
     */
    private int pictureWidth;//照片的宽高
    private int pictureHeight;

    /**
     * Written by saveRun on the worker thread and read later on the main thread by saveEndRun and
     * onAnimationEnd.
     */
    private Bitmap previewBitmap;
    private ImageItem newImageItem;
    private GalleryAdapter mAdapter;
    // 图像数据
    private byte[] imageData;
    // 新拍摄的图片的角度
    private int rotationAngle;

    /**
     * Keeps the JPEG bytes and saves them on a new thread so that file I/O and decoding stay off
     * the main thread.
     */
    Camera.PictureCallback jpeg = new Camera.PictureCallback() {//拍照数据回调
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            Li.i("onPictureTaken");
            imageData = data;
            new Thread(saveRun).start();
        }
    };

    private Runnable saveRun = new Runnable() {
        @Override
        public void run() {// 创建文件并进行保存后得到文件对象
            Li.i("saveRun");
            // Names the file after the current time in milliseconds, under SharePower/Picture on
            // the SD path.
            File f = MySDUtil2.getFile(MySDUtil2.getSDPath("SharePower/Picture"), System.currentTimeMillis() + ".jpg");
            MySDUtil2.saveToSD(imageData, f.getPath());

            try {
                ExifInterface ei = new ExifInterface(f.getPath());
                // orientationRotate holds the EXIF Orientation code chosen by getRotateAngle at
                // the shutter tap. If writing it fails, the JPEG stays saved without the tag.
                ei.setAttribute("Orientation", orientationRotate + "");
                ei.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Decodes a reduced RGB_565 copy bounded by the screen-based size for the fly-in
            // preview, rather than the full-size capture.
            previewBitmap = ImageLoader2.getBitmapFromFile(f.getPath(), Bitmap.Config.RGB_565, pictureWidth, pictureHeight);

            newImageItem = new ImageItem();
            newImageItem.setImagePath(f.getPath());
            // 回到主线程操作UI
            mHandler.post(saveEndRun);
        }
    };

    /**
     * Runs on the main thread. It shows the new photo and animates it away, and the item only
     * reaches the list once the animation ends.
     */
    private Runnable saveEndRun = new Runnable() {
        @Override
        public void run() {
            Li.i("saveEndRun");
            // UI操作：显示拍摄的图片，并执行动画
            iv_camera_preview.setVisibility(View.VISIBLE);
            iv_camera_preview.setImageBitmap(previewBitmap);

            // 设置图片出现的动画
            android.view.animation.AnimationSet as = new android.view.animation.AnimationSet(true);
            //缩放动画
            ScaleAnimation sa = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1f);
            sa.setDuration(600);
            // Shrinks the preview from full size to nothing toward its bottom-left corner over 600
            // ms.
            as.addAnimation(sa);
            //旋转动画
            SelfRotateAnimation ra = new SelfRotateAnimation(90 - rotationAngle, 0F);
            // Built from 90 - rotationAngle and 0. For example, rotationAngle 0 gives 90,
            // rotationAngle 90 gives 0 and rotationAngle 270 gives -180.
            ra.setDuration(600);
            as.addAnimation(ra);
            as.setAnimationListener(animationListener);
            iv_camera_preview.startAnimation(as);
            ImageContentResolver.getInstance(getApplicationContext()).scanMedia(newImageItem.getImagePath(), null);
        }
    };

    //动画结束监听器
    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
            Li.i("onAnimationStart");
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            Li.i("onAnimationEnd");
            iv_camera_preview.setVisibility(View.GONE);
            iv_camera.setClickable(true);
            tv_camera_reset.setClickable(true);
            tv_camera_submit.setClickable(true);
            // The size is read before add, so it equals the new item's index. With 3 photos, the
            // new one is inserted at position 3.
            int size = list.size();
            list.add(newImageItem);
            mAdapter.notifyItemInserted(size);
            // Camera.takePicture stops preview, so it must be restarted before the next shot.
            myCamera.startPreview();
            iv_camera.setClickable(true);
            tv_camera_reset.setClickable(true);
            tv_camera_submit.setClickable(true);
            // Cleared last, so onClick stays blocked until the whole cycle has finished.
            processing = false;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    private boolean isFirst = true;
    /**
     * Used only to schedule the delayed autofocus calls.
     */
    Handler handler = new Handler();

    /**
     * initView registers the surface and sensor callbacks, loadData reads the limit, and initEvent
     * wires thumbnail removal.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mycontinoucamera);
        initView();
        loadData();
        initEvent();
        pictureWidth = ScreenInfoUtil.getInstance(getApplicationContext()).getScreenWidth();
        // Multiplies before dividing so that integer division does not truncate the ratio. For
        // example, a width of 1080 gives 1080 * 640 / 480 = 1440.
        pictureHeight = pictureWidth * 640 / 480;//按4:3的比例计算高度
    }

    private void loadData() {

        // Falls back to 20 photos when the caller passes no MaxCount extra.
        maxCount = getIntent().getIntExtra("MaxCount", 20);
    }

    private void initEvent() {
        // The cancel icon gets its listener only when its item is clicked. A later tap on that
        // icon removes the entry at the position captured at that click.
        rv_camera_photo.addOnItemTouchListener(new OnRecyclerItemClickListener(rv_camera_photo) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                final int position = vh.getLayoutPosition();
                ((GalleryAdapter.ViewHolder) vh).iv_continuou_camera_cancle.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list.remove(position);
                        // Rebinds the whole strip, because every later item shifts down one
                        // position.
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
            }
        });
    }

    /**
     * The holder callback hands camera open, configure and release to the surface lifecycle. The
     * accelerometer registered here feeds values until onDestroy unregisters it.
     */
    private void initView() {
        mySurfaceView = (SurfaceView) findViewById(R.id.mv_mySurfaceView);
        holder = mySurfaceView.getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        iv_camera = (ImageView) findViewById(R.id.iv_camera);
        iv_camera_preview = (ImageView) findViewById(R.id.iv_camera_preview);

        tv_camera_reset = (TextView) findViewById(R.id.tv_camera_reset);
        tv_camera_submit = (TextView) findViewById(R.id.tv_camera_submit);
        rv_camera_photo = (RecyclerView) findViewById(R.id.rv_camera_photo);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_camera_photo.setLayoutManager(layoutManager);

        mAdapter = new GalleryAdapter(this);
        rv_camera_photo.setAdapter(mAdapter);
        tv_camera_reset.setOnClickListener(this);
        tv_camera_submit.setOnClickListener(this);
        iv_camera.setOnClickListener(this);
        // Tapping the rl_camera view runs autofocus on demand.
        findViewById(R.id.rl_camera).setOnClickListener(this);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        acc_sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(this, acc_sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    private SensorManager sensorManager;
    private Sensor acc_sensor;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sensorManager.unregisterListener(this, acc_sensor);
    }

    /**
     * Uses the supported preview size that is not smaller than any earlier size in both width and
     * height, for the preview and, where it is a supported picture size, the picture. Autofocus is started 1 s later so that preview is
     * already running.
     */
    @Override public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {// 当surface尺寸改变时触发
        try {
            //1.取摄影机中共有支持哪些尺寸的预览尺寸
            List<Size> videoSize = myCamera.getParameters().getSupportedPreviewSizes();
            //2.设定摄影机数值
            Camera.Parameters myParameters = myCamera.getParameters();
            myParameters.setPictureFormat(ImageFormat.JPEG);//设定照片的储存格式
            myParameters.set("jpeg-quality", 100);//设置质量

            //3.选取最大的预览尺寸
            List<Size> list = myParameters.getSupportedPreviewSizes();
            int maxWidth = 0;
            int maxHeight = 0;
            // The largest supported size is chosen, and the parameters are applied with
            // setParameters before preview starts.
            if (list.size() > 0) {
                // Example: with sizes listed as 640x480, 1280x720, 1920x1080, each is at least as
                // large in both dimensions, so 1920x1080 wins. If the list is empty, 0x0 stays.
                for (Size size : list) {
                    if (size.width >= maxWidth && size.height >= maxHeight) {
                        maxWidth = size.width;
                        maxHeight = size.height;
                    }
                }
            }
            myParameters.setPreviewSize(maxWidth, maxHeight);
            // The picture size is set only where the camera supports it, else setParameters fails.
            for (Size size : myParameters.getSupportedPictureSizes()) {
                if (size.width == maxWidth && size.height == maxHeight) {
                    myParameters.setPictureSize(maxWidth, maxHeight);
                }
            }
            myCamera.setParameters(myParameters);
            //需要进行startPreview()展开摄影机的捕捉预览画面。
            myCamera.startPreview();
            // Turns the preview 90 degrees so it appears upright in portrait.
            myCamera.setDisplayOrientation(90);//调整预览的角度
            // The second autofocus attempt comes 1 s after preview starts. A failure shows the
            // permission message and closes the screen.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        myCamera.autoFocus(MyContinouCameraActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                        printn("请检查相机权限是否开启");
                        finish();
                    }
                }
            }, 1000);

        } catch (Exception e) {
            // Any failure while configuring, such as a camera that never opened, reports the
            // permission message and closes the activity.
            e.printStackTrace();
            printn("请检查相机权限是否开启");
            finish();
        }
    }

    @Override public void surfaceCreated(SurfaceHolder holder) {// 创建时触发
        // Opens the camera only when none is held, and surfaceDestroyed resets it to null so a
        // recreated surface opens it again.
        if (myCamera == null) {
            try {
                myCamera = Camera.open();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            myCamera.autoFocus(MyContinouCameraActivity.this);
                        } catch (Exception e) {
                            printn("请检查相机权限是否开启");
                            finish();
                        }
                    }
                }, 1000);
                // Binds the preview to this surface. The autofocus scheduled above runs 1 s later,
                // after this call.
                myCamera.setPreviewDisplay(holder);//通过setPreviewDisplay(holder)指出要让摄像机显示到哪个SurfaceView组件之上
            } catch (Exception e) {
                printn("请检查相机权限是否开启");
                finish();
            }
        }
    }

    @Override public void surfaceDestroyed(SurfaceHolder holder) {// 销毁时触发
        try {
            myCamera.stopPreview();
            // Releasing frees the camera for other apps, and the null makes the next
            // surfaceCreated reopen it.
            myCamera.release();
            myCamera = null;
        } catch (Exception e) {
            printn("请检查相机权限是否开启");
            finish();
        }
    }

    /**
     * True from the shutter tap until onAnimationEnd. While it is set, onClick ignores every view,
     * including submit and reset.
     */
    private boolean processing = false;

    @Override
    public void onClick(View v) {
        if (processing) return;
        switch (v.getId()) {
            case R.id.iv_camera:
                // For example, with maxCount 20 and 20 photos, the shot is refused with a message.
                if (list.size() >= maxCount) {
                    printn("照片数量已达上限");
                    return;
                }
                // The shutter, reset and submit controls stay unclickable until onAnimationEnd
                // turns them back on.
                iv_camera.setClickable(false);

                int maxWidth = 0;
                int maxHeight = 0;
                tv_camera_reset.setClickable(false);
                tv_camera_submit.setClickable(false);
                //1.取摄影机中共有支持哪些尺寸的预览尺寸
                List<Size> videoSize = myCamera.getParameters().getSupportedPreviewSizes();
                //2.设定摄影机数值
                Camera.Parameters myParameters = myCamera.getParameters();
                myParameters.setPictureFormat(ImageFormat.JPEG);//设定照片的储存格式
                myParameters.set("jpeg-quality", 100);//设置质量

                //3.选取最大的预览尺寸
                List<Size> sizeList = myParameters.getSupportedPreviewSizes();

                if (sizeList.size() > 1) {

                    for (Size size : sizeList) {
                        if (size.width >= maxWidth && size.height >= maxHeight) {
                            maxWidth = size.width;
                            maxHeight = size.height;
                        }
                    }
                }
                myParameters.setPreviewSize(maxWidth, maxHeight);
                myParameters.setPictureSize(maxWidth, maxHeight);

                // Reads the orientation at the moment of the tap. This also sets the EXIF code
                // that saveRun writes later.
                rotationAngle = getRotateAngle();
                // Only the JPEG callback is passed, so the shutter and raw stages are skipped.
                myCamera.takePicture(null, null, jpeg);
                myCamera.cancelAutoFocus();
                // Set after takePicture, so taps that arrive during this handler still get
                // through.
                processing = true;
                break;
            case R.id.rl_camera:

                try {
                    myCamera.autoFocus(this);
                } catch (Exception e) {
                    printn("请检查相机权限是否开启");
                    finish();
                }
                isFirst = true;
                break;
            case R.id.tv_camera_reset:
                // Closes without setting a result.
                finish();
                break;
            case R.id.tv_camera_submit:
                // The result is set only when at least one photo exists. Otherwise the activity
                // finishes without calling setResult.
                if (list != null && list.size() != 0) {
                    Intent intent = new Intent();
                    intent.putExtra("list", list);
                    setResult(RESULT_OK, intent);
                }
                this.finish();
                break;
        }

    }

    /**
     * The focus result is ignored, and shots are taken whether or not focus succeeded.
     */
    @Override public void onAutoFocus(boolean success, Camera camera) {//相机自动对焦

    }

    /**
     * Latest accelerometer x, y, z. Until the first sensor event all three are zero.
     */
    float[] values = new float[3];

    /**
     * The axis with the larger magnitude decides, and the return value and EXIF code are chosen
     * together. For example, x = -9.5, y = 0.5 gives 180 and 3, and x = 0.3, y = 9.7 gives 90 and
     * 6. Ties and y <= 0 fall to 270 and 8, which includes the all-zero start.
     */
    private int getRotateAngle() {
        float x = values[0];
        float y = values[1];
        if (Math.abs(x) > Math.abs(y) && x < 0) {
            orientationRotate = 3;
            return 180;
        } else if (Math.abs(x) > Math.abs(y) && x > 0) {
            orientationRotate = 1;
            return 0;
        } else if (Math.abs(x) < Math.abs(y) && y > 0) {
            orientationRotate = 6;
            return 90;
        } else {
            orientationRotate = 8;
            return 270;
        }
    }

    @Override public void onSensorChanged(SensorEvent event) {
        // Keeps the event's own array instead of copying it.
        values = event.values;
    }

    /**
     * Returns a new bitmap rotated by degrees through a matrix, with filtering on.
     */
    public Bitmap rotate(Bitmap b, float degrees) {
        Matrix m = new Matrix();
        m.postRotate(degrees);
        return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
    }

    @Override public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * EXIF Orientation code, where 1 means normal. saveRun writes it and getRotateAngle updates
     * it.
     */
    private int orientationRotate = 1;

    /**
     * An inner adapter that reads the activity's list directly, so the activity must notify it
     * after every change.
     */
    public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
        private LayoutInflater mInflater;
        private BitmapCache2 cache;//加载图片类
        private int dp100;

        @Override public int getItemCount() {
            // Returns 0 when list is null.
            return list == null ? 0 : list.size();
        }

        public GalleryAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
            cache = BitmapCache2.getInstance();
            // Thumbnail decode size: 100 dp in pixels for both sides.
            dp100 = ScreenInfoUtil.dip2px(getApplicationContext(), 100);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View convertView = mInflater.inflate(R.layout.item_mycontinoucamera, parent, false);
            ViewHolder holder = new ViewHolder(convertView);
            holder.iv_item_photolist = (ImageView) convertView.findViewById(R.id.iv_item_photolist);
            holder.iv_continuou_camera_cancle = (ImageView) convertView.findViewById(R.id.iv_continuou_camera_cancle);

            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            viewHolder.iv_item_photolist.setTag(i);
            // Loads the photo from its path through BitmapCache2 as a square of dp100, with a
            // transparent placeholder drawable.
            cache.loadImage(viewHolder.iv_item_photolist, list.get(i).getImagePath(), null, R.drawable.edge_shape_transparent, dp100, dp100, null);
            viewHolder.iv_continuou_camera_cancle.setTag(i);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            //图片
            ImageView iv_item_photolist;
            ImageView iv_continuou_camera_cancle;

            public ViewHolder(View view) {
                super(view);
            }
        }
    }
}
