/*
 * Handles the daily reminder broadcast. Each delivery posts a notification that opens BasePage,
 * then schedules this same receiver again for 09:30 on the following day. The alarm's
 * PendingIntent uses request code 0 and an intent naming this class, which is the same pair
 * SplashPage builds. As a result, whichever of the two calls set() last replaces the pending alarm
 * rather than adding a second one, and the reminder chain continues through this rescheduling.
 */
package com.mitero.marathitrationalphetaeditor.page;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import com.mitero.marathitrationalphetaeditor.R;

import java.util.Calendar;
import java.util.Random;

import androidx.core.app.NotificationCompat;

public class DailyNotification extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent notificationIntent = new Intent(context, BasePage.class);
        // CLEAR_TOP makes a tap reuse a BasePage already in the task, closing the activities above
        // it, instead of stacking another copy.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        int pendingFlags;
        // From Android 12 (API 31), a PendingIntent must declare its mutability, so IMMUTABLE is
        // added there; older releases get only UPDATE_CURRENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        } else {
            pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT;
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, pendingFlags);

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // A random id makes each delivery post a separate notification instead of replacing the
        // previous one; notify() also accepts a negative id.
        int requestCode = new Random().nextInt();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not reset the user's settings for
            // it, so repeating this on every delivery keeps one channel.
            NotificationChannel channel = new NotificationChannel("default", "Daily reminder", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("Daily reminder");
            notificationManager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "default");

        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));

        builder.setSmallIcon(R.drawable.ic_my_remainder);

        builder.setStyle(new NotificationCompat.BigTextStyle());
        builder.setContentTitle(context.getResources().getString(R.string.app_name));


        builder.setContentText("Make your photo impressive with " + context.getResources().getString(R.string.app_name));

        builder.setSound(alarmSound);

        // Priority, like the sound set above, only applies below Android 8; from then on the
        // channel's IMPORTANCE_DEFAULT governs it.
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);

        builder.setAutoCancel(true);
        builder.setWhen(System.currentTimeMillis());

        builder.setContentIntent(pendingIntent);
        notificationManager.notify(requestCode, builder.build());

        // getInstance() starts at the current time, and only the hour, minute and second are
        // overwritten, so the date stays today and the milliseconds keep their current value.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 30);
        calendar.set(Calendar.SECOND, 0);

        Intent reminderIntent = new Intent(context, DailyNotification.class);
        PendingIntent alarmIntent = null;


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            alarmIntent = PendingIntent.getBroadcast(context, 0, reminderIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            alarmIntent = PendingIntent.getBroadcast(context, 0, reminderIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The next alarm is always 09:30 tomorrow, even if this delivery ran late, for example at
        // 23:00. set() is inexact, so delivery may drift.
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY, alarmIntent);
    }
}
