/*
 * Lets the user arrange a three-column grid of image items received from the launching activity
 * under the "list" extra. When the list holds fewer than six items, an item with no image path is
 * appended as the last slot, and tapping that last slot opens a dialog to pick from the gallery or
 * take a photo. A picker result replaces the whole list. A camera result swaps out the last slot
 * for the new photo and appends a fresh placeholder. The commit button drops a trailing
 * placeholder and returns the list under "Serializable" with RESULT_OK, while mFile is kept across
 * recreation under "takePhotoPath" so a late camera result can still find it.
 */
package com.tormemex.sharepower.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.renvibex.ken_util.image.ImageContentResolver;
import com.renvibex.ken_util.image.ImageItem;
import com.renvibex.ken_util.info.AppUtils;
import com.renvibex.ken_util.info.Li;
import com.renvibex.ken_util.info.PhoneInfo;
import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.renvibex.ken_util.save_and_load.sd_card.MySDUtil2;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.adapter.RecyclerAdapter;
import com.tormemex.sharepower.listener.MyItemTouchCallback;
import com.tormemex.sharepower.listener.OnRecyclerItemClickListener;
import com.tormemex.sharepower.util.AppStore;
import com.tormemex.sharepower.util.SpaceItemDecoration;
import com.tormemex.sharepower.util.VibratorUtil;

import java.io.File;
import java.util.ArrayList;

public class MyRecyclerViewActivity extends BaseFragmentActivity implements MyItemTouchCallback.OnDragListener , View.OnClickListener{
    /**
     * REQUEST_SELECT_PHOTO is also the permission request code: toTakePicture hands it to the
     * camera permission check, and onRequestPermissionsResult only reacts to it.
     */
    private static final int REQUEST_TAKE_PICTURE = 2;
    private static final int REQUEST_SELECT_PHOTO = 3;
    private static final int REQUEST_GO_EDITORACTIVITY = 4;
    private RecyclerView recyclerView;
    private RecyclerAdapter adapter;
    private ArrayList<ImageItem> results = new ArrayList<>();
    /**
     * Item click listeners are installed only inside onItemClick, so the tap that triggers the
     * first call has no listener yet; this flag makes that first call replay the tap with
     * performClick.
     */
    private boolean isFirst = true;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Camera output file, created in toTakePicture and read back when the camera result arrives.
     */
    private File mFile;
    private String takePhotoPath;
    private Uri takePhotoUri;
    private boolean toPhoto = false;
    private static final int RESULT_DELETE = -2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_recyclerview);
        // Restores the pending camera file if the activity was recreated while the camera was
        // open.
        if (savedInstanceState != null && savedInstanceState.getString("takePhotoPath") != null) {
            mFile = new File(savedInstanceState.getString("takePhotoPath"));
            takePhotoPath = mFile.getPath();
        }
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mFile != null) {
            outState.putString("takePhotoPath", mFile.getPath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_TAKE_PICTURE:
                if (resultCode == Activity.RESULT_OK) {//拍照成功
                    ImageItem item = new ImageItem();
                    item.setImagePath(mFile.getPath());
                    // With five photos plus the placeholder the size is 6, and 6 + 1 > 6 rejects
                    // the new photo; it is still media-scanned so it shows up in the gallery.
                    if (results.size() + 1 > 6) {
                        printn("最多上传5张图片");
                        ImageContentResolver.getInstance(getApplicationContext()).scanMedia(mFile.getPath(), null);
                    } else {
                        // Assumes the last element is the placeholder. For example, three photos
                        // plus placeholder (size 4) becomes three photos, the new photo and a new
                        // placeholder (size 5).
                        results.remove(results.size() - 1);
                        results.add(item);
                        ImageItem item2 = new ImageItem();
                        // The new item gets a fixed image id but no path, so it passes every
                        // null-path placeholder check in this class.
                        item2.setImageId("2131165508");
                        results.add(item2);
                        // Every item is scanned again, including the placeholder, whose path is
                        // null.
                        for (int i = 0; i < results.size(); i++) {
                            ImageContentResolver.getInstance(getApplicationContext()).scanMedia(results.get(i).getImagePath(), null);
                        }
                        adapter.notifyDataSetChanged();
                    }

                }
                break;
            case REQUEST_SELECT_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    // The picker sends back the complete list, so the current list is replaced
                    // rather than appended to.
                    ArrayList<ImageItem> list = (ArrayList<ImageItem>) data.getSerializableExtra("Serializable");
                    if (list==null){
                        return;
                    }
                    results.clear();
                    results.addAll(list);
                    // Six returned items fill the grid, so no add slot is appended.
                    if (list.size() < 6) {
                        results.add(new ImageItem());
                    }
                    Li.e(""+results.size());
                    adapter.notifyDataSetChanged();
                }
                break;
            case REQUEST_GO_EDITORACTIVITY:
                break;
        }
    }

    private void initView() {
        setMinidaiTitle("店铺图片");
        setTranslucentNavigation();
        if (Build.VERSION.SDK_INT >= 19) {
            findViewById(R.id.view_top_space).getLayoutParams().height = ScreenInfoUtil.getStatusBarHeight();
        } else {
            findViewById(R.id.view_top_space).getLayoutParams().height = 0;
        }
        // On a null or empty list the method returns before the grid, adapter and commit listener
        // are set up.
        results = (ArrayList<ImageItem>) getIntent().getSerializableExtra("list");
        if (results == null || results.size() == 0) {
            printn("网络错误,请重试");
            return;
        }
        if (results.size() < 6) {
            results.add(new ImageItem());
        }
        recyclerView = (RecyclerView) findViewById(R.id.rv_myRecyclerView);
        findViewById(R.id.tv_myrecyclerview_commit).setOnClickListener(this);
        adapter = new RecyclerAdapter(R.layout.item_select_car_image_adapter, results, this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new SpaceItemDecoration(3, 10, false));
        // onFinishDrag is this activity's drag listener and does nothing.
        itemTouchHelper = new ItemTouchHelper(new MyItemTouchCallback(adapter, this).setOnDragListener(this));
        itemTouchHelper.attachToRecyclerView(recyclerView);

        recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerView) {
            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                // Any slot other than the last can be dragged. The last slot can be dragged only
                // when it holds a real image, that is, when the list is full and has no
                // placeholder.
                if (vh.getLayoutPosition() != results.size() - 1) {
                    itemTouchHelper.startDrag(vh);
                    VibratorUtil.Vibrate(MyRecyclerViewActivity.this, 70);
                } else {
                    if (results.get(results.size() - 1).getImagePath() != null) {
                        itemTouchHelper.startDrag(vh);
                        VibratorUtil.Vibrate(MyRecyclerViewActivity.this, 70);
                    }
                }
            }

            @Override
            public void onItemClick(final RecyclerView.ViewHolder vh) {
                // Position and item are captured at tap time and used by the listeners installed
                // below.
                final int position = vh.getLayoutPosition();
                RecyclerAdapter.MyViewHolder holder = (RecyclerAdapter.MyViewHolder)vh;
                final ImageItem item = results.get(vh.getLayoutPosition());
                //点击删除取消按钮
                holder.iv_select_car_image_adapter_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        results.remove(position);
                        if (item.getImagePath()!=null){
                            // Removing a real image from a full list leaves no placeholder, so a
                            // new empty one is appended.
                            if (results.get(results.size() - 1).getImagePath() != null){
                                results.add(new ImageItem());
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
                //点击添加图片按钮
                holder.iv_select_car_image_adapter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the last position opens the source dialog; taps on other images do
                        // nothing here.
                        if (position == results.size() - 1) {
                            showPhotoSelectCase(REQUEST_SELECT_PHOTO);
                        }
                    }
                });
                if (isFirst) {
                    holder.iv_select_car_image_adapter.performClick();
                    isFirst = !isFirst;
                }
            }
        });
    }

    /**
     * 显示图片选择对话框
     *
     * @param requestCode
     */
    private void showPhotoSelectCase(final int requestCode) {
        // Index 0 opens the gallery picker and index 1 the camera; "cancel" (index 2) falls
        // through both checks and does nothing.
        String[] items = new String[]{"相册", "拍照", "取消"};
        AlertDialog.Builder builder = new AlertDialog.Builder(MyRecyclerViewActivity.this);
        builder.setTitle("选择图片").setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    toSelectImage(requestCode);
                } else if (which == 1) {
                    if (PhoneInfo.haveCamera(getApplicationContext())) {
                        toTakePicture(requestCode);
                    } else {
                        printn("此设备无可用相机");
                    }
                }
            }
        }).show();
    }

    /**
     * 去多选图片界面
     *
     * @param mode
     */
    private void toSelectImage(int mode) {
        // Only REQUEST_SELECT_PHOTO is handled. The current list, placeholder included, is sent to
        // the picker along with mode 5.
        switch (mode) {
            case REQUEST_SELECT_PHOTO:
                Bundle data1 = new Bundle();
                data1.putSerializable("Serializable", results);
                data1.putInt("Mode", 5);
                toActivity(mode, SelectImageActivity.class, data1);
                break;
        }
    }

    /**
     * @param mode 要传递的requestCode
     */
    private void toTakePicture(int mode) {
        // When the check returns false, the flow resumes in onRequestPermissionsResult, which
        // calls back here with the same code.
        if (!AppUtils.checkCameraPermission(this, mode)) {
            return;
        }
        // The camera is always launched with REQUEST_TAKE_PICTURE, so onActivityResult can tell
        // its result apart from the picker's.
        if (mode == REQUEST_SELECT_PHOTO) {
            mode = REQUEST_TAKE_PICTURE;
        }
        // A millisecond-timestamp name gives each capture its own file under the
        // "SharePower/Picture" directory.
        mFile = MySDUtil2.getFile(MySDUtil2.getSDPath("SharePower/Picture"), System.currentTimeMillis() + ".jpeg");
        if (Build.VERSION.SDK_INT >= 24) {
            takePhotoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", mFile);
        } else {
            takePhotoUri = Uri.fromFile(mFile);
        }
        takePhotoPath = mFile.getPath();
        Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mIntent.putExtra(MediaStore.EXTRA_OUTPUT, takePhotoUri);
        startActivityForResult(mIntent, mode);
    }

    @Override
    public void onFinishDrag() {

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_SELECT_PHOTO) {
            // Only the first grant result is checked; a denial shows the explanation dialog
            // instead of opening the camera.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                toTakePicture(requestCode);
            } else {
                AppStore.showCameraPermissionDialog(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_myrecyclerview_commit) {
            // Strips the add slot so only real images are returned.
            if (results.get(results.size() - 1).getImagePath() == null) {
                results.remove(results.size() - 1);
            }
            Intent intent = new Intent();
            intent.putExtra("Serializable", results);
            setResult(Activity.RESULT_OK,intent);
            finish();
        }
    }
}
