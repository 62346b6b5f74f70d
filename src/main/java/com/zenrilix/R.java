package com.zenrilix;

public final class R {

	public static final class string {
		/** The name of the app */
		public static final int app_name = 0x7f090001;
	}

	public static final class style {
		/** Base application theme. */
		public static final int AppBaseTheme = 0x7f0a0001;

		/** Application theme. */
		public static final int AppTheme = 0x7f0a0002;
	}
}
