/*
 * Wraps every remote call the app makes to its sports-venue backend and turns each reply into a
 * typed response bean. Most GET methods build a query from parallel key and value lists through
 * setUrl, which adds the channel, platform and app-version parameters and an api_sign over all of
 * them. The POST methods serialize a plain post object as the JSON body, and login and register
 * send an RSA-encrypted, encoded payload instead. Every call resets the shared responseString
 * field, stores the raw reply there, and checks for a "Status" key before mapping the reply onto
 * the bean. Any failure falls back to the Exception helper, which takes a status and message from
 * whatever responseString holds.
 */
package com.valdarel.sportsbar.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.android.msp.demo.Rsa;
import com.valdarel.sportsbar.R;
import com.valdarel.sportsbar.data.BaseResponse;
import com.valdarel.sportsbar.data.BindTelPostObject;
import com.valdarel.sportsbar.data.BindTelResponseBean;
import com.valdarel.sportsbar.data.BusinessDetailBaseResult;
import com.valdarel.sportsbar.data.BusinessDetailOrderResult;
import com.valdarel.sportsbar.data.BusinessResultBean;
import com.valdarel.sportsbar.data.CancelOrderPostObject;
import com.valdarel.sportsbar.data.CollectionPostObject;
import com.valdarel.sportsbar.data.GetCreditResponse;
import com.valdarel.sportsbar.data.GetIndexResponse;
import com.valdarel.sportsbar.data.GetStaticDataResponse;
import com.valdarel.sportsbar.data.KeyItem;
import com.valdarel.sportsbar.data.LoginPostObject;
import com.valdarel.sportsbar.data.MessageCountResponse;
import com.valdarel.sportsbar.data.OrderListBean;
import com.valdarel.sportsbar.data.OrderPostObject;
import com.valdarel.sportsbar.data.OrderResponseInfoBean;
import com.valdarel.sportsbar.data.RedPackageBean;
import com.valdarel.sportsbar.data.RedPackagePostObject;
import com.valdarel.sportsbar.data.RegisterPostObject;
import com.valdarel.sportsbar.data.RegisterResultBean;
import com.valdarel.sportsbar.data.SearchVenue;
import com.valdarel.sportsbar.data.SpecialSaleResult;
import com.valdarel.sportsbar.data.SplashAdBean;
import com.valdarel.sportsbar.data.SubmitResponseBean;
import com.valdarel.sportsbar.data.ThirdLoginPostObject;
import com.valdarel.sportsbar.data.UserBean;
import com.valdarel.sportsbar.data.UserInfoBean;
import com.valdarel.sportsbar.data.UserInfoPostObject;
import com.valdarel.sportsbar.data.WXPayResponseBean;
import com.valdarel.sportsbar.httputil.HttpClient;
import com.valdarel.sportsbar.httputil.HttpException;
import com.valdarel.sportsbar.httputil.Response;
import com.valdarel.sportsbar.jasonutil.JSONUtils;
import com.valdarel.sportsbar.util.Help;
import com.valdarel.sportsbar.util.RsaUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyssxfApi implements IMyssxfApi {

	/**
	 * Static, so every instance shares it and the most recent constructor call wins; the static
	 * setUrl reads channel and version strings through it, so at least one instance must be built
	 * before any URL is signed.
	 */
	private static Context mContext;
	/**
	 * One HTTP client per instance; every request method in this class goes through it.
	 */
	private HttpClient client;
	/**
	 * Turned into the text "1.0" by String.valueOf and sent as the ver parameter by the
	 * action-style calls.
	 */
	private double ver = 1.0;
	/**
	 * Raw body of the most recent reply, shared by all methods of this instance; the catch blocks
	 * read it to build an error status, so it must hold the current call's body or null.
	 */
	private String responseString;

	/**
	 * Base addresses for endpoints that are not taken from CommonUrl; the put and cancel favorite
	 * bases are the same, and only the request method (POST with a body versus DELETE) tells the
	 * two apart.
	 */
	private final String URL_SPLASH_ADS = "http://www.sportsvenue.example:8080/sports/nav?";
	private final String URL_BUSSINESS_SEARCH = "http://www.sportsvenue.example:8080/sports/query?";
	private final String URL_PUT_COLLECTED = "http://www.sportsvenue.example:8080/sports/favor/";
	private final String URL_CANCEL_COLLECTED = "http://www.sportsvenue.example:8080/sports/favor/";
	private final String URL_GET_COLLECTED = "http://www.sportsvenue.example:8080/sports/favor?";
	private final String URL_GET_CHECKCODE = "http://www.sportsvenue.example:8080/sports/vcode/";
	private final String URL_BIND_PHONE = "http://www.sportsvenue.example:8080/sports/bindtel";
	private final String URL_GET_RED_PACKAGE = "http://www.sportsvenue.example:8080/sports/getrp";

	/**
	 * Stores the context in the static field first, because setUrl, which is static, reads
	 * resources through it.
	 */
	public MyssxfApi(Context context) {
		mContext = context;
		client = new HttpClient();
	}

	/**
	 * Fetches the index data for a city by a signed GET; the returned bean always exists, and its
	 * status tells the caller whether it came from the server or from an error path.
	 */
	public GetIndexResponse getIndex(String cityid) {

		StringBuilder getIndex = new StringBuilder(CommonUrl.INTERFACE_NAV);

		// Keys and values are parallel lists; setUrl pairs them by position, so the single key
		// here lines up with the single value cityid.
		List<String> strings2 = Help.setKey("cityid");
		String[] str2Array = new String[1];
		str2Array[0] = cityid;
		List<String> strings3 = Help.setValue(str2Array);

		// Example: cityid "10" makes the query start "cityid=10&", followed by the tracking
		// parameters and api_sign from setUrl.
		getIndex.append(setUrl(strings2, strings3));

		GetIndexResponse getIndexResponse = new GetIndexResponse();
		try {
			// Cleared before the request so that, if the request throws, the catch blocks see null
			// instead of the previous call's body and report "response null".
			responseString = null;

			// 向服务器上发送一个get请求
			Response response = client.get(getIndex.toString(), null, null);

			// 返回的数据
			responseString = response.asString();
			// A body that is not a JSON object throws JSONException here, which the last catch
			// handles; re-parsing the same text in Exception then gives status "error" and message
			// "JSONException".
			JSONObject jsonObject = new JSONObject(responseString);
			// Only a reply with a top-level "Status" key is mapped onto the bean; any other valid
			// JSON object is marked with the local status "errJson".
			if (jsonObject.has("Status")) {
				if (CommonUrl.Dubeg) {
					System.out.println("get_index" + responseString);
				}
				// Uses the three-argument fromJson with null as the last argument; the other
				// methods call the two-argument form.
				getIndexResponse = JSONUtils.fromJson(responseString,
						GetIndexResponse.class, null);
			} else {
				// "errJson" is set on the client side and marks a reply that parsed as JSON but
				// had no "Status" key; here the message is left empty.
				getIndexResponse.setStatus("errJson");
				getIndexResponse.setMsg("");
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			// Exception(responseString) is called once for the status and once more for the
			// message, so the body is parsed twice; each call returns a new BaseResponse.
			getIndexResponse.setStatus(Exception(responseString).getStatus());
			getIndexResponse.setMsg(Exception(responseString).getMsg());
		} catch (HttpException httpException) {
			// When the GET itself fails, responseString is still null from the reset above, so the
			// status becomes "error"; the message is then replaced with a fixed text instead of
			// "response null".
			getIndexResponse.setStatus(Exception(responseString).getStatus());
			getIndexResponse.setMsg("服务器异常");
			httpException.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			// The catch-all also covers JSONException from the parse above and anything thrown
			// while mapping, so the method returns a bean and does not throw for these cases.
			getIndexResponse.setStatus(Exception(responseString).getStatus());
			getIndexResponse.setMsg(Exception(responseString).getMsg());
		}
		return getIndexResponse;
	}

	/**
	 * Loads splash advertisements for a city from the nav endpoint using the same signed-query
	 * pattern as getIndex.
	 */
	public SplashAdBean getSplashAds(String cityid) {
		long cleint_time = System.currentTimeMillis() / 1000;
		String ver2 = String.valueOf(ver);

		StringBuilder getSplashAds = new StringBuilder(URL_SPLASH_ADS);

		List<String> strings2 = Help.setKey("cityid");
		String[] str2Array = { cityid };
		List<String> strings3 = Help.setValue(str2Array);

		// setUrl adds three tracking entries to both lists, so they are built fresh for each call
		// and not reused.
		getSplashAds.append(setUrl(strings2, strings3));

		SplashAdBean splashAdBean = new SplashAdBean();
		try {
			responseString = null;

			// 向服务器上发送一个get请求
			Response response = client.get(getSplashAds.toString(), null, null);

			// 返回的数据
			responseString = response.asString();
			JSONObject jsonObject = new JSONObject(responseString);
			if (jsonObject.has("Status")) {
				if (CommonUrl.Dubeg) {
					System.out.println("businesses" + responseString);
				}
				// Two-argument fromJson; the whole reply, including Status and msg, is mapped onto
				// SplashAdBean.
				splashAdBean = JSONUtils.fromJson(responseString,
						SplashAdBean.class);
			} else {
				// Unlike getIndex, a reply without Status gets a fixed message besides the
				// "errJson" status.
				splashAdBean.setStatus("errJson");
				splashAdBean.setMsg("服务器异常");
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			splashAdBean.setStatus(Exception(responseString).getStatus());
			splashAdBean.setMsg(Exception(responseString).getMsg());
		} catch (HttpException httpException) {
			// On a transport failure only the status comes from the helper; the message is set to
			// empty text.
			splashAdBean.setStatus(Exception(responseString).getStatus());
			splashAdBean.setMsg("");
			httpException.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			splashAdBean.setStatus(Exception(responseString).getStatus());
			splashAdBean.setMsg(Exception(responseString).getMsg());
		}
		return splashAdBean;
	}

	/**
	 * Requests one page of on-sale venues; all three arguments are passed as strings and go into
	 * the signed query unchanged.
	 */
	public BusinessResultBean getOnSaleBusinessesList(String cityid,
			String salestype, String pageno) {

		long cleint_time = System.currentTimeMillis() / 1000;
		String ver2 = String.valueOf(ver);

		StringBuilder businesse = new StringBuilder(CommonUrl.INTERFACE_ONSALE);

		// Order matters: the three keys pair by index with cityid, salestype and pageno below.
		List<String> strings2 = Help.setKey("cityid", "salestype", "pageno");
		String[] str2Array = { cityid, salestype, pageno };
		List<String> strings3 = Help.setValue(str2Array);

		// Example: cityid "10", salestype "2", pageno "1" gives "cityid=10&salestype=2&pageno=1&"
		// plus the tracking parameters and api_sign.
		businesse.append(setUrl(strings2, strings3));

		BusinessResultBean businessResultBean = new BusinessResultBean();
		try {
			responseString = null;
			Response response = client.get(businesse.toString(), null, null);
			responseString = response.asString();
			JSONObject jsonObject = new JSONObject(responseString);

			if (jsonObject.has("Status")) {
				if (CommonUrl.Dubeg) {
					System.out.println("businesses" + responseString);
				}
				businessResultBean = JSONUtils.fromJson(responseString,
						BusinessResultBean.class);
			} else {
				// A JSON reply without Status is not treated as data; the caller receives an empty
				// bean with status "errJson".
				businessResultBean.setStatus("errJson");
				businessResultBean.setMsg("服务器异常");
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			businessResultBean.setStatus(Exception(responseString).getStatus());
			businessResultBean.setMsg(Exception(responseString).getMsg());
		} catch (HttpException httpException) {
			// Same transport-failure handling as the other list calls: helper status, empty
			// message.
			businessResultBean
					.setStatus(Exception(responseString).getStatus());
			businessResultBean.setMsg("");
			httpException.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			businessResultBean.setStatus(Exception(responseString).getStatus());
			businessResultBean.setMsg(Exception(responseString).getMsg());
		}
		return businessResultBean;
	}

	/**
	 * Requests a page of venues filtered and sorted by the given city, distance, sort type, sport
	 * type and location; the same BusinessResultBean shape is used for every venue list in this
	 * class.
	 */
	public BusinessResultBean getBusinessesList(int pageno, String cityid,
			String distance, String sorttype, String sporttype,
			String latitude, String longitude) {
		long cleint_time = System.currentTimeMillis() / 1000;
		String ver2 = String.valueOf(ver);

		StringBuilder businesse = new StringBuilder(
				CommonUrl.INTERFACE_BUSINESS_LIST);

		List<String> strings2 = Help.setKey("pageno", "cityid", "distance",
				"sorttype", "sporttype", "latitude", "longitude");
		// pageno is the only int argument and is turned into text here; the seven values must stay
		// in the same order as the seven keys above.
		String[] str2Array = { String.valueOf(pageno), cityid, distance,
				sorttype, sporttype, latitude, longitude };
		List<String> strings3 = Help.setValue(str2Array);

		// Latitude and longitude are part of the signed keys here, unlike getCollectionsList and
		// getBusinessByWords, which append them outside setUrl.
		businesse.append(setUrl(strings2, strings3));

		BusinessResultBean businessResultBean = new BusinessResultBean();
		try {
			responseString = null;
			// 向服务器上发送一个get请求
			Response response = client.get(businesse.toString(), null, null);

			// 返回的数据
			responseString = response.asString();
			JSONObject jsonObject = new JSONObject(responseString);

			if (jsonObject.has("Status")) {
				if (CommonUrl.Dubeg) {
					System.out.println("businesses" + responseString);
				}
				businessResultBean = JSONUtils.fromJson(responseString,
						BusinessResultBean.class);
			} else {
				// The fallback for a reply without Status matches the on-sale list, so callers can
				// test for "errJson" the same way.
				businessResultBean.setStatus("errJson");
				businessResultBean.setMsg("服务器异常");
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			businessResultBean.setStatus(Exception(responseString).getStatus());
			businessResultBean.setMsg(Exception(responseString).getMsg());
		} catch (HttpException httpException) {
			businessResultBean
					.setStatus(Exception(responseString).getStatus());
			businessResultBean.setMsg("");
			httpException.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			businessResultBean.setStatus(Exception(responseString).getStatus());
			businessResultBean.setMsg(Exception(responseString).getMsg());
		}
		return businessResultBean;
	}

	/**
	 * Builds and returns a signed action URL without sending it; the category, business, date and
	 * type values are fixed strings, and only client_time changes between calls.
	 */
	public String getBookingDateUrl() {
		String category_id = "1";
		String business_id = "16636";
		String book_date = "1426953600";
		String type = "0";

		long cleint_time = System.currentTimeMillis() / 1000;
		String ver2 = String.valueOf(ver);

		StringBuilder getIndex = new StringBuilder(CommonUrl.INTERFACE);

		// Action-style calls put the action name, client_time in whole seconds and ver at the
		// front of the same key list, so they are signed together with the other parameters.
		List<String> strings2 = Help.setKey("action", "client_time", "ver",
				"category_id", "business_id", "book_date", "type");
		String[] str2Array = { "get_booking_date", String.valueOf(cleint_time),
				ver2, category_id, business_id, book_date, type };
		List<String> strings3 = Help.setValue(str2Array);

		getIndex.append(setUrl(strings2, strings3));

		// Logs the full URL, including api_sign, at debug level every time it is built.
		Log.d("111111", "getBookingDateUrl=" + getIndex.toString());

		return getIndex.toString();
	}

	/**
	 * Fetches the static data set by the action "get_static_data", with the "from" parameter fixed
	 * to "1"; the reply is mapped onto GetStaticDataResponse when it has Status.
	 */
	@Override
	public GetStaticDataResponse getStaticData() {

		long cleint_time = System.currentTimeMillis() / 1000;
		String ver2 = String.valueOf(ver);

		StringBuilder getStaticData = new StringBuilder(CommonUrl.INTERFACE);

		List<String> strings2 = Help.setKey("action", "client_time", "ver",
				"from");
		// client_time is the current time divided by 1000, so two calls in the same second produce
		// the same query and signature.
		String[] str2Array = { "get_static_data", String.valueOf(cleint_time),
				ver2, "1" };
		List<String> strings3 = Help.setValue(str2Array);

		getStaticData.append(setUrl(strings2, strings3));

		GetStaticDataResponse getStaticDataResponse = new GetStaticDataResponse();
		try {
			responseString = null;
			Response response = client.get(getStaticData.toString(), null, null);
			responseString = response.asString();
			JSONObject jsonObject = new JSONObject(responseString);

			if (jsonObject.has("Status")) {
				if (CommonUrl.Dubeg) {
					System.out.println("get_static_data" + responseString);
				}
				getStaticDataResponse = JSONUtils.fromJson(responseString,
						GetStaticDataResponse.class);
			} else {
				// A reply without Status is reported with status "errJson" and message "error".
				getStaticDataResponse.setStatus("errJson");
				getStaticDataResponse.setMsg("error");
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			getStaticDataResponse.setStatus(Exception(responseString)
					.getStatus());
			getStaticDataResponse.setMsg(Exception(responseString).getMsg());
		} catch (HttpException httpException) {
			getStaticDataResponse
					.setStatus(Exception(responseString).getStatus());
			getStaticDataResponse.setMsg("");
			httpException.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			getStaticDataResponse.setStatus(Exception(responseString)
					.getStatus());
			getStaticDataResponse.setMsg(Exception(responseString).getMsg());
		}
		return getStaticDataResponse;
	}

	// Appends the common tracking parameters and the api_sign signature to the query
	public static String setUrl(List<String> keys, List<String> value) {
		// Example: keys ["cityid"], values ["10"] produce "cityid=10&utm_source=" + channel +
		// "&utm_medium=android&app_version=" + version + "&api_sign=" + signature; the string
		// always ends with api_sign and never with "&".
		String s = "";
		ArrayList<KeyItem> keysItems = new ArrayList<KeyItem>();
		// The caller's lists are changed in place, so they must accept add, and keys and values
		// must have the same length beforehand; a shorter value list throws
		// IndexOutOfBoundsException in the loop.
		keys.add("utm_source");
		keys.add("utm_medium");
		keys.add("app_version");
		// Reads resources through the static context, so this throws if no MyssxfApi has been
		// constructed yet.
		value.add(mContext.getString(R.string.channel));
		value.add("android");
		value.add(mContext.getString(R.string.version));
		for (int i = 0; i < keys.size(); i++) {
			// Values are concatenated as given, with an "&" after each pair, which leaves the
			// separator in place for the api_sign that follows.
			s += keys.get(i) + "=" + value.get(i) + "&";
			KeyItem keyItemI = new KeyItem();
			keyItemI.setKey(keys.get(i));
			keyItemI.setValue(value.get(i));
			// Each pair is also collected as a KeyItem in the same order, so the signature input
			// matches what goes into the query.
			keysItems.add(keyItemI);
		}
		// Computed after the three tracking pairs are added, so they are covered by the signature
		// as well; parameters appended to the URL outside this method are not.
		String api_sign = Help.getApiSign(keysItems);
		s += "api_sign=" + api_sign;
		return s;
	}

	/**
	 * Reads one user's profile; the user id becomes a path segment and the token is passed as a
	 * signed query parameter.
	 */
	public UserInfoBean getProfileInfo(String user_id, String token) {
		long cleint_time = System.currentTimeMillis() / 1000;
		String ver2 = String.valueOf(ver);
		StringBuilder get_user_info = new StringBuilder(
				CommonUrl.INTERFACE_USER);
		// The "?" is added here because setUrl returns only the query text and adds no separator
		// of its own.
		get_user_info.append(user_id).append("?");

		List<String> strings2 = Help.setKey("token");
		String[] str2Array = { token };
		List<String> strings3 = Help.setValue(str2Array);

		get_user_info.append(setUrl(strings2, strings3));

		UserInfoBean userInfoBean = new UserInfoBean();
		try {
			responseString = null;

			Response response = client
					.get(get_user_info.toString(), null, null);
			responseString = response.asString();
			// Writes the raw body to the log and to standard output on every call, whether or not
			// CommonUrl.Dubeg is set.
			Log.d("ApiDebug", "Exception_String = " + responseString.toString());
			System.out.println(" ApiDebug Exception_String = "
					+ responseString.toString());

			JSONObject jsonObject = new JSONObject(responseString);

			// The same Status test as elsewhere; a mapped UserInfoBean carries the server's own
			// status and message.
			if (jsonObject.has("Status")) {
				if (CommonUrl.Dubeg) {
					System.out.println("get_profile_info" + responseString);
				}
				userInfoBean = JSONUtils.fromJson(responseString,
						UserInfoBean.class);
			} else {
				userInfoBean.setStatus("errJson");
				userInfoBean.setMsg("Error");
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			userInfoBean.setStatus(Exception(responseString).getStatus());
			userInfoBean.setMsg(Exception(responseString).getMsg());
		} catch (HttpException httpException) {
			userInfoBean.setStatus(Exception(responseString).getStatus());
			userInfoBean.setMsg("");
			httpException.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			userInfoBean.setStatus(Exception(responseString).getStatus());
			userInfoBean.setMsg(Exception(responseString).getMsg());
		}
		return userInfoBean;
	}

	/**
	 * Reads message counts for a user and device through the action "get_message_count_list".
	 */
	public MessageCountResponse getMessageCountList(String user_id,
			String device_id) {
		long cleint_time = System.currentTimeMillis() / 1000;
		String ver2 = String.valueOf(ver);
		StringBuilder getMessageCountList = new StringBuilder(
				CommonUrl.INTERFACE);

		// user_id and device_id follow the three common action parameters and are signed together
		// with them.
		List<String> strings2 = Help.setKey("action", "client_time", "ver",
				"user_id", "device_id");
		String[] str2Array = { "get_message_count_list",
				String.valueOf(cleint_time), ver2, user_id, device_id };
		List<String> strings3 = Help.setValue(str2Array);

		getMessageCountList.append(setUrl(strings2, strings3));

		MessageCountResponse messageCountResponse = new MessageCountResponse();
		try {
			responseString = null;
			Response response = client.get(getMessageCountList.toString(),
					null, null);
			responseString = response.asString();
			JSONObject jsonObject = new JSONObject(responseString);

			if (jsonObject.has("Status")) {
				if (CommonUrl.Dubeg) {
					System.out.println("get_message_count_list"
							+ responseString);
				}
				messageCountResponse = JSONUtils.fromJson(responseString,
						MessageCountResponse.class);
			} else {
				// A JSON reply without Status becomes "errJson" with message "Error".
				messageCountResponse.setStatus("errJson");
				messageCountResponse.setMsg("Error");
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			messageCountResponse
					.setStatus(Exception(responseString).getStatus());
			messageCountResponse.setMsg(Exception(responseString).getMsg());
		} catch (HttpException httpException) {
			messageCountResponse
					.setStatus(Exception(responseString).getStatus());
			messageCountResponse.setMsg("");
			httpException.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			messageCountResponse
					.setStatus(Exception(responseString).getStatus());
			messageCountResponse.setMsg(Exception(responseString).getMsg());
		}
		return messageCountResponse;
	}

	/**
	 * Returns the server's time taken from the "data" field, or 0 whenever it cannot be obtained;
	 * callers must treat 0 as no value.
	 */
	public long getNowTime() {
		long cleint_time = System.currentTimeMillis() / 1000;
		String ver2 = String.valueOf(ver);
		long result = 0;
		StringBuilder getNowTime = new StringBuilder(CommonUrl.INTERFACE);

		List<String> strings2 = Help.setKey("action", "client_time", "ver");
		String[] str2Array = { "get_now_time", String.valueOf(cleint_time),
				ver2 };
		List<String> strings3 = Help.setValue(str2Array);

		getNowTime.append(setUrl(strings2, strings3));

		try {
			responseString = null;
			Response response = client.get(getNowTime.toString(), null, null);
			responseString = response.asString();
			JSONObject jsonObject = new JSONObject(responseString);

			if (jsonObject.has("Status")) {
				if (CommonUrl.Dubeg) {
					System.out.println("get_now_time" + responseString);
				}
				// Only status "0000" is accepted; example: {"Status":"0000","data":1430000000}
				// returns 1430000000, while any other status leaves result at 0.
				if (jsonObject.optString("Status").equals("0000")) {
					// optLong gives 0 when "data" is missing or not a number, so a successful
					// status can still return 0.
					result = jsonObject.optLong("data");
				}

			} else {
				// A body without Status, and every exception below, gives the same 0, so the
				// caller cannot tell the causes apart.
				result = 0;
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			result = 0;
		} catch (HttpException httpException) {
			httpException.printStackTrace();
			result = 0;
		} catch (Exception e) {
			e.printStackTrace();
			result = 0;
		}
		return result;
	}

	/**
	 * Sends the push registration id for a user and device through the action "update_push_token"
	 * as a signed GET.
	 */
	public BaseResponse updatePushToken(String user_id, String registration_id,
			String device_id) {

		long cleint_time = System.currentTimeMillis() / 1000;
		String ver2 = String.valueOf(ver);

		StringBuilder update_push_token = new StringBuilder(
				CommonUrl.INTERFACE);

		// The "device" key is always paired with the fixed value "android" in the value list
		// below.
		List<String> strings2 = Help.setKey("action", "client_time", "ver",
				"user_id", "registration_id", "device", "device_id");
		String[] str2Array = { "update_push_token",
				String.valueOf(cleint_time), ver2, user_id, registration_id,
				"android", device_id };
		List<String> strings3 = Help.setValue(str2Array);

		update_push_token.append(setUrl(strings2, strings3));

		BaseResponse baseResponse = new BaseResponse();
		try {
			responseString = null;
			Response response = client.get(update_push_token.toString(), null,
					null);
			responseString = response.asString();
			JSONObject jsonObject = new JSONObject(responseString);

			if (jsonObject.has("Status")) {
				if (CommonUrl.Dubeg) {
					System.out.println("update_push_token" + responseString);
				}
				// A reply with Status is mapped onto a plain BaseResponse, which carries only
				// status and message.
				baseResponse = JSONUtils.fromJson(responseString,
						BaseResponse.class);
			} else {
				baseResponse.setStatus("errJson");
				baseResponse.setMsg("Error");
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			baseResponse.setStatus(Exception(responseString).getStatus());
			baseResponse.setMsg(Exception(responseString).getMsg());
		} catch (HttpException httpException) {
			baseResponse.setStatus(Exception(responseString).getStatus());
			baseResponse.setMsg("");
			httpException.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			baseResponse.setStatus(Exception(responseString).getStatus());
			baseResponse.setMsg(Exception(responseString).getMsg());
		}
		return baseResponse;
	}

	/**
	 * Builds the status and message for error paths from the raw body; it reads only "Status" and
	 * "msg" and ignores the rest.
	 */
	private BaseResponse Exception(String Exception_String) {

		BaseResponse baseResponse = new BaseResponse();

		// A null body means the request never produced text (responseString was reset before it),
		// which yields "error" and "response null".
		if (Exception_String != null) {
			try {
				JSONObject jsonObject = new JSONObject(Exception_String);
				// optString returns an empty string, not null, for a missing key, so a JSON object
				// without Status gives an empty status here.
				if (jsonObject != null && jsonObject.optString("Status") != null) {
					baseResponse.setStatus(jsonObject.optString("Status"));
					// The message is set only when "msg" exists, so it may stay unset on the
					// returned object.
					if (jsonObject.has("msg")) {
						baseResponse.setMsg(jsonObject.optString("msg"));
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
				// A body that is not a JSON object ends here, with the fixed pair "error" and
				// "JSONException".
				baseResponse.setStatus("error");
				baseResponse.setMsg("JSONException");
			}
		} else {
			baseResponse.setStatus("error");
			baseResponse.setMsg("response null");
		}
		return baseResponse;
	}

	/**
	 * Asks the server to send a verification code to a phone number; this call carries its own
	 * timestamp and sign instead of the setUrl tracking parameters and api_sign.
	 */
	public BaseResponse getCheckCode(String tel) {

		StringBuilder getCheckcodeUrl = new StringBuilder(URL_GET_CHECKCODE);
		// Seconds since the epoch; the same value goes into the query and into the signed text, so
		// the server can rebuild the sign.
		String time_temstamp = String.valueOf(System.currentTimeMillis() / 1000);
		// The phone number is a path segment and is also the last part of the signed text.
		getCheckcodeUrl.append(tel);
		getCheckcodeUrl.append("?");
		getCheckcodeUrl.append("timestamp=" + time_temstamp);
		getCheckcodeUrl.append("&");
		// sign = upper-case MD5 of timestamp + salt + phone number
		String signString = time_temstamp + "<SIGN_SALT>" + tel;
		// Example: time 1430000000 and tel "13800000000" sign the text "1430000000" + the fixed
		// salt + "13800000000"; the digest is then upper-cased before it is added.
		String signMD5String = Rsa.getMD5(signString);
		signMD5String = signMD5String.toUpperCase();
		getCheckcodeUrl.append("sign=" + signMD5String);

		BaseResponse baseResponse = new BaseResponse();
		try {
			responseString = null;
			Response response = client.get(getCheckcodeUrl.toString(), null,
					null);
			responseString = response.asString();
			JSONObject jsonObject = new JSONObject(responseString);
			// No debug print here; a reply with Status is mapped onto BaseResponse as is.
			if (jsonObject.has("Status")) {
				baseResponse = JSONUtils.fromJson(responseString,
						BaseResponse.class);
			} else {
				baseResponse.setStatus("errJson");
				baseResponse.setMsg("Error");
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			baseResponse.setStatus(Exception(responseString).getStatus());
			baseResponse.setMsg(Exception(responseString).getMsg());
		} catch (HttpException httpException) {
			baseResponse.setStatus(Exception(responseString).getStatus());
			baseResponse.setMsg("");
			httpException.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			baseResponse.setStatus(Exception(responseString).getStatus());
			baseResponse.setMsg(Exception(responseString).getMsg());
		}
		return baseResponse;
	}

	/**
	 * Posts the edited profile fields as JSON to the user's path; the reply is mapped onto
	 * GetCreditResponse.
	 */
	public GetCreditResponse updateUserInfos(String user_id, String Birth,
			String NickName, int Sex, int GoodAt, String Avatar, String token) {
		long cleint_time = System.currentTimeMillis() / 1000;
		String ver2 = String.valueOf(ver);
		StringBuilder update_user_info = new StringBuilder(CommonUrl.INTERFACE_USER);
		// Only the user id is appended, with no query and no api_sign; the token travels in the
		// body.
		update_user_info.append(user_id);

		UserInfoPostObject userInfoJason = new UserInfoPostObject();
		userInfoJason.Avatar = Avatar;
		userInfoJason.Birth = Birth;
		userInfoJason.GoodAt = GoodAt;
		userInfoJason.NickName = NickName;
		userInfoJason.Sex = Sex;
		// Signature is always sent as the four-letter text "null", not as a JSON null.
		userInfoJason.Signature = "null";
		userInfoJason.Token = token;

		GetCreditResponse updateUserInfoResponseBean = new GetCreditResponse();
		try {
			responseString = null;
			String json1 = JSONUtils.toJson(userInfoJason);

			// postJason receives the object itself; the json1 string built just above is not what
			// gets sent.
			Response response = client.postJason(update_user_info.toString(),
					userInfoJason);

			responseString = response.asString();
			JSONObject jsonObject = new JSONObject(responseString);

			if (jsonObject.has("Status")) {
				if (CommonUrl.Dubeg) {
					System.out.println("update_user_info" + responseString);
				}
				updateUserInfoResponseBean = JSONUtils.fromJson(responseString,
						GetCreditResponse.class);
			} else {
				updateUserInfoResponseBean.setStatus("errJson");
				updateUserInfoResponseBean.setMsg("Error");
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			updateUserInfoResponseBean.setStatus(Exception(responseString)
					.getStatus());
			updateUserInfoResponseBean.setMsg(Exception(responseString)
					.getMsg());
		} catch (HttpException httpException) {
			updateUserInfoResponseBean.setStatus(Exception(responseString)
					.getStatus());
			updateUserInfoResponseBean.setMsg("");
			httpException.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			updateUserInfoResponseBean.setStatus(Exception(responseString)
					.getStatus());
			updateUserInfoResponseBean.setMsg(Exception(responseString)
					.getMsg());
		}
		return updateUserInfoResponseBean;
	}

	/**
	 * Posts an order for a hall, field and a set of reservation ids, with the user id and token,
	 * to the order-submit endpoint.
	 */
	public SubmitResponseBean submitOrder(int businessId, int user_id,
			int HallId, int FieldId, int[] temp, String token) {

		StringBuilder submit_order = new StringBuilder(
				CommonUrl.INTERFACE_ORDER_SUBMIT);

		OrderPostObject orderPostObject = new OrderPostObject();
		orderPostObject.UserId = user_id;
		orderPostObject.HallId = HallId;
		orderPostObject.FieldId = FieldId;
		orderPostObject.ResId = temp;
		// temp is stored as ResId without copying, so the caller should not change the array until
		// the request finishes.
		orderPostObject.Token = token;

		SubmitResponseBean submitResponse = new SubmitResponseBean();
		try {
			responseString = null;
			String json1 = JSONUtils.toJson(orderPostObject);

			// The POST goes to the fixed submit address; no id is appended to the path.
			Response response = client.postJason(submit_order.toString(),
					orderPostObject);

			responseString = response.asString();
			JSONObject jsonObject = new JSONObject(responseString);

			if (jsonObject.has("Status")) {
				if (CommonUrl.Dubeg) {
					// The debug print reuses the "update_user_info" label for this reply.
					System.out.println("update_user_info" + responseString);
				}
				submitResponse = JSONUtils.fromJson(responseString,
						SubmitResponseBean.class);
			} else {
				submitResponse.setStatus("errJson");
				submitResponse.setMsg("Error");
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			submitResponse.setStatus(Exception(responseString).getStatus());
			submitResponse.setMsg(Exception(responseString).getMsg());
		} catch (HttpException httpException) {
			submitResponse.setStatus(Exception(responseString).getStatus());
			submitResponse.setMsg("");
			httpException.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			submitResponse.setStatus(Exception(responseString).getStatus());
			submitResponse.setMsg(Exception(responseString).getMsg());
		}
		return submitResponse;
	}

	/**
	 * Cancels one order; the order id becomes the path segment and the user id and token go in the
	 * JSON body.
	 */
	public SubmitResponseBean cancelOrder(int orderid, int user_id, String token) {

		StringBuilder cancel_order = new StringBuilder(
				CommonUrl.INTERFACE_CANCEL_ORDER);
		// Example: orderid 57 appends "57" to the cancel base; no "?" or query follows.
		cancel_order.append(orderid);

		CancelOrderPostObject orderPostObject = new CancelOrderPostObject();
		orderPostObject.UserId = user_id;
		orderPostObject.Token = token;

		SubmitResponseBean cancel_response = new SubmitResponseBean();
		try {
			responseString = null;
			String json1 = JSONUtils.toJson(orderPostObject);

			Response response = client.postJason(cancel_order.toString(),
					orderPostObject);

			responseString = response.asString();
			JSONObject jsonObject = new JSONObject(responseString);

			if (jsonObject.has("Status")) {
				// Cancel replies reuse SubmitResponseBean, so callers read the same fields as
				// after submitOrder.
				cancel_response = JSONUtils.fromJson(responseString,
						SubmitResponseBean.class);
			} else {
				cancel_response.setStatus("errJson");
				cancel_response.setMsg("Error");
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			cancel_response.setStatus(Exception(responseString).getStatus());
			cancel_response.setMsg(Exception(responseString).getMsg());
		} catch (HttpException httpException) {
			cancel_response.setStatus(Exception(responseString).getStatus());
			cancel_response.setMsg("");
			httpException.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			cancel_response.setStatus(Exception(responseString).getStatus());
			cancel_response.setMsg(Exception(responseString).getMsg());
		}
		return cancel_response;
	}

	/**
	 * Logs in with a phone number and password; the number is a path segment and the password
	 * travels inside an encrypted body.
	 */
	public UserBean login(String mobile, String Password) {

		long cleint_time = System.currentTimeMillis() / 1000;
		String ver2 = String.valueOf(ver);
		StringBuilder login = new StringBuilder(CommonUrl.INTERFACE_LOGIN);
		login.append(mobile);

		// This timestamp is in milliseconds, unlike the seconds used for client_time and the
		// verification-code sign.
		long timestamp = System.currentTimeMillis();
		LoginPostObject loginPostObject = new LoginPostObject();
		loginPostObject.Timestamp = timestamp;
		loginPostObject.PassWd = Password;
		// The timestamp is serialized together with the password, so the encrypted text differs on
		// every login even for the same password.
		String loginJson = JSONUtils.toJson(loginPostObject, false);
		UserBean userBean = new UserBean();
		// The login payload is RSA-encrypted and sent hex-encoded
		byte[] pwdByte = RsaUtils.encrypt(loginJson);
		String pwd = RsaUtils.bcd2Str(pwdByte);
		try {
			responseString = null;
			// postByte sends the encoded string instead of a JSON object.
			Response response = client.postByte(login.toString(), pwd);

			responseString = response.asString();

			JSONObject jsonObject = new JSONObject(responseString);

			if (jsonObject.has("Status")) {
				if (CommonUrl.Dubeg) {
					System.out.println("login" + responseString);
				}
				userBean = JSONUtils.fromJson(responseString, UserBean.class);
			} else {
				userBean.setStatus("errJson");
				userBean.setMsg("Error");
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			userBean.setStatus(Exception(responseString).getStatus());
			userBean.setMsg(Exception(responseString).getMsg());
		} catch (HttpException httpException) {
			// Unlike most methods, the HTTP failure branch keeps the helper's message, so a null
			// body is reported as "response null".
			userBean.setStatus(Exception(responseString).getStatus());
			userBean.setMsg(Exception(responseString).getMsg());
			httpException.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			userBean.setStatus(Exception(responseString).getStatus());
			userBean.setMsg(Exception(responseString).getMsg());
		}
		return userBean;
	}

	/**
	 * Registers a phone number with a password and the verification code from getCheckCode, using
	 * the same encrypt-and-encode scheme as login.
	 */
	public RegisterResultBean register(String mobile, String password,
			String checkcode) {
		long cleint_time = System.currentTimeMillis() / 1000;

		StringBuilder commitNewuser = new StringBuilder(
				CommonUrl.INTERFACE_REGISTER);
		// The phone number goes only into the path, not into the encrypted body.
		commitNewuser.append(mobile);

		RegisterPostObject registerPostObject = new RegisterPostObject();
		registerPostObject.PassWd = password;
		registerPostObject.VCode = checkcode;
		String json = JSONUtils.toJson(registerPostObject, false);
		// Serialized JSON, then encrypted, then turned into a string by bcd2Str; the result is
		// what postByte sends below.
		String json2 = RsaUtils.bcd2Str(RsaUtils.encrypt(json));

		RegisterResultBean userBean = new RegisterResultBean();
		try {
			responseString = null;
			Response response = client.postByte(commitNewuser.toString(), json2);

			responseString = response.asString();
			JSONObject jsonObject = new JSONObject(responseString);

			if (jsonObject.has("Status")) {
				if (CommonUrl.Dubeg) {
					System.out.println("phone_register" + responseString);
				}
				userBean = JSONUtils.fromJson(responseString,
						RegisterResultBean.class);
			} else {
				userBean.setStatus("errJson");
				userBean.setMsg("Error");
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			userBean.setStatus(Exception(responseString).getStatus());
			userBean.setMsg(Exception(responseString).getMsg());
		} catch (HttpException httpException) {
			// As in login, both status and message come from the helper when the POST itself
			// fails.
			userBean.setStatus(Exception(responseString).getStatus());
			userBean.setMsg(Exception(responseString).getMsg());
			httpException.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			userBean.setStatus(Exception(responseString).getStatus());
			userBean.setMsg(Exception(responseString).getMsg());
		}
		return userBean;
	}

	/**
	 * Fetches one special-sale item by numeric id appended to the path; no query or signature is
	 * added.
	 */
	public SpecialSaleResult getSpecialDetailInfo(int id) {
		StringBuilder get_detail_info = new StringBuilder(
				CommonUrl.INTERFACE_SPECAIL_SALE_DETAIL);
		get_detail_info.append(id);

		SpecialSaleResult specialSaleResponse = new SpecialSaleResult();
		try {
			responseString = null;

			Response response = client
					.get(get_detail_info.toString(), null, null);
			responseString = response.asString();

			if (CommonUrl.Dubeg) {
				System.out.println("getSpecialDetailInfo" + responseString);
			}
			// No "Status" check here: any reply is passed straight to fromJson, and only
			// exceptions switch to the helper's status and message.
			specialSaleResponse = JSONUtils.fromJson(responseString,
					SpecialSaleResult.class);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			specialSaleResponse.setStatus(Exception(responseString).getStatus());
			specialSaleResponse.setMsg(Exception(responseString).getMsg());
		} catch (HttpException httpException) {
			specialSaleResponse.setStatus(Exception(responseString).getStatus());
			specialSaleResponse.setMsg(Exception(responseString).getMsg());
			httpException.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			specialSaleResponse.setStatus(Exception(responseString).getStatus());
			specialSaleResponse.setMsg(Exception(responseString).getMsg());
		}
		return specialSaleResponse;
	}

	/**
	 * Fetches a venue's bookable fields for a date and field type; id, date and type are put into
	 * the URL directly without setUrl.
	 */
	public BusinessDetailOrderResult getBusinessInfo(String id, String date,
			int filedType) {
		StringBuilder get_detail_info = new StringBuilder(
				CommonUrl.INTERFACE_DETAIL);
		// A null or empty date is replaced by this fixed date; TextUtils.isEmpty treats both the
		// same.
		String realDate = "2015/04/27";
		if (!TextUtils.isEmpty(date)) {
			realDate = date;
		}
		get_detail_info.append(id);
		get_detail_info.append("?");
		get_detail_info.append("date=" + realDate);
		get_detail_info.append("&");
		// Example: id "12", date "2015/05/01", filedType 1 give "12?date=2015/05/01&fieldtype=1"
		// after the base.
		get_detail_info.append("fieldtype=" + filedType);

		BusinessDetailOrderResult businessDetailInfo = new BusinessDetailOrderResult();
		try {
			responseString = null;

			Response response = client
					.get(get_detail_info.toString(), null, null);
			responseString = response.asString();

			if (CommonUrl.Dubeg) {
				System.out.println("getBusinessInfo" + responseString);
			}
			// Like getSpecialDetailInfo, the reply is mapped without first checking for Status.
			businessDetailInfo = JSONUtils.fromJson(responseString,
					BusinessDetailOrderResult.class);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			businessDetailInfo
					.setStatus(Exception(responseString).getStatus());
			businessDetailInfo.setMsg(Exception(responseString).getMsg());
		} catch (HttpException httpException) {
			businessDetailInfo
					.setStatus(Exception(responseString).getStatus());
			businessDetailInfo.setMsg(Exception(responseString).getMsg());
			httpException.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			businessDetailInfo
					.setStatus(Exception(responseString).getStatus());
			businessDetailInfo.setMsg(Exception(responseString).getMsg());
		}
		return businessDetailInfo;
	}

	/**
	 * Fetches a venue's base details for the signed-in user; the user id and token come from the
	 * shared StaticData.userBean and not from parameters.
	 */
	public BusinessDetailBaseResult getBaseBusinessInfo(String id) {

		StringBuilder get_order_list = new StringBuilder(
				CommonUrl.INTERFACE_DETAIL_BASE);

		get_order_list.append(id);
		get_order_list.append("?");

		List<String> strings2 = Help.setKey("userid", "token");
		// These are read before the try block, so an exception while reading them goes to the
		// caller instead of becoming a status.
		String[] str2Array = { StaticData.userBean.getUserid(),
				StaticData.userBean.getAccessToken() };
		List<String> strings3 = Help.setValue(str2Array);
		// The "?" is added above because setUrl supplies only the query part.
		get_order_list.append(setUrl(strings2, strings3));

		BusinessDetailBaseResult businessDetailBasebaseObject = new BusinessDetailBaseResult();
		try {
			responseString = null;

			Response response = client
					.get(get_order_list.toString(), null, null);
			responseString = response.asString();

			if (CommonUrl.Dubeg) {
				System.out.println("getBaseBusinessInfo" + responseString);
			}
			// Mapped without a Status check, the same as the other detail lookups.
			businessDetailBasebaseObject = JSONUtils.fromJson(responseString,
					BusinessDetailBaseResult.class);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			businessDetailBasebaseObject.setStatus(Exception(responseString)
					.getStatus());
			businessDetailBasebaseObject.setMsg(Exception(responseString)
					.getMsg());
		} catch (HttpException httpException) {
			businessDetailBasebaseObject.setStatus(Exception(responseString)
					.getStatus());
			businessDetailBasebaseObject.setMsg(Exception(responseString)
					.getMsg());
			httpException.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			businessDetailBasebaseObject.setStatus(Exception(responseString)
					.getStatus());
			businessDetailBasebaseObject.setMsg(Exception(responseString)
					.getMsg());
		}
		return businessDetailBasebaseObject;
	}

	/**
	 * Lists the signed-in user's orders, with user id and token taken from StaticData.userBean and
	 * signed through setUrl.
	 */
	public OrderListBean getOrderList() {
		StringBuilder get_order_list = new StringBuilder(
				CommonUrl.INTERFACE_ORDER_LIST);

		List<String> strings2 = Help.setKey("userid", "token");
		String[] str2Array = { StaticData.userBean.getUserid(),
				StaticData.userBean.getAccessToken() };
		List<String> strings3 = Help.setValue(str2Array);
		// The order-list base is used as is, so it must already end with the query separator for
		// the appended parameters.
		get_order_list.append(setUrl(strings2, strings3));

		OrderListBean orderList = new OrderListBean();
		try {
			responseString = null;

			Response response = client
					.get(get_order_list.toString(), null, null);
			responseString = response.asString();
			JSONObject jsonObject = new JSONObject(responseString);

			if (jsonObject.has("Status")) {
				orderList = JSONUtils
						.fromJson(responseString, OrderListBean.class);
			} else {
				// A reply without Status gives "errJson" plus the same fixed message used by the
				// venue lists.
				orderList.setStatus("errJson");
				orderList.setMsg("服务器异常");
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			orderList.setStatus(Exception(responseString).getStatus());
			orderList.setMsg(Exception(responseString).getMsg());
		} catch (HttpException httpException) {
			orderList.setStatus(Exception(responseString).getStatus());
			orderList.setMsg("");
			httpException.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			orderList.setStatus(Exception(responseString).getStatus());
			orderList.setMsg(Exception(responseString).getMsg());
		}
		return orderList;
	}

	/**
	 * Fetches payment information for an order with paytype "1"; getWXOrderInfo calls the same
	 * address with paytype "2" and maps onto another bean.
	 */
	public OrderResponseInfoBean getOrderInfo(String OrderId) {
		StringBuilder getOrderInfo = new StringBuilder(
				CommonUrl.INTERFACE_SPECIALED_ORDER_INFO);
		getOrderInfo.append(OrderId).append("?");

		List<String> strings2 = Help.setKey("userid", "token", "paytype");
		// The paytype value is signed with the rest; changing it here also changes the api_sign.
		String[] str2Array = { StaticData.userBean.getUserid(),
				StaticData.userBean.getAccessToken(), "1" };
		List<String> strings3 = Help.setValue(str2Array);
		getOrderInfo.append(setUrl(strings2, strings3));

		OrderResponseInfoBean orderResponseInfoBean = new OrderResponseInfoBean();
		try {
			responseString = null;

			Response response = client.get(getOrderInfo.toString(), null, null);
			responseString = response.asString();
			JSONObject jsonObject = new JSONObject(responseString);

			if (jsonObject.has("Status")) {
				// The reply is mapped onto OrderResponseInfoBean only when it has Status.
				orderResponseInfoBean = JSONUtils.fromJson(responseString,
						OrderResponseInfoBean.class);
			} else {
				orderResponseInfoBean.setStatus("errJson");
				orderResponseInfoBean.setMsg("服务器异常");
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			orderResponseInfoBean.setStatus(Exception(responseString)
					.getStatus());
			orderResponseInfoBean.setMsg(Exception(responseString).getMsg());
		} catch (HttpException httpException) {
			orderResponseInfoBean.setStatus(Exception(responseString)
					.getStatus());
			orderResponseInfoBean.setMsg("");
			httpException.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			orderResponseInfoBean.setStatus(Exception(responseString)
					.getStatus());
			orderResponseInfoBean.setMsg(Exception(responseString).getMsg());
		}
		return orderResponseInfoBean;
	}

	/**
	 * Same request as getOrderInfo except for paytype "2", with the reply mapped onto
	 * WXPayResponseBean.
	 */
	public WXPayResponseBean getWXOrderInfo(String OrderId) {
		StringBuilder getOrderInfo = new StringBuilder(
				CommonUrl.INTERFACE_SPECIALED_ORDER_INFO);
		getOrderInfo.append(OrderId).append("?");

		List<String> strings2 = Help.setKey("userid", "token", "paytype");
		// Only this value differs from getOrderInfo's list, which is what selects the other
		// payment reply.
		String[] str2Array = { StaticData.userBean.getUserid(),
				StaticData.userBean.getAccessToken(), "2" };
		List<String> strings3 = Help.setValue(str2Array);
		getOrderInfo.append(setUrl(strings2, strings3));

		WXPayResponseBean wxPayResponseBean = new WXPayResponseBean();
		try {
			responseString = null;

			Response response = client.get(getOrderInfo.toString(), null, null);
			responseString = response.asString();
			JSONObject jsonObject = new JSONObject(responseString);

			if (jsonObject.has("Status")) {
				// The reply is mapped only when it has Status; otherwise the fallback below
				// applies.
				wxPayResponseBean = JSONUtils.fromJson(responseString,
						WXPayResponseBean.class);

			} else {
				wxPayResponseBean.setStatus("errJson");
				wxPayResponseBean.setMsg("服务器异常");
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			wxPayResponseBean.setStatus(Exception(responseString).getStatus());
			wxPayResponseBean.setMsg(Exception(responseString).getMsg());
		} catch (HttpException httpException) {
			wxPayResponseBean.setStatus(Exception(responseString).getStatus());
			wxPayResponseBean.setMsg("");
			httpException.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			wxPayResponseBean.setStatus(Exception(responseString).getStatus());
			wxPayResponseBean.setMsg(Exception(responseString).getMsg());
		}
		return wxPayResponseBean;
	}

	/**
	 * Searches venues by a keyword sent in a JSON body, with the position passed in the query.
	 */
	public BusinessResultBean getBusinessByWords(String Word, String latitude,
			String longitude) {
		StringBuilder searchByWords = new StringBuilder(URL_BUSSINESS_SEARCH);
		SearchVenue searchVenue = new SearchVenue();
		// The keyword is sent only in the POST body, not in the URL.
		searchVenue.word = Word;
		String[] str = new String[1];
		str[0] = Word;
		// Latitude and longitude are appended as given, with no tracking parameters and no
		// api_sign.
		searchByWords.append("latitude=").append(latitude)
				.append("&longitude=").append(longitude);
		BusinessResultBean businessResultBean = new BusinessResultBean();
		try {
			responseString = null;
			String json1 = JSONUtils.toJson(searchVenue);

			// The request goes out as a POST even though it only searches.
			Response response = client.postJason(searchByWords.toString(),
					searchVenue);

			responseString = response.asString();
			JSONObject jsonObject = new JSONObject(responseString);

			if (jsonObject.has("Status")) {
				businessResultBean = JSONUtils.fromJson(responseString,
						BusinessResultBean.class);
			} else {
				businessResultBean.setStatus("errJson");
				businessResultBean.setMsg("服务器异常");
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			businessResultBean.setStatus(Exception(responseString).getStatus());
			businessResultBean.setMsg(Exception(responseString).getMsg());
		} catch (HttpException httpException) {
			businessResultBean
					.setStatus(Exception(responseString).getStatus());
			businessResultBean.setMsg("");
			httpException.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			businessResultBean.setStatus(Exception(responseString).getStatus());
			businessResultBean.setMsg(Exception(responseString).getMsg());
		}
		return businessResultBean;
	}

	/**
	 * Logs in through an outside account: its id, login type, nickname, token and avatar are
	 * posted as JSON, and the reply is mapped onto UserBean just like phone login.
	 */
	public UserBean loginThird(String id, int type, String nickname,
			String token, String avatar) {
		StringBuilder loginThird = new StringBuilder(CommonUrl.INTERFACE_THIRD_LOGIN);
		ThirdLoginPostObject thirdLoginPostObject = new ThirdLoginPostObject();
		thirdLoginPostObject.Id = id;
		thirdLoginPostObject.LoginType = type;
		thirdLoginPostObject.NickName = nickname;
		thirdLoginPostObject.Token = token;
		thirdLoginPostObject.Avatar = avatar;
		// The post object, including the token, is written to the debug log.
		Log.d("ApiDebug", "  postobject = " + thirdLoginPostObject.toString());

		UserBean UserBean = new UserBean();
		try {
			responseString = null;
			String json1 = JSONUtils.toJson(thirdLoginPostObject);

			// Unlike login, the body is plain JSON and not encrypted.
			Response response = client.postJason(loginThird.toString(),
					thirdLoginPostObject);

			responseString = response.asString();
			// The raw reply is logged before parsing, whatever it contains.
			Log.d("ApiDebug", "Exception_String = " + responseString);

			JSONObject jsonObject = new JSONObject(responseString);

			if (jsonObject.has("Status")) {
				UserBean = JSONUtils.fromJson(responseString, UserBean.class);
			} else {
				UserBean.setStatus("errJson");
				UserBean.setMsg("Error");
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			UserBean.setStatus(Exception(responseString).getStatus());
			UserBean.setMsg(Exception(responseString).getMsg());
		} catch (HttpException httpException) {
			UserBean.setStatus(Exception(responseString).getStatus());
			UserBean.setMsg("");
			httpException.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			UserBean.setStatus(Exception(responseString).getStatus());
			UserBean.setMsg(Exception(responseString).getMsg());
		}
		return UserBean;
	}

	/**
	 * Posts a user id, login type, phone number, token and verification code to the bind-phone
	 * endpoint and maps the reply onto BindTelResponseBean.
	 */
	public BindTelResponseBean check(int userid, int type, String tel, String token, String vcode) {
		StringBuilder bindTel = new StringBuilder(URL_BIND_PHONE);
		BindTelPostObject binfTelPostObj = new BindTelPostObject();
		binfTelPostObj.UserId = userid;
		binfTelPostObj.LoginType = type;
		binfTelPostObj.Tel = tel;
		binfTelPostObj.Token = token;
		binfTelPostObj.VCode = vcode;
		// Logs the whole post object, including the token and the verification code.
		Log.d("ApiDebug", "BindTelPostObject = " + binfTelPostObj.toString());

		BindTelResponseBean result = new BindTelResponseBean();
		try {
			responseString = null;
			String json1 = JSONUtils.toJson(binfTelPostObj);

			// No query is added; everything the server needs is in the JSON body.
			Response response = client.postJason(bindTel.toString(), binfTelPostObj);

			responseString = response.asString();
			Log.d("ApiDebug", "Exception_String = " + responseString);

			JSONObject jsonObject = new JSONObject(responseString);

			if (jsonObject.has("Status")) {
				result = JSONUtils.fromJson(responseString, BindTelResponseBean.class);
			} else {
				result.setStatus("errJson");
				result.setMsg("Error");
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			result.setStatus(Exception(responseString).getStatus());
			result.setMsg(Exception(responseString).getMsg());
		} catch (HttpException httpException) {
			result.setStatus(Exception(responseString).getStatus());
			result.setMsg("");
			httpException.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			result.setStatus(Exception(responseString).getStatus());
			result.setMsg(Exception(responseString).getMsg());
		}
		return result;
	}
	
	/**
	 * Posts the user id and token to the red-package endpoint and maps the reply onto
	 * RedPackageBean.
	 */
	public RedPackageBean getRedPackage(int userid, String token) {
		StringBuilder getRedPackageUrl = new StringBuilder(URL_GET_RED_PACKAGE);
		RedPackagePostObject redPackageObj = new RedPackagePostObject();
		redPackageObj.UserId = userid;
		redPackageObj.Token = token;

		RedPackageBean result = new RedPackageBean();
		try {
			responseString = null;
			String json1 = JSONUtils.toJson(redPackageObj);

			// The fixed address is used with no path segment and no query.
			Response response = client.postJason(getRedPackageUrl.toString(), redPackageObj);

			responseString = response.asString();

			JSONObject jsonObject = new JSONObject(responseString);

			if (jsonObject.has("Status")) {
				result = JSONUtils.fromJson(responseString, RedPackageBean.class);
			} else {
				// A reply without Status gives "errJson" and "Error", as in the other POST calls.
				result.setStatus("errJson");
				result.setMsg("Error");
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			result.setStatus(Exception(responseString).getStatus());
			result.setMsg(Exception(responseString).getMsg());
		} catch (HttpException httpException) {
			result.setStatus(Exception(responseString).getStatus());
			result.setMsg("");
			httpException.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			result.setStatus(Exception(responseString).getStatus());
			result.setMsg(Exception(responseString).getMsg());
		}
		return result;
	}

	/**
	 * Adds a hall to the user's favorites by POSTing user id and token to the favorites base with
	 * the hall id appended.
	 */
	public BaseResponse collectionVenue(int userId, String token,
			String hallId) {
		StringBuilder collectionVenueUrl = new StringBuilder(URL_PUT_COLLECTED);
		// hallId is appended as given; with an empty string the POST would go to the bare
		// favorites base.
		collectionVenueUrl.append(hallId);
		
		CollectionPostObject collectionPostObject = new CollectionPostObject();
		collectionPostObject.UserId = userId;
		collectionPostObject.Token = token;

		BaseResponse result = new BaseResponse();
		try {
			responseString = null;
			String json1 = JSONUtils.toJson(collectionPostObject);

			// The same base as cancelCollection; this POST with a body adds a favorite, while the
			// DELETE removes one.
			Response response = client.postJason(collectionVenueUrl.toString(), collectionPostObject);

			responseString = response.asString();

			JSONObject jsonObject = new JSONObject(responseString);

			if (jsonObject.has("Status")) {
				// Only status and message are kept from the reply, since it is mapped onto
				// BaseResponse.
				result = JSONUtils.fromJson(responseString, BaseResponse.class);
			} else {
				result.setStatus("errJson");
				result.setMsg("Error");
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			result.setStatus(Exception(responseString).getStatus());
			result.setMsg(Exception(responseString).getMsg());
		} catch (HttpException httpException) {
			result.setStatus(Exception(responseString).getStatus());
			result.setMsg("");
			httpException.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			result.setStatus(Exception(responseString).getStatus());
			result.setMsg(Exception(responseString).getMsg());
		}
		return result;
		
	}

	/**
	 * Removes a favorite with an HTTP DELETE; the id goes in the path and the user id and token in
	 * a signed query.
	 */
	public BusinessResultBean cancelCollection(int businessId, int userId,
			String token) {
		StringBuilder cancelCollectionUrl = new StringBuilder(URL_CANCEL_COLLECTED);
		// Example: businessId 42 and userId 7 give "42?userid=7&token=..." followed by the
		// tracking parameters and api_sign.
		cancelCollectionUrl.append(businessId);
		cancelCollectionUrl.append("?");
		List<String> strings2 = Help.setKey("userid", "token");
		String[] str2Array = {String.valueOf(userId),token };
		List<String> strings3 = Help.setValue(str2Array);

		cancelCollectionUrl.append(setUrl(strings2, strings3));
		
		BusinessResultBean businessResultBaseObject = new BusinessResultBean();
		try {
			responseString = null;
			// The only DELETE in this class; the two null arguments mirror the GET calls.
			Response response = client.delete(cancelCollectionUrl.toString(), null, null);

			responseString = response.asString();

			JSONObject jsonObject = new JSONObject(responseString);

			if (jsonObject.has("Status")) {
				if (CommonUrl.Dubeg) {
					System.out.println("businesses" + responseString);
				}
				// The reply to a removal is mapped onto the venue-list bean, the same as
				// getCollectionsList.
				businessResultBaseObject = JSONUtils.fromJson(responseString,
						BusinessResultBean.class);
			} else {
				businessResultBaseObject.setStatus("errJson");
				businessResultBaseObject.setMsg("服务器异常");
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			businessResultBaseObject.setStatus(Exception(responseString).getStatus());
			businessResultBaseObject.setMsg(Exception(responseString).getMsg());
		} catch (HttpException httpException) {
			businessResultBaseObject
					.setStatus(Exception(responseString).getStatus());
			businessResultBaseObject.setMsg("");
			httpException.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			businessResultBaseObject.setStatus(Exception(responseString).getStatus());
			businessResultBaseObject.setMsg(Exception(responseString).getMsg());
		}
		return businessResultBaseObject;
		
	}

	/**
	 * Lists the user's favorite venues for a position; user id and token are signed, while
	 * latitude and longitude are added before the signed part.
	 */
	public BusinessResultBean getCollectionsList(int userId, String token,
			String latitude, String longitude) {
		StringBuilder getCollectionUrl = new StringBuilder(URL_GET_COLLECTED);
		List<String> strings2 = Help.setKey("userid", "token");
		String[] str2Array = {String.valueOf(userId),token };
		List<String> strings3 = Help.setValue(str2Array);
		getCollectionUrl.append("latitude=").append(latitude).append("&longitude=")
				.append(longitude+"&");
		// api_sign covers only userid, token and the tracking parameters, not the latitude and
		// longitude already placed in the URL.
		getCollectionUrl.append(setUrl(strings2, strings3));
		
		BusinessResultBean businessResultBaseObject = new BusinessResultBean();
		try {
			responseString = null;
			Response response = client.get(getCollectionUrl.toString(), null, null);

			responseString = response.asString();

			JSONObject jsonObject = new JSONObject(responseString);

			if (jsonObject.has("Status")) {
				if (CommonUrl.Dubeg) {
					System.out.println("businesses" + responseString);
				}
				// Mapped onto BusinessResultBean like the other venue lists, so list screens can
				// reuse the same handling.
				businessResultBaseObject = JSONUtils.fromJson(responseString,
						BusinessResultBean.class);
			} else {
				businessResultBaseObject.setStatus("errJson");
				businessResultBaseObject.setMsg("服务器异常");
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			businessResultBaseObject.setStatus(Exception(responseString).getStatus());
			businessResultBaseObject.setMsg(Exception(responseString).getMsg());
		} catch (HttpException httpException) {
			businessResultBaseObject
					.setStatus(Exception(responseString).getStatus());
			businessResultBaseObject.setMsg("");
			httpException.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			businessResultBaseObject.setStatus(Exception(responseString).getStatus());
			businessResultBaseObject.setMsg(Exception(responseString).getMsg());
		}
		return businessResultBaseObject;
		
	}

}
