/*
 * Shows the scan result passed in the launching intent's "result" extra in a text view, and closes
 * the screen when the back image is tapped.
 */
package com.lab.web.activity.natives;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravavex.lab.wholesale.R;

/**
 * 二维码扫描结果
 * 
 */
public class CaptureResultActivity extends Activity {
	private ImageView mBackView;
	private TextView mTextView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		String result = getIntent().getStringExtra("result");
		System.out.println("" + result);
		setContentView(R.layout.activity_scan_result);

		mBackView = (ImageView) findViewById(R.id.back);
		mTextView = (TextView) findViewById(R.id.scan_result);
		
		// Lets any link spans in the text respond to taps; without it links would render but
		// ignore clicks.
		mTextView.setMovementMethod(LinkMovementMethod.getInstance());
		// The extra may be absent, and then result is null and the text view shows nothing.
		mTextView.setText(result);
		
		mBackView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
