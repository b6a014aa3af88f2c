/*
 * Starts ClockService under Robolectric with a time, a comma-separated list of weekdays and a
 * count, then checks the alarms recorded by the shadow AlarmManager. The tests check that each
 * selected day gets one weekly alarm within the coming week, and that a time already passed today
 * is pushed a week out. They also check that an empty time schedules nothing, and that firing the
 * alarms posts an auto-cancelling notification whose tap opens WaikeActivity.
 */
package com.example.retailapp.bledemo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class ClockServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

    /**
     * Creates and starts the service with these extras, with count fixed at 7, and returns every
     * alarm scheduled so far.
     */
    private List<ScheduledAlarm> start(String time, String weekselect) {
        Intent intent = new Intent(app, ClockService.class).putExtra("time", time).putExtra("weekselect", weekselect).putExtra("count", 7);
        Robolectric.buildService(ClockService.class, intent).create().startCommand(0, 1);
        return alarms.getScheduledAlarms();
    }

    @Test
    public void setsOneWeeklyAlarmPerDay() {
        long now = System.currentTimeMillis();
        Set<String> times = new HashSet<>();
        for (ScheduledAlarm alarm : start("7:05", "2,4,6")) {
            // Reduces each trigger to its weekday and time, for example "Mon 07:05:00", so that
            // the set compares days and ignores dates.
            times.add(String.format(Locale.ROOT, "%ta %<tT", alarm.getTriggerAtMs()));
            assertTrue(alarm.getTriggerAtMs() > now && alarm.getTriggerAtMs() <= now + AlarmManager.INTERVAL_DAY * 7);
            assertEquals(AlarmManager.INTERVAL_DAY * 7, alarm.getIntervalMs());
        }
        // Calendar numbers days from Sunday = 1, so 2, 4 and 6 are Monday, Wednesday and Friday.
        assertEquals(Set.of("Mon 07:05:00", "Wed 07:05:00", "Fri 07:05:00"), times);
    }

    @Test
    public void timePassedTodayIsFirstSetNextWeek() {
        Calendar c = Calendar.getInstance();
        // Expects midnight seven days from today, because today's midnight has already passed;
        // GregorianCalendar rolls a date past the month's end into the next month.
        Calendar expected = new GregorianCalendar(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE) + 7);
        assertEquals(expected.getTimeInMillis(), start("0:00", "" + c.get(Calendar.DAY_OF_WEEK)).get(0).getTriggerAtMs());
    }

    @Test
    public void emptyTimeSetsNone() {
        assertTrue(start("", "2").isEmpty());
        // Also calls the service directly with a null intent; the test fails if that call throws.
        new ClockService().onStartCommand(null, 0, 1);
    }

    @Test
    public void alarmPostsReminderThatOpensWaikeActivity() throws Exception {
        for (ScheduledAlarm alarm : start("8:30", "3,5")) {
            alarms.fireAlarm(alarm);
        }
        // Runs the queued main-looper work so the broadcasts are handled before the notification
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(7);
        assertEquals("新的消息", shadowOf(notification).getContentTitle());
        assertEquals("测量时间已到", shadowOf(notification).getContentText());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // Sends the tap intent, then idles again so that the activity start gets recorded.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WaikeActivity.class.getName(), started.getComponent().getClassName());
        // Launches WaikeActivity with the recorded intent, so the test fails if it cannot start.
        Robolectric.buildActivity(WaikeActivity.class, started).setup();
    }
}
