/*
 * Callback reporting a click as an int type code plus a position.
 */
package com.jalnotia.expert.implement;

public interface WTypeOnclickTwoPListener {
	void typeOnclick(int type, int position);
}
