package com.selvador.firebasenotifications;

public final class R {
	private R() {}

	public static final class string {
		private string() {} public static final int app_name = 0x7f0f001b;
	}

	public static final class drawable {
		private drawable() {} public static final int notification_icon = 0x7f0700cb;
	}

}
