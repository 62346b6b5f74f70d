package com.lab.web.common.update;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * 收到新版本广播后询问是否下载
 */
public class UpdateAppReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, Intent intent) {
		final String url = intent.getStringExtra("DownloadUrl");
		new AlertDialog.Builder(context)
				.setTitle("发现新版本 " + intent.getStringExtra("VersionName"))
				.setMessage(intent.getStringExtra("Description"))
				.setPositiveButton("下载", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent service = new Intent(context, UpdateAppService.class);
						service.putExtra("url", url);
						context.startService(service);
					}
				})
				.setNegativeButton("以后再说", null)
				.show();
	}
}
