/*
 * Image view that overlays a short frame animation from a caller-supplied bitmap list. After
 * setBitmapList, startAnimation resets the counters, stores the draw offset and raises the flag;
 * each onDraw paints the current frame and posts a 200 ms step that advances the frame and
 * invalidates. After 21 drawn frames, about four seconds, the step lowers the flag and stops
 * invalidating.
 */
package com.quaravex.slotmania777.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class IconImageView extends ImageView {

	int counter = 0;
	int bitmapCounter = 0;
	private String tag = "Slot";
	private ArrayList<SoftReference<Bitmap>> mBitmapList;
	private Handler mHandler;
	private boolean mAnimation;
	private int mScaleX;
	private int mScaleY;

	public IconImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mHandler = new Handler();
	}
	
	
	public IconImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHandler = new Handler();
	}
	
	public IconImageView(Context context) {
		super(context);
		mHandler = new Handler();
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if(mAnimation){
			
			Log.w(tag, "bitmapcoute size: " + mBitmapList.size());
			
			Bitmap bitmap = mBitmapList.get(bitmapCounter).get();
			canvas.drawBitmap(bitmap, mScaleX, mScaleY, null);
			
			mHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					// Ends after 20 steps and resets both counters so the next start begins at
					// frame 0.
					if (counter >= 20) {
						mAnimation = false;
						counter = 0;
						bitmapCounter = 0;
					} 
					else {
						counter ++;
						bitmapCounter ++;
						
						// Wraps the frame index; with 3 bitmaps the frames run 0,1,2,0,1,2 while
						// counter keeps climbing to 20.
						if(bitmapCounter % mBitmapList.size() == 0) {
							bitmapCounter = 0;
						}
						Log.w(tag, "invalidating view:" + bitmapCounter);
						invalidate();
					}
				}
			}, 200);
		}
	}
	
	
	public void startAnimation(int scaleX, int scaleY) {
		counter = 0;
		bitmapCounter = 0;
		mScaleX = scaleX;
		mScaleY = scaleY;
		mAnimation = true;
		Log.w(tag, "in start animation");
	}



	public void setBitmapList(ArrayList<SoftReference<Bitmap>> bitmapList) {
		Log.w(tag, "in set bitmap:" + bitmapList.size());
		
		mBitmapList = bitmapList;
	}



	/**
	 * @return the mBitmapList
	 */
	public ArrayList<SoftReference<Bitmap>> getBitmapList() {
		return mBitmapList;
	}
}
