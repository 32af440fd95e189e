/*
 * Edits a stored reminder. It reads the id from the REMIND_ID extra, loads the row through
 * RemindDao, fills three rows (type, days or duration, and time), and writes the changes back when
 * the title bar's right button is pressed. Day choices pass through the static RemindDaySelection:
 * initData seeds it from the stored days, a non-hip days row opens ChooseAlarmDaysActivity, and
 * onResume and UpdateRemindTextWatcher read the list back to redraw the second row. Only one row's
 * data panel is shown at a time, tracked by selectedRow.
 */
package com.garberia.medescan.remind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garberia.medescan.R;
import com.garberia.medescan.remind.wheel.DateTimePicker;
import com.garberia.medescan.remind.wheel.ValuePicker;
import com.garberia.util.TitleBarHelper;
import com.garberia.util.activity.MyActivity;
import com.garberia.util.database.IRemindDao;
import com.garberia.util.database.sqlite.RemindDao;
import com.garberia.util.entity.Remind;
import com.garberia.util.service.AlarmScheduler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 修改提醒
 */

public class UpdateRemindActivity extends MyActivity implements View.OnClickListener {

    private Context context;
    /**
     * Holds the type, days/duration and time text rows at indices 0 to 2; the id arrays below use
     * the same order.
     */
    TextView[] valueViews = new TextView[3];

    private TextView[] labelViews = new TextView[3];
    private View[] rowViews = new View[3];
    private int[] valueIds = new int[]{R.id.tv_add_remind_list1,
            R.id.tv_add_remind_list2, R.id.tv_add_remind_list3};
    private ValuePicker typeWheel;
    /**
     * Index 0 holds the sport string and index 1 the body string, matching remind types 0 and 1.
     */
    private List typeNames = new ArrayList();
    private IRemindDao remindDao;
    private Remind remind;
    private int[] rowIds = new int[]{R.id.ll_add_remind_list1,
            R.id.ll_add_remind_list2, R.id.ll_add_remind_list3};
    private int[] dataIds = new int[]{R.id.add_data_list1, R.id.add_data_list2, R.id.add_data_list3};



    private int[] labelIds = new int[]{R.id.tv_add_remind_left_list1, R.id.tv_add_remind_left_list2,R.id.tv_add_remind_left_list3};

    private View[] dataViews = new View[3];
    private ValuePicker daysWheel;

    DateTimePicker timeWheel;


    /**
     * Indices 0 to 6 hold day names and index 7 holds the all-days label; stored day numbers are
     * used directly as indices.
     */
    List dayNames = new ArrayList();
    List selectedDays;

    TextView unitText;

    /**
     * -1 means no row is chosen yet, so the first selectRow call has no previous row to reset.
     */
    int selectedRow = -1;

    /**
     * Hides the previous row's panel and restores its white background before highlighting row i;
     * i must be 0, 1 or 2.
     */
    private void selectRow(int i) {
        if (selectedRow != -1) {
            dataViews[selectedRow].setVisibility(View.GONE);

            rowViews[selectedRow].setBackgroundColor(context.getResources().getColor(R.color.bgWhite));

        }


        rowViews[i].setBackgroundColor(context.getResources().getColor(R.color.alarm_add_press));
        dataViews[i].setVisibility(View.VISIBLE);
        selectedRow = i;

    }

    /**
     * Hip mode is decided by the displayed type text, not by the stored type.
     */
    private Boolean isHipSelected() {
        if (valueViews[0].getText().toString()
                .equals(context.getResources().getString(R.string.add_remind_activity_hip))) {
            return true;
        } else
            return false;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_remind_add);
        // initData must run first, because initWheels reads remind, and selectRow needs the views
        // found by initViews.
        this.initData();
        this.initViews();
        this.selectRow(0);
        this.initWheels();
        this.initTitleBar();

    }

    @Override
    protected final void initViews() {
        super.initViews();

        for (int i = 0; i < 3; i++) {
            valueViews[i] = (TextView) findViewById(valueIds[i]);

            rowViews[i] = findViewById(rowIds[i]);

            rowViews[i].setOnClickListener(this);

            dataViews[i] = findViewById(dataIds[i]);

            labelViews[i] = (TextView) findViewById(labelIds[i]);

        }
        unitText=(TextView) findViewById(R.id.tv_add_remind_list2_unit);

    }

    @Override
    protected final void initData() {
        super.initData();
        this.context = this;
        remindDao = new RemindDao(context);
        // 0 is the default when the extra is missing, and in that case nothing is loaded.
        int remind_id = getIntent().getIntExtra("REMIND_ID", 0);
        if (remind_id != 0) {
            remind = remindDao.findById(remind_id);
            //提醒天数
            if (remind.getType() != 2) {
                Log.d("test", "remind::" + remind.toString());
                // A type 2 reminder stores a duration instead of day numbers, so only the other
                // types put their comma-split days into the shared selection.
                selectedDays = AlarmScheduler.splitToIntList(remind.getDays()
                        .split(","));
                Log.d("test", "intDay::" + selectedDays.toString());
                RemindDaySelection.setSelectedDays(selectedDays);
            }
        }

        typeNames.add(context.getResources().getString(
                R.string.add_remind_activity_sport));
        typeNames.add(context.getResources().getString(
                R.string.add_remind_activity_body));

        dayNames.add(getString(R.string.alarm_add_d0));
        dayNames.add(getString(R.string.alarm_add_d1));
        dayNames.add(getString(R.string.alarm_add_d2));
        dayNames.add(getString(R.string.alarm_add_d3));
        dayNames.add(getString(R.string.alarm_add_d4));
        dayNames.add(getString(R.string.alarm_add_d5));
        dayNames.add(getString(R.string.alarm_add_d6));
        dayNames.add(getString(R.string.alarm_add_day_all));
    }

    @Override
    protected final void initTitleBar() {
        super.initTitleBar();
        TitleBarHelper.setTitle(this, R.string.add_user_new_reminds);
        ImageButton leftBtn = TitleBarHelper.addLeftButton(this,
                R.drawable.titlebar_btn_back_sl);
        ImageButton rightBtn = TitleBarHelper.addRightButton(this,
                R.drawable.titlebar_btn_right_sl);
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
    }

    @Override
    protected final void initWheels() {
        super.initWheels();
        timeWheel = new DateTimePicker(UpdateRemindActivity.this, valueViews[2]);
        timeWheel.setPickerVisible(View.GONE);
        // 动态加载项目对应名称

        typeWheel = new ValuePicker(UpdateRemindActivity.this, valueViews[0], typeNames);
        // The hip durations, as on the add screen; a type 2 remind reads its days from them below.
        daysWheel = new ValuePicker(UpdateRemindActivity.this, valueViews[1], Arrays.asList("10", "30", "60"), (byte) 0);


        // The watcher is attached before the type text is set, so the setText below fires it once;
        // the days text set right after that replaces what the watcher wrote.
        valueViews[0].addTextChangedListener(new UpdateRemindTextWatcher(this));


        // typeNames has no entry for type 2, the hip remind the save below writes for any other text.
        valueViews[0].setText(remind.getType() == 2 ? getString(R.string.add_remind_activity_hip) : (CharSequence) typeNames.get(remind.getType()));

        typeWheel.setFoodIndex(remind.getType());

        // This is the raw stored string, such as "1,3" or "30"; for non-hip types, onResume
        // replaces it with day names.
        valueViews[1].setText(remind.getDays());

        String last_time = remind.getDatetime();

        // Any stored value other than "10" or "30" selects the third entry.
        if (isHipSelected()) {
            if ("10".equals(remind.getDays())) {
                daysWheel.setFoodIndex(0);
            } else if ("30".equals(remind.getDays())) {
                daysWheel.setFoodIndex(1);
            } else {
                daysWheel.setFoodIndex(2);
            }
        }
        timeWheel.setTime(last_time);
        // The stored time is "H:M" in 24-hour form, so "15:30" shows as 3:30 and "9:5" stays 9:5.
        String[] time = remind.getDatetime().split(":");
        int hour = Integer.parseInt(time[0]);
        int minute = Integer.parseInt(time[1]);
        if (Integer.parseInt(time[0]) > 12) {
            hour = hour - 12;
            valueViews[2].setText(hour + ":" + minute);

        } else {
            valueViews[2].setText(hour + ":" + minute);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_title_left:

                finish();
                break;
            case R.id.ib_title_right:
                // The type comes from comparing the displayed text with the sport and body
                // strings; any other text is saved as type 2, with the second row's text as its
                // days.
                if (context.getResources()
                        .getString(R.string.add_remind_activity_sport)
                        .equals(valueViews[0].getText().toString())) {

                    remind.setType(0);
                    saveDays();

                } else if (context
                        .getResources()
                        .getString(R.string.add_remind_activity_body)
                        .equals(valueViews[0].getText().toString())) {

                    remind.setType(1);
                    saveDays();

                } else {

                    remind.setType(2);

                    remind.setDays(valueViews[1].getText().toString());
                }

                // The displayed time is in 12-hour form; the static DateTimePicker.isPm flag adds
                // 12 back, so 3:30 with isPm set is saved as 15:30.
                String[] time = valueViews[2].getText().toString().split(":");


                int hour = Integer.parseInt(time[0]);
                int minute = Integer.parseInt(time[1]);
                if (DateTimePicker.isPm) {
                    hour = hour + 12;
                    remind.setDatetime(hour + ":" + minute);
                } else {
                    remind.setDatetime(hour + ":" + minute);
                }

                // Status 1 is written on every save, and update relies on the id of the row loaded
                // in initData.
                remind.setStatus(1);
                remindDao.update(remind);
                finish();

                break;
            case R.id.ll_add_remind_list1:

                this.selectRow(0);
                break;
            case R.id.ll_add_remind_list2:

                this.selectRow(1);
                // For hip, the duration panel stays open; otherwise the panel is hidden and the
                // day chooser opens, and onResume reads its result back.
                if (!isHipSelected()) {
                    dataViews[1].setVisibility(View.GONE);
                    Intent intent = new Intent(UpdateRemindActivity.this, ChooseAlarmDaysActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_righttoleft,
                            R.anim.out_righttoleft);
                } else {
                    // Publishes the local list again, so a later read of RemindDaySelection sees
                    // the same days.
                    RemindDaySelection.setSelectedDays(selectedDays);
                }
                break;
            case R.id.ll_add_remind_list3:
                selectRow(2);

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs at first start and after returning from ChooseAlarmDaysActivity, and picks up
        // whatever RemindDaySelection holds at that moment.
        selectedDays = RemindDaySelection.getSelectedDays();


        if (isHipSelected()) {
            valueViews[1].setText(remind.getDays());
            unitText.setVisibility(View.VISIBLE);
        } else {

            // A missing or empty selection shows the all-days label, and so does a list of seven
            // or more entries.
            if (selectedDays == null || selectedDays.size() <= 0) {
                valueViews[1].setText(getString(R.string.alarm_add_day_all));
                unitText.setVisibility(View.GONE);
            } else {

                unitText.setVisibility(View.GONE);
                if (selectedDays.size() >= 7) {
                    valueViews[1].setText(getString(R.string.alarm_add_day_all));
                } else {
                    String dayStr = "";
                    for (int i = 0; i < selectedDays.size(); i++) {
                        dayStr += (String) dayNames.get((Integer) selectedDays
                                .get(i));

                        if (i != selectedDays.size() - 1) {

                            dayStr += ",";

                        }
                    }
                    valueViews[1].setText(dayStr);
                }

            }
        }


    }

    /**
     * The all-days label is stored as "0,1,2,3,4,5,6". Otherwise the brackets are cut from the
     * list's toString, so [1, 3] is stored as "1, 3" with a space after the comma. In that case
     * selectedDays must not be null.
     */
    private void saveDays() {

        if (!valueViews[1].getText().toString().equals(getString(R.string.alarm_add_day_all))) {

            String dayStr = selectedDays.toString().substring(1,
                    selectedDays.toString().length() - 1);

            Log.d("test", "dayStr::" + dayStr);
            remind.setDays(dayStr);
        } else {
            remind.setDays("0,1,2,3,4,5,6");
        }
    }
}
