/*
 * Shows four child BaseFragments behind a radio-button tab bar, all loading the same url taken
 * from the "subUrl" argument. initView adds the first child to the content frame and inflates
 * product_tab into the base class's tab frame. On each radio change it slides the underline image
 * to the chosen tab's slot and replaces the content with that tab's child.
 */
package com.lab.web.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.lab.web.common.AppInfo;
import com.lab.web.common.MoveBg;
import com.bravavex.lab.wholesale.R;

import java.util.ArrayList;
import java.util.List;

public class ProductFragment extends BaseFragment {

	/**
	 * Separate from BaseFragment's private url: this one comes from the "subUrl" argument and is
	 * passed to every child as "url".
	 */
	private String url;
	/**
	 * Number of children and the tab bar's weight sum; the i-th radio button maps to
	 * mFragments.get(i).
	 */
	private int length = 4;
	private int index = 0;
	private FragmentManager mFragmentManager;
	private List<BaseFragment> mFragments = new ArrayList<BaseFragment>();
	private LinearLayout mTabBottomLayout;
	private ImageView mTabBottomView;
	/**
	 * Underline x position after the last move, used as the start of the next animation.
	 */
	private int mStartX = 0;
	

	@Override
	protected void initView() {
		super.initView();
		Bundle data1 = getArguments();
		if(data1!=null){
			url = data1.getString("subUrl");
			System.out.println("子类： " + url);
		}
		
		mFragmentManager = getChildFragmentManager();
		for (int i = 0; i < length; i++) {
			mFragments.add(new BaseFragment());
		}
		Bundle data = new Bundle();
		data.putString("url",url);
		mFragments.get(index).setArguments(data);
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		ft.add(R.id.fragment_content_container, mFragments.get(index));
		ft.commit();
		
		//tab
		View view = LayoutInflater.from(mContext).inflate(R.layout.product_tab, null);
		mTabLayout.setVisibility(View.VISIBLE);
		mTabLayout.addView(view);
		mTabBottomLayout = (LinearLayout) view.findViewById(R.id.tab_bottom_layout);
		mTabBottomView = (ImageView) view.findViewById(R.id.tab_bottom_view);
		mTabBottomLayout.setWeightSum(length);
		final RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.product_rg);
		// Checked before the listener is attached, so the initial selection does not trigger a
		// switch.
		radioGroup.check(radioGroup.getChildAt(index).getId());
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				for (int i = 0; i < radioGroup.getChildCount(); i++) {
					if (radioGroup.getChildAt(i).getId() == checkedId) {
						
						// Integer slot width times position, e.g. screenWidth 1080 with 4 tabs and
						// i = 2 gives 270 * 2 = 540.
						int endX = (AppInfo.screenWidth / length) * i;
						MoveBg.moveFrontBg(mTabBottomView,mStartX,endX,0,0);
						mStartX = endX;
						
						FragmentTransaction ft = mFragmentManager.beginTransaction();
						BaseFragment to = mFragments.get(i);				
						// Arguments are set only before a child is first added.
						if(!to.isAdded()){
						    Bundle data = new Bundle();
						    data.putString("url",url);
						    mFragments.get(i).setArguments(data);
						}
						// replace swaps whatever is in the content frame for the chosen child.
						ft.replace(R.id.fragment_content_container, to);
						ft.commit();
					}
				}
			}
		});
	}

	@Override
	public void updateTitle() {
		// Always refreshes the first child's title, whatever tab is selected.
		mFragments.get(0).getWebView().setTitleLayout();
	}

}
