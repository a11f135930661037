package com.quaravex.slotmania777.wheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.quaravex.slotmania777.wheel.adapters.AbstractWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A reel: shows visibleItems item views of its adapter stacked, the current item in the middle,
 * and scrolls them by a number of items.
 */
public class WheelView extends View {

	private AbstractWheelAdapter viewAdapter;
	private int visibleItems = 3;
	private boolean isCyclic;
	// may lie outside the adapter's range; getCurrentItem() brings it back
	private int currentItem;
	// how far, as a part of an item, the reel has moved past currentItem
	private float scrollingOffset;
	// the item views from the top: visibleItems of them, and one more that scrolls in
	private final LinearLayout itemsLayout;
	// the item views are asked for again when next needed: after onCreate, the adapter has its images then
	private boolean itemsChanged;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
	}

	public void setViewAdapter(AbstractWheelAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		itemsChanged = true;
		requestLayout();
	}

	public AbstractWheelAdapter getViewAdapter() {
		return viewAdapter;
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		itemsChanged = true;
		requestLayout();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		itemsChanged = true;
		invalidate();
	}

	public int getCurrentItem() {
		return itemIndex(currentItem);
	}

	public void setCurrentItem(int index) {
		moveTo(index, 0);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	/**
	 * @param index 0 for the item above the current one, 1 for the current one, 2 for the one below
	 */
	public View getViewItem(int index) {
		return getItemsLayout().getChildAt(index);
	}

	/**
	 * Scrolls the reel by itemsToScroll items over time ms; it then stands on (current + itemsToScroll) mod count.
	 */
	public void scroll(final int itemsToScroll, int time) {
		final int start = currentItem;
		ValueAnimator animator = ValueAnimator.ofFloat(0, itemsToScroll);
		animator.setDuration(time);
		animator.setInterpolator(new DecelerateInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float position = start + (Float) animation.getAnimatedValue();
				int item = (int) Math.floor(position);
				moveTo(item, position - item);
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				moveTo(start + itemsToScroll, 0);
				currentItem = getCurrentItem();
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingFinished(WheelView.this);
				}
			}
		});
		for (OnWheelScrollListener listener : scrollingListeners) {
			listener.onScrollingStarted(this);
		}
		animator.start();
	}

	private void moveTo(int item, float offset) {
		scrollingOffset = offset;
		if (item != currentItem) {
			int oldValue = getCurrentItem();
			currentItem = item;
			itemsChanged = true;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, oldValue, getCurrentItem());
			}
		}
		invalidate();
	}

	private int itemIndex(int index) {
		int count = viewAdapter.getItemsCount();
		return isCyclic ? Math.floorMod(index, count) : Math.max(0, Math.min(index, count - 1));
	}

	// asks the adapter for the views around the current item, handing each place its own view back
	private LinearLayout getItemsLayout() {
		if (!itemsChanged) {
			return itemsLayout;
		}
		itemsChanged = false;
		View[] cachedViews = new View[visibleItems + 1];
		for (int i = 0; i < cachedViews.length && i < itemsLayout.getChildCount(); i++) {
			cachedViews[i] = itemsLayout.getChildAt(i);
		}
		itemsLayout.removeAllViews();
		int first = currentItem - visibleItems / 2;
		for (int i = 0; i < cachedViews.length; i++) {
			itemsLayout.addView(viewAdapter.getItem(itemIndex(first + i), cachedViews[i], itemsLayout));
		}
		itemsLayout.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		itemsLayout.layout(0, 0, itemsLayout.getMeasuredWidth(), itemsLayout.getMeasuredHeight());
		return itemsLayout;
	}

	private int getItemHeight() {
		return getItemsLayout().getChildCount() == 0 ? 0 : itemsLayout.getChildAt(0).getMeasuredHeight();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(getItemsLayout().getMeasuredWidth(), widthMeasureSpec),
				resolveSize(getItemHeight() * visibleItems, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.translate(0, -scrollingOffset * getItemHeight());
		getItemsLayout().draw(canvas);
		canvas.restore();
	}
}
