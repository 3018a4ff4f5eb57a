/*
 * Launches the system picker or the camera for a result. The two request codes let the calling
 * activity tell the answers apart in onActivityResult.
 */
package com.lannoria.common;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Starts the camera or the album for the avatar; the activity gets the picture in onActivityResult.
 */
public class CameraHelper {
	public static final int REQUEST_PIC_CUT = 1001;
	public static final int REQUEST_IMAGE_CAPTURE = 1002;

	/** Picks a picture from the album, cropped to a square. */
	public void startCameraPicCut(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		// The crop extra with aspectX and aspectY both set to 1 asks the picker for a square crop.
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		activity.startActivityForResult(intent, REQUEST_PIC_CUT);
	}

	/** Takes a picture with the camera. */
	public void startImageCapture(Activity activity) {
		// No output extra is given, so the camera returns its picture in the result intent rather
		// than writing it to a file.
		activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_IMAGE_CAPTURE);
	}
}
