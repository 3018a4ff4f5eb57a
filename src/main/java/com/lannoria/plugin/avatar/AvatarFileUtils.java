/*
 * Checks for and deletes avatar files by path; a null path is treated as no file.
 */
package com.lannoria.plugin.avatar;

import java.io.File;

/**
 * The avatar pictures on disk.
 */
public class AvatarFileUtils {

	/** The path when the avatar file there exists, else "". */
	public static String searchAvatarPath(String path) {
		return path != null && new File(path).isFile() ? path : "";
	}

	/** Deletes the avatar file at the path. */
	public static void deleteAvatarPath(String path) {
		if (path != null) {
			new File(path).delete();
		}
	}
}
