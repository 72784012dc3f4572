package com.jalnotia.expert.utils;

import android.util.TypedValue;

import com.jalnotia.expert.JalnoTiaExpertApp;

/**
 * Unit conversions.
 */
public class QConvert {

	/**
	 * dip to pixels with the display metrics of the app context.
	 */
	public static float DipToPixel(float dip) {
		// Scales by screen density, so 10 dip at density 2.0 gives 20 pixels.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
				JalnoTiaExpertApp.getContext().getResources().getDisplayMetrics());
	}
}
