package com.jalnotia.expert.params.main;

/**
 * Reply request: the question id and the reply text; requniquekey comes from AbsParam.
 */
public class ParamReplyAdd extends ParamQuestionId {

	/**
	 * The reply text; the question id comes from ParamQuestionId.
	 */
	private String info;

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

}
