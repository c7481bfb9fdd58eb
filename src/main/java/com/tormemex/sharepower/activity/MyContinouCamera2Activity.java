/*
 * Runs a continuous-capture camera screen: each tap on the shutter saves one JPEG, plays a
 * shrink-and-rotate preview, and adds the photo to a horizontal thumbnail strip, up to a count
 * limit from the intent. A capture moves from the click listener to doTakePicture, which reads the
 * latest accelerometer values, then to the camera fragment, then to the capture callback, a
 * background save thread, and finally the main-thread animation whose end adds the item and
 * unlocks focus. These steps pass data through the shared fields imageData, previewBitmap and
 * newImageItem. The buttons and imageProcess stay locked from shutter press until the animation
 * ends. Submit returns the collected list as the activity result.
 */
package com.tormemex.sharepower.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvibex.ken_util.fragment.MyCamera2BasicFragment;
import com.renvibex.ken_util.image.BitmapCache2;
import com.renvibex.ken_util.image.ImageContentResolver;
import com.renvibex.ken_util.image.ImageItem;
import com.renvibex.ken_util.image.ImageLoader2;
import com.renvibex.ken_util.info.Li;
import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.renvibex.ken_util.save_and_load.sd_card.MySDUtil2;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.animation.SelfRotateAnimation;

import java.io.File;
import java.util.ArrayList;

@TargetApi(21)
public class MyContinouCamera2Activity extends BaseActivity {

    /**
     * Preview area size in pixels, also used as the decode bounds for the saved picture.
     */
    private int pictureWidth, pictureHeight;
    private MyCamera2BasicFragment fragment;

    private ImageView iv_camera;
    private ImageView iv_camera_preview;
    private TextView tv_camera_reset;
    private TextView tv_camera_submit;
    private RecyclerView rv_camera_photo;
    private GalleryAdapter mAdapter;
    private ArrayList<ImageItem> list = new ArrayList<>();
    private Handler mHandler = new Handler();

    private SensorManager sensorManager;
    private Sensor acc_sensor;

    /**
     * Upper bound on photos in the strip; the shutter refuses new captures once the list size
     * reaches it.
     */
    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mycontinoucamera2);
        initView();
        loadData();
        // On a fresh start the fragment is always added; after recreation it is reused if the
        // manager restored it, but the listener must be set again because the listener object
        // belongs to this new activity instance.
        if (savedInstanceState == null) {
            mHandler.post(addFragmentRun);
        } else {
            fragment = (MyCamera2BasicFragment) getFragmentManager().findFragmentById(R.id.fl_camera2_fragment);
            if (fragment == null) {
                mHandler.post(addFragmentRun);
            } else {
                fragment.setOnCameraCaptureListener(onCameraCaptureListener);
            }
        }
    }

    private void loadData() {
        // Defaults to 20 when the caller passes no "MaxCount" extra.
        maxCount = getIntent().getIntExtra("MaxCount", 20);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so accelerometer updates stop when the screen is
        // gone.
        sensorManager.unregisterListener(sensorEventListener, acc_sensor);
        if (previewBitmap != null) {
            // The bitmap is detached from the view before recycling so the view never draws a
            // recycled bitmap.
            iv_camera_preview.setImageBitmap(null);
            previewBitmap.recycle();
        }
    }

    /**
     * True from the shutter press until the preview animation ends; it blocks back navigation so
     * the activity is not left mid-save.
     */
    private boolean imageProcess;

    @Override
    public void onBackPressed() {
        if (imageProcess) {
            return;
        }
        super.onBackPressed();
    }

    private void initView() {
        FrameLayout fl_camera2 = (FrameLayout) findViewById(R.id.fl_camera2);
        pictureWidth = ScreenInfoUtil.getInstance(getApplicationContext()).getScreenWidth();
        // 4:3 preview area
        pictureHeight = pictureWidth * 640 / 480;

        ViewGroup.LayoutParams layoutParams = fl_camera2.getLayoutParams();
        layoutParams.width = pictureWidth;
        layoutParams.height = pictureHeight;
        fl_camera2.setLayoutParams(layoutParams);

        iv_camera = (ImageView) findViewById(R.id.iv_camera);
        iv_camera_preview = (ImageView) findViewById(R.id.iv_camera_preview);
        tv_camera_reset = (TextView) findViewById(R.id.tv_camera_reset);
        tv_camera_submit = (TextView) findViewById(R.id.tv_camera_submit);
        rv_camera_photo = (RecyclerView) findViewById(R.id.rv_camera_photo);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_camera_photo.setLayoutManager(linearLayoutManager);

        mAdapter = new GalleryAdapter(this);
        rv_camera_photo.setAdapter(mAdapter);

        tv_camera_reset.setOnClickListener(onClickListener);
        tv_camera_submit.setOnClickListener(onClickListener);
        iv_camera.setOnClickListener(onClickListener);

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        acc_sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Registration happens here and the listener is removed in onDestroy; until the first
        // event arrives, values stays all zero and doTakePicture picks rotation 0.
        sensorManager.registerListener(sensorEventListener, acc_sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    private Runnable addFragmentRun = new Runnable() {
        @Override
        public void run() {
            fragment = MyCamera2BasicFragment.newInstance();
            fragment.setOnCameraCaptureListener(onCameraCaptureListener);
            // replace rather than add, so the container holds at most one camera fragment.
            getFragmentManager().beginTransaction().replace(R.id.fl_camera2_fragment, fragment).commit();
        }
    };

    private MyCamera2BasicFragment.OnCameraCaptureListener onCameraCaptureListener = new MyCamera2BasicFragment.OnCameraCaptureListener() {
        @Override
        public void onImageAvailable(byte[] data) {
            // The bytes are kept in a field because saveRun reads them on its own thread.
            imageData = data;
            new Thread(saveRun).start();
        }

        @Override
        public void onCaptureCompleted() {

        }
    };

    private byte[] imageData;

    private Runnable saveRun = new Runnable() {

        @Override
        public void run() {
            // Runs off the main thread: writes the file under a timestamped name, decodes a scaled
            // RGB_565 bitmap for the preview, and only then posts saveEndRun so UI work happens on
            // the main thread.
            String path = MySDUtil2.getSDPath("SharePower/Picture");
            File file = MySDUtil2.getFile(path, System.currentTimeMillis() + ".jpg");
            String filepath = file.getPath();
            MySDUtil2.saveToSD(imageData, filepath);
            previewBitmap = ImageLoader2.getBitmapFromFile(filepath, Bitmap.Config.RGB_565, pictureWidth, pictureHeight);
            newImageItem = new ImageItem();
            newImageItem.setImagePath(filepath);
            mHandler.post(saveEndRun);
        }
    };

    private Bitmap previewBitmap;
    private ImageItem newImageItem;

    private Runnable saveEndRun = new Runnable() {

        @Override
        public void run() {
            iv_camera_preview.setVisibility(View.VISIBLE);
            iv_camera_preview.setImageBitmap(previewBitmap);
            AnimationSet set = new AnimationSet(true);
            // Scales from full size to zero with the pivot at the view's left edge and bottom, so
            // the preview shrinks toward the bottom-left corner.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
            scaleAnimation.setDuration(600);
            set.addAnimation(scaleAnimation);
            // Starts at 90 - rotationAngle and turns back to 0; for example rotation 180 starts at
            // -90 degrees and rotation 270 at -180.
            SelfRotateAnimation selfRotateAnimation = new SelfRotateAnimation(90 - rotationAngle, 0);
            selfRotateAnimation.setDuration(600);
            set.addAnimation(selfRotateAnimation);
            set.setAnimationListener(animationListener);
            iv_camera_preview.startAnimation(set);
            // Registers the new file with the media store so other apps can see it.
            ImageContentResolver.getInstance(getApplicationContext()).scanMedia(newImageItem.getImagePath(), null);
        }
    };

    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
            Li.i("onAnimationStart");
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            Li.i("onAnimationEnd");
            iv_camera_preview.setVisibility(View.GONE);
            // Re-enables the controls disabled by the shutter click; the list grows only here, so
            // the limit check in onClick counts only finished captures.
            iv_camera.setClickable(true);
            tv_camera_reset.setClickable(true);
            tv_camera_submit.setClickable(true);
            int size = list.size();
            list.add(newImageItem);
            // size is taken before add, so it is the index of the new last item.
            mAdapter.notifyItemInserted(size);
            // Releases the camera focus lock so the next capture can start.
            fragment.unlockFocus();
            imageProcess = false;
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_camera:
                    if (list.size() >= maxCount) {
                        printn("照片数量已达上限");
                        return;
                    }
                    // All three controls are locked so reset, submit or a second shutter press
                    // cannot run while a capture is being saved.
                    iv_camera.setClickable(false);
                    tv_camera_reset.setClickable(false);
                    tv_camera_submit.setClickable(false);
                    doTakePicture();
                    break;
                case R.id.tv_camera_reset:
                    // Leaves without setting a result, discarding the selection.
                    finish();
                    break;
                case R.id.tv_camera_submit:
                    // An empty strip sets no result, so the caller gets the default cancelled
                    // result.
                    if (list != null && list.size() != 0) {
                        Intent intent = new Intent();
                        intent.putExtra("list", list);
                        setResult(RESULT_OK, intent);
                    }
                    // Goes through onBackPressed, so the close is skipped while imageProcess is
                    // true.
                    onBackPressed();
                    break;
            }
        }
    };

    // Derive the picture rotation from the dominant accelerometer axis
    private void doTakePicture() {
        float x = values[0];
        float y = values[1];
        int rotation = 0;
        // The larger magnitude between x and y picks the axis and its sign picks the angle; for
        // example x = -9.5, y = 1.2 gives 180, and x = 0.5, y = -9.7 gives 270. Equal magnitudes
        // match no branch and keep 0.
        if (Math.abs(x) > Math.abs(y) && x < 0) {
            rotation = 180;
        } else if (Math.abs(x) > Math.abs(y) && x > 0) {
            rotation = 0;
        } else if (Math.abs(x) < Math.abs(y) && y > 0) {
            rotation = 90;
        } else if (Math.abs(x) < Math.abs(y) && y < 0) {
            rotation = 270;
        }
        // Saved so the preview animation can start from a matching angle.
        rotationAngle = rotation;
        imageProcess = true;
        fragment.takePicture(rotation);
    }

    private int rotationAngle;
    float[] values = new float[3];
    private SensorEventListener sensorEventListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Only the latest reading is kept; doTakePicture samples it at the moment of the
            // shutter press.
            values = event.values;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * Binds the outer activity's photo list to the thumbnail strip, loading each image through the
     * bitmap cache at 100 dp square and tagging each thumbnail and its remove button with the
     * adapter position, which onCancleListener reads back.
     */
    public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
        private LayoutInflater mInflater;
        private BitmapCache2 cache;
        private int dp100;

        public GalleryAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
            cache = BitmapCache2.getInstance();
            // 100 dp converted to pixels, used as both target width and height for thumbnail
            // loading.
            dp100 = ScreenInfoUtil.dip2px(getApplicationContext(), 100);
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.item_mycontinoucamera, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.iv_item_photolist = (ImageView) view.findViewById(R.id.iv_item_photolist);
            viewHolder.iv_continuou_camera_cancle = (ImageView) view.findViewById(R.id.iv_continuou_camera_cancle);
            // One shared listener serves every row; the row is identified only by the tag set at
            // bind time.
            viewHolder.iv_continuou_camera_cancle.setOnClickListener(onCancleListener);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The position tag is refreshed on every bind; after a removal it stays correct only
            // because rows are rebound.
            holder.iv_item_photolist.setTag(Integer.valueOf(position));
            cache.loadImage(holder.iv_item_photolist, list.get(position).getImagePath(), null, R.drawable.edge_shape_transparent, dp100, dp100, null);
            holder.iv_continuou_camera_cancle.setTag(Integer.valueOf(position));
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_item_photolist, iv_continuou_camera_cancle;

            public ViewHolder(View view) {
                super(view);
            }
        }
    }

    // Ignores further removals until the remove animation has settled
    private boolean cancleing = false;
    private View.OnClickListener onCancleListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (cancleing) {
                return;
            }
            cancleing = true;
            // The tag holds the position from the last bind of this row.
            int position = (int) v.getTag();
            list.remove(position);
            mAdapter.notifyItemRemoved(position);
            // Rebinds the rows from the removed index on so their position tags shift down to
            // match the shorter list.
            mAdapter.notifyItemRangeChanged(position, mAdapter.getItemCount());
            // After 400 ms the flag clears and removals are accepted again.
            mHandler.postDelayed(cancleEndRun, 400);
        }
    };

    private Runnable cancleEndRun = new Runnable() {
        @Override
        public void run() {
            cancleing = false;
        }
    };

}
