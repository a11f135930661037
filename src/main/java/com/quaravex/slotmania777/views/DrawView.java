package com.quaravex.slotmania777.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DrawView extends View {
	private String tag = "slot";
	private Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mXend;
	private int mYend;
	private int mYstart;
	private int mXstart;
	private int mLine;
	public DrawView(Context context) {
		super(context);
		
		init();
	}
	
	public DrawView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init();
	}
	
	public DrawView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		
	}

	/**
	 * Builds a sharp stroke paint, then copies it into the wider, translucent, blurred paint that
	 * onDraw actually uses; the first colour set here is overwritten by green.
	 */
	private void init() {
		mShadowPaint.setStyle(Paint.Style.STROKE);
		mShadowPaint.setDither(true);
		mShadowPaint.setAntiAlias(true);
		mShadowPaint.setColor(Color.argb(128, 255, 255, 255));
		mShadowPaint.setStrokeJoin(Paint.Join.ROUND);
		mShadowPaint.setStrokeCap(Paint.Cap.ROUND);
		mShadowPaint.setColor(Color.GREEN);
		mShadowPaint.setStrokeWidth(6);
		
		_paintBlur = new Paint();
		_paintBlur.set(mShadowPaint);
		_paintBlur.setColor(Color.argb(156, 128, 138, 255));
		_paintBlur.setStrokeWidth(10);
		_paintBlur.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));
		
	}


	Paint paint;
	 private Paint _paintBlur;
	
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// An end x of zero means no line has been set, so nothing is drawn; a line number outside
		// 1 to 5 also draws nothing.
		if(mXend!=0){
			if(mLine==1){
				_paintBlur.setColor(Color.argb(156, 158, 138, 155));
				
				canvas.drawLine(mXstart, mYstart, mXend, mYstart, _paintBlur);
				
		}
			else if(mLine == 2){
				_paintBlur.setColor(Color.argb(156, 108, 50, 255));
				
				canvas.drawLine(mXstart, mYstart, mXend, mYstart, _paintBlur);
			}
			
			else if(mLine == 3) {
				_paintBlur.setColor(Color.argb(156, 200, 200, 255));
				
				canvas.drawLine(mXstart, mYstart, mXend,mYstart, _paintBlur);
			}
			else if(mLine == 4) {
				_paintBlur.setColor(Color.argb(156, 255, 138, 255));
				// A 50-pixel flat lead-in, a diagonal, then a 50-pixel flat tail; start (10,100)
				// and end (200,300) give 10 to 60 at y 100, a diagonal to (200,300), then 200 to
				// 250 at y 300.
				canvas.drawLine(mXstart, mYstart, mXstart+50, mYstart, _paintBlur);
				canvas.drawLine(mXstart+50, mYstart, mXend, mYend, _paintBlur);
				canvas.drawLine(mXend, mYend, mXend+50, mYend, _paintBlur);
			}	
			else if(mLine == 5) {
				_paintBlur.setColor(Color.argb(156, 50, 138, 50));
				canvas.drawLine(mXstart, mYstart, mXstart+50, mYstart, _paintBlur);
				canvas.drawLine(mXstart+50, mYstart, mXend, mYend, _paintBlur);
				canvas.drawLine(mXend, mYend, mXend+50, mYend, _paintBlur);
				
			}
			
		}
	}

	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
		Bitmap resizedBitmap = Bitmap.createScaledBitmap(bm, newWidth, newHeight, false);
		return resizedBitmap;
	}

	public void setEndPoints(int x1, int y1, int x2, int y2, int line) {
		mXstart = x1;
		mXend = x2;
		mYstart = y1;
		mYend = y2;
		
		mLine = line;
		invalidate();
	}
}
