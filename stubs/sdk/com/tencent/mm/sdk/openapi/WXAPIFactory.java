package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for the old WeChat SDK (that SDK is not served by any registry) and for the WeChat app
 * it talks to. This is billing: no payment can be made here, so every pay request is answered
 * unpaid, unless a test's own call to setPaidForTest says otherwise.
 */
public class WXAPIFactory {
	/** errCode of an unpaid (cancelled) payment */
	public static final int ERR_UNPAID = -2;
	private static final String EXTRA_TYPE = "_wxapi_command_type";
	private static final String EXTRA_TRANSACTION = "_wxapi_transaction";
	private static boolean paidForTest = false;

	/** for tests only */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			/** as the WeChat app would: it answers in the app's wxapi.WXPayEntryActivity */
			@Override
			public boolean sendReq(BaseReq req) {
				// Pay request fields are not checked in this stub, whereas the WeChat SDK's
				// sendReq returns false when required PayReq fields are empty.
				if (req.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
					return false;
				}
				Intent intent = new Intent();
				intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
				intent.putExtra(EXTRA_TYPE, req.getType());
				intent.putExtra(EXTRA_TRANSACTION, req.transaction);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				final int type = intent.getIntExtra(EXTRA_TYPE, 0);
				if (type != ConstantsAPI.COMMAND_PAY_BY_WX) {
					return false;
				}
				BaseResp resp = new BaseResp() {
					@Override
					public int getType() {
						return type;
					}
				};
				resp.errCode = paidForTest ? 0 : ERR_UNPAID;
				resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
