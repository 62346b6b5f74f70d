package com.lab.web.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 用 assets 中的图标字体显示文字
 */
public class IconFontView extends TextView {
	private static final String DEFAULT_FONT = "iconfont";

	public IconFontView(Context context) {
		super(context);
		setFontType(DEFAULT_FONT);
	}

	public IconFontView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFontType(DEFAULT_FONT);
	}

	/** 换成 assets 中名为 font 的字体，没有该字体时不变 */
	public void setFontType(String font) {
		try {
			setTypeface(Typeface.createFromAsset(getContext().getAssets(), font + ".ttf"));
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}
}
