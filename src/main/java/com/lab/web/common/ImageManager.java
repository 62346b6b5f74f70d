package com.lab.web.common;

import com.bravavex.lab.wholesale.R;

import java.lang.reflect.Field;

public class ImageManager {

	/** 按名字取应用自带的图片，没有时返回 0 */
	public static int getImage(String name) {
		if (name == null) {
			return 0;
		}
		try {
			Field field = R.drawable.class.getField(name);
			return field.getInt(null);
		} catch (Exception e) {
			return 0;
		}
	}
}
