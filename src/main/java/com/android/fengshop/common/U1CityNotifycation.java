/*
 * Posts a status-bar notification that opens MainActivity when tapped. Every call uses the same
 * NOTICE_ID, so a new notification replaces the one already shown instead of adding another.
 */
package com.android.fengshop.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import app.alvivo.MainActivity;
import app.alvivo.R;

public class U1CityNotifycation {
	
	  public static final int NOTICE_ID = 1222;
	  
	  private Context context;
	  
	  public U1CityNotifycation(Context context){
		  this.context=context;
	  }

	/**
	 * 发送通知
	 */
	public void sendNotify(String tickerText,String title,String content){
		
		
		//获取系统服务权限  
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
  
        //构造Notification对象  
        Notification notification = new Notification();
        // 在状态栏显示的通知  
        notification.icon = R.drawable.app_logo_default;
        // 发出的时间（毫秒） 
        notification.when = System.currentTimeMillis(); // 立即发生此通知
        // The count stays 1 because each call replaces the previous notification.
        notification.number=1;
        // 滚动条文本  
        notification.tickerText=tickerText;  
        //使用系统默认的声音、默认LED灯、默认震动
        notification.defaults=Notification.DEFAULT_ALL;
        
        
        //设置通知的闪光颜色和闪光时间  
        notification.ledARGB=0x00FF00;  
        notification.ledOnMS=100;  
        notification.ledOffMS=100;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;//Flag.AUTO_CANCEL表示当我们点击消息时就令消息从通知栏取消
        
        //点击通知之后要打开的界面 
        Intent notificationIntent = new Intent(context,MainActivity.class);
        // Request code 0 and flags 0 with an identical intent yield the same PendingIntent on
        // every call.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent,0 );
        
        // Attaches the title, body and tap target; this must precede notify, which posts the
        // notification as it stands.
        notification.setLatestEventInfo(context, title, content, contentIntent);
        
        // 把 Notification 传递给  NotificationManager 
        notificationManager.notify(NOTICE_ID, notification);

	}
	
}
