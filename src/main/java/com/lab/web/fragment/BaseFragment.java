/*
 * Hosts one MyWebView page inside a fragment and serves as the base for tabbed container
 * fragments. onCreateView reads the "url" argument, inflates fragment_base with its tab, content
 * and navigation frames, and wires the web view to its error page. It then calls the initView hook
 * so subclasses can fill those frames. The page itself loads later, in onActivityCreated. Umeng
 * page tracking starts in onResume and ends in onPause under a name derived from the same url, and
 * back-home notifications from the web view are passed up to the host activity when it implements
 * BackHomeListener.
 */
package com.lab.web.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lab.web.activity.BaseActivity;
import com.lab.web.common.AppInfo;
import com.lab.web.view.MyWebView;
import com.bravavex.lab.wholesale.R;
import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment implements MyWebView.NotifyBackHomeListener{

	protected Context mContext;
	protected Activity mActivity;
	
	/**
	 * Assigned in onCreateView from the inflated layout, so it is null until the view exists.
	 */
	protected MyWebView mMainWebView;
	private String url;
	
	/**
	 * Frames from fragment_base that subclasses fill: ProductFragment puts its tab bar in the tab
	 * frame, and container subclasses add child fragments to the content frame.
	 */
	protected FrameLayout mTabLayout;
	protected FrameLayout mContentLayout;
	protected FrameLayout mNavLayout;
	
	private String[] mResetUrl = {"index.php?r=my/index"};
	
	//向上层传递  （回调）
	private BackHomeListener mCallBack;
	/**
	 * Implemented by the host activity to receive back-home notifications relayed from the web
	 * view.
	 */
	public interface BackHomeListener{
		void backHome();
	}
	

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		
		mContext = getActivity();
		mActivity = getActivity();
		
		// The "url" argument must be set before the fragment is added; without it the web view is
		// neither initialised nor loaded.
		Bundle data = getArguments();
		if(data!=null){
			url = data.getString("url");
		}
		View view = inflater.inflate(R.layout.fragment_base, null);
		mTabLayout = (FrameLayout) view.findViewById(R.id.fragment_tab_container);
		mContentLayout = (FrameLayout) view.findViewById(R.id.fragment_content_container);
		mNavLayout = (FrameLayout) view.findViewById(R.id.fragment_navigation_container);
		mMainWebView = (MyWebView) view.findViewById(R.id.fragment_main_webview);
		View errorView = view.findViewById(R.id.error_page);
		mMainWebView.setErrorView(errorView);
		// initData casts the host to BaseActivity, so a fragment given a url must live in a
		// BaseActivity.
		if(url!=null){
			mMainWebView.initData((BaseActivity) mActivity, url);
			mMainWebView.setBackHomeListener(this);
		}
		// Runs last so subclasses see the frames and the web view already assigned.
		initView();
		
		return view;
	}
	
	protected void initView(){
		//继承需改
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// TextUtils.isEmpty covers both a missing and an empty url, so nothing is loaded in either
		// case.
		if(!TextUtils.isEmpty(url)){
			Log.d("url","url" + url);
			mMainWebView.LoadUrl(url);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try{
			// If the host does not implement BackHomeListener, the cast fails, mCallBack stays
			// null and backHome does nothing.
			mCallBack = (BackHomeListener) activity;
		}catch (ClassCastException e) {}
	}
	
	public void onStart() {
		super.onStart();
		System.out.println("onStart Fragment =  " + url);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		System.out.println("onResume Fragment =  " + url);
		//跟踪页面
		if (!AppInfo.isEmpty(url)) {
			// Paired with onPageEnd in onPause, using the same page name from
			// AppInfo.getPageByUrl(url).
			MobclickAgent.onPageStart(AppInfo.getPageByUrl(url));
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		if (!AppInfo.isEmpty(url)) {
			MobclickAgent.onPageEnd(AppInfo.getPageByUrl(url));
		}
	}
	@Override
	public void onStop() {
		super.onStop();
		System.out.println("onStop Fragment =  " + url);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		System.out.println("onDestroyView Fragment =  " + url);
	}
	
	@Override
	public void onDestroy() {
		System.out.println("onDestroy Fragment =  " + url);
		mMainWebView.unRegisterReLoad();
		super.onDestroy();
	}
	
	public void ResetLoadPage(){
	}
	
	/**
	 * 修改标题
	 */
	public void updateTitle(){
		mMainWebView.setTitleLayout();
	}

	/**
	 * 取消返回按钮  （没必要则不需要去设置该组件）
	 */
	public void setHideBackView(){
		// The check covers calls made before onCreateView has assigned the web view.
		if(mMainWebView!=null){
			mMainWebView.setIsHideBackView(true);
		}
	}
	
	public MyWebView getWebView(){
		return mMainWebView;
	}

	@Override
	public void backHome() {  //接受(子类) - 向上抛(主类)
		if(mCallBack!=null){
			mCallBack.backHome();
		}
	}
}
