/*
 * Base for parameter objects that Params serializes to JSON, carrying one long key.
 */
package com.jalnotia.expert.params.common;

public abstract class AbsParam {

	private long requniquekey;

	public long getRequniquekey() {
		return requniquekey;
	}

	public void setRequniquekey(long requniquekey) {
		this.requniquekey = requniquekey;
	}
	
}
