/*
 * Stand-in for the carrier billing SDK: Base64 and DES (javax.crypto) for the dynamic quest.
 */
package mm.purchasesdk.fingerprint;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class IdentifyApp {

	public static byte[] base64decode(String text) {
		return Base64.getDecoder().decode(text);
	}

	/** DES/ECB/PKCS5Padding decryption with the key's first 8 bytes; a wrong key throws. */
	public static String desdecrypt(byte[] data, String key) {
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
					.generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
			return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
		} catch (GeneralSecurityException ex) {
			throw new IllegalArgumentException("DES decryption failed", ex);
		}
	}
}
