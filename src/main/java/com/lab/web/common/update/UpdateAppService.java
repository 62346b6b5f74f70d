package com.lab.web.common.update;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.widget.Toast;

import com.lab.web.common.net.NetManager;

import java.io.File;

/**
 * 下载新版本到 baseRoot，下载完成后打开安装，然后停止
 */
public class UpdateAppService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		String url = intent == null ? null : intent.getStringExtra("url");
		if (url == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		NetManager.Instance().requestImage(this, url, new NetManager.ResultCallback() {
			@Override
			public void resultData(String path) {
				if (path != null) {
					Intent install = new Intent(Intent.ACTION_VIEW);
					install.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
					install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(install);
				} else {
					Toast.makeText(UpdateAppService.this, "下载失败", Toast.LENGTH_SHORT).show();
				}
				stopSelf(startId);
			}
		});
		return START_NOT_STICKY;
	}
}
