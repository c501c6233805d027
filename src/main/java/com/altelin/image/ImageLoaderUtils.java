/*
 * Reports whether a Context still belongs to a live Activity, so loads can be skipped once that
 * Activity is finishing or destroyed.
 */
package com.altelin.image;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ImageLoaderUtils {

	public static boolean assertValidRequest(Context context) {
		boolean isValidRequest = true;
		if (context instanceof Activity) {
			isValidRequest = !isDestroy((Activity) context);
		} else if (context instanceof ContextWrapper) {
			ContextWrapper contextWrapper = (ContextWrapper) context;
			if (contextWrapper.getBaseContext() instanceof Activity) {
				isValidRequest = !isDestroy((Activity) contextWrapper.getBaseContext());
			}
		}
		return isValidRequest;
	}

	private static boolean isDestroy(Activity activity) {
		if (activity == null) return true;
		return activity.isFinishing() || activity.isDestroyed();
	}
}
