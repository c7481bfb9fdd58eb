/*
 * Adapts RecyclerView drag gestures to an ItemTouchAdapter. ItemTouchHelper asks getMovementFlags
 * which directions are allowed, and it calls onMove each time the held item crosses another item.
 * onMove hands the two adapter positions to the adapter. When the gesture ends, ItemTouchHelper
 * calls clearView. While an item is held, onSelectedChanged records the item's original background
 * once and swaps it for a transparent one; clearView puts the recorded background back and then
 * notifies the optional OnDragListener.
 */
package com.tormemex.sharepower.listener;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.tormemex.sharepower.R;

public class MyItemTouchCallback extends ItemTouchHelper.Callback {
    /**
     * Receives every move and swipe result and must be non-null, because onMove and onSwiped call
     * it without a check.
     */
    private ItemTouchAdapter itemTouchAdapter;
    private OnDragListener onDragListener;
    /**
     * Background drawable recorded from the first item that is selected; stays null if that item
     * had no background.
     */
    private Drawable background = null;
    /**
     * -1 means no color has been recorded yet; it becomes Color.TRANSPARENT (0) when the first
     * selected item had no background drawable. This field and background are filled only once per
     * callback, so later items are restored with whatever the first item had.
     */
    private int bkcolor = -1;
    /**
     * Only used to resolve R.color.transparent while an item is held.
     */
    private Activity context;


    public MyItemTouchCallback(ItemTouchAdapter itemTouchAdapter, Activity activity) {
        this.itemTouchAdapter = itemTouchAdapter;
        this.context = activity;
    }

    /**
     * 设置是否处理拖拽事件和滑动事件，以及拖拽和滑动操作的方向
     * recyclerView:附着的RecyclerView
     * RecyclerView.ViewHolder：ViewHolder
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // A grid lets an item move in all four directions; any other layout manager allows only
        // vertical reordering. Swipe directions are 0 in both cases.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            //拖动方向
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            //拖动标志
            return makeMovementFlags(dragFlags, 0);
        } else {
            //拖动方向
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            //拖动标志
            return makeMovementFlags(dragFlags, 0);
        }
    }

    /**
     * 是否支持长按拖动：默认是true
     */
    @Override
    public boolean isLongPressDragEnabled() {
        // With long press off, ItemTouchHelper starts a drag only through an explicit
        // ItemTouchHelper.startDrag call.
        return false;
    }

    /**
     * 是否支持滑动：默认true
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    /**
     * 当拖拽ViewItem  draggedViewHolder 和 目标位置的ViewItem targetViewHolder会被回调,
     * 这里把两个位置交给ItemTouchAdapter处理
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder draggedViewHolder, RecyclerView.ViewHolder targetViewHolder) {
        //得到拖动ViewHolder的position
        int fromPosition = draggedViewHolder.getAdapterPosition();
        //得到目标ViewHolder的position
        int toPosition = targetViewHolder.getAdapterPosition();
        // Returning true tells ItemTouchHelper that the item has moved, so the adapter's onMove is
        // expected to reorder its data and notify the change.
        itemTouchAdapter.onMove(fromPosition, toPosition);
        return true;
    }

    /**
     * 当用户左右滑动Item达到删除条件时会执行该方法，viewHolder是滑动的ViewHolder
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while adapter updates are
        // pending; the value is passed on as it is.
        int position = viewHolder.getAdapterPosition();
        //调用adapter删除数据，刷新列表
        itemTouchAdapter.onSwiped(position);
    }

    /**
     * 当选中的Item的状态发生改变时调用
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any non-idle state, drag or swipe, starts a hold; restoring the item after it is left to
        // clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            // Captures the original look only once: the drawable if the item has one, otherwise a
            // transparent color marker.
            if (this.background == null && this.bkcolor == -1) {
                Drawable background = viewHolder.itemView.getBackground();
                if (background == null) {
                    this.bkcolor = Color.TRANSPARENT;
                } else {
                    this.background = background;
                }
            }
            viewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    /**
     * 当拖拽完毕时调用
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Forces the released item back to full opacity.
        viewHolder.itemView.setAlpha(1f);
        // Restores whichever of the two backgrounds onSelectedChanged recorded.
        if (background != null) {
            viewHolder.itemView.setBackgroundDrawable(background);
        }
        if (bkcolor != -1) {
            viewHolder.itemView.setBackgroundColor(bkcolor);
        }

        // The listener is optional and is told only after the background has been restored.
        if (null != onDragListener) {
            onDragListener.onFinishDrag();
        }
    }

    /**
     * 滑动效果
     */
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // A swipe only shifts the view horizontally by dX and bypasses the default drawing; a drag
        // keeps the default drawing, which also follows dY.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            //滑动过程中使item跟随手指一起滑动
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    /**
     * Returns this so the listener can be chained onto the constructor call.
     */
    public MyItemTouchCallback setOnDragListener(OnDragListener onDragListener) {
        this.onDragListener = onDragListener;
        return this;
    }

    /**
     * Receives gesture results as adapter positions. onMove should move the item from fromPosition
     * to toPosition, and onSwiped should remove the item at position.
     */
    public interface ItemTouchAdapter {
        //刷新列表位置
        void onMove(int fromPosition, int toPosition);

        //调用adapter删除数据，刷新列表
        void onSwiped(int position);
    }

    /**
     * 监听拖拽结束
     */
    public interface OnDragListener {
        void onFinishDrag();
    }
}
