/*
 * A ListView with a pull-down header that runs a refresh when it is dragged far enough and
 * released. The header is inflated once, measured, and hidden by a top padding of minus its
 * height. onTouchEvent moves refreshState between INITIAL, PULLING, RELEASED and REFRESHING and
 * turns the drag distance into padding, while applyHeaderState sets the padding and progress bar
 * for each state. Pulling stays off until setRefreshListener is called, and onScroll keeps
 * firstVisibleItem so a pull only starts at the top of the list. After onRefresh the header stays
 * open until resetHeader is called.
 */
package com.garberia.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.garberia.medescan.R;

/**
 * 下拉列表
 * 
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener {
	/**
	 * Updated by onScroll; a drag can only start a pull while this is 0.
	 */
	private int firstVisibleItem;
	private int headerWidth;
	private boolean pulling;
	/**
	 * Y of the touch where the current pull began; every drag distance is measured from it.
	 */
	private int startY;
	private boolean enabled;
	/**
	 * Set on entering RELEASED, cleared on ACTION_UP and when the header is applied in PULLING.
	 */
	private boolean refreshPending;
	private RefreshListener refreshListener;
	private RotateAnimation flipDownAnimation;
	private RotateAnimation flipUpAnimation;
	private LayoutInflater inflater;
	private LinearLayout headerView;

	/**
	 * RELEASED means the header has been pulled past its full height and letting go will refresh.
	 */
	private final static int REFRESH_RELEASED = 0;
	private final static int REFRESH_PULLING = 1;
	private final static int REFRESH_REFRESHING = 2;
	private final static int REFRESH_INITIAL = 3;
	private final static int REFRESH_PREPULLING = 4;
	private int refreshState;
	private int headerHeight;
	private ProgressBar progressBar;

	public MyListView(Context context) {
		super(context);
		init(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setCacheColorHint(context.getResources().getColor(
				R.color.transparent));
		inflater = LayoutInflater.from(context);
		headerView = (LinearLayout) inflater.inflate(
				R.layout.pull_to_refresh_header, null);// 加载顶部的布局
		progressBar = (ProgressBar) headerView
				.findViewById(R.id.pull_to_refresh_progress);// 加载进度
		// Measured by hand because the header is not laid out yet, so getMeasuredHeight would
		// otherwise be 0.
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		headerWidth = headerView.getMeasuredWidth();
		// A top padding of minus the header height pushes the whole header above the list's top
		// edge.
		headerView.setPadding(0, -1 * headerHeight, 0, 0);// 设置布局
		headerView.invalidate();
		// Added as a non-selectable header, so it is never treated as a data row.
		addHeaderView(headerView, null, false);
		setOnScrollListener(this);

		flipUpAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
		flipUpAnimation.setFillAfter(true);
		flipDownAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(200);
		flipDownAnimation.setFillAfter(true);
		refreshState = REFRESH_INITIAL;
		enabled = false;
	}

	/**
	 * Measures a detached view: the width comes from its layout params with no parent size, and
	 * the height is exact when the params give a positive height, otherwise unspecified so
	 * WRAP_CONTENT yields the natural height.
	 */
	private static void measureView(View view) {
		ViewGroup.LayoutParams p = view.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int heightSpec;
		if (lpHeight > 0) {
			heightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			heightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		view.measure(widthSpec, heightSpec);
	}

	private void applyHeaderState() {
		switch (refreshState) {
		case REFRESH_RELEASED:
			progressBar.setVisibility(View.GONE);// 进度
			break;
		case REFRESH_PULLING:
			progressBar.setVisibility(View.GONE);
			if (refreshPending) {
				refreshPending = false;
			}
			break;

		case REFRESH_REFRESHING:
			// Zero padding shows the full header with its progress bar for as long as the refresh
			// runs.
			headerView.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			break;

		case REFRESH_INITIAL:
			headerView.setPadding(0, -1 * headerHeight, 0, 0);
			progressBar.setVisibility(View.GONE);
			break;
		default:
			break;
		}

	}

	/**
	 * Call when the refresh ends; it hides the header again and lets a new pull start.
	 */
	public final void resetHeader() {
		refreshState = REFRESH_INITIAL;
		applyHeaderState();
	}

	public final void setBaseAdapter(BaseAdapter adapter) {
		super.setAdapter(adapter);
	}

	/**
	 * Registering a listener is also what turns pull handling on.
	 */
	public final void setRefreshListener(RefreshListener listener) {
		refreshListener = listener;
		enabled = true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (enabled) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				// On release a partial pull (PULLING) hides the header, and a full pull (RELEASED)
				// starts the refresh and calls onRefresh.
				if (refreshState != REFRESH_REFRESHING
						&& refreshState != REFRESH_PREPULLING) {
					if (refreshState == REFRESH_PULLING) {
						refreshState = REFRESH_INITIAL;
						applyHeaderState();
					}
					if (refreshState == REFRESH_RELEASED) { 
						refreshState = REFRESH_REFRESHING;
						applyHeaderState();
						if (refreshListener != null) {
							refreshListener.onRefresh();// 刷新
						}
					}
				}
				pulling = false;
				refreshPending = false;
				break;

			case MotionEvent.ACTION_DOWN:
				// A pull is armed only when the touch lands while the first row is visible;
				// ACTION_MOVE arms it too if the list reaches the top mid-drag.
				if (firstVisibleItem == 0 && pulling == false) {
					pulling = true;
					startY = (int) event.getY();
				}
				break;

			case MotionEvent.ACTION_MOVE:
				int y = (int) event.getY();
				if (pulling == false && firstVisibleItem == 0) {
					pulling = true;
					startY = y;
				}
				if (refreshState != REFRESH_REFRESHING && pulling
						&& refreshState != REFRESH_PREPULLING) {
					if (refreshState == REFRESH_RELEASED) {
						setSelection(0);
						// The drag moves the header at a third of the finger speed. With
						// headerHeight 60, a 90-pixel drag gives 30 < 60 and stays PULLING; 180
						// pixels gives 60 and switches to RELEASED. Dragging back to or above
						// startY returns to INITIAL.
						if(((y - startY)/3 < headerHeight)&&(y - startY>0)){
							refreshState = REFRESH_PULLING;
							applyHeaderState();
						}else if (y - startY <= 0) {
							refreshState = REFRESH_INITIAL;
							applyHeaderState();
						} 
					}
					if (refreshState == REFRESH_PULLING) {
						setSelection(0);
						if(((y - startY)/3 >= headerHeight)){
							refreshState = REFRESH_RELEASED;
							refreshPending = true;
							applyHeaderState();
						}else if (y - startY <= 0) {
							refreshState = REFRESH_INITIAL;
							applyHeaderState();
						}
					}
					// Any downward movement from the hidden state starts PULLING in the same
					// event, so the padding below is applied at once.
					if ((refreshState == REFRESH_INITIAL) && y - startY > 0) {
						refreshState = REFRESH_PULLING;
						applyHeaderState();
					}
					if(refreshState == REFRESH_PULLING){
						// With headerHeight 60 and a 90-pixel drag the padding is -60 + 30 = -30,
						// so half of the header shows.
						headerView.setPadding(0, -1 * headerHeight + (y - startY)/3, 0, 0);
					} 
					if(refreshState == REFRESH_RELEASED){
						headerView.setPadding(0, (y - startY)/3 - headerHeight, 0, 0);
					}
					}
				break;
			}
		}
		// The event always reaches ListView as well, so the list keeps its normal scrolling.
		return super.onTouchEvent(event);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

}
