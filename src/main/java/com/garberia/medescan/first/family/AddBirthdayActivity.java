/*
 * Birthday step of adding a family member. Three horizontal scroll strips, for year, month and
 * day, pick the date, and DateFormatUtil.getDateFormat decides which of the two layout sets (plain
 * or "_fr") is used. onCreate must run initData, initViews and initListeners in that order,
 * because the views depend on the computed offsets and the listeners depend on the looked-up
 * views. submit starts the upload, and addFamily posts its outcome through sendResult to
 * BirthdayHandler.
 */
package com.garberia.medescan.first.family;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.garberia.medescan.R;
import com.garberia.medescan.first.view.DateCalibrationView;
import com.garberia.util.ProgressHelper;
import com.garberia.util.TaskExecutor;
import com.garberia.util.activity.BackTitleBarActivity;
import com.garberia.util.database.FamilyDao;
import com.garberia.util.database.sqlite.FamilySqliteDao;
import com.garberia.util.entity.Family;
import com.garberia.util.net.WebServiceClient;
import com.garberia.util.product.DateFormatUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddBirthdayActivity extends BackTitleBarActivity
{
  Button dateButton;
  /**
   * One third of the screen width, the pixel width of one strip item.
   */
  int itemWidth;
  int addFlag;
  int currentYear;
  /**
   * Number of items from 1937 up to the initial year, used as the year strip's starting scroll
   * position.
   */
  int startYearOffset;
  int pendingYear = 0;
  int pendingMonth = 0;
  int pendingDay = 0;
  int yearScrollOffset = 0;

  int monthScrollOffset = 0;
  int dayScrollOffset = 0;
  HorizontalScrollView yearScroll;
  HorizontalScrollView monthScroll;
  HorizontalScrollView dayScroll;
  LinearLayout yearLayout;
  LinearLayout monthLayout;
  LinearLayout dayLayout;
  HorizontalScrollView yearScrollFr;
  HorizontalScrollView monthScrollFr;
  HorizontalScrollView dayScrollFr;
  LinearLayout yearLayoutFr;
  LinearLayout monthLayoutFr;
  LinearLayout dayLayoutFr;
  Family family;
  /**
   * startYear, month and day make up the selected date that getBirthdayString formats.
   */
  int startYear = 1937;
  int month = 5;
  int day = 5;
  private Boolean scrolledFlag = Boolean.valueOf(false);

  String localAvatarName = "";
  private final int requestCode = 1234;

  /**
   * Created while the activity is constructed, so messages sent from any thread are handled on
   * that thread's looper.
   */
  Handler handler = new BirthdayHandler(this);

  // Uploads the new family member and stores it locally when the server accepts it
  void addFamily() throws JSONException
  {
    HashMap params = new HashMap();
    // The request carries the member and client keys plus the family fields serialized as a JSON
    // string under infoJson.
    params.put("memberId", this.config.getMemberId());
    params.put("clientKey", this.config.getClientKey());
    Map info = new HashMap();
    info.put("name", this.family.getName());
    info.put("avatar", this.family.getAvatar());
    Log.v("test", "family.getHeight()::" + this.family.getHeight());
    info.put("height", this.family.getHeight());
    info.put("gender", this.family.getGender());
    info.put("birthday", this.family.getBirthday());
    info.put("weight", this.family.getWeight());
    params.put("infoJson", new JSONObject(info).toString());
    String result = WebServiceClient.callWebService(this, "AddFamily", params);
    int what;
    Object obj;
    // Three outcomes: on success what is 0 with a string resource; on a server error what is
    // err_code with msg; with no response what is a fixed code with an empty object. A malformed
    // reply throws JSONException to the caller and sends nothing.
    if (result != null)
    {
      JSONObject json = new JSONObject(result);
      if (json.getInt("ret") == 0)
      {
        // The server-assigned family_id and the current member id are stored on the family before
        // it is saved locally and the config's family list is refreshed.
        FamilyDao familyDao = new FamilySqliteDao(this);
        int familyId = json.getJSONObject("data").getInt("family_id");
        this.family.setFamilyId(familyId);
        this.family.setMemberId(this.config.getMemberId());
        familyDao.save(this.family);
        this.config.updateFamilyList();
        what = 0;
        obj = R.string.first_family_add_tip_submited;
      }
      else
      {
        what = json.getInt("err_code");
        obj = json.getString("msg");
      }
    }
    else
    {
      what = 1111110;
      obj = "";
    }
    sendResult(what, obj);
  }

  /**
   * Calendar months are zero-based, hence month - 1. For example, startYear 2020, month 5 and day
   * 5 give "2020-05-05".
   */
  String getBirthdayString()
  {
    Calendar calendar = Calendar.getInstance();
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    calendar.set(this.startYear, this.month - 1, this.day);
    return format.format(calendar.getTime());
  }

  /**
   * Wraps the result in a Message so BirthdayHandler handles it. Nothing is sent while the handler
   * is null.
   */
  final void sendResult(int what, Object obj){
	  Message message = new Message();
      message.what = what;
      message.obj  = obj;
      if(handler != null)
          handler.sendMessage(message);
  }

  void showToast(int resId)
  {
    Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
  }

  void submit()
  {
    // The progress indicator is shown before the submission is handed to TaskExecutor.
    ProgressHelper.showProgress(this.context, R.string.first_family_add_tip_submitting);
    TaskExecutor.execute(new UploadAvatarRunnable(this));
  }

  @Override
  protected final void initViews()
  {
    // Format 4 selects the "_fr" strip set. Only the chosen set's fields are assigned, so the
    // other set's fields stay null.
    if (DateFormatUtil.getDateFormat(this.context) == 4)
    {
      this.yearScrollFr = ((HorizontalScrollView)findViewById(R.id.birthday_horizontal_calibration_view1_fr));
      this.monthScrollFr = ((HorizontalScrollView)findViewById(R.id.birthday_horizontal_calibration_view2_fr));
      this.dayScrollFr = ((HorizontalScrollView)findViewById(R.id.birthday_horizontal_calibration_view3_fr));

      this.yearLayoutFr = ((LinearLayout)findViewById(R.id.ll_calibration_date_view_year_fr));
      this.monthLayoutFr = ((LinearLayout)findViewById(R.id.ll_calibration_date_view_month_fr));
      this.dayLayoutFr = ((LinearLayout)findViewById(R.id.ll_calibration_date_view_day_fr));

      this.dayScrollFr.setVisibility(View.VISIBLE);
      this.yearScrollFr.setVisibility(View.VISIBLE);
      this.monthScrollFr.setVisibility(View.VISIBLE);
    }
    else
    {
      this.yearScroll = ((HorizontalScrollView)findViewById(R.id.birthday_horizontal_calibration_view1));
      this.monthScroll = ((HorizontalScrollView)findViewById(R.id.birthday_horizontal_calibration_view2));
      this.dayScroll = ((HorizontalScrollView)findViewById(R.id.birthday_horizontal_calibration_view3));

      this.yearLayout = ((LinearLayout)findViewById(R.id.ll_calibration_date_view_year));
      this.monthLayout = ((LinearLayout)findViewById(R.id.ll_calibration_date_view_month));
      this.dayLayout = ((LinearLayout)findViewById(R.id.ll_calibration_date_view_day));

      this.dayScroll.setVisibility(View.VISIBLE);
      this.yearScroll.setVisibility(View.VISIBLE);
      this.monthScroll.setVisibility(View.VISIBLE);
    }
    this.dateButton = ((Button)findViewById(R.id.activity_first_family_date_button));
    this.dateButton.setText(getResources().getString(R.string.titlebar_remind_save));
  }

  @Override
  protected final void initData()
  {
    this.family = this.config.getFamily();
    DisplayMetrics metrics = new DisplayMetrics();
    this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    // For example, a 1080-pixel-wide screen gives items 360 pixels wide.
    this.itemWidth = (metrics.widthPixels / 3);
    this.currentYear = Calendar.getInstance().get(Calendar.YEAR);
    // This is currentYear minus 4 minus 1937. In 2024 it is 83, the position of 2020 on a strip
    // that starts at 1937, and startYear becomes 2020 to match.
    this.startYearOffset = (-4 - 1937 + this.currentYear);
    this.startYear = (this.currentYear - 4);
    this.addFlag = this.getIntent().getIntExtra("add", 0);
  }

  @Override
  protected final void initListeners()
  {
    if (DateFormatUtil.getDateFormat(this.context) == 4)
    {
      // Each strip is filled with one DateCalibrationView and gets a touch listener keyed by its
      // scroll view's id. The day view is given 31, and the month and day views are given 4.
      this.yearLayoutFr.addView(new DateCalibrationView(this, "1", 0, this.startYearOffset));
      this.monthLayoutFr.addView(new DateCalibrationView(this, "2", 0, 4));
      this.dayLayoutFr.addView(new DateCalibrationView(this, "3", 31, 4));
      this.yearScrollFr.setOnTouchListener(new BirthdayScrollTouchListener(this, R.id.birthday_horizontal_calibration_view1_fr, this));
      this.monthScrollFr.setOnTouchListener(new BirthdayScrollTouchListener(this, R.id.birthday_horizontal_calibration_view2_fr, this));
      this.dayScrollFr.setOnTouchListener(new BirthdayScrollTouchListener(this, R.id.birthday_horizontal_calibration_view3_fr, this));
    }
    else
    {
      this.yearLayout.addView(new DateCalibrationView(this, "1", 0, this.startYearOffset));
      this.monthLayout.addView(new DateCalibrationView(this, "2", 0, 4));
      this.dayLayout.addView(new DateCalibrationView(this, "3", 31, 4));
      this.yearScroll.setOnTouchListener(new BirthdayScrollTouchListener(this, R.id.birthday_horizontal_calibration_view1, this));
      this.monthScroll.setOnTouchListener(new BirthdayScrollTouchListener(this, R.id.birthday_horizontal_calibration_view2, this));
      this.dayScroll.setOnTouchListener(new BirthdayScrollTouchListener(this, R.id.birthday_horizontal_calibration_view3,this));
    }
    this.dateButton.setOnClickListener(new BirthdaySaveListener(this));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_first_family_add_birthday);
    initData();
    initViews();
    initListeners();
    afterInit();
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);
    // scrolledFlag limits the initial positioning to the first focus change, which comes after
    // layout, so later focus changes leave the user's scroll alone.
    if (!this.scrolledFlag.booleanValue())
    {
      // With offset 83 and 360-pixel items, the year strip scrolls to x = 29880. The month and day
      // strips scroll to 4 items, the same 4 passed to their DateCalibrationView.
      this.yearScrollOffset = (this.startYearOffset * this.itemWidth);
      if (DateFormatUtil.getDateFormat(this.context) == 4)
      {
        this.yearScrollFr.scrollTo(0 + this.startYearOffset * this.itemWidth, this.yearLayoutFr.getMeasuredHeight());
        this.monthScrollFr.scrollTo(this.itemWidth * 4, this.yearLayoutFr.getMeasuredHeight());
        this.dayScrollFr.scrollTo(this.itemWidth * 4, this.yearLayoutFr.getMeasuredHeight());
        this.scrolledFlag = Boolean.valueOf(true);
      }
      else
      {
        this.yearScroll.scrollTo(this.startYearOffset * this.itemWidth, this.yearLayout.getMeasuredHeight());
        this.monthScroll.scrollTo(this.itemWidth * 4, this.yearLayout.getMeasuredHeight());
        this.dayScroll.scrollTo(this.itemWidth * 4, this.yearLayout.getMeasuredHeight());
        this.scrolledFlag = Boolean.valueOf(true);
      }
    }
  }
}
