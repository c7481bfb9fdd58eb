/*
 * Shows a list on a wheel in a dialog pinned to the bottom of the screen and stretched to the full
 * screen width, then hands the chosen item to a listener. The wheel does not wrap around. It reads
 * the caller's list through the inner adapter each time it needs a count or an item. Both buttons
 * close the dialog first. Only the confirm button then looks up the item at the wheel's current
 * position and passes it on, and only when a listener has been set.
 */
package com.tormemex.sharepower.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.renvibex.ken_util.wheelview.WheelAdapter;
import com.renvibex.ken_util.wheelview.WheelView;
import com.tormemex.sharepower.R;

import java.util.List;

/**
 *  底部包含有滚动条的title的dialog
 */
public class BottomWheelViewDialog<T> extends Dialog {


    private Context mContext;
    private TextView titleTV;
    private WheelView wheelView;
    private List<T> mList;
    private MyWheelAdapter mAdapter;
    private BottomWheelViewListener bottomWheelViewListener;



    public BottomWheelViewDialog(Context context, List<T> list) {
        this(context, R.layout.layout_bottom_wheel_view_dialog , list);
    }

    /**
     * The layout given here must contain views with the title, wheel, cancel and ok ids, because
     * init looks each one up and calls methods on it straight away.
     */
    public BottomWheelViewDialog(Context context, int layoutId, List<T> list) {
        super(context, R.style.CustomButtonDialog);
        mContext = context;
        mList = list;
        init(layoutId);
    }

    private void init(int layoutId) {
        setContentView(layoutId);
        getWindow().setGravity(Gravity.BOTTOM);
        // The width is written into the window's attributes after the gravity is set, so the
        // bottom-anchored dialog spans the whole screen width.
        getWindow().getAttributes().width = ScreenInfoUtil.getInstance(mContext).getScreenWidth();
        titleTV = (TextView) findViewById(R.id.tv_bottom_wheel_view_title);
        wheelView = (WheelView) findViewById(R.id.wv_bottom_wheel_view);
        wheelView.setTextSize(16);
        wheelView.setCyclic(false);
        mAdapter = new MyWheelAdapter();
        wheelView.setAdapter(mAdapter);

        findViewById(R.id.tv_bottom_wheel_view_cancle).setOnClickListener(onClickListener);
        findViewById(R.id.tv_bottom_wheel_view_ok).setOnClickListener(onClickListener);
    }

    public void setDialogTitle(CharSequence title) {
        titleTV.setText(title);
    }

    public void setBottomWheelViewListener(BottomWheelViewListener bottomWheelViewListener) {
        this.bottomWheelViewListener = bottomWheelViewListener;
    }

    /**
     * Every call goes straight to mList without copying it, so the wheel shows whatever the
     * caller's list holds when it reads it.
     */
    private class MyWheelAdapter implements WheelAdapter<T>{
        @Override
        public int getItemsCount() {
            return mList.size();
        }

        @Override
        public T getItem(int index) {
            return mList.get(index);
        }

        @Override
        public int indexOf(T o) {
            return mList.indexOf(o);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
            switch (v.getId()) {
                case R.id.tv_bottom_wheel_view_ok:
                    if (bottomWheelViewListener != null) {
                        // The wheel's current index is mapped back through the same adapter, so
                        // the listener gets the list element at that position.
                        T t = mAdapter.getItem(wheelView.getCurrentItem());
                        bottomWheelViewListener.selectesItem(t);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * This interface declares its own T, separate from the dialog's T, and the field holding it is
     * raw, so selectesItem gets the item without a type check.
     */
    public interface BottomWheelViewListener<T> {
        void selectesItem(T t);
    }

}
