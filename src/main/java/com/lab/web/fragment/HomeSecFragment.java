/*
 * Builds a custom title bar from a fixed JSON description and uses its center tabs to switch
 * between child BaseFragment pages in the content frame. initView parses the description and lays
 * out left, right and center item groups in a RelativeLayout. It creates one child per center
 * entry, adds only the checked one, and adds each of the others the first time its tab is chosen.
 * Side items become icon-font text or image buttons whose clicks go through clickEvent, which
 * opens a web or native activity, goes back or home, or hands the item to the
 * TitleLayout.ClickEvent listener. The finished bar is attached to a child's web view one second
 * after setup.
 */
package com.lab.web.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lab.web.activity.BaseActivity;
import com.lab.web.activity.MainActivity;
import com.lab.web.common.AppInfo;
import com.lab.web.common.ImageManager;
import com.lab.web.data.SeralizableMap;
import com.lab.web.view.CenterTabView;
import com.lab.web.view.IconFontView;
import com.lab.web.view.TitleLayout;
import com.bravavex.lab.wholesale.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeSecFragment extends BaseFragment{
	
	/**
	 * Child fragment manager, so the tab pages live inside this fragment's content frame.
	 */
	private FragmentManager mFragmentManager;
	/**
	 * The visible child; the tab handler compares it by identity with the chosen child.
	 */
	private BaseFragment mCurFragment;
	private RelativeLayout mFragmentTitleLayout;
	private CenterTabView mCenterTabView;
	
	/**
	 * mFragments and mUrls run parallel to the center entries, so a tab position indexes both.
	 */
	private List<BaseFragment> mFragments = new ArrayList<BaseFragment>();
	private Map<Object,Object> mData = null;
	private List<String> mUrls = new ArrayList<String>();
	/**
	 * Position of the center entry marked checked at setup; it also picks which child receives the
	 * title bar in updateTitle.
	 */
	private int index = 0;
	
	/**
	 * Receives items whose event is not "clickEvent"; while null, such clicks are dropped.
	 */
	private TitleLayout.ClickEvent mListener;
	
	/**
	 * Umeng event names indexed by tab position; its two entries line up with the two center tabs
	 * in getHeaderData.
	 */
	private String[] uTabEvent = {"TabFactorySupplier","TabFactoryProduct"}; 
	
	public void setTitleClickEvent(TitleLayout.ClickEvent listener){
		mListener = listener;
	}
	

	@Override
	protected void initView() {
		super.initView();
		
		mData = getHeaderData();
		
		// Created before the addItemView calls, which add their groups into it.
		mFragmentTitleLayout = new RelativeLayout(mContext);
		
		//左边
		List<Object> left = (List<Object>) mData.get("left");
		addItemView(1,left);
		
		//右边
		List<Object> right = (List<Object>) mData.get("right");
		addItemView(3,right);
		
		//中间
		List<Object> center = (List<Object>) mData.get("center");
		// Center is built here, and this must precede the tab listener setup below, because
		// createCenterTabLayout is what creates mCenterTabView.
		addItemView(2,center);
		
		// With the fixed description the entries are factory/index1 (checked) and factory/index,
		// so mUrls holds both and index ends at 0; if several were checked the last would win, and
		// with none index stays 0.
		for (int i = 0; i < center.size(); i++) {
			mFragments.add(new BaseFragment());
			Map<Object, Object> childMap = (Map<Object, Object>) center.get(i);
			String url = (String) childMap.get("url");
			mUrls.add(url);
			
			boolean flag = AppInfo.ParseBoolean(childMap.get("checked"));
			if(flag){
				index = i;
			}
		}
		
		mFragmentManager = getChildFragmentManager();		
	    Bundle data = new Bundle();    
	    // Only the initially selected child gets its url and is added; the commit runs
	    // asynchronously, so the child's view does not exist yet.
	    data.putString("url",mUrls.get(index));      
	    mFragments.get(index).setArguments(data);
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		ft.add(R.id.fragment_content_container, mFragments.get(index));
		ft.commit();
		mCurFragment = mFragments.get(index);
	
		mCenterTabView.setOnCheckedChangeListener(new CenterTabView.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(View view, int pos) {
				// pos indexes uTabEvent, so it must stay within the two names there.
				MobclickAgent.onEvent(mContext,uTabEvent[pos]);
				
				BaseFragment to = mFragments.get(pos);
				FragmentTransaction ft = mFragmentManager.beginTransaction();
				// Hides each child already added, so only the target ends up visible.
				for (Fragment fragment : mFragments) {
					if(fragment.isAdded()){
						ft.hide(fragment);
					}
				}
				if(mCurFragment!=to){
					// A first-time child gets its url before being added, since BaseFragment reads
					// "url" in onCreateView.
					if(!to.isAdded()){
					    Bundle data = new Bundle();    //数据   
					    data.putString("url", mUrls.get(pos));      
					    mFragments.get(pos).setArguments(data);   //设置数据
						ft.hide(mCurFragment).add(R.id.fragment_content_container, to).commitAllowingStateLoss();
					}else{
						// An already-added child keeps its page; it is just shown and its title
						// layout refreshed.
						ft.hide(mCurFragment).show(to).commitAllowingStateLoss();
						to.updateTitle();
					}
					mCurFragment = to;
				}
			}
		});
		
		// The one-second delay gives the asynchronously added child time to build its view;
		// getWebView returns null before that child's onCreateView has run.
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				updateTitle();
			}
		}, 1000);
	}

	@Override
	public void updateTitle() {
		// Hands this fragment's custom bar to the web view of the child chosen at setup.
		mFragments.get(index).getWebView().setTitleLayout(mFragmentTitleLayout);
	}

	private Map<Object,Object> getHeaderData(){
		// Gson parses this leniently, so the unquoted keys and single-quoted strings are accepted;
		// the flags come back as Boolean values inside nested maps and lists.
		String jsonStr = "{center:[{text:'供应商',url:'factory/index1',checked:true},{text:'产品',url:'factory/index'}],right:[{type:'textButtonType',text:'\ue729',event:'clickEvent',value:'Cart',isShowWeb:true,url:'cart/index'}]}";
		Gson gson=new Gson(); 
		Map<Object,Object> map = gson.fromJson(jsonStr,new TypeToken<Map<Object,Object>>(){}.getType());
		return map;
	}
	
	/**
	 * type 1 aligns the group left, 2 centers it and 3 aligns it right, each wrap width by full
	 * height; a null or empty list adds nothing.
	 */
	private void addItemView(int type,List<Object> list){
		if(list!=null && list.size()>0){
			RelativeLayout.LayoutParams params = null;
			if(type==1){
				//Left
				params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.MATCH_PARENT);
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			}else if(type==2){
				//Center
				params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.MATCH_PARENT);
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
			}else if(type==3){
				//RIGHT
				params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.MATCH_PARENT);
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			}
			
			LinearLayout linearLayout = null;
			if(type==2){  //中间
				linearLayout = createCenterTabLayout(list);
			}else{  //左边，右边
				linearLayout = createLayout(list);
			}
			mFragmentTitleLayout.addView(linearLayout,params);
		}
		
	}
	
	/**
	 * tab布局
	 * @param list
	 * @return
	 */
	private LinearLayout createCenterTabLayout(List<Object> list){
		LinearLayout linear = new LinearLayout(mContext);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
		// 5dp of padding on every side of the tab strip, converted to pixels for the current
		// density.
		int padding = AppInfo.dipTopx(mContext, 5);
		linear.setPadding(padding,padding,padding,padding);
		mCenterTabView = new CenterTabView(mContext,list);
		mCenterTabView.showView();
		linear.addView(mCenterTabView,params);
		return linear;
	}
	
	
	
	/**
	 * 左边和右边
	 * @param list
	 * @return
	 */
	private LinearLayout createLayout(List<Object> list){
		LinearLayout linear = new LinearLayout(mContext);
		for (int i = 0; i < list.size(); i++) {
			final Map<Object, Object> childMap = (Map<Object, Object>) list.get(i);
			String type = (String) childMap.get("type");//类型
			// An item without a type is treated as plain text, which also means it gets no click
			// handler.
			if(TextUtils.isEmpty(type)){
				type = "textType";
			}
			
			View view = new View(mContext);
			if("imageButtonType".equals(type)){
				String valueStr = (String) childMap.get("value");
				// A Cart image button uses the inflated shopcart_view instead of an image lookup.
				if("Cart".equals(valueStr)){  ///////////////////////购物车
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
					view = LayoutInflater.from(mContext).inflate(R.layout.shopcart_view, null);					
					linear.addView(view,params);
				}else{
					ImageView imageView = new ImageView(mContext);
					view = imageView;
					String imgstr = (String) childMap.get("image");//图片字符串
					// ImageManager maps the image name to a drawable id; 0 means no bundled
					// resource, so the view stays blank.
					int res = ImageManager.getImage(imgstr);
					if(res!=0){
						imageView.setImageResource(res);
					}else{
						System.out.println("图片暂不支持下载!!");
					}
					int paddingleft = AppInfo.dipTopx(mContext, 10);
					int paddingtop = AppInfo.dipTopx(mContext, 12);
					imageView.setPadding(paddingleft,paddingtop,paddingleft,paddingtop);
					
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
					linear.addView(imageView,params);
				}
			}else{
				String textStr = (String) childMap.get("text");//文本内容
				
				IconFontView textView = new IconFontView(mContext);
				int padding = AppInfo.dipTopx(mContext, 15);
				textView.setPadding(padding,0,padding,0);
				textView.setTextSize(18);
				textView.setGravity(Gravity.CENTER);
				view = textView;
				textView.setText(textStr);
				// Plain text uses the title color; any other text-style type, such as
				// textButtonType, uses the button color.
				if("textType".equals(type)){
					textView.setTextColor(mContext.getResources().getColor(R.color.title_color));
				}else{
					textView.setTextColor(mContext.getResources().getColor(R.color.title_btn_color));
				}
				
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
				linear.addView(textView,params);
			}
			
			// The fixed right entry is textButtonType, so it is rendered as text but still
			// clickable.
			if(!"textType".equals(type)){
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						clickEvent(childMap);
					}
				});
			}
		}
		return linear;
	}
	
	
	/**
	 * Dispatches on "event": "clickEvent" is handled natively, anything else goes to mListener.
	 * With the fixed Cart entry, isShowWeb is true, so BaseActivity starts for result with url
	 * cart/index.
	 */
	private void clickEvent(Map<Object, Object> childMap){
		String event = (String) childMap.get("event");
		String value = (String) childMap.get("value");
		Map<Object,Object> params = (Map<Object, Object>) childMap.get("params");
		SeralizableMap tmpMap = null;
		// "params" is wrapped in SeralizableMap only when present; otherwise the native activity
		// receives a null "params" extra.
		if(params!=null){
			tmpMap = new SeralizableMap();
			tmpMap.setMap(params);
		}
		if(event.equals("clickEvent")){
			boolean isShowWeb = AppInfo.ParseBoolean(childMap.get("isShowWeb"));
			if(isShowWeb){
				String url = (String) childMap.get("url");
				Intent intent = new Intent(); 
		        intent.putExtra("url", url);
		        intent.setClass(mContext, BaseActivity.class);  
		        ((Activity)mContext).startActivityForResult(intent, 2);
			}else{
				boolean isShowNative = AppInfo.ParseBoolean(childMap.get("isShowNative"));
				if(isShowNative){
					//自动查找类
					try {
						// The activity class is derived from "value", e.g. value "Order" resolves
						// to com.lab.web.activity.natives.OrderActivity; a missing class only
						// shows a toast.
						Class c = Class.forName("com.lab.web.activity.natives."+value+"Activity");
						Intent intent = new Intent(mContext,c); 
						intent.putExtra("params",tmpMap);
				        ((Activity)mContext).startActivityForResult(intent, 2);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
						Toast.makeText(mContext, "未换到该类", Toast.LENGTH_LONG).show();
					}
				}else {
					// With neither web nor native display, only "Back" (finish the host) and
					// "Home" (return to MainActivity, clearing activities above it) do anything.
					if("Back".equals(value)){
						((Activity)mContext).finish();
					}else if("Home".equals(value)){
						Intent intent = new Intent();
						intent.setClass(mContext, MainActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //关闭其它非首页的Activity
						mContext.startActivity(intent);
					}
				} 
			}
		}else{  //其它--进入网页处理该事件
			// Non-native events are handed to the listener with the whole item map.
			System.out.println("由网页处理该事件！");
			if(mListener!=null){
				mListener.titleClickListener(childMap);
			}
		}
	}
}
