/*
 * Builds a title bar and tabbed content from the "header" map in the "params" extra. The left and
 * right lists become rows of text or image buttons. The center list becomes a tab strip that
 * switches between fragments, each loading its entry's url, created lazily and then hidden or
 * shown. Buttons of any type other than "textType" go through clickEvent. It opens a web page or a
 * native screen found by class name, goes back or home, or otherwise passes the entry to the
 * listener set through setTitleClickEvent.
 */
package com.lab.web.activity.natives;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lab.web.activity.BaseActivity;
import com.lab.web.activity.MainActivity;
import com.lab.web.common.AppInfo;
import com.lab.web.common.ImageManager;
import com.lab.web.data.SeralizableMap;
import com.lab.web.fragment.BaseFragment;
import com.lab.web.view.CenterTabView;
import com.lab.web.view.IconFontView;
import com.lab.web.view.TitleLayout;
import com.bravavex.lab.wholesale.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 带CenterTab的Activity
 * 
 *
 */
public class TitleTabActivity extends BaseActivity {
	/**
	 * Created by createCenterTabLayout while the center list is added, and needed before its
	 * listener is attached in initView.
	 */
	private CenterTabView mCenterTabView;
	private List<BaseFragment> mFragments = new ArrayList<BaseFragment>();
	private BaseFragment mCurFragment; //当前显示的fragment
	
	private FragmentManager mFragmentManager;
	private Map<Object, Object> mData = null;
	
	private List<String> mUrls = new ArrayList<String>();
	/**
	 * When several center entries are checked the last one wins; it stays 0 when none is.
	 */
	private int index = 0; //中间tab选中默认索引
	private TitleLayout.ClickEvent mListener;
	
	/**
	 * The listener gets every button entry whose event is not "clickEvent".
	 */
	public void setTitleClickEvent(TitleLayout.ClickEvent listener) {
		this.mListener = listener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// mData is filled before super.onCreate, so it is set if the base class's creation leads
		// to initView.
		SeralizableMap seralizableMap = (SeralizableMap) getIntent().getSerializableExtra("params");
		if (seralizableMap != null) mData = seralizableMap.getMap();
		
		super.onCreate(savedInstanceState);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void initView() {
		super.initView();
		
		// The params extra, its "header" map and a non-empty "center" list are all required. The
		// center size is used unchecked below, and its entry at index is read.
		Map<Object, Object> header = (Map<Object, Object>)mData.get("header");
		
		List<Object> left = (List<Object>) header.get("left");
		addItemView(1, left);
		
		List<Object> right = (List<Object>) header.get("right");
		addItemView(3, right);
		
		// The center list must be added before the listener is set further down, since adding it
		// is what creates mCenterTabView.
		List<Object> center = (List<Object>) header.get("center");
		addItemView(2, center);
		
		// Builds the fragments and urls in parallel. For example, three center entries with the
		// third checked give index 2.
		for (int i = 0; i < center.size(); i++) {
			mFragments.add(new BaseFragment());
			Map<Object, Object> childMap = (Map<Object, Object>) center.get(i);

			String url = (String) childMap.get("url");
			mUrls.add(url);
			
			boolean flag = AppInfo.ParseBoolean(childMap.get("checked"));
			if (flag) {
				index = i;
			}
		}

		mFragmentManager = getSupportFragmentManager();
		// The url argument is set before the first fragment is attached, since arguments are read
		// once it is added.
		Bundle data = new Bundle();
		data.putString("url", mUrls.get(index));
		mFragments.get(index).setArguments(data);
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		ft.add(R.id.base_content_container, mFragments.get(index));
		ft.commit();
		mCurFragment = mFragments.get(index);
		
		mCenterTabView.setOnCheckedChangeListener(new CenterTabView.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(View view, int pos) {
				BaseFragment to = mFragments.get(pos);
				FragmentTransaction ft = obtainFragmentTransaction(pos);
				
				// Hides every fragment already added, leaving only the target visible once the
				// transaction commits.
				for (Fragment fragment : mFragments) {
					if (fragment.isAdded()) {
						ft.hide(fragment);
					}
				}
				
				// Reselecting the current tab skips the commit, so the hides queued above are
				// dropped and the view stays as it is.
				if (mCurFragment != to) {
					if (!to.isAdded()) {
						Bundle data = new Bundle();
						data.putString("url", mUrls.get(pos));
						mFragments.get(pos).setArguments(data);
						// commitAllowingStateLoss allows the switch after state is saved, but the
						// change can be lost on restore.
						ft.hide(mCurFragment).add(R.id.base_content_container, to)
								.commitAllowingStateLoss();
					} else {
						ft.hide(mCurFragment).show(to).commitAllowingStateLoss();
						to.updateTitle();
					}

					mCurFragment = to;
				}
			}
		});
		
	}
	
	/**
	 * Each non-empty list adds its own full-size RelativeLayout to mTitleLayout, plus a 1dp
	 * divider at the bottom. Type 1 aligns the row left, 2 centers it and 3 aligns it right, so
	 * all three lists give three stacked overlays and three dividers.
	 */
	private void addItemView(int type, List<Object> list) {
		// A null or empty list adds nothing and leaves the title layout's visibility unchanged.
		if ( list != null && list.size() > 0) {
			RelativeLayout mainLayout = new RelativeLayout(myContext); 
			
			mTitleLayout.setVisibility(View.VISIBLE);
			FrameLayout.LayoutParams mainParams = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			mTitleLayout.addView(mainLayout, mainParams);
			
			FrameLayout.LayoutParams lineParams = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, AppInfo.dipTopx(myContext, 1.0f));
			lineParams.gravity = Gravity.BOTTOM;
			
			View view = new View(myContext);
			view.setBackgroundColor(getResources().getColor(R.color.line_bg_color));
			mTitleLayout.addView(view, lineParams);

			RelativeLayout.LayoutParams params = null;
			if (type == 1) {
				params = new
						RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			} else if (type == 2) {
				params = new
						RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
			} else if (type == 3) {
				params = new
						RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			}

			LinearLayout linearLayout = null;
			// Only the center row becomes a tab strip; left and right rows become buttons.
			if (type == 2) {
				linearLayout = createCenterTabLayout(list);
			} else {
			    linearLayout = createLayout(list);
			}

			mainLayout.addView(linearLayout, params);
		}
	}
	
	/**
	 * Wraps a CenterTabView in a layout with 5dp padding and stores it in mCenterTabView,
	 * replacing any earlier one.
	 */
	private LinearLayout createCenterTabLayout(List<Object> list) {
		LinearLayout linear = new LinearLayout(myContext);
		LinearLayout.LayoutParams params = new
				LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		
		int padding = AppInfo.dipTopx(myContext, 5.0f);
		linear.setPadding(padding, padding, padding, padding);
		mCenterTabView = new CenterTabView(myContext, list);
		mCenterTabView.showView();
		linear.addView(mCenterTabView, params);
		
		return linear;
	}
	
	@SuppressWarnings("unchecked")
	private LinearLayout createLayout(List<Object> list) {
		final LinearLayout linear = new LinearLayout(myContext);
		for(int i = 0; i < list.size(); i++) {
			final Map<Object, Object> childMap = (Map<Object, Object>) list.get(i);
			String type = (String) childMap.get("type");
			if (TextUtils.isEmpty(type)) {
				type = "textType";
			}
			
			// This placeholder is replaced in every branch, so the click listener below always
			// goes on the view that was added.
			View view = new View(myContext);
			String textStr = null;
			if ("imageButtonType".equals(type)) {
				String valueStr = (String) childMap.get("value");
				if ("Cart".equals(valueStr)) {
					//购物车
					LinearLayout.LayoutParams params = new
							LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
					// Inflated with no root, so the params come from the addView call that
					// follows.
					view = LayoutInflater.from(myContext).inflate(R.layout.shopcart_view, null);
					linear.addView(view, params);
				} else {
					ImageView imageView = new ImageView(myContext);
					view = imageView;
					int res = ImageManager.getImage((String) childMap.get("image"));
					// A result of 0 means no drawable matched; the image stays blank and only a
					// log line is written.
					if (res != 0) {
						imageView.setImageResource(res);
					} else {
						System.out.println("图片暂不支持下载!!");
					}

					// 10dp side and 12dp top and bottom padding widen the tap area around the
					// icon.
					int paddingleft = AppInfo.dipTopx(myContext, 10.0f);
					int paddingtop = AppInfo.dipTopx(myContext, 12.0f);
					imageView.setPadding(paddingleft, paddingtop, paddingleft, paddingtop);
					LinearLayout.LayoutParams params = new
							LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
					linear.addView(imageView, params);
				}
			} else {
				textStr = (String) childMap.get("text");
				IconFontView textView = new IconFontView(myContext);
				view = textView;
				
				int padding = AppInfo.dipTopx(myContext, 15.0f);
				textView.setPadding(padding, 0, padding, 0);
				textView.setTextSize(18);
				textView.setGravity(Gravity.CENTER);
				textView.setText(textStr);
				
				if ("textType".equals(type)) {
				    textView.setTextColor(myContext.getResources().getColor(R.color.title_color));
				} else {
					textView.setTextColor(myContext.getResources().getColor(R.color.title_btn_color));
				}
				
				LinearLayout.LayoutParams params = new
						LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				linear.addView(textView, params);
			}
			
			// "textType" entries are plain labels; entries of every other type, including cart and
			// image buttons, react to clicks.
			if (!"textType".equals(type)) {
			    view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						clickEvent(childMap);
					}
				});
			}
			
		}
		return linear;
	}
	
	@SuppressWarnings("unchecked")
	private void clickEvent(Map<Object, Object> childMap) {
		String event = (String) childMap.get("event");
		String value = (String) childMap.get("value");
		Map<Object, Object> params = (Map<Object, Object>) childMap.get("params");
		
		SeralizableMap tmpMap = null;
		if (params != null) {
		    tmpMap = new SeralizableMap();
		    tmpMap.setMap(params);
		}
		
		if (event.equals("clickEvent")) {
			boolean isShowWeb = AppInfo.ParseBoolean(childMap.get("isShowWeb"));
			if (isShowWeb) {
				String url = (String) childMap.get("url");
				Intent intent = new Intent();
				// Opens BaseActivity with the url extra and request code 2.
				intent.putExtra("url", url);
				intent.setClass(myContext, BaseActivity.class);
				((Activity) myContext).startActivityForResult(intent, 2);
			} else {
				boolean isShowNative = AppInfo.ParseBoolean(childMap.get("isShowNative"));
				if (isShowNative) {
					try {
						// The class name comes from value; for example, "CaptureResult" resolves
						// to com.lab.web.activity.natives.CaptureResultActivity. tmpMap is null
						// when the entry had no params.
						Class<?> c = Class.forName("com.lab.web.activity.natives." + value + "Activity");
						Intent intent = new Intent(myContext, c);
						intent.putExtra("params", tmpMap);
						((Activity) myContext).startActivityForResult(intent, 2);
					} catch (ClassNotFoundException e) {
						// An unknown class only logs and shows a toast; nothing is launched.
						e.printStackTrace();
						Toast.makeText(myContext, "未换到该类", Toast.LENGTH_LONG).show();
					}
			
				} else {
					// "Back" finishes this screen. "Home" starts MainActivity with CLEAR_TOP,
					// which removes the activities above an existing MainActivity in the task. Any
					// other value does nothing.
					if ("Back".equals(value))  {
						((Activity)myContext).finish();
					} else if("Home".equals(value)) {
						Intent intent = new Intent();
						intent.setClass(myContext, MainActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						myContext.startActivity(intent);
					}
				}
			}
		} else {
			// Any other event goes to the registered listener, and nothing happens when none is
			// set.
			System.out.println("由网页处理该事件！");
			if (mListener != null) {
				mListener.titleClickListener(childMap);
			}
		}
	}
	
	/**
	 * Each tab switch builds its work on a fresh transaction from the support fragment manager.
	 */
	private FragmentTransaction obtainFragmentTransaction(int index) {
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		return ft;
	}
}
