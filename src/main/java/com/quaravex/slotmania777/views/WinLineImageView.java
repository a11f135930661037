/*
 * Custom view that outlines one rectangle with a blurred glow under a sharp border. setEndPoints
 * stores the corner and size and invalidates; onDraw then strokes the same rectangle twice, the
 * blurred paint first so the sharp edge lands on top.
 */
package com.quaravex.slotmania777.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class WinLineImageView extends View {
	private String tag = "slot";
	private Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mXend;
	private int mYend;
	private int mYstart;
	private int mXstart;
	
	public WinLineImageView(Context context) {
		super(context);
		
		init();
	}
	
	public WinLineImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init();
	}
	
	public WinLineImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		
	}

	/**
	 *changing the parameters of the paint
	 */
	private void init() {
		// The white set here is replaced by green, so the border ends up opaque green and 6 px
		// wide.
		mShadowPaint.setStyle(Paint.Style.STROKE);
		mShadowPaint.setDither(true);
		mShadowPaint.setAntiAlias(true);
		mShadowPaint.setColor(Color.argb(248, 255, 255, 255));
		mShadowPaint.setStrokeJoin(Paint.Join.ROUND);
		mShadowPaint.setStrokeCap(Paint.Cap.ROUND);
		mShadowPaint.setColor(Color.GREEN);
		mShadowPaint.setStrokeWidth(6);
		
		_paintBlur = new Paint();
		_paintBlur.set(mShadowPaint);
		_paintBlur .setColor(Color.argb(235, 74, 138, 255));
		_paintBlur .setStrokeWidth(10);
		_paintBlur.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));
		
	}


	private Bitmap rectBitmap;
	 private Paint _paintBlur;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// The last two values are a width and height added to the start, not an end point: (20,
		// 40, 100, 60) frames 20,40 to 120,100. A width of zero means nothing is set, so nothing
		// is drawn.
		if(mXend!=0){
			canvas.drawRect(mXstart , mYstart , mXstart + mXend, mYstart +mYend, _paintBlur);
			canvas.drawRect(mXstart , mYstart , mXstart + mXend, mYstart + mYend, mShadowPaint);
		}
	}

	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
		Bitmap resizedBitmap = Bitmap.createScaledBitmap(bm, newWidth, newHeight, false);
		return resizedBitmap;
	}

	public void setEndPoints(int x1, int y1, int x2, int y2) {
		mXstart = x1;
		mXend = x2;
		mYstart = y1;
		mYend = y2;
		
		invalidate();
	}
}
