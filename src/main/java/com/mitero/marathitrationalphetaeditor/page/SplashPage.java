/*
 * Launch screen. It sets a full-screen window, asks the application's appOpenAdManager to show an
 * ad, schedules the first daily reminder and then runs a NavigationTask. The reminder uses the
 * same request code 0 and DailyNotification intent as DailyNotification's own rescheduling, so
 * each launch replaces any pending reminder instead of adding another.
 */
package com.mitero.marathitrationalphetaeditor.page;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import app.core.NavigationTask;

import com.mitero.marathitrationalphetaeditor.MyApplication;
import com.mitero.marathitrationalphetaeditor.R;

import java.util.Calendar;

public class SplashPage extends Activity {

    public ProgressBar progressBar;
   public int progress = 0;
    public Handler handler;
    public NavigationTask navigationTask;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws; the FULLSCREEN
        // flag hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.page_splash);

        ((MyApplication)this.getApplication()).appOpenAdManager.showAd(this);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 30);
        calendar.set(Calendar.SECOND, 0);
        Intent reminderIntent = new Intent(this, DailyNotification.class);
        PendingIntent alarmIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            alarmIntent = PendingIntent.getBroadcast(this, 0, reminderIntent,PendingIntent.FLAG_UPDATE_CURRENT   | PendingIntent.FLAG_IMMUTABLE);
        } else {
            alarmIntent = PendingIntent.getBroadcast(this, 0, reminderIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        // The first alarm is 09:30 tomorrow. A launch at 08:00
        // still skips today's 09:30.
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + (AlarmManager.INTERVAL_DAY), alarmIntent);

        progressBar = findViewById(R.id.progress);
        handler = new Handler();
        // run() is called directly, so the task's body executes now on the main thread inside
        // onCreate; progressBar and handler are assigned first, so they are already set when the
        // task, given this activity, runs.
        navigationTask = new NavigationTask(7, this);
        navigationTask.run();

}
}
