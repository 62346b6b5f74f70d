/*
 * Builds a tabbed screen from the map in the "params" extra. A "tab" list gives a top bar;
 * otherwise a "footer" list gives a bottom bar. Each entry adds one fragment, url and optional
 * analytics event at the same position, and an entry marked "checked" picks the starting tab. Only
 * the starting fragment is added at first. Each other fragment is added the first time its tab is
 * chosen and is hidden and shown after that, so its state is kept.
 */
package com.lab.web.activity.natives;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.lab.web.activity.BaseActivity;
import com.lab.web.common.AppInfo;
import com.lab.web.data.SeralizableMap;
import com.lab.web.fragment.BaseFragment;
import com.lab.web.view.NavView;
import com.bravavex.lab.wholesale.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 导航栏
 * 
 *
 */
public class NavigationActivity extends BaseActivity {
	/**
	 * 0 when neither list exists, 1 for the top bar, 2 for the bottom bar; 0 stops the screen from
	 * building tabs.
	 */
	private int mType;
	private NavView mNavView;
	/**
	 * mFragments, mUrls and mUmengEvents are all indexed by tab position.
	 */
	private List<BaseFragment> mFragments = new ArrayList<BaseFragment>();
	private BaseFragment mCurFragment; //当前显示的fragment
	private FragmentManager mFragmentManager;
	private Map<Object, Object> mData = null;
	
	private List<String> mUrls = new ArrayList<String>();
	/**
	 * When several entries are checked the last one wins; it stays 0 when none is.
	 */
	private int index = 0; //导航栏选中默认索引
	private SparseArray<String> mUmengEvents = new SparseArray<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The params map is read before super.onCreate, so mData is already set if the base
		// class's creation leads to initView.
		SeralizableMap seralizableMap = (SeralizableMap) getIntent().getSerializableExtra("params");
		if (seralizableMap != null) mData = seralizableMap.getMap();
		
		super.onCreate(savedInstanceState);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void initView() {
		super.initView();
		
		// Needs the params extra; without it mData is null and this lookup throws.
		List<Object> navItems = (List<Object>) mData.get("tab");
		if (navItems != null) { 
			mType = 1;
		} else {
			navItems = (List<Object>) mData.get("footer");
			if (navItems != null) mType = 2;
		}
		
		// With no tab data, only a toast is shown and no fragment or listener is set up.
		if (mType == 0) {
			Toast.makeText(myContext, "无导航栏数据", Toast.LENGTH_SHORT).show();
		} else {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			
			if (mType == 1) {
				//顶部tab
				mNavView = new NavView(myContext, navItems, NavView.NavType.TOP);
				mTabLayout.addView(mNavView, params);
			} else if (mType == 2) {				
				//底部tab
				mNavView = new NavView(myContext, navItems, NavView.NavType.BOTTOM);
				mNavigationLayout.addView(mNavView, params);
			} 
			
			// For example, a footer of three entries with the second checked gives three
			// fragments, three urls and index 1.
			for (int i = 0; i < navItems.size(); i++) {
				mFragments.add(new BaseFragment());
				Map<Object, Object> childMap = (Map<Object, Object>) navItems.get(i);

				String url = (String) childMap.get("url");
				mUrls.add(url);
				
				String uEvent = (String) childMap.get("EventUmeng");
				// Only positions with a non-empty event name get an entry, so lookups for the
				// others return null.
				if (!AppInfo.isEmpty(uEvent)) mUmengEvents.put(i, uEvent);

				boolean flag = AppInfo.ParseBoolean(childMap.get("checked"));
				if (flag) {
					index = i;
				}
			}
			mNavView.setChoosePos(index);
			mNavView.show();

			mFragmentManager = getSupportFragmentManager();
			// The starting fragment gets its url argument before it is attached, since arguments
			// are read once it is added.
			Bundle data = new Bundle();
			data.putString("url", mUrls.get(index));
			mFragments.get(index).setArguments(data);
			FragmentTransaction ft = mFragmentManager.beginTransaction();
			ft.add(R.id.base_content_container, mFragments.get(index));
			ft.commit();
			mCurFragment = mFragments.get(index);
			
			mNavView.setOnCheckedChangeListener(new NavView.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(View view, int pos) {
					String uEvent = mUmengEvents.get(pos);
					if (!AppInfo.isEmpty(uEvent)) {
						MobclickAgent.onEvent(myContext, uEvent);
					}
					
					BaseFragment to = mFragments.get(pos);
					FragmentTransaction ft = obtainFragmentTransaction(pos);
					
					// Hides every fragment already added, so after commit only the target one is
					// visible.
					for (Fragment fragment : mFragments) {
						if (fragment.isAdded()) {
							ft.hide(fragment);
						}
					}
					
					// Reselecting the current tab skips the commit, so the hides queued above
					// never apply and nothing changes.
					if (mCurFragment != to) {
						if (!to.isAdded()) {
							Bundle data = new Bundle();
							data.putString("url", mUrls.get(pos));
							mFragments.get(pos).setArguments(data);
							// commitAllowingStateLoss lets the switch happen even after the
							// activity state is saved, at the cost of that change being lost on
							// restore.
							ft.hide(mCurFragment).add(R.id.base_content_container, to)
									.commitAllowingStateLoss();
						} else {
							ft.hide(mCurFragment).show(to).commitAllowingStateLoss();
							// Only a fragment that is shown again has its title refreshed here.
							to.updateTitle();
						}

						mCurFragment = to;
					}
				}
			});
			
		}
	}
	
	private FragmentTransaction obtainFragmentTransaction(int index) {
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		return ft;
	}
}
