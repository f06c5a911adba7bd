/*
 * Handles each server call the app makes. Each public method sends form fields through post, then
 * either returns the trimmed reply text or turns it into models through object, list and the to*
 * builders, which read every field with str. Network, HTTP status and JSON failures are printed
 * and end as null. The exceptions are that searchPage gives an empty list from page 2 on, and
 * getAddressData also treats an empty list as null. getShowData additionally writes the product
 * and its specs to ProductDao and ParamterDao. The shared instance holds totalCount and
 * orderTotalCount, which search and order-list calls update as a side effect.
 */
package com.dormevio.network;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;

import com.dormevio.dao.ParamterDao;
import com.dormevio.dao.ProductDao;
import com.dormevio.model.AddressModel;
import com.dormevio.model.CommentModel;
import com.dormevio.model.HomeModel;
import com.dormevio.model.IntroModel;
import com.dormevio.model.LinkModel;
import com.dormevio.model.MapModel;
import com.dormevio.model.NewsModel;
import com.dormevio.model.PhotosDetailModel;
import com.dormevio.model.PhotosModel;
import com.dormevio.model.ProductModel;
import com.dormevio.util.UrlManager;

/**
 * 网络接口：每个方法向 UrlManager 的地址 POST 表单，解析服务器的 JSON 或返回结果文本。
 * 失败时返回 null（个别例外见方法注释）。
 */
public class NetWorkUtil {
	/**
	 * Created lazily by getInstance and reused afterwards, so the two count fields are shared by
	 * every caller.
	 */
	private static NetWorkUtil util = null;
	// 搜索结果总条数
	public String totalCount = "0";
	// 订单总条数
	public String orderTotalCount = "0";

	/**
	 * Checks util outside the lock and again inside it, so two threads racing on the first call
	 * construct only one instance.
	 */
	public static NetWorkUtil getInstance() {
		if (util == null) {
			synchronized (NetWorkUtil.class) {
				if (util == null) {
					util = new NetWorkUtil();
				}
			}
		}
		return util;
	}

	// ---------------- 首页、商品 ----------------

	// 首页广告图片
	public ArrayList<HomeModel> getHomePicData() {
		// No form fields are sent. The reply must be a top-level JSON array, otherwise the result
		// is null.
		return list(post(UrlManager.homePicUrl), this::toHome);
	}

	// 首页商品，sell_type：1最新 2热卖 3推荐
	public ArrayList<HomeModel> getHomeData(String sellType) {
		// sellType is sent as sell_type; a null value goes out as an empty string rather than
		// being left off.
		return list(post(UrlManager.homeUrl, "sell_type", sellType), this::toHome);
	}

	// 商品详情，同时把商品和规格写入本地数据库（购买、确认订单从数据库读取）
	public HomeModel getShowData(String itemid, Context context) {
		try {
			// itemid is appended to the URL without encoding, while format=json goes in the body.
			// A reply of "null" or empty text returns null before any database work.
			JSONObject o = object(post(UrlManager.picDetialUrl + itemid, "format", "json"));
			if (o == null) {
				return null;
			}
			HomeModel model = toHome(o);
			ProductDao productDao = new ProductDao(context);
			productDao.open();
			// The product row is updated when exists returns true and inserted otherwise.
			if (productDao.exists(model)) {
				productDao.update(model);
			} else {
				productDao.insert(model);
			}
			productDao.close();

			ParamterDao paramterDao = new ParamterDao(context);
			paramterDao.open();
			// deleteById is given the parent model before the loop inserts its specs, so this
			// clearing step must stay ahead of the inserts.
			paramterDao.deleteById(model);
			JSONArray specs = o.optJSONArray("specs");
			// optJSONArray gives null when specs is missing or not an array, and the loop
			// condition then skips straight to close.
			for (int i = 0; specs != null && i < specs.length(); i++) {
				HomeModel spec = toHome(specs.getJSONObject(i));
				// Each spec is built with toHome, then takes the parent's itemid and both spec
				// names, overwriting whatever the spec object held for those keys.
				spec.setItemid(model.getItemid());
				spec.setSpec_name1(model.getSpec_name1());
				spec.setSpec_name2(model.getSpec_name2());
				paramterDao.insert(spec);
			}
			paramterDao.close();
			// The returned model is the one parsed before the database writes. Any exception, from
			// JSON or the database, is printed and gives null instead.
			return model;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// 商品评论，没有评论时返回空列表
	public ArrayList<ProductModel> getProductCommit(String itemid) {
		// Gives an empty list only when the reply is an empty JSON array; a failed request or
		// non-array text gives null.
		return list(post(UrlManager.showComUrl, "itemid", itemid), this::toProduct);
	}

	// 商品分类
	public ArrayList<ProductModel> getCategoryData() {
		// Posts no fields to searchUrl and parses the reply as an array of ProductModel.
		return list(post(UrlManager.searchUrl), this::toProduct);
	}

	// 按关键字搜索，第2页起不返回null
	public ArrayList<ProductModel> getSearchData(String content, int currentPage, int pageSize, String order_type) {
		// Page number and size are sent as decimal text; for example, page 2 with size 20 goes out
		// as page=2&pagesize=20.
		String text = post(UrlManager.searchComUrl, "content", content, "page", String.valueOf(currentPage),
				"pagesize", String.valueOf(pageSize), "order_type", order_type);
		return searchPage(text, currentPage);
	}

	// 按分类搜索，第2页起不返回null
	public ArrayList<ProductModel> getSearchCatData(String typeid, int currentPage, int pageSize, String order_type) {
		// The category id is posted under catid; paging and order_type work as in getSearchData.
		String text = post(UrlManager.searchCatComUrl, "catid", typeid, "page", String.valueOf(currentPage),
				"pagesize", String.valueOf(pageSize), "order_type", order_type);
		return searchPage(text, currentPage);
	}

	/**
	 * Expects an object holding a list array and a total. totalCount changes only when list
	 * parses, and a missing total sets it to "0", so a failed call leaves the previous count in
	 * place.
	 */
	private ArrayList<ProductModel> searchPage(String text, int currentPage) {
		ArrayList<ProductModel> result = null;
		try {
			JSONObject o = object(text);
			if (o != null) {
				result = list(o.optJSONArray("list"), this::toProduct);
				if (result != null) {
					totalCount = o.optString("total", "0");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A failed page 1 keeps null, while a failed page 3 becomes an empty list, so only the
		// first page reports failure as null.
		if (result == null && currentPage >= 2) {
			result = new ArrayList<ProductModel>();
		}
		return result;
	}

	// ---------------- 会员 ----------------

	// 是否开放注册，"1"为开放
	public String getZCStatus() {
		// Returns the reply text itself, trimmed, or null on failure.
		return post(UrlManager.getRegisterUrl);
	}

	public String getLoginData(String username, String password) {
		// The reply is returned as raw text and not parsed here; the password travels in the form
		// body, URL-encoded as UTF-8.
		return post(UrlManager.loginUrl, "username", username, "password", password);
	}

	public String getRegisterData(String username, String password) {
		// Same form as the login call, sent to registUrl; the reply is returned unparsed.
		return post(UrlManager.registUrl, "username", username, "password", password);
	}

	public String getChangePassData(String username, String oldpassword, String newpassword) {
		// Sends both the old and the new password; the result is the raw reply.
		return post(UrlManager.changepwUrl, "username", username, "oldpassword", oldpassword,
				"newpassword", newpassword);
	}

	// 收货地址列表，没有地址时返回null
	public ArrayList<AddressModel> getAddressData(String username) {
		// An empty array also becomes null, so a null result means either that the server listed
		// no address or that the request failed.
		ArrayList<AddressModel> result = list(post(UrlManager.getAddressUrl, "username", username), this::toAddress);
		if (result == null || result.size() == 0) {
			return null;
		}
		return result;
	}

	// 默认收货地址，没有时返回null
	public AddressModel getDefaultAddr(String username) {
		try {
			// The reply is read as a single object, not an array; "null" or empty text gives null.
			JSONObject o = object(post(UrlManager.getdefaultUrl, "username", username));
			return o == null ? null : toAddress(o);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public String addAddress(String username, String name, String address, String mobile, String code, String status) {
		// Six fields are sent, with status posted as given and any null value sent as an empty
		// string.
		return post(UrlManager.addAddressUrl, "username", username, "name", name, "address", address,
				"mobile", mobile, "code", code, "status", status);
	}

	public String changeAddress(String username, String itemid, String name, String address, String mobile, String code) {
		// itemid selects the address; the other fields are sent alongside it.
		return post(UrlManager.changeAddressUrl, "username", username, "itemid", itemid, "name", name,
				"address", address, "mobile", mobile, "code", code);
	}

	public String setDefautAddr(String username, String itemid) {
		// Sends username with itemid; only the target URL differs from the delete call below.
		return post(UrlManager.defaultUrl, "username", username, "itemid", itemid);
	}

	public String delettAddress(String username, String itemid) {
		return post(UrlManager.deleteUrl, "username", username, "itemid", itemid);
	}

	// ---------------- 订单 ----------------

	// 提交订单
	public String getOrderSubData(String ordernum, String username, String itemid, String itemname, String num,
			String price, String totalprice, String consignee, String consigneephone, String consigneeaddr,
			String consigneecode, String itempic, String itemspec, String express, String remark, String specid) {
		// Sixteen fields go out in this order, and any null one is sent as an empty string.
		return post(UrlManager.submitUrl, "ordernum", ordernum, "username", username, "itemid", itemid,
				"itemname", itemname, "num", num, "price", price, "totalprice", totalprice,
				"consignee", consignee, "consigneephone", consigneephone, "consigneeaddr", consigneeaddr,
				"consigneecode", consigneecode, "itempic", itempic, "itemspec", itemspec,
				"express", express, "remark", remark, "specid", specid);
	}

	// 订单列表，同时记下订单总数
	public ArrayList<ProductModel> getorderData(String username, int currentPage, int pageSize) {
		// orderTotalCount is set from total only when list parses, and is left unchanged
		// otherwise. Unlike searchPage, any failure returns null on every page.
		try {
			JSONObject o = object(post(UrlManager.orderUrl, "username", username,
					"page", String.valueOf(currentPage), "pagesize", String.valueOf(pageSize)));
			if (o == null) {
				return null;
			}
			ArrayList<ProductModel> result = list(o.optJSONArray("list"), this::toProduct);
			if (result != null) {
				orderTotalCount = o.optString("total", "0");
			}
			return result;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	// 订单详情
	public ProductModel getorderDetialData(String id, String username) {
		try {
			// Shares orderUrl with getorderData but sends id instead of the paging fields and
			// reads the reply as one object.
			JSONObject o = object(post(UrlManager.orderUrl, "id", id, "username", username));
			return o == null ? null : toProduct(o);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public String getCancelData(String id) {
		// Posts only the id; the reply text is returned as is.
		return post(UrlManager.cancelUrl, "id", id);
	}

	public String getConfirmData(String id) {
		return post(UrlManager.confirmUrl, "id", id);
	}

	// 订单评价
	public String getCommitData(String itemid, String id, String star, String content, String username) {
		// star is sent as text, together with both itemid and id.
		return post(UrlManager.ordCommitUrl, "itemid", itemid, "id", id, "star", star,
				"content", content, "username", username);
	}

	// ---------------- 资讯、图片、介绍 ----------------

	public ArrayList<NewsModel> requestNewsData(Context context) {
		// Parses the reply as a plain array of news items; the result is null on failure.
		return list(post(UrlManager.newsUrl), this::toNews);
	}

	// 新闻评论列表
	public ArrayList<CommentModel> getCommentData(Context context, String itemid) {
		// Sends only itemid and builds one CommentModel per object in the reply array.
		return list(post(UrlManager.commentUrl, "itemid", itemid), this::toComment);
	}

	// 发表新闻评论
	public String submitComment(String itemid, String content) {
		return post(UrlManager.subMitComUrl, "itemid", itemid, "content", content);
	}

	// 相册列表
	public ArrayList<PhotosModel> getPhotos() {
		return list(post(UrlManager.photoUrl), this::toPhotos);
	}

	// 相册内的图片
	public ArrayList<PhotosDetailModel> getPhotosDetail(String itemid) {
		// Posts to the same photoUrl as getPhotos, adding itemid, and builds PhotosDetailModel
		// from the reply.
		return list(post(UrlManager.photoUrl, "itemid", itemid), this::toPhotosDetail);
	}

	// 公司介绍
	public IntroModel getIntroData(Context context) {
		try {
			JSONObject o = object(post(UrlManager.introUrl));
			if (o == null) {
				return null;
			}
			IntroModel model = new IntroModel();
			model.setCompany(str(o, "company"));
			model.setTruename(str(o, "truename"));
			// The key is read exactly as spelled, moblie, to match the IntroModel setter.
			model.setMoblie(str(o, "moblie"));
			model.setTelephone(str(o, "telephone"));
			model.setAddress(str(o, "address"));
			model.setContent(str(o, "content"));
			model.setQq(str(o, "qq"));
			model.setEmail(str(o, "email"));
			model.setThumb(str(o, "thumb"));
			return model;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	// 一键呼叫电话
	public ArrayList<LinkModel> getLinkData() {
		return list(post(UrlManager.linkUrl), this::toLink);
	}

	// 地图坐标：mapa经度，mapb纬度
	public MapModel getMapData() {
		try {
			JSONObject o = object(post(UrlManager.mapUrl));
			if (o == null) {
				return null;
			}
			MapModel model = new MapModel();
			// mapa and mapb stay text; no number parsing happens here.
			model.setMapa(str(o, "mapa"));
			model.setMapb(str(o, "mapb"));
			return model;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	// ---------------- 工具 ----------------

	/**
	 * POST 表单（键、值交替给出，null 值发送为空串），返回服务器文本（去掉首尾空白），失败返回null。
	 */
	private String post(String url, String... params) {
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			// Pairs run as key then value; a trailing key with no value is dropped by the i + 1 <
			// length test. Only values are URL-encoded, so keys must already be form-safe. For
			// example, ("content", "a b", "page", null) gives content=a+b&page=.
			for (int i = 0; i + 1 < params.length; i += 2) {
				if (body.length() > 0) {
					body.append('&');
				}
				String value = params[i + 1] == null ? "" : params[i + 1];
				body.append(params[i]).append('=').append(URLEncoder.encode(value, "UTF-8"));
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Connect and read each wait at most 10 seconds; a timeout throws, and the method
			// returns null.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// Any status other than 200, even another success code, returns null without reading
			// the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			// Reads in 4096-byte chunks until end of stream, then decodes the whole buffer at once
			// so multi-byte UTF-8 characters split across chunks stay intact.
			while ((len = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, len);
			}
			in.close();
			// trim lets object and list recognise "null" or an empty reply despite surrounding
			// whitespace or newlines.
			return new String(bytes.toByteArray(), "UTF-8").trim();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// Disconnect runs on every path, including early returns and exceptions.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	// 空文本或 "null" 返回null
	private JSONObject object(String text) throws JSONException {
		// post already trims, so a whitespace-only reply arrives here empty. Other malformed text
		// throws JSONException to the caller.
		if (text == null || text.length() == 0 || text.equals("null")) {
			return null;
		}
		return new JSONObject(text);
	}

	// JSON 字段：缺少或为 null 时返回null
	private String str(JSONObject o, String key) {
		// isNull is true both for a missing key and for JSON null, so both become Java null; other
		// values become text, so 3 becomes "3".
		return o.isNull(key) ? null : o.optString(key);
	}

	/**
	 * Lets the list helpers take method references such as this::toHome to build one model per
	 * JSON object.
	 */
	private interface Maker<T> {
		T make(JSONObject o);
	}

	/**
	 * Null text gives null, and text that is not a JSON array is printed and gives null; "[]"
	 * gives an empty list.
	 */
	private <T> ArrayList<T> list(String text, Maker<T> maker) {
		if (text == null) {
			return null;
		}
		try {
			return list(new JSONArray(text), maker);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	// JSON 数组转为实体列表
	private <T> ArrayList<T> list(JSONArray array, Maker<T> maker) {
		// Elements that are not objects are skipped, so [{...}, 5, {...}] yields two models. A
		// null array gives null, not an empty list.
		if (array == null) {
			return null;
		}
		ArrayList<T> result = new ArrayList<T>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			if (o != null) {
				result.add(maker.make(o));
			}
		}
		return result;
	}

	// 商品、广告图片、规格共用 HomeModel
	private HomeModel toHome(JSONObject o) {
		// Every field is read with str, so a key missing from a reply leaves just that field null
		// and never throws.
		HomeModel model = new HomeModel();
		model.setItemid(str(o, "itemid"));
		model.setId(str(o, "id"));
		model.setTitle(str(o, "title"));
		model.setAmount(str(o, "amount"));
		model.setPrice(str(o, "price"));
		model.setOldprice(str(o, "oldprice"));
		model.setAvgscore(str(o, "avgscore"));
		model.setAddress(str(o, "address"));
		model.setThumb(str(o, "thumb"));
		model.setThumb1(str(o, "thumb1"));
		model.setThumb2(str(o, "thumb2"));
		model.setMobile(str(o, "mobile"));
		model.setLinkurl(str(o, "linkurl"));
		model.setContent(str(o, "content"));
		model.setIsfree(str(o, "isfree"));
		model.setExpress_name_1(str(o, "express_name_1"));
		model.setExpress_name_2(str(o, "express_name_2"));
		model.setExpress_name_3(str(o, "express_name_3"));
		model.setFee_start_1(str(o, "fee_start_1"));
		model.setFee_start_2(str(o, "fee_start_2"));
		model.setFee_start_3(str(o, "fee_start_3"));
		model.setFee_step_1(str(o, "fee_step_1"));
		model.setFee_step_2(str(o, "fee_step_2"));
		model.setFee_step_3(str(o, "fee_step_3"));
		model.setSpec_name1(str(o, "spec_name1"));
		model.setSpec_name2(str(o, "spec_name2"));
		model.setSpec_1(str(o, "spec_1"));
		model.setSpec_2(str(o, "spec_2"));
		model.setPriceone(str(o, "priceone"));
		model.setOldpriceone(str(o, "oldpriceone"));
		model.setStock(str(o, "stock"));
		model.setSku(str(o, "sku"));
		model.setItem_photo(str(o, "item_photo"));
		model.setItem_url(str(o, "item_url"));
		return model;
	}

	// 搜索结果、分类、订单、商品评论共用 ProductModel
	private ProductModel toProduct(JSONObject o) {
		// Reads every key any of these replies might carry; fields a given reply lacks stay null.
		ProductModel model = new ProductModel();
		model.setItemid(str(o, "itemid"));
		model.setTitle(str(o, "title"));
		model.setImageUrl(str(o, "imageUrl"));
		model.setPrice(str(o, "price"));
		model.setCount(str(o, "count"));
		model.setId(str(o, "id"));
		model.setTotalprice(str(o, "totalprice"));
		model.setStatusname(str(o, "statusname"));
		model.setStatus(str(o, "status"));
		model.setSid(str(o, "sid"));
		model.setAddtime(str(o, "addtime"));
		model.setNum(str(o, "num"));
		model.setSendtime(str(o, "sendtime"));
		model.setPaytime(str(o, "paytime"));
		model.setOrdernum(str(o, "ordernum"));
		model.setConsignee(str(o, "consignee"));
		model.setConsigneephone(str(o, "consigneephone"));
		model.setConsigneeaddr(str(o, "consigneeaddr"));
		model.setConsigneecode(str(o, "consigneecode"));
		model.setLogisticscode(str(o, "logisticscode"));
		model.setLogisticsnum(str(o, "logisticsnum"));
		model.setItempic(str(o, "itempic"));
		model.setItemname(str(o, "itemname"));
		model.setItemspec(str(o, "itemspec"));
		model.setExpress(str(o, "express"));
		model.setScore(str(o, "score"));
		model.setComuser(str(o, "comuser"));
		model.setContent(str(o, "content"));
		return model;
	}

	/**
	 * Used for both the address list and the single default address.
	 */
	private AddressModel toAddress(JSONObject o) {
		AddressModel model = new AddressModel();
		model.setItemid(str(o, "itemid"));
		model.setName(str(o, "name"));
		model.setAddress(str(o, "address"));
		model.setMobile(str(o, "mobile"));
		model.setCode(str(o, "code"));
		model.setStatus(str(o, "status"));
		return model;
	}

	/**
	 * Reads the six keys that NewsModel holds, each through str.
	 */
	private NewsModel toNews(JSONObject o) {
		NewsModel model = new NewsModel();
		model.setItemid(str(o, "itemid"));
		model.setTitle(str(o, "title"));
		model.setContent(str(o, "content"));
		model.setAddtime(str(o, "addtime"));
		model.setThumb(str(o, "thumb"));
		model.setLinkurl(str(o, "linkurl"));
		return model;
	}

	/**
	 * Only content and addtime are read; other keys in a comment object are ignored.
	 */
	private CommentModel toComment(JSONObject o) {
		CommentModel model = new CommentModel();
		model.setContent(str(o, "content"));
		model.setAddtime(str(o, "addtime"));
		return model;
	}

	/**
	 * thumbUrl is read from its camel-case key.
	 */
	private PhotosModel toPhotos(JSONObject o) {
		PhotosModel model = new PhotosModel();
		model.setItemid(str(o, "itemid"));
		model.setTitle(str(o, "title"));
		model.setThumbUrl(str(o, "thumbUrl"));
		return model;
	}

	/**
	 * Reads the camel-case keys middleUrl, bigUrl and introduce.
	 */
	private PhotosDetailModel toPhotosDetail(JSONObject o) {
		PhotosDetailModel model = new PhotosDetailModel();
		model.setMiddleUrl(str(o, "middleUrl"));
		model.setBigUrl(str(o, "bigUrl"));
		model.setIntroduce(str(o, "introduce"));
		return model;
	}

	/**
	 * Reads department and tel only.
	 */
	private LinkModel toLink(JSONObject o) {
		LinkModel model = new LinkModel();
		model.setDepartment(str(o, "department"));
		model.setTel(str(o, "tel"));
		return model;
	}
}
