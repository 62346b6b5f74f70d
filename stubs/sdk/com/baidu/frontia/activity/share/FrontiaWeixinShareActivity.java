package com.baidu.frontia.activity.share;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for Frontia's WeChat share entry (the SDK is not served by any registry): WeChat opens
 * it with the share result; it handles that intent and closes.
 */
public class FrontiaWeixinShareActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleIntent();
		finish();
	}

	/** true when the intent carried something to handle */
	protected boolean handleIntent() {
		return getIntent() != null && getIntent().getExtras() != null;
	}
}
