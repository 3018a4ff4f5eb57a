/*
 * A mutable static naming the folder for the avatar picture; it stays null until the game assigns
 * it.
 */
package com.lannoria.plugin.avatar;

/**
 * Where the game wants the avatar picture stored.
 */
public class AvatarUpload {
	public static String fileCatalog;
}
