package com.garberia.medescan.record;

import android.view.MotionEvent;
import android.view.View;

final class SwipeTouchListener implements View.OnTouchListener {
    SwipeTouchListener(RecordMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            default:
                break;

            // Action 0 (down) records the starting x.
            case 0:
                activity.x_down = event.getX();
                break;

            // Action 1 (up): a move of more than 30 px left shows the next page, more than 30 px
            // right the previous one, and smaller moves are ignored.
            case 1:
                float direction = activity.x_down - event.getX();
                if (direction > 30F)
                    RecordMainActivity.showNextPage(activity);
                else if (event.getX() - activity.x_down > 30F)
                    RecordMainActivity.showPreviousPage(activity);
                break;
        }
        // Consumes every event so the view keeps receiving the up after the down.
        return true;
    }

    private final RecordMainActivity activity;
}
