package cn.jpush.android.api;

import java.util.Set;

/** Stand-in for JPush's alias result callback (the SDK is not served by any registry). */
public interface TagAliasCallback {
	void gotResult(int code, String alias, Set<String> tags);
}
