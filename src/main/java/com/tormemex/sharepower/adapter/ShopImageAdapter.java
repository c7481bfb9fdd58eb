/*
 * Feeds a RecyclerView of shop pictures in which the last entry is an add button rather than a
 * picture. That entry's getImageId is parsed as a drawable resource id, and its click reports the
 * position to the listener. Every other entry loads its image path through the shared bitmap cache
 * and shows a delete icon that removes it from the list. The list passed in is held and changed in
 * place.
 */
package com.tormemex.sharepower.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvibex.ken_util.image.BitmapCache2;
import com.renvibex.ken_util.image.ImageItem;
import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.renvibex.ken_util.view.RoundImageView;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.listener.OnItemClickListener;

import java.util.List;

public class ShopImageAdapter extends RecyclerView.Adapter<ShopImageAdapter.ViewHodler> {

    private List<ImageItem> mList;
    private Context mContext;
    private OnItemClickListener mListener;
    private BitmapCache2 cache;
    private int imageWidth;

    public ShopImageAdapter(Context mContext, List<ImageItem> mList, OnItemClickListener mListener) {
        this.mContext = mContext;
        this.mList = mList;
        this.mListener = mListener;
        cache = BitmapCache2.getInstance();
        // Each picture is requested one third of the screen width wide and 70dp high.
        imageWidth = ScreenInfoUtil.getInstance(mContext).getScreenWidth() / 3;
    }

    /**
     * Replaces the contents by clearing the list, then appending and notifying through addAll. The
     * new list should end with the add-button entry, since binding treats the final entry that
     * way.
     */
    public void updateList(List<ImageItem> list) {
        mList.clear();
        addAll(list);
    }

    public void addAll(List<ImageItem> list) {
        if (mList != null) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Does not notify, so the caller must call notifyDataSetChanged.
     */
    public void addItem(ImageItem item){
        mList.add(item);
    }

    @Override
    public ViewHodler onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_shop_image_item, null);
        return new ViewHodler(view);
    }

    @Override
    public void onBindViewHolder(final ViewHodler hodler, final int position) {
        // Both branches set or clear the click listeners and the delete icon's visibility, because
        // a recycled holder may last have shown the other kind of entry.
        if (position == mList.size()-1){
            // The image id must parse as an int, or Integer.parseInt throws NumberFormatException.
            hodler.iv.setImageResource(Integer.parseInt(mList.get(position).getImageId()));
            hodler.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null){
                        mListener.onItemClick(position);
                    }
                }
            });
            hodler.delete.setOnClickListener(null);
            hodler.delete.setVisibility(View.GONE);
        }else {
            hodler.iv.setTag(mList.get(position).getImagePath());
            // Requests a bitmap imageWidth wide and 70dp (in pixels) high, with a transparent
            // placeholder and no callback.
            cache.loadImage(hodler.iv, mList.get(position).getImagePath(), null, R.drawable.edge_shape_transparent, imageWidth, ScreenInfoUtil.dip2px(mContext, 70), null);

            hodler.iv.setOnClickListener(null);
            hodler.delete.setVisibility(View.VISIBLE);
            hodler.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, because rows are rebound only after
                    // notifyDataSetChanged; the add button at the end is never removed.
                    int current = hodler.getAdapterPosition();
                    // With three entries (two pictures plus the add button), current 2 is the
                    // button and is ignored, while current 0 or 1 is removed.
                    if (current == RecyclerView.NO_POSITION || current >= mList.size() - 1) {
                        return;
                    }
                    mList.remove(current);
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    static final class ViewHodler extends RecyclerView.ViewHolder {
        RoundImageView iv;
        ImageView delete;
        public ViewHodler(View itemView) {
            super(itemView);
            iv = (RoundImageView) itemView.findViewById(R.id.riv);
            delete = (ImageView)itemView.findViewById(R.id.iv_delete);
        }
    }
}
