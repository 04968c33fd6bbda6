package com.elvatra.men;

/**
 * 常量类
 */
public class Const {
	/**
	 * Both getters below choose their base address from isDebug, unless the system property
	 * "elvatra.host" (an origin such as http://127.0.0.1:8080) points them at another server.
	 */
	public static final String SHARE = "http://fir.im/gfm1";//下载地址-------------------------------
	public static final String SHARE_LOGO = "http://www.app-host.example/Uploads/User/2016-06-03/5750e35964578.jpg";//分享图标-------------------------------
	public static final String Wx_APP_ID = "";//微信appid -------------------------------
	public static final int ADVS_ID = 1; // 广告首页
	public static final int AREA_ACTION_INDEXT_ID = 1; // 主页
	public static final int AREA_ACTION_USER_INFO_ID = 25; // 个人中心
	public static final int AREA_ACTION_EDIT_RESUME_ID = 35; // 简历编辑
	public static final int EVENT_ID_ASSESS = 10; // 下线产生和订单收货页
	public static final int EVENT_PRIZE_ANSWER = 11; // 答题红包
	public static final int CLASS_ID_HS = 1; // 护士科目id
	public static final int CLASS_ID_MNKS = 2; // 模拟考试
	public static final int CLASS_ID_HSS = 2; // 护士科目id
	public static final int CLASS_ID_RJDH = 3; // 执业助理科目id
	public static final int CLASS_ID_ZJLX = 4; // 专家巡讲科目id
	public static final int CLASS_ID_SHOUCANG = 7; // 收藏
	public static final int CLASS_ID_HUODONG = 11; // 活动模拟考试
	public static final int CLASS_ID_ZGHS = 3; // 中国护士科目id
	public static final int CLASS_ID_ERROR = 30; // 错题库科目id
	/**
	 * Compile-time constant, so switching to the test site means changing this and rebuilding.
	 */
	public static final boolean isDebug = false; // 正式环境为false--------------------------------------
	public static  String XAESpassword = ""; // 加密密码

	private static final String HOST_URL1 = "http://www.app-host.example";//正式站 -------------------------------
	private static final String TEST_URL1 = "http://test-host.example:8084";//测试站
	private static final String HOST_URL = HOST_URL1 + "/";//正式站
	private static final String TEST_URL = TEST_URL1 + "/yikao/";//测试站
	
	/**
	 * Base for request paths, always ending in a slash: production gives HOST_URL1 + "/", test
	 * gives TEST_URL1 + "/yikao/".
	 */
	public static String getHostUrl(){
		String host = System.getProperty("elvatra.host");
		if (host != null && !host.isEmpty()) return host + "/";
		return isDebug ? TEST_URL : HOST_URL;
	}
	/**
	 * Bare origin with no trailing slash or path, for callers that add their own.
	 */
	public static String getHostUrl1(){
		String host = System.getProperty("elvatra.host");
		if (host != null && !host.isEmpty()) return host;
		return isDebug ? TEST_URL1 : HOST_URL1;
	}
}
