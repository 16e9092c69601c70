/*
 * Enum of server operations, each constant carrying a relative path with no leading slash that
 * getMsgName returns. The existing comments group the constants into login, home page, live stars,
 * in-room, personal center, search, payment and later additions. values() and ordinal() follow
 * declaration order, so inserting a constant shifts the ordinals of every constant after it.
 */
package com.bridavia.android.sdk.api;

public enum Api {

	//用户登录和注册
	LOGIN("admin/user/checkUsernameAndPwd4Mobile"),
	/**
	 * Differs from AUTO_REGISTER's path only in the add4mobile versus autoAdd4Mobile segment.
	 */
	REGISTER("admin/user/add4mobile"),
	/**
	 * OPEN_LOGIN0 and OPEN_LOGIN differ only by the b prefix in the last path segment.
	 */
	OPEN_LOGIN0("login/bThirdLogin4mobile"),
	OPEN_LOGIN("login/thirdLogin4mobile"),
	GET_LOGIN_POSTER("chat/homepageposter/queryMobileLoginPoster"),
	CHGPWD("admin/user/updatePwd"), //修改用户密码
	FEEDBACK("feedback/save"),//用户反馈
	/**
	 * The trailing /1 is part of the fixed path, so this constant always carries that segment.
	 */
	CHECKUPDATE("base/clientapp/queryNewestVersion/1"),//检查客户最新版本并更新

	GET_CONFIG("common/getConfig"),//客户端请求获取配置文件
	CHECK_BUY_COIN("usercenter/buycoin/hasBuyCoinData"),//查看月度豆币或豆币明细

	//首页展示
	GET_TOP_CATEGORY("chat/starcategorylist/firstLevel"),//获取一级类目
	GET_TOP_CATEGORY_LIST("chat/star/queryStarListByPid"),//获取一级类目主播列表
	GET_SECOND_CATEGORY("chat/starcategorylist/secondLevel"),//获取二级类目
	GET_BANNER("main/queryMobilePoster"),//移动端获取首页海报

	//主播正播
	QUERY_ONLINE_STAR("chat/star/queryOnLineStarAjax"),//得到当前直播的主播集合
	RECOMMENDED_STAR_LIST("chat/star/recommendListStarQuery"),//用于获取推荐主播集合
	GET_LIVE_SHOW_SERVER("base/serverMapping/selectLiveServer4Mobile"),//获取直播服务器
	STAR_LIST("chat/star/queryStarForMobile"),
	CATEGORY_STAR_LIST("chat/star/queryCategoryStarsForMobile"),//取某个二级分类下的主播集合
	GET_CATEGORY_DETAIL("chat/star/queryStarListAjax"),
	GET_USER_VEHICLES("chat/userprops/getUserPropsCar"),
	GET_LIKE_COUNT("chat/praise/getPraiseNumAjax"),//取直播间点赞总数
	/**
	 * Unlike the other paths, this one ends with a .talent suffix.
	 */
	GET_STAR_LIKE_COUNT("chat/praise/getStarPraiseNumAjax.talent"),//取得主页点赞总数

	//直播间内
	GIFT_LIST("chat/gift/query"),
	GET_ROOM_INFO("chat/getRoomInfo"),
	GET_ROOM_SHOW_IMAGES("chat/room/getRoomShowImgs"),
	GET_ROOM_MEMBERS("chat/getMembers"),
	GET_ROOM_FANS_RANK("chat/initRanking"),//初始化粉丝排行榜
	GET_ROOM_FANS_MONTH_RANK("chat/getFansRankMonth"),//取房间粉丝月排行榜
	GET_ROOM_GIFT_RANK("stat/ranklist/weekstarlist"),//初始化房间本周明星榜
	GET_ROOM_SOFAS("chat/sofa/selectByShowId"),//查出当前时间最新的两个沙发
	SILENT_ROOM_MEMBER("chat/roomusermanage/unSpeakUserAjax"),//房间禁言
	KICKOUT_ROOM_MEMBER("chat/roomusermanage/takeOutUserAjax"),//踢出房间

	//个人中心
	GET_CURRENT_USER_INFO("admin/user/selectCurrUserDetailInfo"),
	GET_USER_INFO("admin/user/selectDetailInfo"),
	UPDATEPROFILE("admin/user/updateCurrUserBySelective"),
	EXCHANGE_BEAN("usercenter/beantocoin/addBeanToCoin"),
	ADD_ATTENTION("chat/userattention/add"),//添加关注
	/**
	 * Shares ADD_ATTENTION's comment but uses the separate addMany path.
	 */
	ADD_MANY_ATTENTION("chat/userattention/addMany"),//添加关注
	DEL_ATTENTION("chat/userattention/del"),//取消关注
	MY_ATTENTION_LIST("chat/userattention/getAttention"),//获取我的关注列表
	CHANGE_PAGE_ATTENTION("chat/userattention/changepageattention"),//个人页面关注,取消关注
	STAR_RANK_LIST("stat/ranklist/get"),
	GET_ACTIVITY_LIST("chat/activity/pageQuery"),//分页查询所有活动
	GET_HISTORY_LIST("user/seenlog/pagelist"),//观看历史

	//搜索
	SEARCH_STAR("admin/user/searchUser"),

	//支付
	ALIPAY("alipay4mobile/buy"),//支付宝
	UPPAY("yinglian4mobile/rechargeSubmit"),//银联支付
	GET_SMS_VALIDATE_CODE("sms/sendValidateCode"),//获取手机号验证码
	BIND_MOBILE("usercenter/security/savephone"),//绑定手机号
	GET_RESET_SMS_CODE("sms/sendResetPwdSmsCode"),//发送验证码
	RESET_PWD("usercenter/security/resetPassword"),//重置密码
	BUY_VIP("shopping/buyVipFromMobile"),//购买VIP
	QUERY_CAR_GOODS("usercenter/buyprops/carGoodsQuery"),
	BUY_CAR("usercenter/buyprops/buyCar"),
	QUERY_IDXCODE("usercenter/idxcode/idxcodeQuery"),//靓号选项
	BUY_IDXCODE("usercenter/idxcode/buyIdxcode"),//靓号

	/**
	 * QUERY_LIVE_SCHEDULE_2 near the end of the list uses this same path with a trailing 2.
	 */
	QUERY_LIVE_SCHEDULE("chat/liveschedule/queryLiveSchedulesForMobile"),//直播动态
	QUERY_HOT_STAR("chat/star/queryHotStarsForMobile"),

	OPEN_CLIENT("base/clientapp/openClient"),//客户端上报
	QUERY_ALL_EMO("chat/emotion/queryAll"),//动态图表

	AUTO_REGISTER("admin/user/autoAdd4Mobile"),//自动注册
	SETPWD("admin/user/setPwd"),//原来没密码,设置新密码
	SELECT_TOP_LIVE_SCHEDULE("chat/liveschedule/selectTopLiveschedule"),//查询当前优先动态

	ROOM_SPECIAL_GIFT_LIST("chat/roomgift/queryRoomgift"),//查询房间特殊礼物
	ROOM_SPECIAL_GIFT_RANK("chat/statbigstargift/giftrank"),

	QUERY_FREE_TICKET("roommusic/haveFreeTicket"),
	QUERY_ROOM_MUSIC_LIST("roommusic/queryRoommusicList"),
	VOTE_FOR_MUSIC("roommusic/choseMusic"),

	GET_SERVER_TIME("system/getSystemTime"),
	GET_STAR_LIVE_SCHEDULE("chat/liveschedule/queryStarLiveschedule"),

	QUERY_STARTING_POSTER("chat/homepageposter/queryMobileStartingPoster"),
	QUERY_INDEX_POSTER("chat/homepageposter/queryMobileIndexPoster"),
	WXPAY("weixinpay4mobile/buy"),
	GET_SHOWTIME_STATUS("chat/showtime/getStatus"),

	//以下路径取自各请求类的包路径
	ADD_AUTH("auth/add"),
	CAN_SHOW("chat/roomshow/canShow4Mobile"),
	BEGIN_SHOW("chat/roomshow/beginShowAjax4Mobile"),
	END_SHOW("chat/roomshow/endShowAjax"),
	SELECT_ROOM_SERVER("chat/roomshow/selectRoomServer4MobileStar"),
	GET_STREAM_INFO("chat/streaminfo/get"),
	SHOW_HEART_BREAK("chatroomapi/updateRoomHeartTime"),
	UPDATE_SHOW_IMG("admin/user/updateRoomshowImg"),
	CARD_RECHARGE("pay19/rechargeSubmit"),
	CHANGE_HIDDEN("base/userinfo/updateCurrUserHidden"),
	QUERY_SERVER_PARAMS("admin/param/selectByParamnames"),
	QUERY_USER_FIELDS("admin/user/getFields"),
	CONFIRM_TIXIAN("chat/beantomoney/autoConfirmTx"),
	USER_WITHDRAW_INFO("chat/beantomoney/initView"),
	TIXIAN_RECORD("chat/beantomoney/pageQuery"),
	/**
	 * The only path made of a single segment with no slash.
	 */
	TIXIAN_CODE("wx"),
	QUERY_LIVE_SCHEDULE_2("chat/liveschedule/queryLiveSchedulesForMobile2"),
	INVETE_REWARDS("invite/rewards"),
	LOGIN_REWARDS("login/reward"),
	QUERY_MY_BUY_COIN("usercenter/queryBuyCoin"),
	ROOM_REPORT("useraccusation/add"),
	UPDATE_INTRODUCTION("usercenter/updateintroduction"),
	USE_CAR("usercenter/buyprops/useCar"),
	/**
	 * The semicolon here ends the constant list, so new constants go before it.
	 */
	UPLOAD_PHOTO("admin/user/uploadPhoto");//上传头像

	/**
	 * Assigned only in the constructor and never reassigned in this enum.
	 */
	private String msgName;

	Api(String msgName) {
		this.msgName = msgName;
	}

	/**
	 * Returns the path exactly as declared; for example, GIFT_LIST gives chat/gift/query.
	 */
	public String getMsgName() {
		return msgName;
	}
}
