/*
 * Shows the renting and returned order lists as two pages in a pager that only the radio group
 * switches. The search key reloads both pages, so each one reads the current query. When the
 * fragment becomes visible, it tells the host MainActivity to check its matching radio button.
 */
package com.tormemex.sharepower.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renvibex.ken_util.adapter.MyFragmentAdapter;
import com.renvibex.ken_util.view.CustomViewPager;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.activity.MainActivity;

/**
 * 订单: the renting and the returned orders in two pages, both filtered by the search box
 * edit_search, which they read on every load.
 */
public class OrdersFragment extends BaseFragment {

    /**
     * Has no access modifier, so the page fragments in this same package read it directly.
     */
    EditText edit_search;
    private CustomViewPager vpOrders;
    private RentingOrdersFragment mRentingOrdersFragment;
    private ReturnedOrdersFragment mReturnedOrdersFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_orders, container, false);
        edit_search = (EditText) view.findViewById(R.id.edit_search);
        vpOrders = (CustomViewPager) view.findViewById(R.id.vp_orders);
        RadioGroup rgOrders = (RadioGroup) view.findViewById(R.id.rg_orders_status);

        // The pages read edit_search on their first load, so they get this fragment first.
        mRentingOrdersFragment = new RentingOrdersFragment();
        mRentingOrdersFragment.setFragment(this);
        mReturnedOrdersFragment = new ReturnedOrdersFragment();
        mReturnedOrdersFragment.setFragment(this);
        MyFragmentAdapter<BaseFragment> adapter = new MyFragmentAdapter<>(getChildFragmentManager());
        adapter.addItem(mRentingOrdersFragment);
        adapter.addItem(mReturnedOrdersFragment);
        // Swiping is off, so the radio group alone drives the pages. Nothing here listens for page
        // changes that could update the radio buttons.
        vpOrders.setPagingEnabled(false);
        vpOrders.setAdapter(adapter);

        rgOrders.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rb_returned shows page 0, the renting orders.
                vpOrders.setCurrentItem(checkedId == R.id.rb_returned ? 1 : 0);
            }
        });
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; for other IME actions it returns false and
                // the default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Both pages reload, so the hidden page already matches the query when the
                    // user switches to it.
                    mRentingOrdersFragment.fresh();
                    mReturnedOrdersFragment.fresh();
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    @Override
    protected void onVisible() {
        // The context is cast to MainActivity, so hosting this fragment in any other activity
        // throws ClassCastException here.
        super.onVisible();
        ((MainActivity) getContext()).setRadioButtonChecked(2);
    }
}
