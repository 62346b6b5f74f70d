/*
 * Builds a title bar from a map with optional "left", "center" and "right" lists of item maps,
 * each describing a text, icon-font or image button. The constructor stores the map and calls
 * onCreateView, which picks a layout mode from the first center item's type and hands each list to
 * addItemView or createLayout. Those create the child views and attach click listeners that call
 * clickEvent. clickEvent starts an activity, finishes the activity, returns home, or passes the
 * item map to the ClickEvent listener, which must be set through setTitleClickEvent before a click
 * to receive it.
 */
package com.lab.web.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lab.web.activity.BaseActivity;
import com.lab.web.activity.MainActivity;
import com.lab.web.common.AppInfo;
import com.lab.web.common.ImageManager;
import com.lab.web.data.SeralizableMap;
import com.bravavex.lab.wholesale.R;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TitleLayout extends RelativeLayout {

	private Context mContext = null;
	// 数据
	private Map<Object, Object> data = null;
	/**
	 * Holds the text view whose text equals the back glyph string; it stays null if no item has
	 * that text, and a later match replaces an earlier one.
	 */
	private View mBackView = null;

	public TitleLayout(Context context, Map<Object, Object> titleData) {
		super(context);
		// The JSON copy is built only for the debug print below; if conversion fails, jb stays
		// null and construction continues.
		Gson g = new Gson();
		JSONObject jb = null;
		try {
			jb = new JSONObject(g.toJson(titleData));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		System.out.println("标题数据　： " + jb);

		// Both fields must be set before onCreateView, which reads data and uses mContext for
		// every child view.
		mContext = context;
		data = titleData;
		onCreateView();
	}

	public void setTitleClickEvent(ClickEvent listener) {
		mListener = listener;
	}

	// 初始化
	private void onCreateView() {
		// The mode comes only from the first center item: "imageButtonType" there switches the
		// whole bar to a horizontal row, while anything else, including a missing center list,
		// uses parent-relative placement.
		String type = null;
		List<Object> center = (List<Object>) data.get("center");
		if (center != null && center.size() > 0) {
			Map<Object, Object> centerMap = (Map<Object, Object>) center.get(0);
			if (centerMap != null) {
				type = (String) centerMap.get("type");
			}
		}

		if ("imageButtonType".equals(type)) {
			LinearLayout mainLinear = new LinearLayout(mContext);
			RelativeLayout.LayoutParams relLayoutParam = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			addView(mainLinear, relLayoutParam);
			// 生成左侧视图
			LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			List<Object> left = (List<Object>) data.get("left");
			if (left != null && left.size() > 0) {
				LinearLayout leftView = createLayout(left);
				mainLinear.addView(leftView, linearParam);
			}

			// Width 0 with weight 1 lets the center take all the space that the wrap-content left
			// and right groups leave over.
			LinearLayout.LayoutParams centerParam = new LinearLayout.LayoutParams(
					0, LayoutParams.MATCH_PARENT, 1);
			// 生成中间视图
			if (center != null && center.size() > 0) {
				LinearLayout centerView = createLayout(center);
				mainLinear.addView(centerView, centerParam);
			}

			// 生成右视图
			LinearLayout.LayoutParams rightParam = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			List<Object> right = (List<Object>) data.get("right");
			if (right != null && right.size() > 0) {
				LinearLayout rightView = createLayout(right);
				mainLinear.addView(rightView, rightParam);
			}

		} else {
			// 生成左侧视图
			List<Object> left = (List<Object>) data.get("left");
			// Codes 1, 2 and 3 select left, center and right alignment in addItemView; a null or
			// empty list adds nothing.
			addItemView(1, left);

			// 生成中间视图
			addItemView(2, center);

			// 生成右视图
			List<Object> right = (List<Object>) data.get("right");
			addItemView(3, right);
		}
	}

	private void addItemView(int type, List<Object> list) {
		if (list != null && list.size() > 0) {
			// Stays null for any code other than 1 to 3, which onCreateView never passes.
			RelativeLayout.LayoutParams relLayoutParam = null;
			if (type == 1) {
				relLayoutParam = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				relLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			} else if (type == 2) {
				relLayoutParam = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				relLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
			} else if (type == 3) {
				relLayoutParam = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				relLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			}

			LinearLayout layout = null;

			// A center list with two or more items becomes a tab switcher; a single center item is
			// laid out like the side groups.
			if (type == 2 && list.size() > 1) {
				layout = createCenterTabLayout(list);
			} else {
				layout = createLayout(list);
			}

			addView(layout, relLayoutParam);
		}
	}

	private LinearLayout createCenterTabLayout(final List<Object> list) {
		LinearLayout linear = new LinearLayout(mContext);
		LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		int padding = AppInfo.dipTopx(mContext, 5f);
		linear.setPadding(padding, padding, padding, padding);
		CenterTabView tabView = new CenterTabView(mContext, list);
		tabView.showView();
		linear.addView(tabView, linearParam);
		tabView.setOnCheckedChangeListener(new CenterTabView.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(View view, int index) {
				Map<Object, Object> childMap = (Map<Object, Object>) list
						.get(index);
				TitleLayout.this.clickEvent(childMap);
			}
		});
		return linear;
	}

	// 创建布局
	private LinearLayout createLayout(List<Object> list) {
		LinearLayout linear = new LinearLayout(mContext);
		for (int i = 0; i < list.size(); i++) {
			final Map<Object, Object> childMap = (Map<Object, Object>) list
					.get(i);
			String type = (String) childMap.get("type");

			// Placeholder that every branch below replaces; the replacing view is the one that
			// later receives the click listener.
			View view = new View(mContext);
			if ("imageButtonType".equals(type)) {
				String valueStr = (String) childMap.get("value");
				// A "Cart" value inflates the shopping-cart layout instead of creating an
				// ImageView, and that inflated view gets the click listener.
				if ("Cart".equals(valueStr)) {
					LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
					view=LayoutInflater.from(mContext).inflate(R.layout.shopcart_view, null);
					linear.addView(view, linearParam);
				} else {
					ImageView imageView = new ImageView(mContext);
					view = imageView;
					int res = ImageManager
							.getImage((String) childMap.get("image"));
					// A resource id of 0 means no local image was found, so the view stays empty
					// but keeps its padding and click handling.
					if (res != 0) {
						imageView.setImageResource(res);
					} else {
						System.out.println("图片暂不支持下载!!");
					}
					// The search image gets 10dp on all sides; other images get 10dp horizontally
					// and 12dp vertically.
					if (res == R.drawable.search_bg) {
						int paddingtop = AppInfo.dipTopx(mContext, 10f);
						imageView.setPadding(paddingtop, paddingtop, paddingtop,
								paddingtop);
					} else {
						int paddingleft = AppInfo.dipTopx(mContext, 10f);
						int paddingtop = AppInfo.dipTopx(mContext, 12f);
						imageView.setPadding(paddingleft, paddingtop,
								paddingleft, paddingtop);
					}
					LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
					linear.addView(imageView, linearParam);
				}

			} else {
				String textStr = (String) childMap.get("text");
				String textStr2 = (String) childMap.get("text2");

				String font = (String) childMap.get("font");
				int size = AppInfo.ParseInteger(childMap.get("size"));
				String color = (String) childMap.get("color");

				IconFontView textView = new IconFontView(mContext);
				if (font != null) {
					textView.setFontType(font);
				}
				// Concatenating with "" turns a missing text into the string "null", which the
				// click handler checks for when deciding whether to toggle.
				textView.setTag(R.id.tag_first, textStr + "");
				textView.setTag(R.id.tag_second, textStr2 + "");
				int padding = AppInfo.dipTopx(mContext, 10f);
				textView.setPadding(padding, 0, padding, 0);
				textView.setGravity(Gravity.CENTER);

				view = textView;

				textView.setText(textStr);
				// Only the item whose text matches this glyph string is remembered as the back
				// view and given id 1.
				if ("\ue376".equals(textStr)) {
					textView.setId(1);
					mBackView = view;
				}

				// Default sizes are 14 for text buttons and plain text and 16 otherwise; a
				// positive "size" then overrides them, e.g. size 18 gives 18.
				if ("textButtonType".equals(type)
						|| "textType".equals(type)) {
					textView.setTextSize(14);
					textView.setTextColor(mContext.getResources().getColor(
							R.color.title_btn_color));
				} else {
					textView.setTextSize(16);
					textView.setTextColor(mContext.getResources().getColor(
							R.color.title_color));
				}
				if (size > 0) {
					textView.setTextSize(size);
				}

				// An unparseable color is ignored and the default color set above stays.
				if (!AppInfo.isEmpty(color)) {
					try {
						textView.setTextColor(Color.parseColor(color));
					} catch (Exception e) {
					}
				}
				LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				linear.addView(textView, linearParam);
			}

			// Only button types get a listener, so "textType" items and other non-button items do
			// not respond to clicks.
			if ("textButtonType".equals(type)
					|| "imageButtonType".equals(type)) {

				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(v instanceof IconFontView){
							IconFontView textView=(IconFontView)v;
							String tag0=(String) textView.getTag(R.id.tag_first);
							String tag1=(String) textView.getTag(R.id.tag_second);
							// With text "A" and text2 "B", clicks alternate the shown text A, B,
							// A; without text2 the tag is "null", so each click resets the text to
							// "A".
							if(!TextUtils.isEmpty(tag1)&&!"null".equals(tag1)){
								if(textView.getText().toString().equals(tag0)){
									textView.setText(tag1);
								}else{
									textView.setText(tag0);
								}
							}else{
								textView.setText(tag0);
							}
						}
						// Runs after the text toggle, and also for image and cart views.
						clickEvent(childMap);
					}
				});
			}
		}
		return linear;
	}

	// 事件处理
	private void clickEvent(Map<Object, Object> childMap) {
		// An item without an event does nothing on click.
		String event = (String) childMap.get("event");
		if (AppInfo.isEmpty(event)) {
			return;
		}
		String value = (String) childMap.get("value");
		Map<Object, Object> params = (Map<Object, Object>) childMap
				.get("params");

		// Stays null when the item has no params, so a native activity then receives a null
		// "params" extra.
		SeralizableMap tmpMap = null;
		if (params != null) {
			tmpMap = new SeralizableMap();
			tmpMap.setMap(params);
		}

		if ("clickEvent".equals(event)) {
			// 查看是否由浏览器显示
			boolean isShowWeb = AppInfo.ParseBoolean(childMap.get("isShowWeb"));
			if (isShowWeb) {
				String url = (String) childMap.get("url");
				Intent intent = new Intent();
				intent.putExtra("url", url);
				intent.setClass(mContext, BaseActivity.class);
				((Activity) mContext).startActivityForResult(intent, 2);
			} else {
				boolean isShowNative = AppInfo.ParseBoolean(childMap
						.get("isShowNative"));
				if (isShowNative) {
					try {
						@SuppressWarnings("rawtypes")
						Class c = Class
								.forName("com.lab.web.activity.natives."
										+ value + "Activity");
						Intent intent = new Intent(mContext, c);
						intent.putExtra("params", tmpMap);
						((Activity) mContext).startActivityForResult(intent, 2);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
						Toast.makeText(mContext, "未换到该类", Toast.LENGTH_LONG).show();
					}
				} else {
					// Back clears AppInfo.PreUrl before finishing the activity; values other than
					// Back and Home do nothing here.
					if ("Back".equals(value)) {
						AppInfo.PreUrl = "";
						((Activity) mContext).finish();
					} else if ("Home".equals(value)) {
						Intent intent = new Intent();
						intent.setClass(mContext, MainActivity.class);
						// CLEAR_TOP closes activities above an existing MainActivity in the task
						// instead of stacking a new one on top.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						mContext.startActivity(intent);
					}
				}
			}
		} else {
			// Any other event name is passed to the listener with the whole item map; without a
			// listener the click is only logged.
			System.out.println("由网页处理该事件！");
			if (mListener != null) {
				mListener.titleClickListener(childMap);
			}
		}
	}

	public View getBackView() {
		return mBackView;
	}

	/**
	 * Null until setTitleClickEvent is called.
	 */
	private ClickEvent mListener;

	// 定义接口
	public interface ClickEvent {
		void titleClickListener(Map<Object, Object> childMap);
	}
}
