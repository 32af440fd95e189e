/*
 * Handles the record screen's messages on its thread: delete sync results, family reloads, event
 * refreshes, date changes, page turns, adapter resets and loaded temperatures. Delete success (1)
 * removes the row found by tempEventId, and failure (2) clears its deleted flag; both then rebind
 * the event list. A date change (111) stores the date, starts a load and, for today, scrolls the
 * grid toward the current hour. It then sets both titles and refreshes the event list and the
 * three page adapters. The load's readings arrive later as 114.
 */
package com.garberia.medescan.record;

import android.os.Handler;
import android.os.Message;

import com.garberia.medescan.R;
import com.garberia.medescan.record.adapter.BtEventAdapter;
import com.garberia.medescan.record.model.RecordLists;
import com.garberia.util.display.DensityUtil;
import com.garberia.util.DateUtil;
import com.garberia.util.ProgressHelper;
import com.garberia.util.entity.BT_Event;
import com.garberia.util.product.DateFormatUtil;

import java.util.Calendar;

final class RecordMainHandler extends Handler {
    private final RecordMainActivity activity;

    RecordMainHandler(RecordMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void dispatchMessage(Message msg) {
        // The base dispatch runs any message callback or handleMessage first; the switch below
        // then acts on msg.what.
        super.dispatchMessage(msg);
        BtEventAdapter adapter;
        switch (msg.what) {

            case 1:
                ProgressHelper.showMessageAndDismiss(R.string.more_remind_activity_delete_success);
                // tempEventId holds the temp event id set when the delete was confirmed; the
                // local row is removed only once the sync succeeds.
                BT_Event deletedEvent = activity.eventRecordStore.findByTempEventId(activity.tempEventId);
                activity.eventRecordStore.deleteById(deletedEvent.getId());
                // A fresh adapter for the selected date and family replaces the list's contents.
                BtEventAdapter dAdapter = new BtEventAdapter(
                        activity.context, RecordMainActivity.selectedDate, activity.familyId);
                activity.eventLv.bindAdapter(dAdapter);

                break;
            case 2:
                ProgressHelper.showMessageAndDismiss(R.string.more_remind_activity_delete_fail);
                BT_Event event = activity.eventRecordStore.findByTempEventId(activity.tempEventId);
                // Undoes the soft delete set by DeleteConfirmListener, so the event shows again.
                event.setIsDeleted(0);
                activity.eventRecordStore.update(event);
                adapter = new BtEventAdapter(
                        activity.context, RecordMainActivity.selectedDate, activity.familyId);
                activity.eventLv.bindAdapter(adapter);

                break;

            case 12:
                // The family list is reread from config before the selection is refreshed from it.
                activity.fList = activity.config.getFamilyList();
                activity.refreshFamilySelection();
                break;
            case 18:
                // Until all three page adapters exist, nothing is refreshed here, not even the
                // event list.
                if (activity.centerAdapter != null && activity.rightAdapter != null && activity.leftAdapter != null) {
                    adapter = new BtEventAdapter(activity.context, RecordMainActivity.selectedDate, activity.familyId);
                    activity.eventLv.bindAdapter(adapter);
                    activity.centerAdapter.refreshEvents(activity.familyId);
                    activity.rightAdapter.refreshEvents(activity.familyId);
                    activity.leftAdapter.refreshEvents(activity.familyId);
                }
                break;
            case 111:
                // selectedDate is static and shared by every screen, and DateUtil.parseCalendar must
                // be able to read msg.obj.
                RecordMainActivity.selectedDate = (String) msg.obj;
                // LoadTempsRunnable reads selectedDate, so the new date is stored before the load
                // starts.
                RecordMainActivity.startLoadTask(activity);
                activity.calendar = DateUtil.parseCalendar(RecordMainActivity.selectedDate);
                if (RecordMainActivity.isToday(activity.calendar)) {
                    Calendar currentCal = Calendar.getInstance();
                    int hour = currentCal.get(Calendar.HOUR_OF_DAY);
                    int min = currentCal.get(Calendar.MINUTE);
                    // Rounds up to the next full hour: 9:00 stays 9, while 9:01 becomes 10.
                    if (min > 0) {
                        hour = hour + 1;
                    }
                    // The grid width spans 1440 minutes. The offset is the hour's position, minus
                    // a sixth of the width, plus 10 dp. For example, a width of 1440 px at hour 10
                    // gives 600 − 240 + 10 dp.
                    float currentTimeInTable = (float) (hour * 60) * (activity.gridViewwidth / 1440F)
                            - activity.gridViewwidth / 6 + DensityUtil.dipToPx(activity.context, 10.0F);
                    activity.horizontalScrollView.scrollTo((int) currentTimeInTable, activity.horizontalScrollView.getHeight());
                }
                if (RecordMainActivity.refresh) {
                    activity.currentTitle.setText(RecordMainActivity.formatTitle(activity, activity.calendar));
                }
                // Format type 0 builds a year, month, day title with Chinese unit characters.
                // Calendar months are zero-based, hence the + 1.
                if (DateFormatUtil.getDateFormatType(activity.context) == 0) {
                    activity.paintViewTitleRight.setText((activity.calendar.get(Calendar.YEAR)) + "年"
                            + (activity.calendar.get(Calendar.MONTH) + 1) + "月"
                            + activity.calendar.get(Calendar.DAY_OF_MONTH) + "日");
                } else {
                    String dateText;
                    // Order 4 puts the day before the localized month name. Any other order uses
                    // getMonthName followed by the day. Both append a comma and the year.
                    if (DateFormatUtil.getDateOrder(activity.context) == 4) {
                        int month = activity.calendar.get(Calendar.MONTH) + 1;
                        dateText = activity.calendar.get(Calendar.DAY_OF_MONTH) + " "
                                + RecordMainActivity.getLocalizedMonthName(month, activity.context);

                    } else {
                        int month = activity.calendar.get(Calendar.MONTH) + 1;
                        dateText = RecordMainActivity.getMonthName(month) + " "
                                + activity.calendar.get(Calendar.DAY_OF_MONTH);
                    }
                    activity.paintViewTitleRight.setText(dateText + ","
                            + activity.calendar.get(Calendar.YEAR));
                }
                // 刷新下方的列表
                adapter = new BtEventAdapter(activity.context, RecordMainActivity.selectedDate, activity.familyId);
                activity.eventLv.bindAdapter(adapter);
                if (activity.centerAdapter != null && activity.rightAdapter != null && activity.leftAdapter != null) {
                    activity.centerAdapter.refreshEvents(activity.familyId);
                    activity.rightAdapter.refreshEvents(activity.familyId);
                    activity.leftAdapter.refreshEvents(activity.familyId);
                }

                break;
            case 112:
                // Codes 112 and 113 turn the page forward and back, the same calls
                // SwipeTouchListener makes on a swipe.
                RecordMainActivity.showNextPage(activity);
                break;
            case 113:
                RecordMainActivity.showPreviousPage(activity);
                break;
            case 115:
                // RefreshTimerTask sends 115 from its timer thread, so resetAdapters runs here on
                // the handler's thread instead.
                RecordMainActivity.resetAdapters(activity);
                break;
            case 114:
                // Comes from LoadTempsRunnable. tempTrendView is detached by removeAllViews first,
                // because adding a view that still has a parent throws.
                RecordLists dataList = (RecordLists) msg.obj;
                activity.trendLinear.removeAllViews();
                activity.tempTrendView.setData(dataList.getTemps(), dataList.getSplitIndices());
                activity.trendLinear.addView(activity.tempTrendView);
                break;
        }

    }
}
