/*
 * Extends ParamExpert with four picture strings: file_pic, pic_shenfen, pic_zhiye and
 * pic_zhicheng. Each stays null until set, and the class only stores them without checking
 * anything.
 */
package com.jalnotia.expert.params.usercenter;

public class ParamRegisterAuthInfo extends ParamExpert {

	private String file_pic;
	private String pic_shenfen;
	private String pic_zhiye;
	private String pic_zhicheng;

	public String getPic_shenfen() {
		return pic_shenfen;
	}

	public void setPic_shenfen(String pic_shenfen) {
		this.pic_shenfen = pic_shenfen;
	}

	public String getFile_pic() {
		return file_pic;
	}

	public void setFile_pic(String file_pic) {
		this.file_pic = file_pic;
	}

	public String getPic_zhicheng() {
		return pic_zhicheng;
	}

	public void setPic_zhicheng(String pic_zhicheng) {
		this.pic_zhicheng = pic_zhicheng;
	}

	public String getPic_zhiye() {
		return pic_zhiye;
	}

	public void setPic_zhiye(String pic_zhiye) {
		this.pic_zhiye = pic_zhiye;
	}

}
