package com.fenmedor.todaysecurity.wxapi;

/**
 * Desc: 微信开放平台注册申请完信息后，会生成appid
 */

public class Constants {

	//appid
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";

}
