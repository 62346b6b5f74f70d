/*
 * One cell of a navigation bar: an optional icon-font glyph stacked above a small text label,
 * built from a map holding "text", "image" and optionally "imgsize". The map constructor stores
 * the context and data and builds the children at once through onCreate and showTab. The item
 * whose text is "我的" gets extra RelativeLayout wrappers and a red dot that isShow toggles.
 * setChecked recolors the icon and label, and when that item becomes checked it also hides the
 * dot.
 */
package com.lab.web.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lab.web.common.AppInfo;
import com.bravavex.lab.wholesale.R;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class NavItemView extends LinearLayout {
	private Context mContext;
	private Map<Object, Object> mData = new HashMap<Object, Object>();
	private ImageView redImage;
	private IconFontView mIconView;
	private TextView mTextView;

	/**
	 * This constructor stores neither the context nor data and builds no children, so mTextView
	 * stays null.
	 */
	public NavItemView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public NavItemView(Context context, Map<Object, Object> data) {
		super(context);
		this.mContext = context;
		this.mData = data;

		onCreate();
	}

	private void onCreate() {
		this.setOrientation(LinearLayout.VERTICAL);
		this.setGravity(Gravity.CENTER);
		// Adds 10dp above and below the icon and label.
		this.setPadding(0, AppInfo.dipTopx(mContext, 10f), 0, AppInfo.dipTopx(mContext, 10f));

		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		// The text drives both the label and the choice of branch in showTab, and the cast needs a
		// String or null.
		String text = (String) mData.get("text");

		this.showTab(text, true, params);
	}

	public void setChecked(boolean checked) {
		if (checked) {
			if (mIconView != null) {
				mIconView.setTextColor(mContext.getResources().getColor(R.color.text_color_r));
			}
			mTextView.setTextColor(mContext.getResources().getColor(R.color.text_color_r));
			// Checking the "我的" item clears its red dot. Unchecking leaves the dot's visibility as
			// it was.
			if (mTextView.getText().toString().equals("我的")) {
				isShow(false);
			}
		} else {
			if (mIconView != null) {
				mIconView.setTextColor(mContext.getResources().getColor(R.color.text_color));
			}
			mTextView.setTextColor(mContext.getResources().getColor(R.color.text_color));
		}
	}

	public void showTab(String tabName, boolean onTextVisible, LinearLayout.LayoutParams params) {
		// Any exception thrown while building is caught and ignored, so the item keeps whatever
		// children were added before it.
		try {
			if ("我的".equals(tabName)) {

				RelativeLayout layout = new RelativeLayout(this.mContext);
				RelativeLayout.LayoutParams myParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				RelativeLayout redlayout = new RelativeLayout(this.mContext);
				RelativeLayout.LayoutParams redParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// The fixed id lets the dot container's ALIGN_RIGHT rule refer to the icon, since
				// both sit in redlayout.
				int iconViewid = 273;
				String icon = (String) mData.get("image");
				if (!TextUtils.isEmpty(icon)) {
					if (icon != null) {
						System.out.println(icon);
					}
					mIconView = new IconFontView(this.mContext);
					mIconView.setId(iconViewid);
					mIconView.setText(icon);

					// The size falls back to 18 when the parsed value is zero or less or when
					// parsing throws. For example, a parsed 0 becomes 18, while a parsed 24 stays
					// 24.
					int imgsize = 0;
					try {
						imgsize = AppInfo.ParseInteger(mData.get("imgsize"));
						if (imgsize <= 0) {
							imgsize = 18;
						}
					} catch (Exception ex) {
						if (imgsize <= 0) {
							imgsize = 18;
						}
					}

					mIconView.setTextSize(imgsize);
					mIconView.setTextColor(mContext.getResources().getColor(R.color.text_color));
					mIconView.setPadding(0, 0, 0, AppInfo.dipTopx(mContext, 2f));

					redlayout.addView(mIconView, redParams);
				}
				// red dot marker, hidden until isShow(true)
				RelativeLayout dotLayout = new RelativeLayout(this.mContext);
				// The dot is 25 by 25 raw pixels, not dp.
				RelativeLayout.LayoutParams dotSizeParams = new RelativeLayout.LayoutParams(25, 25);
				// The dot's container sits at the icon's right edge, over its top-right corner.
				RelativeLayout.LayoutParams dotParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				dotParams.addRule(RelativeLayout.ALIGN_RIGHT, iconViewid);
				redImage = new ImageView(this.mContext);
				redImage.setVisibility(View.GONE);
				redImage.setBackgroundResource(R.drawable.circle_red_corner);
				dotLayout.addView(redImage, dotSizeParams);
				redlayout.addView(dotLayout, dotParams);
				// redlayout, holding the icon and the dot, is added first so the label lands below
				// it in this vertical layout. myParams is shared by redlayout and the label.
				this.addView(redlayout, myParams);
				mTextView = new TextView(this.mContext);

				mTextView.setText(tabName);
				mTextView.setTextSize(10f);
				mTextView.setTextColor(mContext.getResources().getColor(R.color.text_color));
				layout.addView(mTextView, myParams);
				// The label is wrapped in its own RelativeLayout, and that wrapper takes the
				// caller's params.
				addView(layout, params);

			} else {

				String icon = (String) mData.get("image");

				if (!TextUtils.isEmpty(icon)) {
					if (icon != null) {
						System.out.println(icon);
					}
					mIconView = new IconFontView(this.mContext);
					mIconView.setText(icon);

					// Same fallback as the "我的" branch: zero or less, or a parsing exception,
					// yields 18.
					int imgsize = 0;
					try {
						imgsize = AppInfo.ParseInteger(mData.get("imgsize"));
						if (imgsize <= 0) {
							imgsize = 18;
						}
					} catch (Exception ex) {
						if (imgsize <= 0) {
							imgsize = 18;
						}
					}

					mIconView.setTextSize(imgsize);
					mIconView.setTextColor(mContext.getResources().getColor(R.color.text_color));
					mIconView.setPadding(0, 0, 0, AppInfo.dipTopx(mContext, 2f));

					// Outside the "我的" case, the icon and label go straight into this layout and
					// share the caller's params object.
					addView(mIconView, params);
				}
				mTextView = new TextView(this.mContext);

				mTextView.setText(tabName);
				mTextView.setTextSize(10f);
				mTextView.setTextColor(mContext.getResources().getColor(R.color.text_color));

				addView(mTextView, params);
			}

		} catch (Exception ex) {

		}
	}

	/**
	 * Only the "我的" item creates redImage, so for any other item, or before building, this has no
	 * effect.
	 */
	public void isShow(boolean isShow) {
		if (redImage != null) {
			if (isShow) {
				redImage.setVisibility(View.VISIBLE);
			} else {
				redImage.setVisibility(View.GONE);
			}
		}
	}
}
