/*
 * Builds the server endpoint URLs as static strings when the class loads. Each API URL joins the
 * host, the fixed api path, the userName query parameter and an action value. zhifuUrl instead
 * points to a separate path on the same host. The host comes from the "shop.host" system property
 * and uses a default when that property is unset.
 */
package com.dormevio.util;

/**
 * Static fields initialize in text order, so host and commondUrl are set before the URLs built
 * from them. Reassigning userName or another public field later does not rebuild the others. For
 * example, homeUrl is host followed by
 * "/api/app/index.php?username=shopdemo&action=mall&do=headsell". picDetialUrl ends in "itemid=",
 * so callers append the item id. commentUrl and subMitComUrl hold identical strings, and so do
 * ordCommitUrl and productCommitUrl.
 */
public class UrlManager {
	// 发布渠道
	public static String userName = "username=shopdemo";
	// 渠道号
	public static String apkname = "shopdemo";
	// 域名
	private static String host = System.getProperty("shop.host", "https://shop.example");
	// 路径
	private static String commondUrl = host + "/api/app/index.php?" + userName + "&action=";

	// 升级接口
	public static String updateUrl = commondUrl + "other&do=update";
	// 新闻资讯
	public static String newsUrl = commondUrl + "news";
	// 新闻评论
	public static String commentUrl = commondUrl + "news&do=comment";
	// 图片
	public static String photoUrl = commondUrl + "photo";
	// 首页，最新最热
	public static String homeUrl = commondUrl + "mall&do=headsell";
	// 首页图片
	public static String homePicUrl = commondUrl + "mall&do=headimage";
	// 产品介绍
	public static String introUrl = commondUrl + "introduce";
	// 登录
	public static String loginUrl = commondUrl + "member&do=login_buyer";
	// 注册
	public static String registUrl = commondUrl + "member&do=register_buyer";
	// 注册相关
	public static String getRegisterUrl = commondUrl + "member&do=get_register";
	// 发表新闻评论
	public static String subMitComUrl = commondUrl + "news&do=comment";
	// 搜索商品
	public static String searchComUrl = commondUrl + "mall&do=search";
	// 根据分类搜索商品
	public static String searchCatComUrl = commondUrl + "mall&do=catidsell";
	// 获取分类名
	public static String searchUrl = commondUrl + "mall&do=getcatid";
	// 展示产品评论
	public static String showComUrl = commondUrl + "mall&do=arguments";
	// 获取产品详情
	public static String picDetialUrl = commondUrl + "mall&do=detail&itemid=";
	// 添加新订单
	public static String submitUrl = commondUrl + "order&do=orderadd";
	// 地图
	public static String mapUrl = commondUrl + "map";
	// 订单列表
	public static String orderUrl = commondUrl + "order&do=orderlist";
	// 取消订单
	public static String cancelUrl = commondUrl + "order&do=cancel";
	// 支付
	public static String payUrl = commondUrl + "order&do=pay";
	// 网页支付
	public static String zhifuUrl = host + "/wappay/index.inc.php?";
	// 确认收货
	public static String confirmUrl = commondUrl + "order&do=confirm";
	// 商品评论
	public static String ordCommitUrl = commondUrl + "mall&do=comment";
	// 添加地址
	public static String addAddressUrl = commondUrl + "member&do=addradd";
	// 修改地址
	public static String changeAddressUrl = commondUrl + "member&do=addrupdate";
	// 获取地址
	public static String getAddressUrl = commondUrl + "member&do=addrlist";
	// 设置默认地址
	public static String defaultUrl = commondUrl + "member&do=setdefault";
	// 获取默认地址
	public static String getdefaultUrl = commondUrl + "member&do=getdefault";
	// 删除地址
	public static String deleteUrl = commondUrl + "member&do=addrdel";
	// 呼叫电话
	public static String linkUrl = commondUrl + "other&do=onecall";
	// 修改密码
	public static String changepwUrl = commondUrl + "member&do=edit_buyer";
	// 产品评论
	public static String productCommitUrl = commondUrl + "mall&do=comment";
	// 获取引导页图
	public static String getGuidPicUrl = commondUrl + "other&do=guideimg";
}
