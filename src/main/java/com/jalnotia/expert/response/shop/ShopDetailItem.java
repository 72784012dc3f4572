package com.jalnotia.expert.response.shop;

import java.io.Serializable;

/**
 * One description block of a gift (ShopDetailData.items): a title, a text and a picture, each
 * optional.
 */
public class ShopDetailItem implements Serializable {
	/**
	 * If the fields change but this value does not, reading blocks serialized inside
	 * ShopDetailData can fail.
	 */
	private static final long serialVersionUID = 1L;
	private String title;
	private String content;
	/**
	 * Null when the block has no picture.
	 */
	private String pic;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}
}
