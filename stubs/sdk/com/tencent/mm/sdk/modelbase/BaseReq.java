package com.tencent.mm.sdk.modelbase;

/** Stand-in for the old WeChat SDK's request base (that SDK is not served by any registry). */
public abstract class BaseReq {
	public String transaction;

	public abstract int getType();
}
