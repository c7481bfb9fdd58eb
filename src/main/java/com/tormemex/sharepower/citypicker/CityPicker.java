/*
 * A process-wide singleton that is configured through chained setters and then shown as a
 * DialogFragment. That fragment reads the same instance through getInstance. Row 0 of the list is
 * the located-city row and rows 1 to 9 are the hot cities. Tapping a row calls the listener's
 * onPick, or onLocate when no location is known yet. setFragmentManager must be called before
 * show. The page later reports its location through locateComplete, which refreshes the open
 * dialog found by its tag, and removeListener drops the listener and the manager when the page
 * goes away.
 */
package com.tormemex.sharepower.citypicker;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tormemex.sharepower.citypicker.adapter.OnPickListener;
import com.tormemex.sharepower.citypicker.model.City;
import com.tormemex.sharepower.citypicker.model.HotCity;
import com.tormemex.sharepower.citypicker.model.LocateState;
import com.tormemex.sharepower.citypicker.model.LocatedCity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择器：第一行是定位城市，其后是热门城市；选中后回调 OnPickListener.onPick 并关闭
 */
public class CityPicker {

    private static final String TAG = "CityPicker";

    /**
     * Created on the first getInstance call. Because the same object is reused, settings from an
     * earlier show stay in effect until they are overwritten or removed.
     */
    private static CityPicker instance;

    /**
     * Held weakly so the picker does not keep the manager or its activity alive. get() may then
     * return null, which show and locateComplete both check.
     */
    private WeakReference<FragmentManager> mFragmentManager;
    private boolean enableAnim;
    private int mAnimStyle;
    private LocatedCity mLocation;
    /**
     * Starts as LOCATING, so before any location is set row 0 reads "正在定位…".
     */
    private int mLocateState = LocateState.LOCATING;
    private OnPickListener mOnPickListener;

    /**
     * List order defines the rows below the located city: row p shows HOT_CITIES.get(p - 1).
     */
    private static final List<HotCity> HOT_CITIES = new ArrayList<>();

    static {
        HOT_CITIES.add(new HotCity("北京", "北京", "101010100"));
        HOT_CITIES.add(new HotCity("上海", "上海", "101020100"));
        HOT_CITIES.add(new HotCity("广州", "广东", "101280101"));
        HOT_CITIES.add(new HotCity("深圳", "广东", "101280601"));
        HOT_CITIES.add(new HotCity("天津", "天津", "101030100"));
        HOT_CITIES.add(new HotCity("杭州", "浙江", "101210101"));
        HOT_CITIES.add(new HotCity("南京", "江苏", "101190101"));
        HOT_CITIES.add(new HotCity("成都", "四川", "101270101"));
        HOT_CITIES.add(new HotCity("武汉", "湖北", "101200101"));
    }

    private CityPicker() {
    }

    public static CityPicker getInstance() {
        if (instance == null) {
            instance = new CityPicker();
        }
        return instance;
    }

    public CityPicker setFragmentManager(FragmentManager fm) {
        this.mFragmentManager = new WeakReference<>(fm);
        return this;
    }

    public CityPicker enableAnimation(boolean enable) {
        this.enableAnim = enable;
        return this;
    }

    public CityPicker setAnimationStyle(@StyleRes int animStyle) {
        this.mAnimStyle = animStyle;
        return this;
    }

    /**
     * 设置当前已经定位的城市；为空时显示“定位中”
     */
    public CityPicker setLocatedCity(LocatedCity location) {
        this.mLocation = location;
        // A null location means LOCATING and any other value means SUCCESS; FAILURE can only be
        // set through locateComplete.
        this.mLocateState = location == null ? LocateState.LOCATING : LocateState.SUCCESS;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        this.mOnPickListener = listener;
        return this;
    }

    public void show() {
        FragmentManager fm = mFragmentManager == null ? null : mFragmentManager.get();
        if (fm == null) {
            // Reached when setFragmentManager was never called, when removeListener cleared it, or
            // when the manager has been garbage collected.
            throw new UnsupportedOperationException("CityPicker：method setFragmentManager() must be called.");
        }
        DialogFragment prev = (DialogFragment) fm.findFragmentByTag(TAG);
        // Any picker already shown under the same tag is dismissed first, so one dialog stays open
        // and locateComplete finds the new one by its tag. Allowing state loss keeps the dismiss
        // from throwing after the activity has saved its state.
        if (prev != null) {
            prev.dismissAllowingStateLoss();
        }
        new CityPickerDialogFragment().show(fm, TAG);
    }

    /**
     * 定位完成，更新定位城市一行
     */
    public void locateComplete(LocatedCity location, @LocateState.State int state) {
        // The state is stored even when no dialog is open, and onCreateDialog shows it on the next
        // show.
        this.mLocation = location;
        this.mLocateState = state;
        FragmentManager fm = mFragmentManager == null ? null : mFragmentManager.get();
        CityPickerDialogFragment fragment = fm == null ? null : (CityPickerDialogFragment) fm.findFragmentByTag(TAG);
        if (fragment != null) {
            fragment.refresh();
        }
    }

    /**
     * 释放页面的监听和 FragmentManager，在页面销毁时调用
     */
    public void removeListener() {
        mOnPickListener = null;
        mFragmentManager = null;
    }

    public static class CityPickerDialogFragment extends DialogFragment {

        /**
         * Null until onCreateDialog creates it; refresh returns early before then.
         */
        private ArrayAdapter<String> adapter;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final CityPicker picker = CityPicker.getInstance();
            Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Light_NoTitleBar);
            ListView listView = new ListView(getActivity());
            adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Row 0 picks the stored city only when the location has succeeded. Otherwise,
                    // if a listener is set, the row switches to LOCATING and asks the listener to
                    // locate again. With no listener, the tap does nothing.
                    if (position == 0) {
                        if (picker.mLocateState == LocateState.SUCCESS && picker.mLocation != null) {
                            pick(picker, position, picker.mLocation);
                        } else if (picker.mOnPickListener != null) {
                            picker.mLocateState = LocateState.LOCATING;
                            refresh();
                            picker.mOnPickListener.onLocate();
                        }
                    } else {
                        // Example: position 3 picks HOT_CITIES.get(2), which is 广州; position 1
                        // picks 北京.
                        pick(picker, position, HOT_CITIES.get(position - 1));
                    }
                }
            });
            dialog.setContentView(listView);
            Window window = dialog.getWindow();
            // The custom animation is applied only when it is enabled and a style was given; 0 is
            // the unset default of the int field.
            if (window != null && picker.enableAnim && picker.mAnimStyle != 0) {
                window.setWindowAnimations(picker.mAnimStyle);
            }
            // The rows are filled before the dialog is returned, so it opens with the current
            // location state.
            refresh();
            return dialog;
        }

        private void pick(CityPicker picker, int position, City city) {
            // The dialog closes before the listener runs. The position passed on is the row index,
            // 0 for the located city.
            dismissAllowingStateLoss();
            if (picker.mOnPickListener != null) {
                picker.mOnPickListener.onPick(position, city);
            }
        }

        void refresh() {
            if (adapter == null) {
                return;
            }
            CityPicker picker = CityPicker.getInstance();
            String located;
            // SUCCESS with a null location does not match here or as FAILURE, so that row also
            // reads "正在定位…".
            if (picker.mLocateState == LocateState.SUCCESS && picker.mLocation != null) {
                located = "定位城市：" + picker.mLocation.getName();
            } else if (picker.mLocateState == LocateState.FAILURE) {
                located = "定位失败，点击重试";
            } else {
                located = "正在定位…";
            }
            // All rows are rebuilt on every refresh: 1 location row plus 9 cities, 10 in all.
            adapter.clear();
            adapter.add(located);
            for (HotCity city : HOT_CITIES) {
                adapter.add(city.getName());
            }
            adapter.notifyDataSetChanged();
        }
    }
}
