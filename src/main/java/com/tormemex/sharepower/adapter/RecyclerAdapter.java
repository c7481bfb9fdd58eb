/*
 * Shows picked images in a grid that supports drag-to-reorder and swipe-to-remove through
 * MyItemTouchCallback, inflating the layout resource passed in as src. The last cell usually acts
 * as an "add image" slot: it has tag -1, a hidden cancel icon and a fixed background. When the
 * list holds exactly 20 entries, that slot is kept only if its item has neither an ID nor a path.
 * Web images load through DownloadImageUtil3 and local ones through BitmapCache2, both decoded at
 * the cell width.
 */
package com.tormemex.sharepower.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renvibex.ken_util.image.BitmapCache2;
import com.renvibex.ken_util.image.ImageItem;
import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.renvibex.ken_util.web.DownloadImageUtil3;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.listener.MyItemTouchCallback;

import java.util.ArrayList;
import java.util.Collections;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.MyViewHolder> implements MyItemTouchCallback.ItemTouchAdapter {

    private Context context;
    private ArrayList<ImageItem> results;
    /**
     * Layout resource ID inflated for every cell.
     */
    private int src;

    private BitmapCache2 cache;
    private DownloadImageUtil3 downloadImageUtil3;
    private int imageWidth;

    public RecyclerAdapter(int src, ArrayList<ImageItem> results, Context context) {
        this.context = context;
        this.results = results;
        this.src = src;

        cache = BitmapCache2.getInstance();
        downloadImageUtil3 = DownloadImageUtil3.getInstance(context.getApplicationContext());


        ScreenInfoUtil info = ScreenInfoUtil.getInstance(context);
        int width = info.getScreenWidth();
        // The screen width minus 15 dp and 23 dp of margins, split over four columns with integer
        // division; for example, a 1080 px screen where those convert to 45 and 69 px gives (1080
        // - 114) / 4 = 241 px.
        imageWidth = (width - info.transformationDpToPixels(15) - info.transformationDpToPixels(23)) / 4;

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the item view layout params from
        // the parent, which the MyViewHolder constructor then changes.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(src, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        ImageItem item = results.get(position);

        // Both views carry the adapter position as their tag, so click handlers can tell which
        // image was tapped; the add slot later replaces this with -1.
        holder.iv_select_car_image_adapter.setTag(position);
        holder.iv_select_car_image_adapter_cancle.setTag(position);
        holder.iv_select_car_image_adapter_cancle.setVisibility(View.VISIBLE);

        if (item.isWebImage()){
            downloadImageUtil3.setImage(holder.iv_select_car_image_adapter, item.getImagePath(), R.drawable.edge_shape_transparent, imageWidth, imageWidth, null);
        }
        else{
            cache.loadImage(holder.iv_select_car_image_adapter, item.getImagePath(), item.getThumbnailPath(), R.drawable.edge_shape_transparent, imageWidth, imageWidth, null);
        }


        // Below 20 entries the last position is always the add slot. At exactly 20, the last item
        // shows as the add slot only when its ID and path are both null, so a full set of real
        // images shows no add cell.
        if (results.size() != 20) {
            if (position == results.size() - 1) {
                holder.iv_select_car_image_adapter.setTag(-1);
                holder.iv_select_car_image_adapter_cancle.setTag(-1);
                holder.iv_select_car_image_adapter_cancle.setVisibility(View.GONE);
                // This runs after the load request, so the add slot ends up with the fixed
                // background, the tag -1 and the cancel icon hidden.
                holder.iv_select_car_image_adapter.setImageResource(R.drawable.select_image_background);
            }
        } else {
            if (item.getImageId() == null && item.getImagePath() == null) {
                if (position == results.size() - 1) {
                    holder.iv_select_car_image_adapter.setTag(-1);
                    holder.iv_select_car_image_adapter_cancle.setTag(-1);
                    holder.iv_select_car_image_adapter_cancle.setVisibility(View.GONE);
                    holder.iv_select_car_image_adapter.setImageResource(R.drawable.select_image_background);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    @Override
    public void onMove(int srcPosition, int targetPosition) {
        // The add slot cannot be dragged, and nothing can be dropped onto it. At 20 entries, any
        // item with a null path is locked in the same way.
        if (this.results.size() != 20) {
            if (srcPosition == this.results.size() - 1 || targetPosition == this.results.size() - 1) {
                return;
            }
        } else {
            if (this.results.get(srcPosition).getImagePath() == null || this.results.get(targetPosition).getImagePath() == null) {
                return;
            }
        }
        // Moving by swapping neighbours one step at a time shifts the items in between; for
        // example, moving index 0 to 2 in [A, B, C] gives [B, C, A].
        if (srcPosition < targetPosition) {
            for (int i = srcPosition; i < targetPosition; i++) {
                Collections.swap(this.results, i, i + 1);
            }
        } else {
            for (int i = srcPosition; i > targetPosition; i--) {
                Collections.swap(this.results, i, i - 1);
            }
        }
        // The list is already reordered when notifyItemMoved runs, so the RecyclerView animation
        // matches the data.
        notifyItemMoved(srcPosition, targetPosition);
    }

    @Override
    public void onSwiped(int position) {
        // Removes the item at the swiped position from the shared list and then notifies, so the
        // following items shift up one place.
        results.remove(position);
        notifyItemRemoved(position);

    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_select_car_image_adapter;
        public ImageView iv_select_car_image_adapter_cancle;
        public RelativeLayout rl_select_car_image_adapter_layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();

            ViewGroup.LayoutParams p = itemView.getLayoutParams();
            // Each cell is one third of the display width tall; a 1080 px display gives 360 px.
            p.height = width / 3;
            itemView.setLayoutParams(p);

            iv_select_car_image_adapter = (ImageView) itemView.findViewById(R.id.iv_select_car_image_adapter);

            iv_select_car_image_adapter_cancle = (ImageView) itemView.findViewById(R.id.iv_select_car_image_adapter_cancle);
            rl_select_car_image_adapter_layout = (RelativeLayout) itemView.findViewById(R.id.rl_select_car_image_adapter_layout);
        }
    }
}
