/*
 * A started service that turns the extras of its start intent into reminders. The time string is
 * split on ":" into hour and minute, and weekselect is split on "," into weekdays, with one
 * AlarmManagerUtil.setAlarm call per day. Binding is not offered, since onBind returns null.
 */
package com.example.retailapp.bledemo;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.example.retailapp.clock.AlarmManagerUtil;

public class ClockService extends Service {
    private static final int GRAY_SERVICE_ID = 1001;
    String time;
    int count;
    String weekselect;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent comes from the system restarting the service, and there is nothing to
        // schedule then.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        time = intent.getStringExtra("time");
        weekselect = intent.getStringExtra("weekselect");
        count=intent.getIntExtra("count",0);
        if(time != null && !"".equals(time)) {
            String [] timeS = time.split(":");
            String [] weekS=weekselect.split(",");
            // For time "08:30" and weekselect "1,3,5", three alarms are set at 8:30, one each for
            // days 1, 3 and 5.
            for (int x=0;x<weekS.length;x++){
                AlarmManagerUtil.setAlarm(getApplicationContext(), 2, Integer.parseInt(timeS[0]), Integer.parseInt(timeS[1]), count, Integer.parseInt(weekS[x]), "有新的提醒", 2);
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }
    @Override
    public void onDestroy() {
        Log.e("error","service stop");
        super.onDestroy();
    }

}
