/*
 * Tests the daily reminder. Each SplashPage start schedules one RTC_WAKEUP alarm for 9:30:00
 * tomorrow, whose PendingIntent broadcasts to DailyNotification with request code 0; a second
 * start leaves one alarm, not two. Calling the receiver with the alarm's intent posts one
 * auto-cancel notification on the default channel, which opens BasePage. The receiver also re-arms
 * the alarm for 9:30 tomorrow.
 */
package com.mitero.marathitrationalphetaeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.RingtoneManager;

import com.mitero.marathitrationalphetaeditor.page.BasePage;
import com.mitero.marathitrationalphetaeditor.page.DailyNotification;
import com.mitero.marathitrationalphetaeditor.page.SplashPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartAndReminderTest {
    final Context app = RuntimeEnvironment.getApplication();
    /**
     * The shadow of the application's alarm service, whose scheduled list the tests read.
     */
    final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    @Test
    public void eachStartReplacesTheReminderAtNineThirtyTomorrow() {
        Robolectric.buildActivity(SplashPage.class).setup();
        Robolectric.buildActivity(SplashPage.class).setup();
        // Two starts leave one alarm, so the second schedule replaced the first.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertTomorrowAtNineThirty(alarm.triggerAtTime);
        // The alarm sends a broadcast, not an activity start.
        assertTrue(shadowOf(alarm.operation).isBroadcast());
        assertEquals(0, shadowOf(alarm.operation).getRequestCode());
        assertEquals(DailyNotification.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void reminderPostsTheNotificationAndArmsTheNextDay() throws Exception {
        Robolectric.buildActivity(SplashPage.class).setup();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        alarms.fireAlarm(alarm);
        // The host hands the alarm's broadcast to the receiver it names.
        new DailyNotification().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O the channel carries the sound.
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), manager.getNotificationChannel("default").getSound());
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification n = shadowOf(manager).getAllNotifications().get(0);
        String name = app.getString(R.string.app_name);
        assertEquals("default", n.getChannelId());
        assertEquals(name, n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Make your photo impressive with " + name, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.ic_my_remainder, n.getSmallIcon().getResId());
        assertNotNull(n.getLargeIcon());
        // FLAG_AUTO_CANCEL removes the notification when it is tapped.
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // Sending the content intent starts BasePage from the application context.
        n.contentIntent.send();
        assertEquals(BasePage.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // After the receiver runs there is still one alarm, set again for tomorrow.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertTomorrowAtNineThirty(alarms.getScheduledAlarms().get(0).triggerAtTime);
    }

    /**
     * Compares the day of month, hour, minute and second against tomorrow; the month and year are
     * not compared.
     */
    private static void assertTomorrowAtNineThirty(long time) {
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(time);
        Calendar tomorrow = Calendar.getInstance();
        // add rolls over month ends, so on the 31st of a 31-day month the expected day is 1.
        tomorrow.add(Calendar.DATE, 1);
        assertEquals(List.of(tomorrow.get(Calendar.DATE), 9, 30, 0), List.of(at.get(Calendar.DATE),
                at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE), at.get(Calendar.SECOND)));
    }
}
