package com.lab.web;

import android.content.Context;

import com.lab.web.common.Constants;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 崩溃日志：把未捕获的异常写到 baseRoot 下，再交给原来的处理器
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
	private static ExceptionHandler instance;
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	public static synchronized ExceptionHandler getInstance() {
		if (instance == null) {
			instance = new ExceptionHandler();
		}
		return instance;
	}

	public void init(Context context) {
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		if (current != this) {
			mDefaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		File dir = new File(Constants.baseRoot + "/crash");
		dir.mkdirs();
		String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
		try {
			PrintWriter pw = new PrintWriter(new FileWriter(new File(dir, "crash-" + time + ".log"), true));
			ex.printStackTrace(pw);
			pw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
