/*
 * Flies two drawables across the screen in turn. setScale must run before the view draws, since it
 * builds the drawables, two translate animations and the first AnimateDrawable; onDraw paints the
 * current one and invalidates at once, so the view redraws continuously. Each animation's end
 * listener swaps in the other image with the other animation and starts it.
 */
package com.quaravex.slotmania777.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.ipo.cleopatraclassicslots.R;

public class WitchAnimationView extends View{
	
	int width;
	AnimateDrawable mDrawable;
	Animation an1;
	Animation an;
	Drawable dr;
	Drawable dr1;
	private final Context context;

	

	public WitchAnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context; 
	}
	
	
    public WitchAnimationView(Context context, AttributeSet attrs, int defStyle){
		super(context);
		this.context = context;
	}
    
    public WitchAnimationView(Context theContext){
		super(theContext);
		
		this.context = theContext;
		
	}
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.TRANSPARENT);
		mDrawable.draw(canvas);
		invalidate();
	}

	private int scale = 1;
	
	public void setScale(int nscale){
		scale = nscale;
		init();
		invalidate();
	}

	private void init(){

		dr = getResources().getDrawable(R.drawable.wwitch);
		dr1 = getResources().getDrawable(R.drawable.ewitch);

		// Bounds multiply the intrinsic size by the integer scale, so scale 2 doubles each side.
		dr.setBounds(0, 0, dr.getIntrinsicWidth()*scale, dr.getIntrinsicHeight()*scale);
		dr1.setBounds(0, 0, dr1.getIntrinsicWidth()*scale, dr1.getIntrinsicHeight()*scale);

		// Casts the context to Activity to set the window flag; the display width sets how far
		// each flight travels.
		Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		((Activity)context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);  
		width = display.getWidth();

		// First flight goes right to left, one image width past each edge, rising from y 100·scale
		// to 50·scale over 6 s; the second goes left to right, rising from 50·scale to 0 over 8 s.
		an = new TranslateAnimation(width + dr.getIntrinsicWidth(), -dr.getIntrinsicWidth(),scale *100,scale *50);

		an1 = new TranslateAnimation(-dr.getIntrinsicWidth(),width + dr.getIntrinsicWidth(), scale *50,0);

		an.setZAdjustment(Animation.ZORDER_BOTTOM);

		an.setDuration(6000);
		an1.setDuration(8000);

		// The float constructor makes the translate values absolute pixels, so these fixed sizes
		// do not change the travel.
		an.initialize(10,10,10,10);
		an1.initialize(10,10,10,10);

		mDrawable = new AnimateDrawable(dr,an);
		an.startNow();

		// the two witches alternate: when one flight ends, the other one starts
		an.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {
				mDrawable = new AnimateDrawable(dr1,an1);
				an1.startNow();
			}
		});

		an1.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {		 
				mDrawable = new AnimateDrawable(dr,an);
				an.startNow();
			}
		});

	}
	
}
