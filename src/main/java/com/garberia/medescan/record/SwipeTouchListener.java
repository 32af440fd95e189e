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

            // Down records the starting x.
            case MotionEvent.ACTION_DOWN:
                activity.x_down = event.getX();
                break;

            // Up: a move of more than 30 px left shows the next page, more than 30 px
            // right the previous one, and smaller moves are ignored.
            case MotionEvent.ACTION_UP:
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
