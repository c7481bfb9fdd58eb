/*
 * Lets the user pick several images, drawn from web images passed in by the caller plus local
 * images from ImageContentResolver, and returns the picked list. The steps in onCreate run in a
 * fixed order: init builds the adapter, loadData reads the limit, the web images and any earlier
 * selection from the intent, getImage fills the adapter, checkSelectedImages marks the earlier
 * picks, and setBtnState shows the count. The preview button opens the selected images in a
 * dialog, and the OK button returns the adapter's selected list through backResultEnd.
 */
package com.tormemex.sharepower.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.renvibex.ken_util.image.ImageContentResolver;
import com.renvibex.ken_util.image.ImageItem;
import com.renvibex.ken_util.info.Li;
import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.adapter.SelectImageAdapter;
import com.tormemex.sharepower.fragment.PreviewSelectedImageDialogFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 选择图片界面
 */
public class SelectImageActivity extends BaseFragmentActivity {

    // 图片数据库API
    private ImageContentResolver imageContentResolver;
    // 显示图片容器
    private GridView gridView;

    // 网络图片
    private ArrayList<ImageItem> webimageItems;
    // 本地图片
    private ArrayList<ImageItem> imageItems;

    //初始已选中的集合
    private ArrayList<ImageItem> selectedItems;

    // 数据适配器
    public SelectImageAdapter mAdapter;
    private Button previewBTN, okBTN;

    private PreviewSelectedImageDialogFragment dialogFragment;

    //最大数量
    public int maxNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_image);
        init();
        loadData();
        getImage();
		checkSelectedImages();
        setBtnState();
    }

    private void init() {
        setMinidaiTitle("选择图片");

        setTranslucentNavigation();
        if (Build.VERSION.SDK_INT >= 19) {
            findViewById(R.id.view_top_space).getLayoutParams().height = ScreenInfoUtil.getStatusBarHeight();
        } else {
            findViewById(R.id.view_top_space).getLayoutParams().height = 0;
        }

        imageContentResolver = ImageContentResolver.getInstance(getApplicationContext());
        gridView = (GridView) findViewById(R.id.gv_select_image);
        mAdapter = new SelectImageAdapter(this);
        gridView.setAdapter(mAdapter);
        previewBTN = (Button) findViewById(R.id.btn_select_image_preview);
        okBTN = (Button) findViewById(R.id.btn_select_image_ok);
        previewBTN.setOnClickListener(onClickListener);
        okBTN.setOnClickListener(onClickListener);
    }

    private void loadData() {
        Bundle extras = getIntent().getExtras();
        // finish() does not stop onCreate, so the later steps still run; webimageItems and
        // selectedItems stay null, and getImage and checkSelectedImages both skip them.
        if (extras == null) {
            Li.i("SelectImageActivity:loadData:error");
            finish();
            return;
        }
        // The "Mode" extra is the maximum shown on the OK button, and getInt gives 0 when the key
        // is missing.
        maxNum = extras.getInt("Mode");
        webimageItems = (ArrayList<ImageItem>) extras.getSerializable("web_images");
        selectedItems = (ArrayList<ImageItem>) extras.getSerializable("Serializable");
    }

    /**
     * 加载本地图片
     */
    private void getImage() {
        imageItems = imageContentResolver.getImageItems(true);
        // Web images are added before local ones, so they come first both in the grid and in a
        // full preview.
        mAdapter.clear();
        ImageItem tmp;

        if (webimageItems != null) {
            Iterator iterator = webimageItems.iterator();
            while (iterator.hasNext()) {
                tmp = (ImageItem) iterator.next();
                mAdapter.addItem(tmp);
            }
        }

        Iterator iterator = imageItems.iterator();
        while (iterator.hasNext()) {
            tmp = (ImageItem) iterator.next();
            mAdapter.addItem(tmp);
        }
        try {
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkSelectedImages() {
        if (selectedItems == null){
            return;
        }
        // The selection is rebuilt from nothing, matching adapter items to earlier picks by web
        // flag and path rather than by object identity.
        mAdapter.getSelectedList().clear();
        for (ImageItem imageItem : mAdapter.getList()){
            for (ImageItem selectImageItem : selectedItems){
                // Both the web flag and the path must agree, so a web image and a local image with
                // the same path do not match.
                if (imageItem.isWebImage() == selectImageItem.isWebImage() && imageItem.getImagePath().equals(selectImageItem.getImagePath())){
                    mAdapter.getSelectedList().add(imageItem);
                    break;
                }
            }
            // The scan stops once the number of matches reaches selectedItems.size(); for example,
            // it stops after 3 matches for 3 earlier picks.
            if (mAdapter.getSelectedList().size() >= selectedItems.size()){
                break;
            }
        }
    }

    public void setBtnState() {
        int num = mAdapter.getSelectedList().size();
        // With maxNum 9 and 2 picked, the button reads 完成(2/9); with nothing picked it shows 0,
        // and preview is disabled so an empty dialog cannot open.
        if (mAdapter.getSelectedList().size() > 0) {
            okBTN.setText("完成(" + num + "/" + maxNum + ")");
            previewBTN.setEnabled(true);
        } else {
            okBTN.setText("完成(" + 0 + "/" + maxNum + ")");
            previewBTN.setEnabled(false);
        }
    }

    /**
     * 预览选中或者全部图片
     *
     * @param choicedOnly 为true时只显示选中的图片，false则只显示全部图片
     * @param which       从那张图开始显示
     */
    private void preview(boolean choicedOnly, int which) {
        // The dialog fragment is created once and reused; each call only changes its items and its
        // starting index.
        if (dialogFragment == null) {
            dialogFragment = new PreviewSelectedImageDialogFragment();
        }
        List<ImageItem> showItems = new ArrayList<>();
        if (choicedOnly) {
            for (ImageItem item : mAdapter.getSelectedList()) {
                showItems.add(item);
            }
        } else {
            for (ImageItem item : mAdapter.getList()) {
                showItems.add(item);
            }
        }
        dialogFragment.setShowItems(showItems, which);
        dialogFragment.show(getSupportFragmentManager(), null);
    }


    public void selectOK() {
        backResultEnd(mAdapter.getSelectedList());
    }



    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_select_image_preview:
                    // The preview shows only the selected images and starts at the first one.
                    preview(true, 0);
                    break;

                case R.id.btn_select_image_ok:
                    selectOK();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        imageContentResolver = null;
    }
}
