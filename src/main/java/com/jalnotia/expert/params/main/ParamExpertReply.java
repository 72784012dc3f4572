/*
 * Reply parameters: inherits the question id and the ParamExpert fields, and adds an int pcmId,
 * the reply text and a file_pic string.
 */
package com.jalnotia.expert.params.main;

public class ParamExpertReply extends ParamQuestionId {

	private int pcmId;
	private String content;
	private String file_pic;
	
	public int getPcmId() {
		return pcmId;
	}
	
	public void setPcmId(int pcmId) {
		this.pcmId = pcmId;
	}
	
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFile_pic() {
		return file_pic;
	}

	public void setFile_pic(String file_pic) {
		this.file_pic = file_pic;
	}
	
}
