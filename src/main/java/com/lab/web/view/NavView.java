/*
 * Navigation bar built from a list of item maps, laid out as a horizontal row of equally weighted
 * cells inside a vertical container. As a BOTTOM bar it gets a divider line above the row; as a
 * TOP bar it gets a sliding underline and a divider below. Construct it with the list and type,
 * optionally call setChoosePos and setIsShowCenter, then call show, which builds every cell, wires
 * click handling and marks the chosen cell. Every click reaches the checked-change listener, and a
 * click on the round center cell also reaches the center listener. On a change of position, the
 * checked state moves and, for TOP bars, MoveBg animates the slider from the previous x to the new
 * one.
 */
package com.lab.web.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lab.web.common.AppInfo;
import com.lab.web.common.MoveBg;
import com.bravavex.lab.wholesale.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NavView extends LinearLayout {
	/**
	 * Ends up holding the last NavItemView created by show, not the selected one.
	 */
	public NavItemView itemView;
	private Context mContext;
	List<Object> mListData = new ArrayList<Object>();
	/**
	 * Index of the checked cell; setCheckedState unchecks the cell carrying this tag before
	 * replacing it.
	 */
	private int mChoosePos = 0;
	/**
	 * Current slider x in pixels, used as the start of the next slider animation.
	 */
	private int mStartX = 0;
	private int mScreenWidth;
	private boolean isShowCenter = false;
	private LinearLayout mSliderLayout;// 底部滑块
	/**
	 * Number of cells, set only for TOP bars in show, and used as the divisor for slider
	 * positions.
	 */
	private int length;

	private LinearLayout mBarLayout;

	private NavType mNavType;

	public enum NavType {
		TOP, BOTTOM
	}

	/**
	 * 定义点击事件接口，我们可以在业务代码中继承该接口并实现相应地方法
	 */
	public interface OnCheckedChangeListener {
		/**
		 * @param view
		 *            当前点击的View
		 * @param pos
		 *            当前点击的View的位置
		 */
		void onCheckedChanged(View view, int pos);
	}

	private OnCheckedChangeListener mOnCheckedChangeListener;

	/**
	 * 设置点击事件接口
	 * 
	 * @param onCheckedChangeListener
	 */
	public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
		this.mOnCheckedChangeListener = onCheckedChangeListener;
	}

	/**
	 * 定义中间点击事件接口，我们可以在业务代码中继承该接口并实现相应地方法
	 */
	public interface OnCenterClickListener {
		/**
		 * @param view
		 *            当前点击的View
		 */
		void onCenterClick(View view);
	}

	private OnCenterClickListener mOnCenterClickListener;

	/**
	 * 设置中间点击事件接口
	 * 
	 * @param onCenterClickListener
	 */
	public void setOnCenterClickListener(OnCenterClickListener onCenterClickListener) {
		this.mOnCenterClickListener = onCenterClickListener;
	}

	public NavView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	public NavView(Context context, List<Object> list, NavType navType) {
		super(context);
		this.mContext = context;
		this.mListData = list;
		this.mNavType = navType;
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		// Full display width in pixels; slider positions assume the bar spans the whole screen.
		mScreenWidth = dm.widthPixels;
	}

	public void setChoosePos(int pos) {
		this.mChoosePos = pos;
	}

	public void setIsShowCenter(boolean isShowCenter) {
		this.isShowCenter = isShowCenter;
	}

	public void show() {
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundColor(mContext.getResources().getColor(R.color.nav_bg_color));

		if (this.mNavType == NavType.BOTTOM) {
			View lineView = new View(mContext);
			lineView.setBackgroundColor(mContext.getResources().getColor(R.color.line_bg_color));
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, AppInfo.dipTopx(mContext, 1f));
			this.addView(lineView, params);
		}

		mBarLayout = new LinearLayout(mContext);
		mBarLayout.setOrientation(LinearLayout.HORIZONTAL);
		this.addView(mBarLayout);

		for (int i = 0; i < this.mListData.size(); i++) {
			View view;
			// With isShowCenter, index 2 becomes a round center button and that entry's map is
			// never read. The list needs at least three items for this to happen.
			if (i == 2 && isShowCenter) {
				LinearLayout centerLayout = new LinearLayout(mContext);
				centerLayout.setGravity(Gravity.CENTER);
				LayoutParams centerParams = new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT, 1);
				// The tag lets the click handler find the position. Because this cell is not a
				// NavItemView, setCheckedState changes no colors for it, though mChoosePos can
				// still become 2.
				centerLayout.setTag(i);
				mBarLayout.addView(centerLayout, centerParams);
				view = centerLayout;

				LinearLayout roundLayout = new LinearLayout(mContext);
				roundLayout.setBackgroundResource(R.drawable.title_center_round_bg);
				roundLayout.setGravity(Gravity.CENTER);

				// The round background is a 50dp square.
				int wh = AppInfo.dipTopx(mContext, 50);

				LayoutParams roundParams = new LayoutParams(wh, wh);
				centerLayout.addView(roundLayout, roundParams);

				IconFontView centerView = new IconFontView(mContext);
				centerView.setText("\uE606");
				centerView.setTextColor(Color.WHITE);
				centerView.setTextSize(25f);

				LayoutParams centerViewParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

				roundLayout.addView(centerView, centerViewParam);
			} else {
				Map<Object, Object> map = (Map<Object, Object>) this.mListData.get(i);
				System.out.println(map);
				itemView = new NavItemView(mContext, map);
				itemView.setTag(i);
				LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT, 1);
				mBarLayout.addView(itemView, params);
				view = itemView;
			}

			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int pos = (Integer) v.getTag();

					// A center-cell click fires the center listener first and then the
					// checked-change listener.
					if (isShowCenter && pos == 2 && mOnCenterClickListener != null) {
						mOnCenterClickListener.onCenterClick(v);
					}
					if (mOnCheckedChangeListener != null) {
						mOnCheckedChangeListener.onCheckedChanged(v, pos);
					}

					// Re-clicking the selected cell still notifies the checked-change listener but
					// changes no state.
					if (mChoosePos != pos) {
						setCheckedState(pos);

						if (mNavType == NavType.TOP) {
							// Integer division happens before the multiplication. For example,
							// width 1080 with 4 tabs at pos 3 gives 270 * 3 = 810, while 1080 with
							// 7 tabs at pos 6 gives 154 * 6 = 924.
							int endX = mScreenWidth / length * pos;
							MoveBg.moveFrontBg(mSliderLayout, mStartX, endX, 0, 0);
							mStartX = endX;
						}
					}
				}
			});
		}

		// For TOP bars the slider row goes below the bar, followed by the divider line.
		if (this.mNavType == NavType.TOP) {
			length = mListData.size();
			mSliderLayout = new LinearLayout(mContext);
			mSliderLayout.setOrientation(LinearLayout.HORIZONTAL);
			// The weight sum equals the tab count and the image has weight 1, so the slider is one
			// tab wide, e.g. a quarter of the row with 4 tabs.
			mSliderLayout.setWeightSum(length);
			this.addView(mSliderLayout);

			ImageView imageView = new ImageView(mContext);
			imageView.setImageDrawable(new ColorDrawable(mContext.getResources().getColor(
					R.color.tab_slider_color)));
			imageView.setPadding(AppInfo.dipTopx(mContext, 10f), 0, AppInfo.dipTopx(mContext, 10f), 0);

			LayoutParams params = new LayoutParams(0, AppInfo.dipTopx(mContext, 2f), 1f);
			mSliderLayout.addView(imageView, params);

			View lineView = new View(mContext);
			lineView.setBackgroundColor(mContext.getResources().getColor(R.color.line_bg_color));
			LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT,
					AppInfo.dipTopx(mContext, 1f));
			this.addView(lineView, lineParams);

			// The slider starts under the chosen tab, and the first click's move starts there.
			mStartX = mScreenWidth / length * mChoosePos;
			MoveBg.moveFrontBg(mSliderLayout, 0, mStartX, 0, 0);
		}

		// This runs after mBarLayout is filled and, for TOP bars, after length is set, so both
		// lookups in setCheckedState find their cells.
		setCheckedState(mChoosePos);
	}

	/**
	 * Only valid after show, since mBarLayout is created there. A missing tag gives null and the
	 * center cell is no NavItemView; instanceof rejects both, so they get no color change.
	 */
	public void setCheckedState(int pos) {
		View chooseView = mBarLayout.findViewWithTag(this.mChoosePos);
		if (chooseView instanceof NavItemView) {
			((NavItemView) chooseView).setChecked(false);
		}

		chooseView = mBarLayout.findViewWithTag(pos);
		if (chooseView instanceof NavItemView) {
			((NavItemView) chooseView).setChecked(true);
		}

		this.mChoosePos = pos;
	}
}
