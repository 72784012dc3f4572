/*
 * Callback reporting a click only as an int type code.
 */
package com.jalnotia.expert.implement;

public interface WTypeOnclickListener {
	void typeOnclick(int type);
}
