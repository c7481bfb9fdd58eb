/*
 * Shows a screen-wide dialog pinned to the bottom, with one non-cyclic wheel of TypeBean entries,
 * and reports the chosen entry to a listener when confirm is pressed. The list stays on the
 * dialog, and the inner adapter reads that field on every call, so setList decides what the wheel
 * shows. Both buttons dismiss the dialog. Only confirm calls the listener, passing the current
 * entry's name, value and is_car_model_loads string.
 */
package com.tormemex.sharepower.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.renvibex.ken_util.wheelview.WheelAdapter;
import com.renvibex.ken_util.wheelview.WheelView;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.bean.TypeBean;

import java.util.List;

public class SelectTypeDialog extends Dialog {
    private Context mContext;
    private List<TypeBean> list;
    private WheelView wv_select_type;
    private TextView tv_select_type_cencel;
    private TextView tv_select_type_ok;
    private SelectTypeAdapter adapter;
    private OnTypeSelectListener onTypeSelectListener;


    public SelectTypeDialog(@NonNull Context context) {
        // Delegates with the default theme so that init runs and the views get wired.
        this(context, R.style.CustomButtonDialog);
    }

    public SelectTypeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }

    /**
     * Unlike the other two constructors, this one skips init, so no content view, wheel, adapter
     * or button listeners are set up.
     */
    protected SelectTypeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void init() {
        setContentView(R.layout.layout_select_type_dialog);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The window width is set to the full screen width from ScreenInfoUtil, so the
        // bottom-anchored sheet spans the screen.
        params.width = ScreenInfoUtil.getInstance(mContext).getScreenWidth();
        wv_select_type = (WheelView) findViewById(R.id.wv_select_type);

        tv_select_type_cencel = (TextView) findViewById(R.id.tv_select_type_cencel);
        tv_select_type_ok = (TextView) findViewById(R.id.tv_select_type_ok);

        tv_select_type_cencel.setOnClickListener(onClickListener);
        tv_select_type_ok.setOnClickListener(onClickListener);

        wv_select_type.setTextSize(18);
        wv_select_type.setCyclic(false);
        // The adapter holds no list of its own and reads the outer field, so the wheel can be
        // attached here even before any list is set.
        adapter = new SelectTypeAdapter();
        wv_select_type.setAdapter(adapter);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // dismiss runs before the id check, so cancel and confirm both close the dialog; only
            // confirm reaches the listener, and it always passes isOK as true.
            dismiss();
            switch (v.getId()) {
                case R.id.tv_select_type_ok:
                    if (onTypeSelectListener != null) {
                        // All three strings come from the entry at the wheel's current index,
                        // which is looked up once for each value.
                        String type = adapter.getItem(wv_select_type.getCurrentItem()).getName();
                        String typeValue = adapter.getItem(wv_select_type.getCurrentItem()).getValue();
                        String isLoad = adapter.getItem(wv_select_type.getCurrentItem()).getIs_car_model_loads();
                        onTypeSelectListener.selectesType(type,typeValue,isLoad,true);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public List<TypeBean> getList() {
        return list;
    }

    public void setList(List<TypeBean> list) {
        this.list = list;
        // The field is replaced first because the adapter reads it; the same adapter is then
        // handed to the wheel again.
        wv_select_type.setAdapter(adapter);
    }

    public OnTypeSelectListener getOnTypeSelectListener() {
        return onTypeSelectListener;
    }

    public void setOnTypeSelectListener(OnTypeSelectListener onTypeSelectListener) {
        this.onTypeSelectListener = onTypeSelectListener;
    }

    public interface OnTypeSelectListener {
        public void selectesType(String type,String typevalue,String is_car_model_loads, boolean isOK);
    }


    class SelectTypeAdapter implements WheelAdapter<TypeBean> {

        @Override
        public int getItemsCount() {
            // A null list counts as zero items, which keeps the wheel valid between init and the
            // first setList.
            if (list == null) {
                return 0;
            }
            return list.size();
        }

        @Override
        public TypeBean getItem(int index) {
            // The index goes straight to the list, so callers must keep it below getItemsCount.
            return list.get(index);
        }


        @Override
        public int indexOf(TypeBean o) {
            return list.indexOf(o);
        }
    }


}
