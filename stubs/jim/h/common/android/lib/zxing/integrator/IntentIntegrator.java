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
	 * Starts the scan for the activity. The scanner screen is laid out with layoutResId, drawing
	 * its viewfinder in viewFinderViewResId over the camera preview in previewViewResId, with the
	 * front light on when useFrontLight is true.
	 */
	public static void initiateScan(Activity activity, int layoutResId, int viewFinderViewResId,
			int previewViewResId, boolean useFrontLight) {
		Intent intent = new Intent("com.google.zxing.client.android.SCAN");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
		intent.putExtra("LAYOUT_RES_ID", layoutResId);
		intent.putExtra("VIEW_FINDER_VIEW_RES_ID", viewFinderViewResId);
		intent.putExtra("PREVIEW_VIEW_RES_ID", previewViewResId);
		intent.putExtra("USE_FRONT_LIGHT", useFrontLight);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}
}
