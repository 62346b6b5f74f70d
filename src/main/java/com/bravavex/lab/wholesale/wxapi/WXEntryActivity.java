/*
 * Entry activity for WeChat callbacks, handled entirely by the parent share activity.
 */
package com.bravavex.lab.wholesale.wxapi;

import com.baidu.frontia.activity.share.FrontiaWeixinShareActivity;

public class WXEntryActivity extends FrontiaWeixinShareActivity {

	@Override
	protected boolean handleIntent() {
		return super.handleIntent();
	}
}
