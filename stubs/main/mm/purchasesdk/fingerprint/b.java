/*
 * Stand-in for the carrier billing SDK: status, static mark and the dynamic question.
 */
package mm.purchasesdk.fingerprint;

import android.content.Context;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import mm.purchasesdk.core.utils.LogUtil;

public class b {
	/** Whether the dynamic question is asked. */
	public static boolean r;

	private static int sStatus;
	private static String sAnswer;

	public static void init(Context context, int show) {
		LogUtil.level = show;
		sStatus = 1;
	}

	/** 0 before init, 1 after. */
	public static int getStatus() {
		return sStatus;
	}

	/** Poses value op director (op one of + - *) and keeps its answer. */
	public static void getDyQuestion(String value, String op, String director) {
		long x = Long.parseLong(value.trim());
		long y = Long.parseLong(director.trim());
		switch (op.trim()) {
		case "+": sAnswer = String.valueOf(x + y); break;
		case "-": sAnswer = String.valueOf(x - y); break;
		case "*": sAnswer = String.valueOf(x * y); break;
		default: throw new IllegalArgumentException("unknown operator " + op);
		}
	}

	public static String getDyAnswer() {
		return sAnswer;
	}

	/** Hex SHA-1 of the package, app id, key and the given key. */
	public static String getStaticMark(Context context, String appId, String apiKey, String key) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(
					(context.getPackageName() + appId + apiKey + key).getBytes(StandardCharsets.UTF_8));
			return String.format("%040x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException ex) {
			throw new IllegalStateException(ex);
		}
	}
}
