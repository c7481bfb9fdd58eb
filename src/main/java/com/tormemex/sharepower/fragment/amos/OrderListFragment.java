/*
 * Hosts an order screen with two tabs, each backed by its own PayedOrderListView, and swaps the
 * selected one into a single container. init builds both lists through initView and shows the
 * first. The radio group later swaps them and restyles the two top labels so the active one is
 * blue. The search box, the clear icon and the right-hand top button drive refreshes of these
 * lists, and the left-hand top button closes the hosting activity. agentNo and cabinetNo come from
 * the bundle passed to init and are handed to both lists when they are built.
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
import com.peldetra.modulecommon.utils.LogUtil;
import com.peldetra.modulecommon.utils.OtherUtils;
import com.peldetra.modulecommon.utils.inputfilter.EmojiInputFilter;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.view.amos.PayedOrderListView;

public class OrderListFragment extends BaseFragment {
    private View img_left_index;
    private View txt_right_index;
    public EditText edit_search;
    public RadioGroup radio_group;
    private RelativeLayout view_parent;
    public TextView txt_top_left;
    public TextView txt_top_right;
    private PayedOrderListView payOrderListView;
    private PayedOrderListView payedOrderListView;
    private View img_clean;
    /**
     * Stays empty unless the init bundle carries it; an empty value also selects the narrower
     * search hint.
     */
    private String agentNo = "";//代理商账号
    /**
     * Like agentNo, this is read only from the init bundle and passed unchanged to both list
     * views.
     */
    private String cabinetNo = "";

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void findViews() {
        img_left_index = findViewByIds(R.id.img_left_index);
        txt_right_index = findViewByIds(R.id.txt_right_index);
        edit_search = (EditText) findViewByIds(R.id.edit_search);
        radio_group = (RadioGroup) findViewByIds(R.id.radio_group);
        view_parent = (RelativeLayout) findViewByIds(R.id.view_parent);
        txt_top_left = (TextView) findViewByIds(R.id.txt_top_left);
        txt_top_right = (TextView) findViewByIds(R.id.txt_top_right);
        img_clean = findViewByIds(R.id.img_clean);

        //限制edittext只能输入20个长度字符
        edit_search.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), new EmojiInputFilter()});
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // With no bundle both identifiers keep their empty defaults, so the lists are built with
        // empty agent and cabinet values.
        if (savedInstanceState != null) {
            agentNo = savedInstanceState.getString("agentNo", "");
            cabinetNo = savedInstanceState.getString("cabinetNo", "");
            LogUtil.i(agentNo + "......." + cabinetNo);
        }
        // A non-empty agentNo widens the hint to order number, shop and device; otherwise the hint
        // offers an order-number search only.
        if (!TextUtils.isEmpty(agentNo)) {
            edit_search.setHint("订单号、店铺、设备");
        } else {
            edit_search.setHint("搜索订单号");
        }
        // Both lists are built after agentNo and cabinetNo are settled, so they receive the
        // restored values; this also relies on findViews having already set edit_search and
        // view_parent.
        initView();

        // Clearing first keeps a single list in the container; the first list is the one the left
        // tab selects.
        view_parent.removeAllViews();
        view_parent.addView(payOrderListView);
    }

    @Override
    protected void widgetListener() {
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_btn_left) {
                    txt_top_left.setBackgroundResource(R.drawable.shape_message_blue);
                    txt_top_right.setBackgroundResource(R.drawable.shape_message_gray);

                    // The container is emptied before each add so only one list shows at a time,
                    // and so the list being added has no parent when it is attached.
                    view_parent.removeAllViews();
                    view_parent.addView(payOrderListView);
                } else if (checkedId == R.id.radio_btn_right) {
                    txt_top_left.setBackgroundResource(R.drawable.shape_message_gray);
                    txt_top_right.setBackgroundResource(R.drawable.shape_message_blue);

                    view_parent.removeAllViews();
                    view_parent.addView(payedOrderListView);
                }
            }
        });

        img_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps rejected by isFastClick do nothing at all.
                if (OtherUtils.getInstance().isFastClick(v)) {
                    return;
                }
                // Emptying the text also fires afterTextChanged, which hides this icon; both lists
                // are then refreshed, not only the visible one.
                edit_search.setText("");

                payOrderListView.onRefresh();
                payedOrderListView.onRefresh();
            }
        });
        //edittext点击搜索监听
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false leaves every
                // other action to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtil.hideKeyBord(edit_search);//隐藏键盘
                    onRefresh(edit_search.getText().toString());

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
                String key = s.toString();
                // The clear icon is shown only while the box holds text.
                if (TextUtils.isEmpty(key)) {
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

                activity.finish();
            }
        });

        txt_right_index.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OtherUtils.getInstance().isFastClick(v)) {
                    return;
                }

                // Unlike the keyboard search, this button shows the progress indicator before it
                // refreshes.
                showProgress();
                onRefresh(edit_search.getText().toString());
            }
        });
    }

    //初始化view
    private void initView() {
        // Both lists share the same activity, identifiers and fragment and differ only in the "1"
        // or "2" passed third; the first list is the one the left tab displays.
        payOrderListView = new PayedOrderListView(activity, agentNo, cabinetNo,"1", this);
        payedOrderListView = new PayedOrderListView(activity, agentNo, cabinetNo,"2", this);
    }

    //数据刷新
    private void onRefresh(String key) {
        // Only the list under the checked tab is refreshed; any state other than the left tab
        // checked, including no tab checked (-1), refreshes the second list.
        if (radio_group.getCheckedRadioButtonId() == R.id.radio_btn_left) {
            payOrderListView.onRefresh();
        } else {
            payedOrderListView.onRefresh();
        }
    }
}
