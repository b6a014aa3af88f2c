/*
 * Reacts to a broadcast by posting a notification that uses the default sound, vibration and
 * lights, clears itself when tapped and opens WaikeActivity. The int extra "id" serves as both the
 * PendingIntent request code and the notification id, so each distinct id gets its own
 * notification.
 */
package com.example.retailapp.bledemo;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

public class AlarmReceiver extends BroadcastReceiver {
    private Vibrator vibrator;
    @Override
    public void onReceive(Context context, Intent intent) {

        //获取系统的通知管理器
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        //创建一个Notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        //设置标题
        builder.setContentTitle( "新的消息");
        //设置内容
        builder.setContentText("测量时间已到");
        //设置默认的通知选项
        builder.setDefaults(NotificationCompat.DEFAULT_ALL);
        //点击后是否自动删除
        builder.setAutoCancel(true);
        //设置小图标
        builder.setSmallIcon(android.R.drawable.ic_media_play);
        // An intent without "id" falls back to 0, so all such alarms share one notification slot
        // and a repeat replaces the previous notification rather than stacking.
        Intent intent1=new Intent(context,WaikeActivity.class);
        //获取PendingIntent
        PendingIntent pendingIntent = PendingIntent.getActivity(context, intent.getIntExtra("id",0), intent1, 0);
        //设置Pending
        builder.setContentIntent(pendingIntent);

        //创建一个Notification
        Notification notification = builder.build();

        //发送通知
        notificationManager.notify(intent.getIntExtra("id",0), notification);
        String mess = intent.getStringExtra("msg");

    }
}
