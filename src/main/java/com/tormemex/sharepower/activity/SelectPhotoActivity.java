/*
 * Shows local images from ImageContentResolver in a grid and returns the path of the tapped image
 * through backResultEnd, so only one image can be chosen. init must run before getImage, because
 * getImage fills the adapter that init creates.
 */
package com.tormemex.sharepower.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.renvibex.ken_util.image.ImageContentResolver;
import com.renvibex.ken_util.image.ImageItem;
import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.adapter.SelectPhotoAdapter;

import java.util.ArrayList;

/**
 * 选择图片界面
 */
public class SelectPhotoActivity extends BaseFragmentActivity {

    // 图片数据库API
    private ImageContentResolver imageContentResolver;
    // 显示图片容器
    private GridView gridView;
    // 图片数据结合
    private ArrayList<ImageItem> imageItems;
    // 数据适配器
    private SelectPhotoAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_photo);
        init();
        getImage();

    }

    private void init() {
        setMinidaiTitle("选择图片");

        setTranslucentNavigation();
        // The top spacer gets the status bar height on API 19 and above and zero on older
        // versions.
        if (Build.VERSION.SDK_INT >= 19) {
            findViewById(R.id.view_top_space).getLayoutParams().height = ScreenInfoUtil.getStatusBarHeight();
        } else {
            findViewById(R.id.view_top_space).getLayoutParams().height = 0;
        }

        imageContentResolver = ImageContentResolver.getInstance(getApplicationContext());
        gridView = (GridView) findViewById(R.id.gv_select_photo);
        mAdapter = new SelectPhotoAdapter(this);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(onItemClickListener);

    }

    /**
     * 加载本地图片
     */
    private void getImage() {
        imageItems = imageContentResolver.getImageItems(true);
        mAdapter.clear();
        for (ImageItem imageItem : imageItems) {
            // Paths that contain downloading, tmp.jpg or clip_cache.jpeg are left out of the grid;
            // for example, a path ending in clip_cache.jpeg never appears.
            if (!imageItem.getImagePath().contains("downloading")
                    && !imageItem.getImagePath().contains("tmp.jpg")
                    && !imageItem.getImagePath().contains("clip_cache.jpeg")) {
                mAdapter.addItem(imageItem);
            }
        }
        try {
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private OnItemClickListener onItemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes the adapter, which holds only the filtered images, so the path is
            // read from mAdapter and not from imageItems.
            String imagePath = mAdapter.getItem(position).getImagePath();
            backResultEnd(imagePath);
        }
    };

}
