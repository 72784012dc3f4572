/*
 * Lists the server endpoints the client calls, each pairing a relative JSON path with a response
 * class from the response package. The constants fall into user, home, shop and quick-reply groups
 * plus a few others. The final fields are set once per constant and read only through getSuffix
 * and getRespClass.
 */
package com.jalnotia.expert.utils;

import com.jalnotia.expert.response.Data;
import com.jalnotia.expert.response.main.CommentData;
import com.jalnotia.expert.response.main.Evaluation;
import com.jalnotia.expert.response.main.MsgInfoList;
import com.jalnotia.expert.response.main.QuestionDetail;
import com.jalnotia.expert.response.main.QuestionList;
import com.jalnotia.expert.response.main.QuickReplyItemData;
import com.jalnotia.expert.response.main.QuickReplyList;
import com.jalnotia.expert.response.main.ReplyList;
import com.jalnotia.expert.response.main.UnRead;
import com.jalnotia.expert.response.setting.Upgrade;
import com.jalnotia.expert.response.shop.GoodsList;
import com.jalnotia.expert.response.shop.ShopDetail;
import com.jalnotia.expert.response.shop.ShopMyDuiHuan;
import com.jalnotia.expert.response.usercenter.User;

public enum ServiceMap {
	// user
	KEYSEND("api/v01/professional/tools/icode/send.json", Data.class),
	REGISTERUKEY("api/v01/professional/passport/register/ukey.json", User.class),
	MODIFYPWD("api/v01/professional/passport/password/reset.json", Data.class),
	CHECKICODE("api/v01/professional/tools/icode/check.json", Data.class),
	REGISTERINFO("api/v01/professional/passport/register/info.json", User.class),
	REGISTERAUTHINFO("api/v01/professional/passport/register/authinfo.json", User.class),
	LOGIN("api/v01/professional/passport/login.json", User.class), 
	MYINFO("api/v01/professional/detail.json", User.class),
	MODIFYINFO("api/v01/professional/update.json", User.class),
	// 主页
	QUESTIONS("api/v01/professional/question/pool.json", QuestionList.class),
	GRAB("api/v01/professional/order/confirm.json", Data.class),
	QUESTIONDETAIL("api/v01/professional/question/detail.json",
			QuestionDetail.class),
	REPLYLIST("api/v01/professional/reply/list.json", ReplyList.class),
	EXPERTREPLY("api/v01/professional/reply/add.json",
			CommentData.class),
	EVALUATION("api/v01/professional/rate/list.json", Evaluation.class),
	// 商城
	GOODSLIST("api/v01/professional/gift/list.json", GoodsList.class),
	GOODSDETAIL("api/v01/professional/gift/detail.json", ShopDetail.class),
	EXCHANGE("api/v01/professional/gift/exchange/add.json", Data.class),
	MYEXCHANGE("api/v01/professional/gift/exchange/list.json",
			ShopMyDuiHuan.class),
	// 快捷回复
	ADDQUICKREPLY("api/v01/professional/customize/answer/add.json",
			QuickReplyItemData.class),
	QUICKREPLYLIST("api/v01/professional/customize/answer/list.json",
			QuickReplyList.class),
	DELQUICKREPLY("api/v01/professional/customize/answer/delete.json", Data.class),
	UPDATEQUICKREPLY("api/v01/professional/customize/answer/update.json",
			QuickReplyItemData.class),

	/**
	 * Mobile login uses the Upgrade type, whose payload carries the user together with the upgrade
	 * fields.
	 */
	MOBILELOGIN("api/v01/professional/mobile/login.json", Upgrade.class),
	UNREAD("api/v01/professional/message/unread/num.json", UnRead.class), 
	REPLYDEL("api/v01/professional/reply/delete.json", Data.class),
	/**
	 * Shares CommentData with EXPERTREPLY, just as UPDATEQUICKREPLY shares QuickReplyItemData with
	 * ADDQUICKREPLY.
	 */
	REPLYDETAIL("api/v01/professional/reply/detail.json", CommentData.class),
	MSGLIST("api/v01/professional/message/list.json", MsgInfoList.class);


	/**
	 * A relative path with no host and no leading slash, in the same form for every constant.
	 */
	private final String suffix;
	/**
	 * A raw Class, so callers get no type checking and must cast anything created from it.
	 */
	private final Class respClass;

	private ServiceMap(final String suffix, final Class respClass) {
		this.suffix = suffix;
		this.respClass = respClass;
	}

	public String getSuffix() {
		return suffix;
	}

	public Class getRespClass() {
		return respClass;
	}
}
