package com.lannoria.platform;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.lannoria.common.AndroidUtils;
import com.lannoria.common.BaseHelper;
import com.lannoria.common.BasePrefsUtils;
import com.lannoria.platform.config.CarrierType;
import com.lannoria.platform.config.SDKConfig;
import com.lannoria.platform.define.ZenErrorCode;
import com.lannoria.platform.model.ZenBaseInfo;
import com.lannoria.platform.model.init.PlatInitInfo;
import com.lannoria.platform.service.RequestApi;
import com.lannoria.plugin.database.DbUpdate;
import com.lannoria.plugin.database.ReportHelper;
import com.lannoria.plugin.promote.DownloadingUtils;
import com.lannoria.plugin.sdk.IPluginCallback;
import com.lannoria.plugin.sdk.ThirdSdkDispatcher;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LannoRiaInit {
	public static void initUmeng(Context context, String channel) {
		/**umeng推送业务注册**/
		PushAgent.getInstance(context).enable();

		if (PushAgent.getInstance(context).isRegistered()) {
			String token = UmengRegistrar.getRegistrationId(context);
			if (!TextUtils.isEmpty(token)) {
				Handler handler = LannoRiaPlatform.getInstance().getSequentialHandler();
				handler.sendMessage(handler.obtainMessage(10, token));
			}
		}
		PushAgent.getInstance(context).onAppStart();
		MobclickAgent.updateOnlineConfig(context);
		AnalyticsConfig.setChannel(channel);
	}
	
	public static void initThirdSdk(final Context context,
			final IPlatformCallback callback, final String sdkDefault,
			final boolean onlyCarrier) {
		ArrayList<String> initSdkList = new SDKConfig().getInitSdkList();

		for (int i = 0; i < initSdkList.size(); ++i) {
			final String sdkName = initSdkList.get(i);
			ThirdSdkDispatcher dispatcher = new ThirdSdkDispatcher(sdkName);

			if (!onlyCarrier || (dispatcher.getCarrier() == CarrierType.getType(context))) {
				dispatcher.init(context, new IPluginCallback() {
					@Override
					public void onFinished(ZenErrorCode errorCode, String result) {
						
						if (callback == null || !sdkName.equals(sdkDefault)) {
							return;
						}

						if (errorCode == ZenErrorCode.SUCCEED) {
							callback.onFinished(result);
						} else {
							callback.onError(errorCode, result);
						}
					}
				}, null);
			}
		}
	}
	
	public static void initPlatform(final Context context) {
		final LannoRiaApp app = LannoRiaPlatform.getInstance().getApp();
		
		RequestApi requestApi = new RequestApi();
		requestApi.initPlatform(new RequestApi.Callback() {
			@Override
			public <T> void onFinished(T result, JSONObject response) {
				PlatInitInfo info = (PlatInitInfo) result;
				app.setPlatInitInfo(info);
			
				app.getSDKConfig().buildPayTypeCustom();
				
				// 本地无法判定运营商时采用服务器返回的运营商
				if (CarrierType.getType(context) == CarrierType.UNKNOWN) {
					CarrierType.updateCarrier(info.getCarrier());
					
					if (CarrierType.getType(context) != CarrierType.UNKNOWN) {
						initThirdSdk(context, null, null, true);
					}
				}

				// 处理推广协议
				if (info.getPromoteInfo() != null) {
					ProtocolDispatcher.handleProtocol(context, info.getPromoteInfo().getPromoteProtocol(), ProtocolDispatcher.ProtocolContext.CONTEXT_APP_PUSH_NEGATIVE);
				}
				LannoRiaPlatform.getInstance().getSequentialHandler().sendEmptyMessage(8);

			}
			
			@Override
			public void onError(String errorMsg) {
			}
		});
	}

	public static void initOfflinePayInfo() {
		final LannoRiaApp app = LannoRiaPlatform.getInstance().getApp();

		// 有网且支持离线模式时，上报离线数据并同步单机支付信息
		if (AndroidUtils.isConnected(app) && app.getBaseInfo().isOffline()) {

			ReportHelper.uploadReportInfo();

			RequestApi requestApi = new RequestApi();
			requestApi.getSinglePayType(new RequestApi.Callback() {
				
				@Override
				public <T> void onFinished(T result, JSONObject response) {
					BasePrefsUtils util = BasePrefsUtils.getInstance();
					util.saveString("priorList", response.optString("priorList"));
					DbUpdate.updateDb(response);
				}
				
				@Override
				public void onError(String errorMsg) {
					
				}
			});
		}
	}
	
	public static void checkAssistiveDownload(Context context) {
		List<String> list = DownloadingUtils.getUrls(context);

		if (list != null) {
			String url;
			for (int i = 0; i < list.size(); ++i) {
				url = list.get(i);
				String protocol = DownloadingUtils.getUrlProtocol(url);
				ProtocolDispatcher.handleProtocol(context, protocol,ProtocolDispatcher.ProtocolContext.CONTEXT_APP_PUSH_NEUTRAL);
			}
		}
	}

	public static ZenBaseInfo buildBaseInfo(Context context, int gameId) {
		ZenBaseInfo baseInfo = new Gson().fromJson(buildBaseJson(context).toString(), ZenBaseInfo.class);
		
		if (gameId != 0) {
			baseInfo.setGameId(gameId);
		} else {
			baseInfo.setGameId(baseInfo.getAppId());
		}
		
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			baseInfo.setApkVersion(pi.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		StringBuilder channelBuild = new StringBuilder();
		channelBuild.append(baseInfo.getChannel()).append('.');
		channelBuild.append(baseInfo.getSubChannel());
		
		baseInfo.setUpdateChannel(channelBuild.toString());
		
		String configPath = getDebugConfigPath();
		// 无外部存储时没有调试配置文件
		File file = configPath != null ? new File(configPath) : null;
		boolean isDebug = isDebugChannel(file);
		if (isDebug) {
			channelBuild.append('.').append("000000000021");
			baseInfo.setMarketChannel("000000000021");
		} else {
			String marketChannel = parseMarketChannel(context);
			if (!TextUtils.isEmpty(marketChannel)) {
				channelBuild.append('.').append(marketChannel);
				baseInfo.setMarketChannel(marketChannel);
			}
		}
		
		baseInfo.setChannel(channelBuild.toString());
		
		return baseInfo;
	}

	private static String getDebugConfigPath() {
		String path = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			StringBuilder pathBuilder = new StringBuilder();
			pathBuilder.append(Environment.getExternalStorageDirectory()
					.getAbsolutePath()).append(File.separatorChar);
			pathBuilder.append("365you_config_test").append(File.separatorChar);
			pathBuilder.append("365youConfig.txt");
			path = pathBuilder.toString();
		}
		return path;
	}

	private static boolean isDebugChannel(File file) {
		boolean isDebug = false;
		if (file != null && file.exists()) {
			try {
				InputStream in = new FileInputStream(file);
				String isDebugStr = BaseHelper.convertStreamToString(in);
				if (!TextUtils.isEmpty(isDebugStr) && "true".equalsIgnoreCase(isDebugStr.trim())) {
					isDebug = true;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return isDebug;
	}

	private static JSONObject buildBaseJson(Context context) {
		JSONObject baseInfoJson = new JSONObject();
		
		try {
			InputStream in = context.getAssets().open("build_app.properties");
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			String line;
			String[] map;

			while((line = reader.readLine()) != null) {
				if (!TextUtils.isEmpty(line) && !line.startsWith("#")) {
					map = line.split("=");
					if (map.length > 1) {
						try {
							if (map[0].trim().equals("sdk_version")) {
								int sdk_version = BaseHelper.parseInt(map[1].trim().replace(".", ""));
								baseInfoJson.putOpt(map[0].trim(),sdk_version);
							} else {
								baseInfoJson.putOpt(map[0].trim(), map[1].trim());
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}

			in.close();
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return baseInfoJson;
	}

	private static String parseMarketChannel(Context context) {
		String channel = null;
		InputStream is = context.getClass().getClassLoader().getResourceAsStream("mmiap.xml");
		
		if (is != null) {
			String marketProperties = BaseHelper.convertStreamToString(is);
			channel = BaseHelper.parseXmlByTag(marketProperties, "channel");
		}

		return channel;
	}
}
