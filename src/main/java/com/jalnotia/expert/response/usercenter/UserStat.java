/*
 * Serializable counters for one user: topics, exchanged goods, positive, neutral and negative
 * rating counts, and a positive-rating percentage. Each is an int with a plain getter and setter
 * that starts at 0. Nothing here derives praiserate from the three rating counts, so it holds
 * whatever value was last set.
 */
package com.jalnotia.expert.response.usercenter;

import java.io.Serializable;

public class UserStat implements Serializable {

	private static final long serialVersionUID = 1L;
	private int proid;// 用户id
	private int topicnum; // int 最新话题数量
	private int exchngnum; // int 兑换商品数量
	private int ratehpnum;// int 好评数量
	private int ratezpnum; // int 中评数量
	private int ratecpnum; // int 差评数量
	/**
	 * Because the field is an int, the percentage carries no fraction.
	 */
	private int praiserate; // int 好评率（百分比）
	public int getProid() {
		return proid;
	}
	public void setProid(int proid) {
		this.proid = proid;
	}
	public int getTopicnum() {
		return topicnum;
	}
	public void setTopicnum(int topicnum) {
		this.topicnum = topicnum;
	}
	public int getExchngnum() {
		return exchngnum;
	}
	public void setExchngnum(int exchngnum) {
		this.exchngnum = exchngnum;
	}
	public int getRatehpnum() {
		return ratehpnum;
	}
	public void setRatehpnum(int ratehpnum) {
		this.ratehpnum = ratehpnum;
	}
	public int getRatezpnum() {
		return ratezpnum;
	}
	public void setRatezpnum(int ratezpnum) {
		this.ratezpnum = ratezpnum;
	}
	public int getRatecpnum() {
		return ratecpnum;
	}
	public void setRatecpnum(int ratecpnum) {
		this.ratecpnum = ratecpnum;
	}
	public int getPraiserate() {
		return praiserate;
	}
	public void setPraiserate(int praiserate) {
		this.praiserate = praiserate;
	}
	
	
}
