package com.linecorp.LGTOWER;

public final class BuildConfig {
	public static final boolean DEBUG = false;
}
