/*
 * Finishes an image load on the view's side: it applies the full coupon mask to the bitmap,
 * passing a cache folder under bizImages named by the current business id plus the task's cache
 * name, and sets the result on the task's image view.
 */
package com.jaltaTix;

import android.graphics.Bitmap;

import com.biz.dataManagement.BizDataManager;
import com.paptap.pt257911.R;

import devTools.AppUtils;

class ImageLoadRunnable implements Runnable{
	final ImageLoadTask holder;
	final Bitmap bitmap;
	
	ImageLoadRunnable(ImageLoadTask holder, Bitmap bitmap){
		this.holder = holder;
		this.bitmap = bitmap;
	}
	
	@Override
	public void run() {
		// Any exception is swallowed, so a failed mask leaves the view's image as it was.
		try {
			holder.imageView.setImageBitmap(AppUtils.applyMask(bitmap, String.format("bizImages/%s", BizDataManager.currentBiz.getBizid()), holder.cacheName, R.drawable.coupon_mask_full, holder.fragment.getActivity()));
		} catch(Exception e){
			
		}
		
	}
	
}
