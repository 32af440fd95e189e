/*
 * Loads the temperature readings for the selected date and family and works out where the series
 * breaks, then posts both to the activity's handler as message 114. A break index is recorded
 * wherever a reading lies more than five minutes from the one before it. A reading whose date
 * fails to parse adds no break.
 */
package com.garberia.medescan.record;

import com.garberia.medescan.record.model.RecordLists;
import com.garberia.util.MessageSender;
import com.garberia.util.entity.Temp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class LoadTempsRunnable implements Runnable {
    LoadTempsRunnable(RecordMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Locks on the class so two loads cannot both replace tempList at once.
        synchronized (RecordMainActivity.class) {
            activity.tempList = activity.tempDataSource.findByDayAndPart(RecordMainActivity.selectedDate, activity.familyId);
            System.out.println("temps=" + activity.tempList.size());
            // Each entry is the index of the first reading after a gap. For example, readings at
            // 10:00:00, 10:03:00 and 10:09:00 give [2]: the first step is 180 s and the second is
            // 360 s.
            List splitIndices = new ArrayList();
            RecordLists recordLists = new RecordLists();
            int index = 0;
            do {
                if (index >= activity.tempList.size())
                    break;

                int nextIndex;
                // Only readings with a successor are compared, so the last reading just ends the
                // loop. An empty list sends two empty lists.
                if ((nextIndex = index + 1) <= activity.tempList.size() - 1) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date1 = new Date();
                    Date date2 = new Date();
                    try {
                        date1 = sdf.parse(((Temp) activity.tempList.get(index)).getRecordDate());
                        date2 = sdf.parse(((Temp) activity.tempList.get(nextIndex)).getRecordDate());
                        // mark a gap where two readings are more than five minutes apart
                        if (Math.abs((date1.getTime() - date2.getTime()) / 1000) > 300) {
                            splitIndices.add(Integer.valueOf(nextIndex));
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                index = nextIndex;
            } while (true);
            recordLists.setTemps(activity.tempList);
            recordLists.setSplitIndices(splitIndices);
            MessageSender.sendMessage(114, activity.handler, recordLists);

        }
    }

    private final RecordMainActivity activity;
}
