package com.lannoria.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.lannoria.common.AndroidUtils;
import com.lannoria.common.view.ZenToast;
import com.lannoria.platform.define.ZenErrorCode;
import com.lannoria.platform.model.ZenBaseInfo;
import com.lannoria.platform.model.ZenPayInfo;
import com.lannoria.plugin.database.ReportHelper;
import com.lannoria.plugin.pay.LannoRiaPay;
import com.lannoria.plugin.promote.PromoteUtils;
import com.lannoria.plugin.sdk.IActivity;
import com.lannoria.plugin.sdk.IPluginCallback;
import com.lannoria.plugin.sdk.ThirdSdkDispatcher;
import com.lannoria.plugin.umeng.UmengMessage;

import java.util.ArrayList;

public class LannoRiaPlatform implements IPlatform, IActivity {

	private static LannoRiaPlatform sInstance;
	private Context mContext;
	private Handler mHandler;
	private Handler mSequentialHandler;
	private LannoRiaApp mApp;
	private AccountManager mAccountManager = new AccountManager();
	
	public static synchronized LannoRiaPlatform getInstance() {
		if (sInstance == null) {
			sInstance = new LannoRiaPlatform();
		}
		
		return sInstance;
	}

	public LannoRiaApp getApp() {
		return mApp;
	}

	public AccountManager getAccountManager() {
		return mAccountManager;
	}

	public Context getContext() {
		return mContext;
	}

	public void setContext(Context context) {
		mContext = context;
	}

	public Handler getHandler() {
		return mHandler != null ? mHandler : new Handler();
	}

	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	public Handler getSequentialHandler() {
		return mSequentialHandler != null ? mSequentialHandler : new Handler();
	}

	public void setSequentialHandler(Handler handler) {
		mSequentialHandler = handler;
	}

	@Override
	public void init(Context context, IPlatformCallback callback) {
		init(context, callback, LannoRiaInit.buildBaseInfo(context, 0));
	}

	@Override
	public void init(final Context context, final IPlatformCallback callback, ZenBaseInfo info) {
		setContext(context);
		mApp = (LannoRiaApp) ((Activity) context).getApplication();
		mApp.setBaseInfo(info);
		
		LannoRiaInit.initUmeng(context, info.getChannel());
		LannoRiaPlatformBase.reportNewPlayerRoadmap(true, "200|0");

		LannoRiaInit.initThirdSdk(context, callback, info.getSdkDefault(),false);
	}
	
	
	@Override
	public void login(final Context context, final IPlatformCallback callback) {
		ThirdSdkDispatcher dispatcher = new ThirdSdkDispatcher(mApp.getBaseInfo().getSdkDefault());
		dispatcher.login(context, new IPluginCallback() {
			
			@Override
			public void onFinished(ZenErrorCode errorCode, String result) {
				if (errorCode == ZenErrorCode.SUCCEED) {
					callback.onFinished(result);
				} else {
					if (AndroidUtils.isConnected(context)) {
						switchAccount(context, callback);
					} else {
						callback.onError(errorCode, result);
					}
				}
				
				// 离线登录时插入一条登录数据
				if (!AndroidUtils.isConnected(mApp) && mApp.getBaseInfo().isOffline()) {
					ReportHelper.insertLoginReportInfo();
				}
				
				LannoRiaInit.initOfflinePayInfo();
			}
		});
	}

	@Override
	public void switchAccount(final Context context, final IPlatformCallback callback) {
		ThirdSdkDispatcher dispatcher = new ThirdSdkDispatcher(mApp.getBaseInfo().getSdkDefault());
		dispatcher.switchAccount(context, new IPluginCallback() {
			
			@Override
			public void onFinished(ZenErrorCode errorCode, String result) {
				if (errorCode == ZenErrorCode.SUCCEED) {
					callback.onFinished(result);
				} else {
					callback.onError(errorCode, result);
				}
			}
		});
	}

	@Override
	public void pay(Context context, IPlatformCallback callback, ZenPayInfo payInfo) {
		LannoRiaPay pay = new LannoRiaPay(context, payInfo, callback);
		pay.pay();
	}

	@Override
	public boolean exit(final Context context, final boolean isKillProcess) {
		ArrayList<String> initSdkList = mApp.getSDKConfig().getInitSdkList();
		boolean isExit = false;

		for (int i = 0 ; i < initSdkList.size(); ++i) {
			ThirdSdkDispatcher dispatcher = new ThirdSdkDispatcher(initSdkList.get(i));
			if (dispatcher.exit(context, isKillProcess)) {
				isExit = true;
				break;
			}
		}

		return isExit;
	}

	@Override
	public void onResume(Activity activity) {
		setContext(activity);
		
		MobclickAgent.onResume(activity);
		onActivityLifecycle("onResume", activity);
		
		if (!TextUtils.isEmpty(UmengMessage.mUmengProtocol)) {
			ProtocolDispatcher.handleProtocol(mContext, new String(UmengMessage.mUmengProtocol), ProtocolDispatcher.ProtocolContext.CONTEXT_APP_PUSH_POSITIVE);
			UmengMessage.mUmengProtocol = null;
		} else {
			getSequentialHandler().sendEmptyMessage(9);
		}
		
		PromoteUtils.removeAssistiveDownload(activity);
	}

	@Override
	public void onPause(Activity activity) {
		MobclickAgent.onPause(activity);
		onActivityLifecycle("onPause", activity);
	}

	@Override
	public void onStop(Activity activity) {
		onActivityLifecycle("onStop", activity);
		ZenToast.dismiss(mContext);
		
	}

	@Override
	public void onDestroy(Activity activity) {
		MobclickAgent.onKillProcess(activity);
		onActivityLifecycle("onDestroy", activity);
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		Class<?>[] parameterTypes = {Activity.class, Intent.class};
		Object[] args = {activity, intent};

		onActivityLifecycle("onNewIntent", parameterTypes, args);
	}

	@Override
	public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
		Class<?>[] parameterTypes = {Activity.class, boolean.class};
		Object[] args = {activity, hasFocus};

		onActivityLifecycle("onWindowFocusChanged", parameterTypes, args);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		Class<?>[] parameterTypes = {Activity.class, int.class, int.class, Intent.class};
		Object[] args = {activity, requestCode, resultCode, data};

		onActivityLifecycle("onActivityResult", parameterTypes, args);
	}
	
	private void onActivityLifecycle(String method, Activity activity) {
		Class<?>[] parameterTypes = {Activity.class};
		Object[] args = {activity};

		onActivityLifecycle(method, parameterTypes, args);
	}
	
	private void onActivityLifecycle(String method, Class<?>[] parameterTypes, Object[] args) {
		ArrayList<String> initSdkList = mApp.getSDKConfig().getInitSdkList();
		
		for (int i = 0 ; i < initSdkList.size(); ++i) {
			ThirdSdkDispatcher dispatcher = new ThirdSdkDispatcher(initSdkList.get(i));
			dispatcher.invoke(method, parameterTypes, args);
		}
	}
}
