/*
 * Shows the images chosen in the hosting SelectImageActivity in a full-width dialog pager, where
 * the user can check or uncheck each page and confirm. The caller passes the list and start page
 * through setShowItems before showing the dialog, and onResume loads them into the pager. The
 * selected set is not kept here: every toggle reads and edits the list held by the activity's own
 * adapter. Each change then refreshes the page counter, the check mark and the confirm button, and
 * also the activity's grid and button, so both screens show the same count.
 */
package com.tormemex.sharepower.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvibex.ken_util.image.ImageItem;
import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.activity.SelectImageActivity;
import com.tormemex.sharepower.adapter.PreviewSelectedImagePagerAdapter;

import java.util.List;

public class PreviewSelectedImageDialogFragment extends DialogFragment{

    /**
     * 标题栏显示信息
     */
    private TextView titleTV;
    /**
     * 点击此处勾选用户已选择的图片
     */
    private ImageView selectedIV;
    /**
     * 完成按钮
     */
    private Button okBTN;

    private SelectImageActivity mActivity;
    /**
     * viewpager
     */
    private ViewPager mViewPager;

    private PreviewSelectedImagePagerAdapter mAdapter;

    private ScreenInfoUtil screenInfoUtil;

    /**
     * 需要展示的文件集合
     */
    private List<ImageItem> showList;
    private int showPosition;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the dialog is attached to any other activity, and
        // every later method relies on mActivity being this type.
        mActivity = (SelectImageActivity)context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setStyle(STYLE_NO_TITLE, R.style.CustomProgressDialog);
        // onAttach always runs before onCreate, so mActivity is already set when the adapter and
        // screen helper are built from it.
        mAdapter = new PreviewSelectedImagePagerAdapter(mActivity);
        screenInfoUtil = ScreenInfoUtil.getInstance(mActivity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_preview_selected_image,container,false);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Width is the full screen width; -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the height
        // fills the window too.
        getDialog().getWindow().setLayout(screenInfoUtil.getScreenWidth(),-1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // showList must be set through setShowItems before the dialog is shown; if it is null,
        // as after recreation, there is nothing to show and the dialog is closed.
        if(showList == null) {
            dismiss();
            return;
        }
        mAdapter.setList(showList);
        mViewPager.setCurrentItem(showPosition,false);
        setSelectedView(showPosition);
    }

    /**
     * 初始化
     */
    private void initView(View view) {
        titleTV = (TextView)view.findViewById(R.id.tv_title_txt);
        selectedIV = (ImageView)view.findViewById(R.id.iv_preview_selected_image_select);
        okBTN = (Button)view.findViewById(R.id.btn_preview_selected_image_ok);
        mViewPager = (ViewPager)view.findViewById(R.id.vp_preview_selected_image);
        // The adapter was made in onCreate but stays empty until onResume gives it showList.
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOffscreenPageLimit(1);
        // The listeners are field initialisers, so they already exist when initView runs during
        // onCreateView.
        mViewPager.addOnPageChangeListener(onPageChangeListener);
        view.findViewById(R.id.iv_title_back_back).setOnClickListener(onClickListener);
        view.findViewById(R.id.ll_preview_selected_image_select).setOnClickListener(onClickListener);
        okBTN.setOnClickListener(onClickListener);
    }


    /**
     * If the view does not exist yet, the values are only stored and onResume applies them. Once
     * the pager exists, only the current page moves; the adapter keeps its old list until the next
     * onResume.
     */
    public void setShowItems(List<ImageItem> showList,int position) {
        this.showList = showList;
        this.showPosition = position;
        if(mViewPager != null) {
            mViewPager.setCurrentItem(showPosition);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_title_back_back :
                    dismiss();
                    break;
                case R.id.ll_preview_selected_image_select :
                    setCheckBox();
                    break;
                case R.id.btn_preview_selected_image_ok :
                    mActivity.selectOK();
                    break;
            }
        }
    };

    /**
     * Toggles the current page's image in the activity's selection. An add is refused once the
     * selection reaches maxNum: with maxNum 9 and 9 already chosen, nothing changes and the views
     * are not refreshed.
     */
    private void setCheckBox() {
        int position = mViewPager.getCurrentItem();
        ImageItem imageItem = mAdapter.getItem(position);
        if(mActivity.mAdapter.getSelectedList().contains(imageItem)) {
            mActivity.mAdapter.getSelectedList().remove(imageItem);
            setSelectedView(position);
        }else {
            if(mActivity.mAdapter.getSelectedList().size() < mActivity.maxNum) {
                mActivity.mAdapter.getSelectedList().add(imageItem);
                setSelectedView(position);
            }
        }
    }

    /**
     * The title is one-based, so position 2 of a five-image list shows "3/5". This needs showList
     * to be set, or size() throws.
     */
    private void setSelectedView(int position) {
        titleTV.setText((position + 1) + "/" + showList.size());//设置viewpager上方的标题
        if(mActivity.mAdapter.getSelectedList().contains(mAdapter.getItem(position))) {
            selectedIV.setSelected(true);
        }else {
            selectedIV.setSelected(false);
        }
        setBtnState();
    }


    /**
     * The confirm text is selected count over maxNum. With nothing chosen, the else branch gives
     * the same text, e.g. "完成(0/9)".
     */
    private void setBtnState() {
        int selectedNum = mActivity.mAdapter.getSelectedList().size();
        if(mActivity.mAdapter.getSelectedList().size() > 0) {
            okBTN.setText("完成(" + selectedNum + "/" +  mActivity.maxNum +")");
        }else {
            okBTN.setText("完成(0/" + mActivity.maxNum + ")");
        }


        // Redraws the activity's grid and its button, because the selection list is shared with
        // that screen.
        mActivity.mAdapter.notifyDataSetChanged();
        mActivity.setBtnState();
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Swiping only changes the page, so the counter and check mark are rebuilt for the new
            // position.
            setSelectedView(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


}
