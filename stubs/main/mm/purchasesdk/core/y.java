/*
 * Stand-in for the carrier billing SDK: channel and version from mmiap.xml on the class path.
 */
package mm.purchasesdk.core;

import android.content.Context;

import java.io.InputStream;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class y {

	public static String getChannelID(Context context) {
		return tag(context, "channel");
	}

	/** The SDK version, null without mmiap.xml. */
	public static String a(Context context) {
		return tag(context, "version");
	}

	static String tag(Context context, String tag) {
		InputStream in = context.getClass().getClassLoader().getResourceAsStream("mmiap.xml");
		if (in == null) {
			return null;
		}
		String xml = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		Matcher matcher = Pattern.compile("<" + tag + ">(.*?)</" + tag + ">", Pattern.DOTALL).matcher(xml);
		return matcher.find() ? matcher.group(1) : null;
	}
}
