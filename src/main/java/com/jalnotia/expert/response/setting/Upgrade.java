/*
 * Response envelope extending Data whose UpgradeData payload starts non-null until setData
 * replaces it.
 */
package com.jalnotia.expert.response.setting;

import com.jalnotia.expert.response.Data;

public class Upgrade extends Data {
	
	private UpgradeData data =  new UpgradeData();

	public UpgradeData getData() {
		return data;
	}

	public void setData(UpgradeData data) {
		this.data = data;
	}
}
