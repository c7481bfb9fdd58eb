/*
 * Shows free card review records in three tabs, each a FreeCardCheckListView built with the key
 * "0", "1" or "2" and this fragment. Only one of them sits in view_parent at a time; the radio
 * group picks which one, highlights its badge and refreshes it. The search box and the right-hand
 * button trigger refreshes through onRefresh, which forwards to the checked tab, and the back
 * arrow closes the activity. The search box, radio group and badge text views are public fields,
 * so code outside this class can reach them.
 */
package com.tormemex.sharepower.fragment.amos;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldetra.modulecommon.baseclass.BaseFragment;
import com.peldetra.modulecommon.utils.KeyboardUtil;
import com.peldetra.modulecommon.utils.OtherUtils;
import com.peldetra.modulecommon.utils.inputfilter.EmojiInputFilter;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.view.amos.FreeCardCheckListView;

/**
 * @desc 免费卡审核列表
 */
public class FreeCardCheckListFragment extends BaseFragment {

    private View img_left_index;
    private View txt_right_index;

    public EditText edit_search;

    public RadioGroup radio_group;

    private RelativeLayout view_parent;
    public TextView txt_top_left;
    public TextView txt_top_middle;
    public TextView txt_top_right;
    private View img_clean;

    /**
     * All three views are made once in initView and kept, so switching tabs reattaches the same
     * view rather than building a new one.
     */
    private FreeCardCheckListView viewLeft;
    private FreeCardCheckListView viewMiddle;
    private FreeCardCheckListView viewRight;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_free_card_check;
    }

    @Override
    protected void findViews() {
        img_left_index = findViewByIds(R.id.img_left_index);

        txt_right_index = findViewByIds(R.id.txt_right_index);

        edit_search = findViewByIds(R.id.edit_search);

        radio_group = findViewByIds(R.id.radio_group);

        view_parent = findViewByIds(R.id.view_parent);
        txt_top_left = findViewByIds(R.id.txt_top_left);
        txt_top_middle = findViewByIds(R.id.txt_top_middle);
        txt_top_right = findViewByIds(R.id.txt_top_right);

        img_clean = findViewByIds(R.id.img_clean);

        // Search keys are limited to 20 characters and passed through the emoji filter.
        edit_search.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(20),
                new EmojiInputFilter()});
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();

        // initView must run first; the left tab is attached at start, and no refresh is called for
        // it here.
        view_parent.removeAllViews();
        view_parent.addView(viewLeft);
    }

    @Override
    protected void widgetListener() {

        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                // 恢复原有状态
                txt_top_left.setBackgroundResource(R.drawable.shape_message_gray);
                txt_top_middle.setBackgroundResource(R.drawable.shape_message_gray);
                txt_top_right.setBackgroundResource(R.drawable.shape_message_gray);


                // After all badges are reset to gray, only the selected tab's badge turns red, its
                // view replaces the previous one and it reloads.
                if (i == R.id.radio_btn_left) {

                    txt_top_left.setBackgroundResource(R.drawable.shape_message_red);

                    view_parent.removeAllViews();
                    view_parent.addView(viewLeft);
                    viewLeft.onRefresh();
                } else if (i == R.id.radio_btn_middle) {

                    txt_top_middle.setBackgroundResource(R.drawable.shape_message_red);

                    view_parent.removeAllViews();
                    view_parent.addView(viewMiddle);
                    viewMiddle.onRefresh();
                } else if (i == R.id.radio_btn_right) {

                    txt_top_right.setBackgroundResource(R.drawable.shape_message_red);

                    view_parent.removeAllViews();
                    view_parent.addView(viewRight);
                    viewRight.onRefresh();
                }
            }
        });

        img_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OtherUtils.getInstance().isFastClick(v)) {
                    return;
                }
                // Clearing the search reloads all three tabs, not just the visible one.
                edit_search.setText("");
                viewLeft.onRefresh();
                viewMiddle.onRefresh();
                viewRight.onRefresh();
            }
        });

        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtil.hideKeyBord(edit_search);
                    // A search reloads only the checked tab, without the progress dialog.
                    onRefresh();
                    return true;
                }
                return false;
            }

        });

        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                if (TextUtils.isEmpty(input)) {
                    img_clean.setVisibility(View.GONE);
                } else {
                    img_clean.setVisibility(View.VISIBLE);
                }
            }
        });

        img_left_index.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OtherUtils.getInstance().isFastClick(v)) {
                    return;
                }
                // The back arrow closes the whole host activity, not only this fragment.
                activity.finish();
            }
        });

        txt_right_index.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OtherUtils.getInstance().isFastClick(v)) {
                    return;
                }
                // Unlike the search action, this refresh shows the progress dialog first.
                showProgress();
                onRefresh();
            }
        });

    }

    private void initView() {
        // The second argument gives each view its own key, "0" to "2", and each view is also
        // handed this fragment.
        viewLeft = new FreeCardCheckListView(activity, "0", this);
        viewMiddle = new FreeCardCheckListView(activity, "1", this);
        viewRight = new FreeCardCheckListView(activity, "2", this);
    }

    /**
     * 下拉刷新
     */
    public void onRefresh() {
        // Any checked id other than left or middle, including no selection at all, falls through
        // to the right tab.
        if (radio_group.getCheckedRadioButtonId() == R.id.radio_btn_left) {
            viewLeft.onRefresh();
        } else if (radio_group.getCheckedRadioButtonId() == R.id.radio_btn_middle) {
            viewMiddle.onRefresh();
        } else {
            viewRight.onRefresh();
        }
    }
}
