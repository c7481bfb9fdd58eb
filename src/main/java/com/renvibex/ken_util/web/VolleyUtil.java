/*
 * Deprecated helper that keeps one Volley RequestQueue for the process and loads URLs into
 * NetworkImageView. The ImageLoader is made on the first setImage call and uses BitMapDiskLruCache
 * as its image cache.
 */
package com.renvibex.ken_util.web;

import android.content.Context;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.renvibex.ken_util.R;
import com.renvibex.ken_util.save_and_load.cache.BitMapDiskLruCache;

@Deprecated
class VolleyUtil {
    private RequestQueue requestQueue;
    private Context context;
    private static VolleyUtil volleyUtil;
    private ImageLoader imageLoader;

    private VolleyUtil(Context context)
    { 	   this.context=context;
// 创建RequestQueue
		requestQueue = Volley.newRequestQueue(context);
		Log.i("1", "-------new--->RequestQueue");
		
		
   }

	/**
	 * Made on the first call; later calls return that instance and ignore the context passed.
	 */
	public static VolleyUtil getInstance(Context context){
		if (volleyUtil==null) {
			volleyUtil=new VolleyUtil(context);
		}
    
	return volleyUtil;   
   }

	public void setImage(NetworkImageView imageView,String url){
		// Uses the same drawable for the loading and error image.
		setImage(imageView, url, R.drawable.nullimage, R.drawable.nullimage);
   }

	public void setImage(NetworkImageView imageView,String url,int normalpic,int errorpic)
	{   if (imageLoader==null) {   
		BitMapDiskLruCache bitMapDiskLruCache=new BitMapDiskLruCache(context);
		 imageLoader=new ImageLoader(requestQueue, bitMapDiskLruCache);
		 Log.i("1", "-------new--->imageLoader");
		 
    }
	imageView.setDefaultImageResId(normalpic);
	imageView.setErrorImageResId(errorpic);
	imageView.setImageUrl(url, imageLoader);
} 
}
