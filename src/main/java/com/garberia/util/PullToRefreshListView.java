/*
 * A ListView whose first row is a refresh header, kept out of sight by selecting row 1 rather than
 * by padding. onScroll updates mRefreshState and the header label while the user touch-scrolls at
 * the top. onTouchEvent decides on release whether to start a refresh or scroll the header away,
 * and stretches the header with extra padding while it is dragged past full view. Tapping the
 * header also starts a refresh. The list registers itself as its own scroll listener and forwards
 * every callback to the one given through setOnScrollListener.
 */
package com.garberia.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garberia.medescan.R;

@SuppressLint("NewApi")
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

	private static int myiconID = R.drawable.goicon;
	private static final int TAP_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 3;
	private static final int REFRESHING = 4;
	private static final int PULL_TO_REFRESH = 2;
	/**
	 * The header's natural measured height; "fully shown" means its bottom edge has reached this
	 * value.
	 */
	private int headerHeight;
	private int mCurrentScrollState;
	/**整数0表示SCROLL_STATE_IDLE**/
	private static final int SCROLL_STATE_IDLE = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
	/**整数1表示SCROLL_STATE_TOUCH_SCROLL**/
	private static final int SCROLL_STATE_TOUCH_SCROLL = AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
	/**整数2表示SCROLL_STATE_FLING**/
	private static final int SCROLL_STATE_FLING = AbsListView.OnScrollListener.SCROLL_STATE_FLING;
	private RotateAnimation flipDownAnimation;
	private RotateAnimation flipUpAnimation;
	/**inflater就是纯粹用来把layout装载到view**/
	private LayoutInflater inflater;
	@SuppressWarnings("unused")
	private Context context;
	private boolean bounceHack;
	private OnScrollListener scrollListener;
	private RefreshListener refreshListener;
	private TextView statusText;
	private TextView lastUpdatedText;
	private ProgressBar progressBar;
	private ViewGroup headerView;
	private View footerView;
	/**
	 * The layout's own top padding, recorded before any stretching so restorePadding can return to
	 * it.
	 */
	private int headerPaddingTop;
	private int touchStartY;
	int mRefreshState;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.init(context);
	}

	private void init(Context context) {
		this.context = context;
		this.flipUpAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5F,
				RotateAnimation.RELATIVE_TO_SELF, 0.5F);
		this.flipUpAnimation.setInterpolator(new LinearInterpolator());
		this.flipUpAnimation.setDuration(250);
		this.flipUpAnimation.setFillAfter(true);
		this.flipDownAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5F,
				RotateAnimation.RELATIVE_TO_SELF, 0.5F);
		this.flipDownAnimation.setInterpolator(new LinearInterpolator());
		this.flipDownAnimation.setDuration(250);
		this.flipDownAnimation.setFillAfter(true);
		this.inflater = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		this.footerView = this.inflater.inflate(R.layout.pull_to_refresh_foot,
				null);
		// The header layout is shared with MyListView, whose root is a LinearLayout.
		this.headerView = ((ViewGroup) this.inflater.inflate(
				R.layout.pull_to_refresh_header, this, false));
		this.statusText = ((TextView) this.headerView
				.findViewById(R.id.pull_to_refresh_text));
		this.progressBar = ((ProgressBar) this.headerView
				.findViewById(R.id.pull_to_refresh_progress));
		this.lastUpdatedText = ((TextView) this.headerView
				.findViewById(R.id.pull_to_refresh_updated_at));
		// 加载刷新监听器HeaderClickListener
		this.headerView.setOnClickListener(new HeaderClickListener());
		// Read before any padding change, so it is the layout's value.
		this.headerPaddingTop = this.headerView.getPaddingTop();
		// 初始化刷新状态值为1
		this.mRefreshState = TAP_TO_REFRESH;
		// The header becomes position 0, which is why setSelection(1) throughout this class
		// scrolls it out of view.
		this.addHeaderView(this.headerView);
		// Calls super because the overridden setOnScrollListener only stores a listener to forward
		// to; registering this class there would make it forward to itself.
		super.setOnScrollListener(this);

		// 测量HeaderView的高度
		measureView(this.headerView);
		// Measured by hand because the header has no layout pass yet; the height is needed before
		// the first scroll callback.
		headerHeight = this.headerView.getMeasuredHeight();
	}

	/**
	 * Measures a detached view: the width comes from its layout params with no parent size, and
	 * the height is exact for a positive param height, otherwise unspecified so WRAP_CONTENT gives
	 * the natural height.
	 */
	private static void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	private void restorePadding() {
		this.headerView.setPadding(this.headerView.getPaddingLeft(),
				this.headerPaddingTop, this.headerView.getPaddingRight(),
				this.headerView.getPaddingBottom());
	}

	/**
	 * The label is made visible on every call, which undoes the INVISIBLE set by startRefreshing.
	 * The rest is reset only when the state is not already TAP_TO_REFRESH.
	 */
	private void setPullToRefreshState() {
		this.statusText.setVisibility(View.VISIBLE);
		if (this.mRefreshState != TAP_TO_REFRESH) {
			this.mRefreshState = TAP_TO_REFRESH;
			this.restorePadding();
			this.statusText.setText(R.string.pull_to_refresh_tap_label);
			this.progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * The label is set but hidden while the progress bar shows. INVISIBLE keeps its space in the
	 * layout. The refresh listener is then told; it calls resetHeader when its refresh ends.
	 */
	public final void startRefreshing() {
		// Undoes any extra top padding added while the header was stretched during ACTION_MOVE.
		this.restorePadding();
		this.progressBar.setVisibility(View.VISIBLE);
		this.statusText.setText(R.string.pull_to_refresh_refreshing_label);
		this.statusText.setVisibility(View.INVISIBLE);
		this.mRefreshState = REFRESHING;
		if (this.refreshListener != null) {
			this.refreshListener.onRefresh();
		}
	}

	/**
	 * Ends a refresh: the header shows its tap label again and is scrolled out of view.
	 */
	public final void resetHeader() {
		this.setPullToRefreshState();
		this.setSelection(1);
	}

	public final void setRefreshListener(RefreshListener listener) {
		this.refreshListener = listener;
	}

	/**
	 * Hides the header the first time the list is shown.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		this.setSelection(1);
	}

	/**
	 * 根据滑动状态更新下拉刷新的状态。
	 * 
	 * @param view 第一个参数是发生onScroll改变的AbsListview
	 * @param firstVisibleItem 第二个参数是第一个可见的条目索引
	 * @param visibleItemCount 第三个参数是可见的item的数目，
	 * @param totalItemCount 第四个参数是item的总的条数
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// 如果是正在滑动中
		if ((this.mCurrentScrollState == SCROLL_STATE_TOUCH_SCROLL)
		// 判断不是处于刷新状态
				&& (this.mRefreshState != REFRESHING)) {
			System.out.println("mCurrentScrollState == SCROLL_STATE_TOUCH_SCROLL && mRefreshState != REFRESHING");
			// Row 0 visible means part of the header is on screen.
			if (firstVisibleItem == 0) {
				// A header cut off at the top gives PULL_TO_REFRESH. If the state is
				// RELEASE_TO_REFRESH and the header is still complete, the inner check fails and
				// the state stays as it is. A header with its bottom at or past headerHeight and
				// its top at 0 or lower gives RELEASE_TO_REFRESH.
				if (((this.headerView.getBottom() < this.headerHeight)
						&& (this.headerView.getTop() < 0))
						|| (this.mRefreshState == RELEASE_TO_REFRESH)) {
					if ((this.headerView.getBottom() < this.headerHeight)
							&& (this.mRefreshState != PULL_TO_REFRESH)) {
						this.statusText.setText(R.string.pull_to_refresh_pull_label);
						this.mRefreshState = PULL_TO_REFRESH;
					}
				} 
				else {
					this.statusText.setText(R.string.pull_to_refresh_release_label);
					this.mRefreshState = RELEASE_TO_REFRESH;
				}
			} else {
				// Scrolled past the header: the pull is abandoned and the tap label comes back.
				this.setPullToRefreshState();
			}
		} else if ((this.mCurrentScrollState == SCROLL_STATE_FLING)
				&& (firstVisibleItem == 0)
				&& (this.mRefreshState != REFRESHING)) {
			System.out.println("mCurrentScrollState == SCROLL_STATE_FLING && firstVisibleItem == 0 && mRefreshState != REFRESHING");
			// A fling that reaches the top is stopped at row 1 so the header does not bounce into
			// view. bounceHack makes the later fling frames snap back too, until the scroll goes
			// idle or a new touch starts.
			this.setSelection(1);
			this.bounceHack = true;
		} else if ((this.bounceHack)
				&& (this.mCurrentScrollState == SCROLL_STATE_FLING)) {
			System.out.println("mBounceHack && mCurrentScrollState == SCROLL_STATE_FLING");
			this.setSelection(1);
		}
		// The caller's listener sees every scroll callback, including those where the header state
		// changed.
		if (this.scrollListener != null) {
			this.scrollListener.onScroll(view, firstVisibleItem,
					visibleItemCount, totalItemCount);
		} else {
			System.out.println("mOnScrollListener == null");
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.mCurrentScrollState = scrollState;
		if (this.mCurrentScrollState == SCROLL_STATE_IDLE) {
			this.bounceHack = false;
		}
		if (this.scrollListener != null) {
			this.scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getY();
		System.out.println("y=" + y);
		// A new touch ends the fling snap-back so the user's own drag is not undone.
		this.bounceHack = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			System.out.println("我点击了_弹起来");
			// Restores the scrollbar that may have been turned off while the header was stretched.
			if (!isVerticalScrollBarEnabled()) {
				System.out.println("isVerticalScrollBarEnabled");
				setVerticalScrollBarEnabled(true);
			}
			// On release nothing changes when the header is out of view or a refresh is already
			// running.
			if ((getFirstVisiblePosition() != 0)
					|| (this.mRefreshState == REFRESHING)) {
				// 第一种情况什么也不做，无论什么情况，只要listview滑动过了第一个可见的item，都什么也不做
				break;
			}
			// Letting go with the header fully shown in RELEASE_TO_REFRESH starts the refresh, and
			// the header stays on screen.
			if (((this.headerView.getBottom() >= this.headerHeight)
					|| (this.headerView.getTop() >= 0))
					&& (this.mRefreshState == RELEASE_TO_REFRESH)) {
				System.out.println("mRefreshView.getBottom() >= mRefreshViewHeight || mRefreshView.getTop() >= 0)&& mRefreshState == RELEASE_TO_REFRESH");
				this.mRefreshState = REFRESHING;
				this.startRefreshing();
			}
			else {
				// In every other release the header is scrolled away with setSelection(1). The
				// state becomes RELEASE_TO_REFRESH if the header sits fully below the top,
				// otherwise it resets to TAP_TO_REFRESH.
				if ((this.headerView.getBottom() >= this.headerHeight)
						&& (this.headerView.getTop() > 0)) {
					System.out.println("mRefreshState = RELEASE_TO_REFRESH;");
					this.mRefreshState = RELEASE_TO_REFRESH;
				}
				else {
					System.out.println("mRefreshView.getBottom() < mRefreshViewHeight || mRefreshView.getTop() <= 0");
					this.setPullToRefreshState();
				}
				this.setSelection(1);
			}
			break;
		// 用户用手指触摸到屏幕上
		case MotionEvent.ACTION_DOWN:
			System.out.println("我点击了_按下去");
			// Baseline for the stretch padding computed in ACTION_MOVE.
			this.touchStartY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			System.out.println("我点击了_移动");
			System.out.println("y=" + y);
			// Only the batched historical samples are used, so a move event without history
			// changes no padding. The stretch applies only in RELEASE_TO_REFRESH, that is, after
			// onScroll has seen the whole header.
			int historySize = event.getHistorySize();
			for (int i = 0; i < historySize; i++) {
				// 当下拉刷新控件完全显示出来的时候
				if (this.mRefreshState == RELEASE_TO_REFRESH) {
					System.out.println("mRefreshState == RELEASE_TO_REFRESH");
					if (isVerticalFadingEdgeEnabled()) {
						setVerticalScrollBarEnabled(false);
					}
					// 获取当前滑动框的位置
					int mEventY = (int) event.getHistoricalY(i);
					// 当前触摸点到最顶上的距离 减去 刷新大小的高度
					double mCurY = mEventY - this.touchStartY - this.headerHeight;
					this.headerView.setPadding(this.headerView.getPaddingLeft(),
							(int) (mCurY / 1.7D),
							this.headerView.getPaddingRight(),
							this.headerView.getPaddingBottom());
				}
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Every new adapter scrolls the header out of view again.
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		this.setSelection(1);
	}

	/**
	 * Stores the listener for forwarding instead of replacing this list's own scroll handling.
	 */
	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		this.scrollListener = listener;
	}


	/**
	 * A tap on the header starts a refresh unless one is already running.
	 */
	private class HeaderClickListener implements View.OnClickListener {
		private HeaderClickListener() {
		}

		public void onClick(View v) {
			if (PullToRefreshListView.this.mRefreshState != REFRESHING) {
				PullToRefreshListView.this.mRefreshState = REFRESHING;
				PullToRefreshListView.this.startRefreshing();
			}
		}
	}
}
