/*
 * Callback that hands over the Android View that was clicked.
 */
package com.jalnotia.expert.implement;

import android.view.View;

public interface WOnClickLitener {
	void wOnclick(View v);
}
