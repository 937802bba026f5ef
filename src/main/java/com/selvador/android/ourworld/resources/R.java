package com.selvador.android.ourworld.resources;

public final class R {
	private R() {}

	public static final class string {
		private string() {} public static final int deeplinkscheme = 0x7f0f0034;
	}

	public static final class mipmap {
	private mipmap() {} public static final int ic_launcher = 0x7f0d0002;
	public static final int ic_launcher_background = 0x7f0d0003;
	public static final int ic_launcher_foreground = 0x7f0d0004;
	public static final int ic_launcher_round = 0x7f0d0005;
	}

	public static final class drawable {
		private drawable() {} public static final int ic_launcher_background = 0x7f0700ba;
		public static final int ic_launcher_foreground = 0x7f0700bb;
		public static final int ic_stat_ic_notification = 0x7f0700bf;
		public static final int leanplum_default_push_icon = 0x7f0700c0;
		public static final int notification_icon = 0x7f0700cb;
		public static final int notify_panel_notification_icon_bg = 0x7f0700d0;
	}

}
