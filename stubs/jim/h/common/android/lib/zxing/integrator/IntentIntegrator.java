// Stand-in for jim.h.common.android.lib.zxing.integrator.IntentIntegrator, the launcher of a QR
// code scanner (a camera device that cannot be used here). It starts the scanner intent (action
// com.google.zxing.client.android.SCAN) for a result with request code REQUEST_CODE (49374); the
// scanner answers RESULT_OK with the scanned text in the SCAN_RESULT extra.
package jim.h.common.android.lib.zxing.integrator;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts a QR code scan whose result comes back to the activity's onActivityResult.
 */
public final class IntentIntegrator {

	public static final int REQUEST_CODE = 0x0000c0de;

	private IntentIntegrator() {
	}

	/**
	 * Starts the scan for the activity. The scanner is another app, with its own screen, so the
	 * layout and view ids of the library's built-in screen and its front-light choice are not used.
	 */
	public static void initiateScan(Activity activity, int layoutResId, int viewFinderViewResId,
			int previewViewResId, boolean useFrontLight) {
		Intent intent = new Intent("com.google.zxing.client.android.SCAN");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
		activity.startActivityForResult(intent, REQUEST_CODE);
	}
}
