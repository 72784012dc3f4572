/*
 * Parameter object adding an int woId to the base key.
 */
package com.jalnotia.expert.params.common;

public class ParamWoId extends AbsParam {

	private int woId;

	public int getWoId() {
		return woId;
	}

	public void setWoId(int woId) {
		this.woId = woId;
	}
	
}
