/*
 * Horizontal row of equal-width text buttons built from a list of maps, with one button
 * highlighted as the selected tab. After the list constructor, optionally call setChoose and then
 * showView. showView sizes every button to three times the widest label, adds each one tagged with
 * its index, and then highlights the chosen one. A click on a different button notifies the
 * listener first and then moves the highlight through setCheckState, which finds buttons by their
 * integer tags.
 */
package com.lab.web.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lab.web.common.AppInfo;
import com.bravavex.lab.wholesale.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CenterTabView extends LinearLayout {
	private Context mContext;
	/**
	 * Each element must be a Map with a String under "text" and optionally a "checked" value,
	 * because showView and getTextsWidth cast elements that way.
	 */
	List<Object> mListData = new ArrayList<Object>();
	/**
	 * Index of the highlighted button; setCheckState reads it to find the button to unhighlight
	 * before overwriting it.
	 */
	private int mChoosePos = 0;


	/**
	 * 定义点击事件接口，我们可以在业务代码中继承该接口并实现相应地方法
	 */
	public interface OnCheckedChangeListener {
		/**
		 * @param view 当前点击的View
		 * @param pos 当前点击的View的位置
		 */
		void onCheckedChanged(View view, int pos);
	}
	private OnCheckedChangeListener mOnCheckedChangeListener;
	/**
	 * 设置点击事件接口
	 * @param onCheckedChangeListener
	 */
	public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
		this.mOnCheckedChangeListener = onCheckedChangeListener;
	}

	public CenterTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	public CenterTabView(Context context, List<Object> list) {
		super(context);
		this.mContext = context;
		this.mListData = list;
	}

	public void setChoose(int pos) {
		this.mChoosePos = pos;
	}

	public void showView() {
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setBackgroundResource(R.drawable.title_tab_bg);
		// The widest label's measured pixel width times three goes through dipTopx. For example, a
		// widest label of 40 px becomes dipTopx(context, 120).
		float tabWidth = AppInfo.dipTopx(mContext, getTextsWidth() * 3);

		for (int i = 0; i < this.mListData.size(); i++) {
			Map<Object, Object> childMap = (Map<Object, Object>) this.mListData.get(i);

			boolean checked = AppInfo.ParseBoolean(childMap.get("checked"));
			// If several items are checked, the last one wins. If none is, the value from
			// setChoose, or 0, stays.
			if (checked) {
				this.mChoosePos = i;
			}
			String textStr = (String) childMap.get("text");
			Button button = new Button(mContext);
			button.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
			button.setTextColor(mContext.getResources().getColor(R.color.title_tab_color));
			// The tag is the boxed index, so setCheckState's findViewWithTag with an autoboxed int
			// position matches it by equality.
			button.setTag(i);
			LayoutParams params = new LayoutParams((int) tabWidth, LayoutParams.WRAP_CONTENT);
			int padding = AppInfo.dipTopx(mContext, 2f);
			params.setMargins(padding, padding, padding, padding);

			button.setTextSize(15f);
			button.setText("" + textStr);

			this.addView(button, params);

			button.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int pos = (Integer) v.getTag();
					// Clicking the already highlighted button does nothing, not even a listener
					// call.
					if (mChoosePos != pos) {
						if (mOnCheckedChangeListener != null) {
							mOnCheckedChangeListener.onCheckedChanged(v, pos);
						}
						setCheckState(pos);
					}
				}
			});
		}

		// This runs after all buttons exist because setCheckState looks up both the old and the
		// new button by tag. When both are the same index, that button ends up highlighted.
		setCheckState(mChoosePos);
	}

	/**
	 * showView must have run, and both mChoosePos and pos must be indexes of added buttons;
	 * otherwise findViewWithTag yields null and the color calls throw.
	 */
	public void setCheckState(int pos) {
		Button oldButton = (Button) findViewWithTag(this.mChoosePos);
		oldButton.setTextColor(mContext.getResources().getColor(R.color.title_tab_color));
		oldButton.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));

		Button newButton = (Button) findViewWithTag(pos);
		newButton.setTextColor(mContext.getResources().getColor(R.color.white));
		newButton.setBackgroundColor(mContext.getResources().getColor(R.color.title_tab_color));

		this.mChoosePos = pos;
	}

	/**
	 * Measures with a fresh default Paint rather than the buttons' 15sp text size, and returns 0
	 * for an empty list.
	 */
	private float getTextsWidth() {
		float result = 0f;
		Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		for (int i = 0; i < this.mListData.size(); i++) {
			Map<Object, Object> childMap = (Map<Object, Object>) this.mListData.get(i);
			String textStr = (String) childMap.get("text");

			float textWidth = textPaint.measureText(textStr);
			if (textWidth > result) {
				result = textWidth;
			}
		}

		return result;
	}
}
