/*
 * Lets the user pick one of five alarm sounds by row and previews a sound on a loop. onCreate
 * reads the stored alarm type, builds the title bar, and then calls initViews. initViews marks the
 * stored row and gives each row its own listener, which receives the activity and all five mark
 * views. The static playAlarm swaps the activity's shared player for a new looping one. onStop
 * releases that player when the screen is no longer visible.
 */
package com.garberia.medescan.more;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberia.medescan.R;
import com.garberia.util.AppSettings;
import com.garberia.util.TitleBarHelper;
import com.garberia.util.activity.MyActivity;

public class MoreChooseAlarmActivity extends MyActivity {

    /**
     * Package-private so the static playAlarm can replace it; it is null until the first playAlarm
     * call and again after onStop.
     */
    MediaPlayer mediaPlayer;
    /**
     * Overwritten in onCreate by the stored setting before initViews reads it.
     */
    private  int selectedAlarm = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_alarm);
        // Must come before initViews, which uses this value to choose which mark to show.
        selectedAlarm = AppSettings.getAlarmType(this);
        initTitleBar();
        initViews();
    }

    @Override
    protected final void initTitleBar() {
        super.initTitleBar();
        TitleBarHelper.setTitle(this, R.string.more_alarm);
        TitleBarHelper.setLeftButton(this,
                R.drawable.titlebar_btn_back_sl)
                .setOnClickListener(new ChooseAlarmBackListener(this));
    }

    @Override
    protected final void initViews() {
        super.initViews();
        TextView ch1 = (TextView)findViewById(R.id.alarm1yes);
        TextView ch2 = (TextView)findViewById(R.id.alarm2yes);
        TextView ch3 = (TextView)findViewById(R.id.alarm3yes);
        TextView ch4 = (TextView)findViewById(R.id.alarm4yes);
        TextView ch5 = (TextView)findViewById(R.id.alarm5yes);
        // Only the mark for the stored value is made visible here. Values outside 2 to 5 fall to
        // the default branch and mark the first row, so a stored 0 shows alarm 1 as chosen.
        switch (selectedAlarm){
            case 2:
                ch2.setVisibility(View.VISIBLE);
                break;
            case 3:
                ch3.setVisibility(View.VISIBLE);
                break;
            case 4:
                ch4.setVisibility(View.VISIBLE);
                break;
            case 5:
                ch5.setVisibility(View.VISIBLE);
                break;
            case 1:
            default:
                ch1.setVisibility(View.VISIBLE);
                break;
        }
        LinearLayout alarm1 = (LinearLayout)findViewById(R.id.alarm1);
        LinearLayout alarm2 = (LinearLayout)findViewById(R.id.alarm2);
        LinearLayout alarm3 = (LinearLayout) findViewById(R.id.alarm3);
        LinearLayout alarm4 = (LinearLayout) findViewById(R.id.alarm4);
        LinearLayout alarm5 = (LinearLayout) findViewById(R.id.alarm5);
        // All five listeners share the same five mark views, so any listener can reach every row's
        // mark.
        alarm1.setOnClickListener(new ChooseAlarm1Listener(this, ch1, ch2, ch3, ch4, ch5));
        alarm2.setOnClickListener(new ChooseAlarm2Listener(this, ch1, ch2, ch3, ch4, ch5));
        alarm3.setOnClickListener(new ChooseAlarm3Listener(this, ch1, ch2, ch3, ch4, ch5));
        alarm4.setOnClickListener(new ChooseAlarm4Listener(this, ch1, ch2, ch3, ch4, ch5));
        alarm5.setOnClickListener(new ChooseAlarm5Listener(this, ch1, ch2, ch3, ch4, ch5));

    }

    /**
     * 停止当前铃声，循环播放所选的铃声
     */
    static void playAlarm(MoreChooseAlarmActivity activity, int alarm) {
        // Stops and releases the previous player first, so two sounds never play at once and its
        // resources are freed.
        if (activity.mediaPlayer != null) {
            activity.mediaPlayer.stop();
            activity.mediaPlayer.release();
        }
        MediaPlayer player;
        // Uses the same mapping as initViews: values 2 to 5 pick their own sounds, and 1 or any
        // other value picks the default sound.
        switch (alarm) {
            case 2:
                player = MediaPlayer.create(activity, R.raw.argon);
                break;
            case 3:
                player = MediaPlayer.create(activity, R.raw.helium);
                break;
            case 4:
                player = MediaPlayer.create(activity, R.raw.osmium);
                break;
            case 5:
                player = MediaPlayer.create(activity, R.raw.platinum);
                break;
            case 1:
            default:
                player = MediaPlayer.create(activity, R.raw.high);
                break;
        }
        activity.mediaPlayer = player;
        // Looping keeps the preview playing until another choice replaces it or the activity
        // stops.
        activity.mediaPlayer.setLooping(true);
        activity.mediaPlayer.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            // Clearing the field keeps a later playAlarm call from stopping an already released
            // player.
            mediaPlayer = null;
        }
    }



}
