/*
 * Builds, posts and returns a status-bar notification in one call, using the application context
 * held by ModuleCommonApplication to reach resources and the system NotificationManager. The
 * resource-id overload resolves title, text and ticker to strings and delegates to the string
 * overload. That overload sets up the click intent, creates the channel on Android 8.0 and later,
 * applies the builder options and the progress bar, then posts the notification under
 * notificationId. notify, cancel and cancelAll act on the same manager, so a later post with the
 * same id replaces what is shown, and cancel with that id removes it.
 */
package com.peldetra.modulecommon.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.peldetra.modulecommon.ModuleCommonApplication;

/**
 * Function: 通知工具类
 */
public class NotificationUtil {

    /**
     * 获取通知
     *
     * @param notificationId 通知id
     * @param cls            意图
     * @param autoCancel     是否自动删除
     * @param ongoing        是否处于一直处于通知栏
     * @param defaults       默认参数,声音, 震动, 呼吸灯
     * @param smallIcon      小图标
     * @param contentTitle   标题
     * @param contentText    内容
     * @param tickerText     过度文字
     * @param progress       进度
     * @return notification
     * @see android.app.Notification.Builder#setDefaults(int)
     */
    public static Notification getNotification(int notificationId, Class cls, boolean autoCancel, boolean ongoing, int defaults, int smallIcon, int contentTitle, int contentText, int tickerText, int progress) {
        // Each of the three ids goes through getString, so all must be valid string resources or
        // Resources throws NotFoundException.
        Resources resources = ModuleCommonApplication.getInstance().getAppContext().getApplicationContext().getResources();
        return getNotification(notificationId, cls,
                autoCancel, ongoing, defaults,
                smallIcon,
                resources.getString(contentTitle),
                resources.getString(contentText),
                resources.getString(tickerText),
                progress);
    }

    public static Notification getNotification(int notificationId, Class cls, boolean autoCancel, boolean ongoing, int defaults, int smallIcon, String contentTitle, String contentText, String tickerText, int progress) {
        final Context context = ModuleCommonApplication.getInstance().getAppContext().getApplicationContext();
        // This is the click target when cls is null: an intent limited to this app's package, with
        // no component.
        Intent intent = new Intent().setPackage(context.getPackageName());
        // Every notification uses request code 0, and FLAG_IMMUTABLE stops the system from filling
        // in or changing the wrapped intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, cls != null ? new Intent(context, cls) : intent, PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder;
        // The package name serves as both channel id and channel name, so on Android 8.0 and later
        // every notification from this class goes to one channel.
        String id = context.getPackageName();
        String name = context.getPackageName();
        //构造通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //只在android 8.0等版本上有用
            NotificationChannel channel = new NotificationChannel(id,//渠道唯一标识
                    name,//渠道名称
                    NotificationManager.IMPORTANCE_DEFAULT//渠道重要性
            );
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The platform accepts creating a channel whose id already exists, so repeating this
            // on every call does not add channels.
            if (notificationManager != null) notificationManager.createNotificationChannel(channel);
            //只在android 8.0等版本上有用
            builder = new NotificationCompat.Builder(context, id);
        } else {
            builder = new NotificationCompat.Builder(context);
        }
        //设置通知时间
        builder.setWhen(System.currentTimeMillis())
                //设置点击后的意图
                .setContentIntent(pendingIntent)
                .setPriority(1)// 设置该通知优先级
                //设置是否自动删除
                .setAutoCancel(autoCancel)
                .setOngoing(ongoing)//将Ongoing设为true 那么notification将不能滑动删除
                //设置小图标
                .setSmallIcon(smallIcon)
                //设置标题
                .setContentTitle(contentTitle)
                //设置内容
                .setContentText(contentText)
                //设置过度显示的文字
                .setTicker(tickerText)
                //设置进度条
                .setProgress(100, progress, false);
        //设置通知样式
        if (defaults >= -1) builder.setDefaults(defaults);
        // Progress is on a scale of 100, so the value is a percentage. Any negative value sets a
        // zero maximum, which removes the bar the builder chain above had set.
        if (progress >= 0) {
            builder.setProgress(100, progress, false);
        } else {
            builder.setProgress(0, 0, false);
        }
        // The notification is posted here, so callers receive one that is already shown; the
        // returned object comes from a second build of the same builder.
        notify(notificationId, builder.build());
        return builder.build();
    }


    public static void notify(int notificationId, Notification notification) {
        NotificationManager manager = (NotificationManager) ModuleCommonApplication.getInstance().getAppContext().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notificationId, notification);
    }

    public static void cancel(int notificationId) {
        NotificationManager manager = (NotificationManager) ModuleCommonApplication.getInstance().getAppContext().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notificationId);
    }

    public static void cancelAll() {
        NotificationManager manager = (NotificationManager) ModuleCommonApplication.getInstance().getAppContext().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }

}
