/*
 * Schedules a weekly repeating wake-up broadcast to AlarmReceiver that carries an id and a
 * message. The first trigger is set for the next time the given weekday and hour:minute come
 * around.
 */
package com.example.retailapp.clock;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.example.retailapp.bledemo.AlarmReceiver;

import java.util.Calendar;

public class AlarmManagerUtil {
    /** Repeats weekly from the next hour:minute on day week, 1 = Sunday ... 7 = Saturday as in Calendar. */
    public static void setAlarm(Context context, int flag, int hour, int minute, int id, int week, String tips, int soundOrVibrator) {
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();
        // Days to move forward to the target weekday, in the range 0..6. For example, if today is
        // Wednesday (4) and week is 2, then (2-4+7)%7 = 5, which lands on Monday.
        calendar.add(Calendar.DATE, (week - calendar.get(Calendar.DAY_OF_WEEK) + 7) % 7);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // A time already passed today, or equal to now, moves one week ahead, so the first trigger
        // is always in the future.
        if (calendar.getTimeInMillis() <= now) {
            calendar.add(Calendar.DATE, 7);
        }
        Intent intent = new Intent(context, AlarmReceiver.class).putExtra("id", id).putExtra("msg", tips);
        // The request code id*10+week keeps each weekday of one alarm as its own PendingIntent,
        // and FLAG_UPDATE_CURRENT refreshes the extras when that code is reused.
        PendingIntent sender = PendingIntent.getBroadcast(context, id * 10 + week, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, sender);
    }
}
