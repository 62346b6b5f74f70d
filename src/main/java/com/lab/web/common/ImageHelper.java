package com.lab.web.common;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileOutputStream;
import java.io.IOException;

public class ImageHelper {

	/** file:// 的 Uri 直接取路径，其它返回 null */
	public static String getAbsolutePathFromNoStandardUri(Uri uri) {
		if (uri != null && "file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		return null;
	}

	/** content:// 的 Uri 从媒体库查路径 */
	public static String getAbsoluteImagePath(Activity context, Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(proj[0])) : null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * 生成缩略图：长边不超过 maxSide，按 quality 保存为 JPEG
	 */
	public static void createImageThumbnail(Context context, String src, String dest, int maxSide, int quality) throws IOException {
		Bitmap bitmap = BitmapFactory.decodeFile(src);
		if (bitmap == null) {
			throw new IOException("无法读取图片：" + src);
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		float scale = (float) maxSide / Math.max(w, h);
		if (scale < 1) {
			bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
		}
		FileOutputStream out = new FileOutputStream(dest);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		} finally {
			out.close();
		}
	}
}
