/*
 * Opens YwypayWebAty, passing the request parameters and the target address as the PARAMS and
 * CONFIG extras.
 */
package com.elsara.passenger.yiwangtong;

import android.content.Context;
import android.content.Intent;

public class YwypayStarter {

	private static Context appContext;
	private static YwypayStarter instance;

	/**
	 * 获取单例
	 * @param context 程序上下文
	 */
	public static YwypayStarter getInstance(Context context) {
		// The stored context is replaced on every call, even after the instance exists, so
		// launch() always uses the context from the latest getInstance call.
		appContext = context;

		if (instance == null) {
			synchronized (YwypayStarter.class) {
				if (instance == null) {
					instance = new YwypayStarter();
				}
			}
		}

		return instance;
	}

	/**
	 * 启动一网通界面
	 * @param params 请求参数
	 * @param url 请求地址
	 */
	public void launch(String params, String url) {
		YwypayStarter.startYwypayPage(appContext, params, url);
	}

	/**
	 * 启动一网通界面
	 * @param ctx
	 * @param params 请求的参数
	 * @param url 请求的url
	 */
	public static void startYwypayPage(Context ctx, String params, String url) {
		Intent intent = new Intent(ctx, YwypayWebAty.class);
		intent.putExtra("PARAMS", params);
		intent.putExtra("CONFIG", url);
		ctx.startActivity(intent);
	}

}
