/*
 * Shows a swipeable guide. onCreate reads the image list from the "srcList" extra. initView stacks
 * a full-size ViewPager and a bottom row of dots in the content frame, and updateUI then adds one
 * dot per entry. The pager listener and the dot click listener both go through setCurDot, so the
 * highlighted dot follows the page whether the user swipes or taps. The list must be set before
 * initView and updateUI run, since one hands it to the adapter and the other loops over its size.
 */
package com.lab.web.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lab.web.adapter.GuidPageAdapter;
import com.bravavex.lab.wholesale.R;

import java.util.ArrayList;

public class GuidActivity extends BaseActivity {


	private ViewPager mViewPager;
	private LinearLayout mPointsLL;
	private ArrayList<View> pointViews = new ArrayList<View>();
	private ArrayList<String> mGuidData = new ArrayList<String>();
	private GuidPageAdapter mGuidPageAdapter;

	@Override protected void onCreate(Bundle savedInstanceState) {

		mGuidData = getIntent().getStringArrayListExtra("srcList");
		super.onCreate(savedInstanceState);
		initView();
		updateUI();
	}

	@Override protected void initView() {
		super.initView();

		mTitleLayout.setVisibility(View.GONE);

		mViewPager = new ViewPager(myContext);

		mGuidPageAdapter = new GuidPageAdapter(myContext);
		mGuidPageAdapter.setData(mGuidData);
		// Clears the base content so the pager fills the frame. The dot row is added after the
		// pager, so in this FrameLayout it draws on top of the pages, 40 px above the bottom edge.
		mContentLayout.removeAllViews();
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		mContentLayout.addView(mViewPager, params);
		mViewPager.setAdapter(mGuidPageAdapter);
		mViewPager.setOnPageChangeListener(pageChangeListener);

		mPointsLL = new LinearLayout(myContext);
		mPointsLL.setGravity(Gravity.CENTER);
		mPointsLL.setOrientation(LinearLayout.HORIZONTAL);

		FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params1.gravity = Gravity.BOTTOM;
		params1.setMargins(0, 0, 0, 40);
		mContentLayout.addView(mPointsLL, params1);
	}

	private void updateUI() {
		for (int i = 0; i < mGuidData.size(); i++) {
			View view = new View(myContext);
			// The tag holds the dot's index, which pointListener reads back to pick the page. For
			// example, tapping the third dot gives tag 2, which highlights dot 2 and
			// smooth-scrolls the pager to item 2.
			view.setTag(i);
			view.setOnClickListener(new pointListener());
			// Sizes and margins here are raw pixels, so each dot is a 20 px square with 8 px
			// between neighbours.
			LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(20, 20);
			l.leftMargin = 4;
			l.rightMargin = 4;
			view.setLayoutParams(l);

			view.setBackgroundResource(R.drawable.point1);
			if (i == 0) {
				view.setBackgroundResource(R.drawable.point2);
			}
			pointViews.add(view);
			mPointsLL.addView(view);
		}
	}

	/** 页面index切换,导航点也切换 */
	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		public void onPageSelected(int index) {
			setCurDot(index);
		}

		@Override public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override public void onPageScrollStateChanged(int state) {
			// A drag that starts on the last page leads on to the main screen.
			if (state == ViewPager.SCROLL_STATE_DRAGGING && mViewPager.getCurrentItem() == mGuidData.size() - 1) {
				Intent intent = new Intent();
				intent.setClass(myContext, MainActivity.class);
				startActivity(intent);
				finish();
			}

		};
	};

	/** 底部按钮添加点击事件 */
	private class pointListener implements View.OnClickListener {
		@Override public void onClick(View v) {

			int pos = (Integer) v.getTag();
			setCurDot(pos);
			setCurView(pos);
		}
	}

	/** 设置当前导航点 */
	private void setCurDot(int position) {
		// Every dot is reset first, so exactly one stays highlighted. position must be below
		// pointViews.size(), which holds because the dots and the pages both come from mGuidData.
		for (View v : pointViews) {
			v.setBackgroundResource(R.drawable.point1);
		}
		if (mGuidData.size() > 0 && pointViews.size() > 0)
			pointViews.get(position).setBackgroundResource(R.drawable.point2);
	}

	/** 切换显示图片设置 */
	private void setCurView(int position) {
		mViewPager.setCurrentItem(position, true);
	}
}
