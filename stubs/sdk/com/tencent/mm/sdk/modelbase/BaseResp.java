package com.tencent.mm.sdk.modelbase;

/** Stand-in for the old WeChat SDK's response base (that SDK is not served by any registry). */
public abstract class BaseResp {
	public int errCode;
	public String openId;
	public String transaction;

	public abstract int getType();
}
