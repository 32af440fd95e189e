/*
 * Shows a record screen for one family member: a swipeable strip of calendar grids held in a
 * three-page ViewFlipper, a temperature trend view, and a popup for adding an event of one of four
 * types on the chosen date. onCreate runs initData, initTitle, creates the RecordMainHandler, then
 * runs initView and setupView, and builds the static delete dialog; later steps read what earlier
 * ones set. The three grids form a ring: each flip moves monthCount (or startCalendar itself when
 * showType is 2) by one month, cycles viewMode, and refills one of the other grids with the month
 * one step further on. selectedDate, refresh, pendingEventId and deleteEventDialog are static, so
 * they outlive this instance and other classes can reach them.
 */
package com.garberia.medescan.record;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.garberia.medescan.R;
import com.garberia.medescan.first.family.AddNameActivity;
import com.garberia.medescan.record.adapter.CalendarMonthAdapter;
import com.garberia.medescan.record.adapter.WeekCalendarAdapter;
import com.garberia.medescan.record.gesture.SwipeListener;
import com.garberia.medescan.record.view.TempCoordinateView;
import com.garberia.medescan.record.view.TempTrendView;
import com.garberia.medescan.remind.adapter.MyLinearLayoutForListAdapter;
import com.garberia.util.display.DensityUtil;
import com.garberia.util.AppSettings;
import com.garberia.util.DateUtil;
import com.garberia.util.DialogBuilder;
import com.garberia.util.MessageSender;
import com.garberia.util.TaskExecutor;
import com.garberia.util.TitleBarHelper;
import com.garberia.util.activity.MyActivity;
import com.garberia.util.database.BtEventRepository;
import com.garberia.util.database.TempRepository;
import com.garberia.util.database.sqlite.BtEventDao;
import com.garberia.util.database.sqlite.TempDao;
import com.garberia.util.entity.BT_Event;
import com.garberia.util.entity.Family;
import com.garberia.util.enums.MonthName;
import com.garberia.util.product.DateFormatUtil;
import com.garberia.util.view.MyScrollView;
import com.garberia.util.view.ScrollGestureCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;

/**
 * Implementing the click, touch, item-click and scroll-callback interfaces here lets the add
 * button, the popup buttons, the grids and the scroll view all route their events back into this
 * one instance.
 */
public class RecordMainActivity extends MyActivity implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, ScrollGestureCallback{
	/**
	 * Date string of the day picked on the calendar; while it is null the add-event button only
	 * shows a toast instead of the popup.
	 */
	public static String selectedDate;	
	private int familyIndex;
	private TextView addEventButton;
	private TempCoordinateView temperatureView;
	private MyScrollView scrollView;
	private GestureDetector gestureDetector;	
	/**
	 * Target month index, used only in the showType 2 path of the flip methods.
	 */
	public int selectedMonth;
	
	
	
	/**
	 * viewMode holds one of these three values and only records which of the flipper's three pages
	 * is showing: a forward flip cycles 1, 2, 3, 1 and a backward flip runs the other way.
	 */
	public int modeMonth=1;
	public int modeWeek=2;
	public int modeYear=3;
	public int viewMode=modeMonth;
	
	private int limit= 24;  
	TextView  currentTitle,paintViewTitleRight;
	private PopupWindow popupWindow=null;
	private LinearLayout calendarLinear;
	
	HorizontalScrollView horizontalScrollView;
	private TextView familyNameView;
	/**
	 * Static, so code outside this instance can read or set it; onResume clears it each time the
	 * screen resumes.
	 */
	public static boolean refresh;
	Handler handler;
	/**  月数记录，=0是当月  */
	int monthCount=0;
	/**
	 * Only ever compared with 2: then flips move startCalendar itself and keep the existing
	 * adapters, while any other value uses monthCount and refills a grid.
	 */
	int showType=1;
	Calendar startCalendar;
	LinearLayout trendLinear;
	GridView centerGridView,rightGridView,leftGridView;
	MyLinearLayoutForListAdapter eventLv;
	String dateText;
	
	ViewFlipper vf;
	private View con1,con2,con3;
	private BT_Event event=null;
	WeekCalendarAdapter centerAdapter,rightAdapter,leftAdapter;
	private TextView mon;
	private TextView tue;
	private TextView wed;
	private TextView thu;
	private TextView fri;
	private TextView sat;
	private TextView sun;
	List tempList = new ArrayList();
	TempTrendView tempTrendView;
	Calendar todayCalendar;
	TempRepository tempDataSource;
	BtEventRepository eventRecordStore;
	/**
	 * Stays -1 until refreshFamilySelection or onResume finds a family; while it is -1 the
	 * add-event button only shows a toast.
	 */
	int familyId =-1;
	List fList;
	private boolean isFirstLogin = true;
	
	/**
	 * Id of the event awaiting delete confirmation, written by showDeleteDialog.
	 */
	static int pendingEventId;
	float x_down = 0;
	private TextView paintViewTitle;
	int gridViewwidth;
	Calendar calendar;
	String tempEventId;

	// Rebuilds the adapters of all three calendar pages around the current start date
	static void resetAdapters(RecordMainActivity activity) {
		// The offsets -1, 1 and 0 are taken from startCalendar alone, so monthCount is not applied
		// here; a date format of 2 picks the shiftMonthForMdy variant, every other format
		// shiftMonth.
		if (DateFormatUtil.getDateFormat(activity.context) == 2) {
			activity.leftAdapter = new WeekCalendarAdapter(activity.context, DateUtil.shiftMonthForMdy(-1, activity.startCalendar), activity.familyId);
			activity.rightAdapter = new WeekCalendarAdapter(activity.context, DateUtil.shiftMonthForMdy(1, activity.startCalendar), activity.familyId);
			activity.centerAdapter = new WeekCalendarAdapter(activity.context, DateUtil.shiftMonthForMdy(0, activity.startCalendar), activity.familyId);
		} else {
			activity.leftAdapter = new WeekCalendarAdapter(activity.context, DateUtil.shiftMonth(-1, activity.startCalendar), activity.familyId);
			activity.rightAdapter = new WeekCalendarAdapter(activity.context, DateUtil.shiftMonth(1, activity.startCalendar), activity.familyId);
			activity.centerAdapter = new WeekCalendarAdapter(activity.context, DateUtil.shiftMonth(0, activity.startCalendar), activity.familyId);
		}
		activity.leftGridView.setAdapter(activity.leftAdapter);
		activity.rightGridView.setAdapter(activity.rightAdapter);
		activity.centerGridView.setAdapter(activity.centerAdapter);
	}

	static Boolean isToday(Calendar calendar) {
		// Comparing yyyy-MM-dd strings ignores the time of day, so any moment of the current date
		// matches; both sides are formatted in the default time zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(Calendar.getInstance().getTime()).equals(format.format(calendar.getTime()));
	}

	static void startLoadTask(RecordMainActivity activity) {
		// Hands a LoadTempsRunnable bound to this activity to TaskExecutor.
		TaskExecutor.execute(new LoadTempsRunnable(activity));
	}

	static String formatTitle(RecordMainActivity activity, Calendar calendar) {
		// Static bridge to the private getCurrentTitle for callers that only hold the activity.
		return activity.getCurrentTitle(calendar);
	}

	// Flips the calendar forward and prepares the adapter of the page that becomes next
	static void showNextPage(RecordMainActivity activity) {
		// Example: in March (index 2) selectedMonth becomes 3, and the add() further down moves
		// startCalendar forward by 3 - 2 = 1 month.
		if (2 == activity.showType) {
			activity.selectedMonth = activity.startCalendar.get(Calendar.MONTH) + 1;
			CalendarMonthAdapter.selectedPosition = -1;
		} else {
			// Incremented first, so monthCount + 1 below names the month after the one now shown.
			activity.monthCount++;
		}
		// Each branch animates right to left, advances the flipper and moves viewMode one step on;
		// over three forward flips the refilled grid rotates left, center, right.
		if (activity.viewMode == activity.modeMonth) {
			activity.vf.setInAnimation(activity.context, R.anim.in_righttoleft);
			activity.vf.setOutAnimation(activity.context, R.anim.out_righttoleft);
			activity.vf.showNext();
			activity.viewMode = activity.modeWeek;
			if (activity.showType != 2) {
				// Example: with monthCount now 2, the left grid is loaded for startCalendar plus 3
				// months.
				activity.leftAdapter = DateFormatUtil.getDateFormat(activity.context) == 2
						? new WeekCalendarAdapter(activity, DateUtil.shiftMonthForMdy(activity.monthCount + 1, activity.startCalendar), activity.familyId)
						: new WeekCalendarAdapter(activity, DateUtil.shiftMonth(activity.monthCount + 1, activity.startCalendar), activity.familyId);
				activity.leftGridView.setAdapter(activity.leftAdapter);
			}
		} else if (activity.viewMode == activity.modeWeek) {
			activity.vf.setInAnimation(activity.context, R.anim.in_righttoleft);
			activity.vf.setOutAnimation(activity.context, R.anim.out_righttoleft);
			activity.vf.showNext();
			activity.viewMode = activity.modeYear;
			if (activity.showType != 2) {
				activity.centerAdapter = DateFormatUtil.getDateFormat(activity.context) == 2
						? new WeekCalendarAdapter(activity, DateUtil.shiftMonthForMdy(activity.monthCount + 1, activity.startCalendar), activity.familyId)
						: new WeekCalendarAdapter(activity, DateUtil.shiftMonth(activity.monthCount + 1, activity.startCalendar), activity.familyId);
				activity.centerGridView.setAdapter(activity.centerAdapter);
			}
		} else if (activity.viewMode == activity.modeYear) {
			activity.vf.setInAnimation(activity.context, R.anim.in_righttoleft);
			activity.vf.setOutAnimation(activity.context, R.anim.out_righttoleft);
			activity.vf.showNext();
			activity.viewMode = activity.modeMonth;
			if (activity.showType != 2) {
				activity.rightAdapter = DateFormatUtil.getDateFormat(activity.context) == 2
						? new WeekCalendarAdapter(activity, DateUtil.shiftMonthForMdy(activity.monthCount + 1, activity.startCalendar), activity.familyId)
						: new WeekCalendarAdapter(activity, DateUtil.shiftMonth(activity.monthCount + 1, activity.startCalendar), activity.familyId);
				activity.rightGridView.setAdapter(activity.rightAdapter);
			}
		}
		if (2 == activity.showType) {
			// add() carries month 12 over to January of the next year and -1 back to December of
			// the previous one, and keeps the day within the new month, so 31 January steps to 28
			// February. Unlike the monthCount path, this moves startCalendar itself.
			activity.startCalendar.add(Calendar.MONTH, activity.selectedMonth - activity.startCalendar.get(Calendar.MONTH));
			activity.currentTitle.setText(activity.getCurrentTitle(activity.startCalendar));
		} else if (DateFormatUtil.getDateFormat(activity.context) == 2) {
			// Otherwise the title follows startCalendar shifted by monthCount; startCalendar
			// itself is left unchanged on this path.
			activity.currentTitle.setText(activity.getCurrentTitle(DateUtil.shiftMonthForMdy(activity.monthCount, activity.startCalendar)));
		} else {
			activity.currentTitle.setText(activity.getCurrentTitle(DateUtil.shiftMonth(activity.monthCount, activity.startCalendar)));
		}
	}

	// Flips the calendar back and prepares the adapter of the page that becomes previous
	static void showPreviousPage(RecordMainActivity activity) {
		if (2 == activity.showType) {
			// This takes the zero-based index of the previous month; in January it is -1, which
			// the add() call below turns into December of the previous year.
			activity.selectedMonth = activity.startCalendar.get(Calendar.MONTH) - 1;
			CalendarMonthAdapter.selectedPosition = -1;
		} else {
			// Decremented first, so monthCount - 1 below names the month before the one now shown;
			// it goes negative for months before startCalendar.
			activity.monthCount--;
		}
		// Each backward step undoes one forward step: viewMode moves back one value, with 1
		// wrapping to 3, and the grid refilled is the same one the matching forward step refills.
		if (activity.viewMode == activity.modeWeek) {
			activity.vf.setInAnimation(activity.context, R.anim.in_lefttoright);
			activity.vf.setOutAnimation(activity.context, R.anim.out_lefttoright);
			activity.vf.showPrevious();
			activity.viewMode = activity.modeMonth;
			if (activity.showType != 2) {
				activity.leftAdapter = DateFormatUtil.getDateFormat(activity.context) == 2
						? new WeekCalendarAdapter(activity, DateUtil.shiftMonthForMdy(activity.monthCount - 1, activity.startCalendar), activity.familyId)
						: new WeekCalendarAdapter(activity, DateUtil.shiftMonth(activity.monthCount - 1, activity.startCalendar), activity.familyId);
				activity.leftGridView.setAdapter(activity.leftAdapter);
			}
		} else if (activity.viewMode == activity.modeYear) {
			activity.vf.setInAnimation(activity.context, R.anim.in_lefttoright);
			activity.vf.setOutAnimation(activity.context, R.anim.out_lefttoright);
			activity.vf.showPrevious();
			activity.viewMode = activity.modeWeek;
			if (activity.showType != 2) {
				activity.centerAdapter = DateFormatUtil.getDateFormat(activity.context) == 2
						? new WeekCalendarAdapter(activity, DateUtil.shiftMonthForMdy(activity.monthCount - 1, activity.startCalendar), activity.familyId)
						: new WeekCalendarAdapter(activity, DateUtil.shiftMonth(activity.monthCount - 1, activity.startCalendar), activity.familyId);
				activity.centerGridView.setAdapter(activity.centerAdapter);
			}
		} else if (activity.viewMode == activity.modeMonth) {
			activity.vf.setInAnimation(activity.context, R.anim.in_lefttoright);
			activity.vf.setOutAnimation(activity.context, R.anim.out_lefttoright);
			activity.vf.showPrevious();
			activity.viewMode = activity.modeYear;
			if (activity.showType != 2) {
				activity.rightAdapter = DateFormatUtil.getDateFormat(activity.context) == 2
						? new WeekCalendarAdapter(activity, DateUtil.shiftMonthForMdy(activity.monthCount - 1, activity.startCalendar), activity.familyId)
						: new WeekCalendarAdapter(activity, DateUtil.shiftMonth(activity.monthCount - 1, activity.startCalendar), activity.familyId);
				activity.rightGridView.setAdapter(activity.rightAdapter);
			}
		}
		if (2 == activity.showType) {
			activity.startCalendar.add(Calendar.MONTH, activity.selectedMonth - activity.startCalendar.get(Calendar.MONTH));
			activity.currentTitle.setText(activity.getCurrentTitle(activity.startCalendar));
		} else if (DateFormatUtil.getDateFormat(activity.context) == 2) {
			activity.currentTitle.setText(activity.getCurrentTitle(DateUtil.shiftMonthForMdy(activity.monthCount, activity.startCalendar)));
		} else {
			activity.currentTitle.setText(activity.getCurrentTitle(DateUtil.shiftMonth(activity.monthCount, activity.startCalendar)));
		}
	}

	@Override
	protected final void initView() {
		// Reads todayCalendar, startCalendar and handler, so initData must run first and handler
		// must already be set, as onCreate arranges.
		super.initView();
		
		vf=(ViewFlipper)findViewById(R.id.first_record_bt_date);
		
		con1=findViewById(R.id.first_record_bt_date_1);
		con2=findViewById(R.id.first_record_bt_date_2);
		con3=	findViewById(R.id.first_record_bt_date_3);
		// con1, con2 and con3 each contain a GridView with id gv; they become the center, right
		// and left grids.
		centerGridView= (GridView) con1.findViewById(R.id.gv);
		rightGridView=(GridView) con2.findViewById(R.id.gv);
		leftGridView=(GridView) con3.findViewById(R.id.gv);
		
		 currentTitle=(TextView) findViewById(R.id.first_record_bt_top_date);
		 currentTitle.setText(getCurrentTitle(todayCalendar));
		 // Date format 2 goes through shiftMonthForMdy, every other format through shiftMonth; on
		 // first creation monthCount is 0, so this names startCalendar's own month.
		 if(DateFormatUtil.getDateFormat(context)==2)  currentTitle.setText(getCurrentTitle(DateUtil.shiftMonthForMdy(monthCount,startCalendar)));
			else
		 currentTitle.setText(getCurrentTitle(DateUtil.shiftMonth(monthCount, startCalendar)));
		
		
		 paintViewTitle=(TextView) findViewById(R.id.record_paint_view_title);
		 
		 
		 addEventButton=(TextView) findViewById(R.id.first_record_bt_add_event);
		 trendLinear= (LinearLayout) findViewById(R.id.first_record_bt_paint_view);
		calendarLinear=(LinearLayout) findViewById(R.id.calendar_linear);
		mon = (TextView) findViewById(R.id.calendar_mon);
		tue = (TextView) findViewById(R.id.calendar_tue);
		wed = (TextView) findViewById(R.id.calendar_wed);
		thu = (TextView) findViewById(R.id.calendar_thu);
		fri = (TextView) findViewById(R.id.calendar_fri);
		sat = (TextView) findViewById(R.id.calendar_sat);
		sun = (TextView) findViewById(R.id.calendar_sun);

		paintViewTitleRight= (TextView) findViewById(R.id.record_paint_view_title_right);
		
		temperatureView= (TempCoordinateView) findViewById(R.id.tempcoordinateview);
		scrollView= (MyScrollView) findViewById(R.id.first_record_bt_scroll_view);
		horizontalScrollView=(HorizontalScrollView) findViewById(R.id.scroll_horizontal_view);
		eventLv = (MyLinearLayoutForListAdapter ) findViewById(R.id.first_record_bt_event_lv);
		
		// java.util.Timer runs RefreshTimerTask once, about 200 ms later, on the timer's own
		// thread rather than the UI thread.
		new Timer().schedule(new RefreshTimerTask(this), 200);
		
		// Touches on any grid go to onTouch and thus the shared gestureDetector, while taps on a
		// day cell reach onItemClick.
		leftGridView.setOnTouchListener(this);
		rightGridView.setOnTouchListener(this);
		centerGridView.setOnTouchListener(this);
		
		leftGridView.setOnItemClickListener(this);
		rightGridView.setOnItemClickListener(this);
		centerGridView.setOnItemClickListener(this);
		
		// SwipeListener receives calendarLinear and the handler created in onCreate; if initView
		// ran before that assignment, it would be handed null.
		gestureDetector = new GestureDetector(new SwipeListener(calendarLinear,handler));
		
		
		
	}
	@Override
	protected final void initData() {
		super.initData();
		// Both calendars start at the current moment; the showType 2 flip path later moves
		// startCalendar while todayCalendar stays put.
		startCalendar =Calendar.getInstance();
	    todayCalendar = Calendar.getInstance();
	    // fList is read once here; refreshFamilySelection and onResume both index into this same
	    // list.
	    fList = config.getFamilyList();
		 
		
		
		tempDataSource = new TempDao(this);
		eventRecordStore=new BtEventDao(context);
	      // Six screen widths, for example 6480 px on a 1080 px wide screen.
	      gridViewwidth=DensityUtil.getScreenWidth(this)*6;
	}
	/**
	 * A null or empty list blanks the name and leaves familyId as it was, which is -1 at start.
	 * Otherwise the stored index picks the family and -1 falls back to entry 0; for example a
	 * stored index of 2 selects the third family.
	 */
	final void refreshFamilySelection() {
        if (this.fList == null) {
            this.familyNameView.setText("");
        } else if (this.fList.size() == 0) {
            this.familyNameView.setText("");
        } else {
            if (AppSettings.getSelectedFamilyIndex(this.context) != -1) {
                this.familyId = ((Family) this.fList.get(AppSettings.getSelectedFamilyIndex(this.context))).getFamilyId();
                this.familyNameView.setText(((Family) this.fList.get(AppSettings.getSelectedFamilyIndex(this.context))).getName());
                return;
            }
            this.familyNameView.setText(((Family) this.fList.get(0)).getName());
            this.familyId = ((Family) this.fList.get(0)).getFamilyId();
        }
    }
	@Override
	protected final void initTitle() {
		// familyNameView has to exist before refreshFamilySelection writes to it.
		this.familyNameView = TitleBarHelper.createTitleView(this, "");
		refreshFamilySelection();
	}
	@Override
	protected final void setupView() {
		
		// scrollView feeds its touches to the same detector and reports scroll gestures back
		// through this activity as its ScrollGestureCallback.
		scrollView.setGestureDetector(gestureDetector, this);
		// Integer division: a 1080 px wide screen gives a flipper 154 px high.
		vf.getLayoutParams().height=	DensityUtil.getScreenWidth(this)/7;
		addEventButton.setOnClickListener(this);
		
		// Old children are removed first so the trend area only ever holds the TempTrendView made
		// here.
		trendLinear.removeAllViews();
		tempTrendView=new TempTrendView(this, tempList , this);
		trendLinear.addView(tempTrendView);
		
		// Touches on the area holding the grids go through SwipeTouchListener rather than onTouch.
		calendarLinear.setOnTouchListener(new SwipeTouchListener(this));
		 
		// With language "0" the first column gets alarm_add_d1 and the last alarm_add_d0;
		// otherwise the columns run d0 to d6 in order, so the header is shifted by one place.
		if (context.getResources().getString(R.string.language).equals("0")) {
			mon.setText(R.string.alarm_add_d1);
			tue.setText(R.string.alarm_add_d2);
			wed.setText(R.string.alarm_add_d3);
			thu.setText(R.string.alarm_add_d4);
			fri.setText(R.string.alarm_add_d5);
			sat.setText(R.string.alarm_add_d6);
			sun.setText(R.string.alarm_add_d0);
			
		}else {
			mon.setText(R.string.alarm_add_d0);
			tue.setText(R.string.alarm_add_d1);
			wed.setText(R.string.alarm_add_d2);
			thu.setText(R.string.alarm_add_d3);
			fri.setText(R.string.alarm_add_d4);
			sat.setText(R.string.alarm_add_d5);
			sun.setText(R.string.alarm_add_d6);
		}
		
	}
	@Override
	public void onClick(View view) {
	
		// The add button and every popup control share this handler, so one switch on the view id
		// serves both.
		switch (view.getId()) {
		case R.id.first_record_bt_add_event:
			 // Both a family and a chosen date are needed; each missing one shows its own toast
			 // instead of the popup.
			 if(this.familyId != -1)
			 {
				 if(selectedDate!=null)
				 {
					 // A fresh event is built per popup, and its type is set only when one of the
					 // four event buttons is pressed.
					 event = new BT_Event();
						View view1 = LayoutInflater.from(RecordMainActivity.this).inflate(R.layout.record_pop_select_event, null);
						// Full-screen and focusable, shown centered over the root layout.
						popupWindow = new PopupWindow(view1,LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT,true);
						popupWindow.setBackgroundDrawable(new BitmapDrawable());
					     popupWindow.showAtLocation((View) RecordMainActivity.this.findViewById(R.id.activity_record_main), Gravity.CENTER, 0, 0);
						
				        TextView cancel = (TextView) view1.findViewById(R.id.record_pop_select_event_cancel);
				        TextView medication = (TextView) view1.findViewById(R.id.record_pop_select_event_medication);
				        TextView cold = (TextView) view1.findViewById(R.id.record_pop_select_event_cold);
				        TextView bath = (TextView) view1.findViewById(R.id.record_pop_select_event_bath);
				        TextView doctor = (TextView) view1.findViewById(R.id.record_pop_select_event_doctor);
				        // rl is the popup's outer layout; a tap on it behaves like cancel.
				        RelativeLayout rl = (RelativeLayout) view1.findViewById(R.id.record_pop_select_event_main);
				        cancel.setOnClickListener(this);
				        medication.setOnClickListener(this);
				        cold.setOnClickListener(this);
				        bath.setOnClickListener(this);
				        doctor.setOnClickListener(this);
				        rl.setOnClickListener(this);	 
				 }else
				 {
					 Toast.makeText(context, getString(R.string.select_date_to_add_an_event),Toast.LENGTH_LONG).show();
				 }
			 }else{
				 Toast.makeText(context, getString(R.string.add_family_members_to_add_events), Toast.LENGTH_LONG).show();
			 }
			break;
        case R.id.record_pop_select_event_cancel:
			// Clearing event discards the unfinished event before the popup closes.
			if (event!=null) {
				event = null ;
			}
			popupWindow.dismiss();
			break;
		case R.id.record_pop_select_event_medication:
	        // The four buttons set event types 1 to 4 and share startAddEventActivity; event is
	        // non-null here because the popup only opens after it has been built.
	        event.setEventType(1);
	        startAddEventActivity();
			break;
		case R.id.record_pop_select_event_cold:
			event.setEventType(2);
			startAddEventActivity();
			break;
		case R.id.record_pop_select_event_bath:
			event.setEventType(3);
			startAddEventActivity();
			break;
		case R.id.record_pop_select_event_doctor:
			event.setEventType(4);
			startAddEventActivity();
			break;	
        case R.id.record_pop_select_event_main:
        	if (event!=null) {
				event = null ;
			}
			popupWindow.dismiss();
			break;
	   case R.id.record_pop_menu_select_add_user:
		    // Opens the family name screen with the same right-to-left slide the calendar uses.
		    Intent intent = new Intent(RecordMainActivity.this, AddNameActivity.class);		
            startActivity(intent);
            RecordMainActivity.this.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);		
			break;
		default:
			break;
		}
	}
	
    private void startAddEventActivity() {
    	// The event is handed to config before the popup closes. The date travels as the
    	// extra "selectDate" and the family as "familyId".
    	config.setBtEvent(event);
    	popupWindow.dismiss();
		Intent intent = new Intent(RecordMainActivity.this,AddEventTimeMainActivity.class);
	    intent.putExtra("selectDate",selectedDate);
	    intent.putExtra("familyId", familyId);
		startActivity(intent);	
	}
		
	@Override
	protected void onCreate(Bundle bundle) {
		// Order matters: initData loads fList and the calendars read by initTitle and initView,
		// the handler is registered with config before initView passes it to SwipeListener, and
		// setupView needs the views and gestureDetector made in initView.
		super.onCreate(bundle);
		setContentView(R.layout.activity_record);
		initData() ;
		initTitle();
		handler = new RecordMainHandler(this);
		 config.setRecordHandler(handler);
		initView() ;
		setupView();
		 
		 
		// The delete dialog is built once per onCreate and kept in the static deleteEventDialog
		// that showDeleteDialog shows.
		DialogBuilder localDialogBuilder = new DialogBuilder(this.context);
	    localDialogBuilder.setTitleRes(R.string.record_delete_event_title);
	    localDialogBuilder.setPositiveButton(R.string.btn_ok, new DeleteConfirmListener(this));
	    localDialogBuilder.setCancelButton(new CancelDialogListener(this));
	    deleteEventDialog = localDialogBuilder.build();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		 // showType 2 expects the grid's adapter to be a CalendarMonthAdapter and any other value
		 // a WeekCalendarAdapter; a mismatch throws ClassCastException.
		 if(showType==2)
		 {
			 CalendarMonthAdapter monthAdapter= (CalendarMonthAdapter) parent.getAdapter();
			 boolean isachange=monthAdapter.selectDay(position);
			 if(isachange==true) return ;
		 }else
		 {
			 WeekCalendarAdapter clickedAdapter= (WeekCalendarAdapter) parent.getAdapter();
			 boolean isachange=clickedAdapter.onDayClicked(position);
			 // When the clicked adapter reports a change, all three week adapters are told to
			 // redraw, so the pages not on screen pick up the change as well.
			 if(isachange==true){
				 centerAdapter.notifyDataSetChanged();
				 rightAdapter.notifyDataSetChanged();
				 leftAdapter.notifyDataSetChanged();
				 return;
					
			 }
				
		 }
	}
	@Override
	protected void onResume() {
		super.onResume();
		
		// The title suffix shows the stored unit in parentheses.
		paintViewTitle.setText(getResources().getString(R.string.record_paint_view_title)+"("+ AppSettings.getTemperatureUnit(this)+")");
		// Any stored unit other than exactly ℃ is shown as °F.
		if("℃".equals(AppSettings.getTemperatureUnit(this))){
			temperatureView.setUnit("℃");
		}else {
			temperatureView.setUnit("°F");
		}
		 
		familyIndex =AppSettings.getSelectedFamilyIndex(context);
		// A stored index reloads the family when the screen returns from elsewhere; it indexes the
		// fList read in initData.
		if(familyIndex!=-1){
			familyNameView.setText(((Family) fList.get(familyIndex)).getName());
			familyId = ((Family) fList.get(familyIndex)).getFamilyId();
		}
		// The chosen date is kept when tempDataSource has a record for it and this family;
		// otherwise the date falls back to startCalendar's date. Either way, message 111 carries
		// the date string to handler, and refresh is cleared.
		if(selectedDate!=null &&tempDataSource.hasMultipleRecords(selectedDate, familyId)){
			WeekCalendarAdapter.selectedDate = DateUtil.parseDate(selectedDate);
			refresh=false;
			MessageSender.sendMessage(111, handler,selectedDate);
			
		}else{
			String currentDate = DateUtil.formatDate(startCalendar.getTime());
			WeekCalendarAdapter.selectedDate = DateUtil.parseDate(currentDate);
			refresh=false;
			MessageSender.sendMessage(111, handler, currentDate);
		}
		
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning the detector's result lets a recognised gesture consume the touch before the
		// grid itself handles it.
		return gestureDetector.onTouchEvent(event);
	}
	private String getCurrentTitle(Calendar calendar) {
		// Format 0 gives the year, 年, the month number and 月 with no spaces; otherwise language
		// type 4 uses getLocalizedMonthName and every other type the English name, each followed
		// by a space and the year. Calendar's zero-based month is raised by one, so index 0
		// becomes 1.
		String date = "";
		if (DateFormatUtil.getDateFormat(this) == 0) {
			date = calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1)+"月";
		} else {
				 boolean useLocalizedName =DateFormatUtil.getLanguageType(this)==4;
			if(useLocalizedName) {
				int year = calendar.get(Calendar.YEAR);
				date = getLocalizedMonthName(calendar.get(Calendar.MONTH) + 1, context) + " "
						+ year;
			}else {
				int year = calendar.get(Calendar.YEAR);
				date = getMonthName(calendar.get(Calendar.MONTH) + 1) + " "
						+ year;
			}
			
		}
		return date;
	}
	
	public static String getMonthName(int month){
		// MonthName constants fill the array in declaration order, so month 1 returns the first
		// constant's englishName; month must be 1 to 12 and there may be at most 12 constants, or
		// the array access throws.
		String[] monthName =new String[12];
		MonthName[] array = MonthName.values();
		int index=0;
		for (MonthName item : array) {
			monthName[index]=item.englishName;
			index++;
		}
        return monthName[month-1];
	}
	
	 /**
	  * Each constant's English name is mapped to its matching FR string resource, in declaration
	  * order; a name matching none of the twelve leaves an empty string in its slot. The same
	  * month range rule as getMonthName applies.
	  */
	 public static String getLocalizedMonthName(int month, Context context) {
			String[] monthName =new String[12];
			MonthName[] array = MonthName.values();
			int index=0;
			for (MonthName item : array) {
					String str = item.englishName;
					String resultMonth="";
					if (str.equals("January")) {
					  resultMonth =context.getResources().getString(R.string.JanuaryFR);
					}else if (str.equals("February")) {
						 resultMonth =context.getResources().getString(R.string.FebruaryFR);
					}else if (str.equals("March")) {
						 resultMonth =context.getResources().getString(R.string.MarchFR); 
					}else if (str.equals("April")) {
						 resultMonth =context.getResources().getString(R.string.AprilFR);
					}else if (str.equals("May")) {
						 resultMonth =context.getResources().getString(R.string.MayFR);
					}else if (str.equals("June")) {
						 resultMonth =context.getResources().getString(R.string.JuneFR);
					}else if (str.equals("July")) {
						 resultMonth =context.getResources().getString(R.string.JulyFR);
					}else if (str.equals("August")) {
						 resultMonth =context.getResources().getString(R.string.AugustFR);
					}else if (str.equals("September")) {
						 resultMonth =context.getResources().getString(R.string.SeptemberFR);
					}else if (str.equals("October")) {
						 resultMonth =context.getResources().getString(R.string.OctoberFR);
					}else if (str.equals("November")) {
						 resultMonth =context.getResources().getString(R.string.NovemberFR);
					}else if (str.equals("December")) {
						 resultMonth =context.getResources().getString(R.string.DecemberFR);
					} 
					monthName[index]=resultMonth;
					index++;
			}
	        return monthName[month-1];
	 }
	 
	    /**
		 * @return the deleteEventDialog
		 */
		public static Dialog showDeleteDialog(int eventId) {
			// Stores eventId in the static pendingEventId before showing the dialog. This needs
			// onCreate to have run at least once so that deleteEventDialog is set.
			pendingEventId =eventId;
	    	 deleteEventDialog.show();
			return deleteEventDialog;
		}
		/**
		 * Null until the first onCreate builds it; each later onCreate replaces it.
		 */
		public static Dialog deleteEventDialog;
	
}
