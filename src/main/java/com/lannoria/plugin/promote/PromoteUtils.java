package com.lannoria.plugin.promote;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.List;

/**
 * Opens promotion protocols: an apk URL is downloaded (and recorded until the file is there),
 * any other URL opens in the browser.
 */
public class PromoteUtils {

	public static void open(Context context, String protocol) {
		Uri uri = Uri.parse(protocol);
		// The check is case-sensitive and applies to the whole string, so a URL like game.apk?v=2
		// opens in the browser.
		if (protocol.endsWith(".apk")) {
			DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
			dm.enqueue(new DownloadManager.Request(uri).setDestinationUri(Uri.fromFile(downloadFile(context, protocol))));
			DownloadingUtils.addUrl(protocol, protocol);
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// NEW_TASK lets a non-activity context start the viewer.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/** Forgets the recorded downloads whose file has arrived. */
	public static void removeAssistiveDownload(Context context) {
		// The loop runs over this copied list of keys, so each removeUrl rewrites the prefs
		// without upsetting the iteration.
		List<String> urls = DownloadingUtils.getUrls(context);
		for (String url : urls) {
			if (downloadFile(context, url).exists()) {
				DownloadingUtils.removeUrl(url);
			}
		}
	}

	static File downloadFile(Context context, String url) {
		return new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), Uri.parse(url).getLastPathSegment());
	}
}
