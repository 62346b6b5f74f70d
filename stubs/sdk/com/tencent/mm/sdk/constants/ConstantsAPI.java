package com.tencent.mm.sdk.constants;

/** Stand-in for the old WeChat SDK's constants (that SDK is not served by any registry). */
public interface ConstantsAPI {
	int COMMAND_PAY_BY_WX = 5;
}
