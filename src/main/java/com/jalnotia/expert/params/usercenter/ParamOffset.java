package com.jalnotia.expert.params.usercenter;

/**
 * Paged request: start offset and number of items.
 */
public class ParamOffset extends ParamExpert {

	/**
	 * start is the offset of the first item and num the page size; both are 0 until set.
	 */
	private int start;
	private int num;

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

}
