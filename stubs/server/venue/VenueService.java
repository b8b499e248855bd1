// Stand-in for the app's venue backend, which cannot be had here (see the class comment below).
package venue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.RSAPrivateKeySpec;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stands in for the app's venue backend (http://www.sportsvenue.example:8080/sports/...), which
 * cannot be had. It serves every call api.MyssxfApi makes, answering with the JSON names the
 * app's beans read: "Status" ("0" success, another code otherwise) and "Desc" (the message).
 * State lives in memory, seeded from stubs/venue-seed.json (read relative to the working
 * directory). Verification codes are printed as "vcode PHONE CODE"; tests read them with code().
 */
public class VenueService implements HttpHandler {

	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	static final String SEED = "stubs/venue-seed.json";
	static final String SIGN_SALT = "<SIGN_SALT>";
	static final long PAY_SECONDS = 15 * 60;
	static final Set<String> HOLDING = Set.of("0", "1", "2");
	static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
	static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy/MM/dd");

	/** Private half of the key pair whose public half util.RsaUtils embeds. */
	static final BigInteger N = new BigInteger(
			"a21f72269683078605586bb57bd011951eb694f647a7b8e0d7eb10bf609602d1" +
			"3faa67bb42163e97901cf5cabf669524ada244e0dbeff815f306eb55dac43019" +
			"01d640464a3fb36aeb66fded821c482ef772bd5d1b66f50107cd9cca88f3a350" +
			"6084f2e1ec2decafb32baf02d1bb21f171bad5eb63aee1f28ca41b0ea713c16a" +
			"fa58068de7892f28b6c392dc31f667d4df6ad8e651b04eff93e2dcf38f1b388d" +
			"f514180d76f675d23866cedb21cbbffc9a8de941555cd0ed30066007f44f0f6a" +
			"e0f0d710719fabf227721423af1eb2c36a9de8a9e4f9988ceb6cb27d57ba6c85" +
			"720cc180ef69255cb645881bc3e4a5f35e84fec9d0073561142b4f6c1a4dcf51", 16);
	static final BigInteger D = new BigInteger(
			"ed552382a1ec07638707be05dbcee92e67dbd98dffafe4d222c497abd1f54902" +
			"92351fcdde1d3a5c1e388709dbd08c9d3922c7ba75be826b7f6eadaceda92ed0" +
			"2d043ceba95e3f85523f5f940658e8c2f8b41bcae5867f3c96f3c588299ca183" +
			"d5084b97b86c3285b3c14b5ed13125ab9356743b379e985ebeccae5f70ef56c0" +
			"b41022fc4f9cb49cdc1a49e5751bf85239320211a18598afae99251b4bf36a8e" +
			"ca84d1a583e43e0f911a4df9b193df5fd88af3b94482d927a06770fbadc064cd" +
			"605067481565c7b310eb011497b2d582e88450b389d174538fd3786d5f61de99" +
			"ef45f80aea957304d911aad9dbf5d4a69a99f9a2460273f50f3446627a9463d", 16);

	static class Seed {
		String base;
		int pageSize, redPackets, packetMoney;
		Map<String, String> alipay, wxpay, ad;
		List<City> cities;
		List<Map<String, String>> categories, sorttypes;
		List<User> users;
		List<Venue> venues;
	}

	static class City {
		String city_id, city_name, latitude, longitude, AdvImg;
	}

	static class Venue {
		int Id, ReadCount, SaleType, Price, Open, Close;
		String CityId, Title, Address, Tel, Brief, Offer, SaleTag;
		double Latitude, Longitude, Discount;
		List<String> Types, Pics;
		List<Field> Fields;
		Map<String, String> Sale;
		List<Map<String, String>> Desc;
	}

	/** A field; its Id stays below 100, as slot ids are day * 10000 + field * 100 + hour. */
	static class Field {
		int Id, Price, Peak;
		String Name, Type;
	}

	static class User {
		int Id, LoginType, RedPackets;
		Integer Sex, GoodAt;
		String Phone, PassWd, Third, NickName, Birth, Avatar, Signature, Push;
		boolean FirstLogin = true;
		Set<Integer> Favors = new LinkedHashSet<>();
	}

	static class Order {
		int Id, UserId, HallId, FieldId, Price;
		long CreateTime, StartTime, EndTime;
		String Status = "0";
		int[] Res;
	}

	/** Every JSON body the app posts, as one shape. */
	static class Req {
		int UserId, LoginType, HallId, FieldId;
		int[] ResId;
		long Timestamp;
		Integer Sex, GoodAt;
		String Token, Tel, VCode, Id, NickName, Avatar, Birth, Signature, PassWd, word;
	}

	final HttpServer server;
	final Seed seed;
	final Map<Integer, User> users = new HashMap<>();
	final Map<String, User> byPhone = new HashMap<>(), byThird = new HashMap<>();
	final Map<String, Integer> tokens = new HashMap<>();
	final Map<String, String> codes = new HashMap<>(), sent = new HashMap<>();
	final List<Order> orders = new ArrayList<>();
	final SecureRandom random = new SecureRandom();
	int nextUser = 1001, nextOrder = 5001;

	/** Loads the seed and starts listening on 127.0.0.1:port. */
	public VenueService(int port) throws IOException {
		seed = GSON.fromJson(Files.readString(Paths.get(SEED)), Seed.class);
		for (User u : seed.users) {
			users.put(u.Id, u);
			byPhone.put(u.Phone, u);
			nextUser = Math.max(nextUser, u.Id + 1);
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/sports/", this);
		server.start();
	}

	public static VenueService start(int port) throws IOException {
		return new VenueService(port);
	}

	public void stop() {
		server.stop(0);
	}

	/** The last verification code sent to phone, or null. */
	public synchronized String code(String phone) {
		return sent.get(phone);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		start(port);
		System.out.println("venue service on 127.0.0.1:" + port);
	}

	@Override
	public synchronized void handle(HttpExchange ex) throws IOException {
		String[] p = ex.getRequestURI().getPath().substring("/sports/".length()).split("/");
		String id = p.length > 1 ? p[1] : "";
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String type = "application/json; charset=utf-8";
		int status = 200;
		byte[] out;
		try {
			Map<String, String> q = new HashMap<>();
			String raw = ex.getRequestURI().getRawQuery();
			for (String kv : raw == null ? new String[0] : raw.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0) {
					q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
				}
			}
			if (p[0].equals("img")) {
				out = png(id.replace(".png", ""));
				type = "image/png";
			} else if (p[0].equals("ad")) {
				out = ("<html><head><meta charset=\"utf-8\"><title>" + seed.ad.get("Title") + "</title></head><body><h1>"
						+ seed.ad.get("Title") + "</h1><p>" + seed.ad.get("Text") + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
				type = "text/html; charset=utf-8";
			} else {
				expire();
				Object answer = route(ex.getRequestMethod() + " " + p[0], id, q, body);
				if (answer == null) {
					status = 404;
					answer = err("404", "接口不存在");
				}
				out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			out = GSON.toJson(err("500", "服务器异常")).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	Object route(String call, String id, Map<String, String> q, String body) throws Exception {
		Req b = body.startsWith("{") ? GSON.fromJson(body, Req.class) : new Req();
		switch (call) {
		case "GET interface": return action(q);
		case "GET nav": return nav(q.get("cityid"));
		case "GET venues": return venues(q);
		case "POST query": return search(q, b.word);
		case "GET onsale": return onSale(q);
		case "GET sale": return sale(id);
		case "GET venue": return venue(id, auth(q.get("userid"), q.get("token")));
		case "GET booking": return booking(id, q.get("date"), q.get("fieldtype"));
		case "GET vcode": return vcode(id, q.get("timestamp"), q.get("sign"));
		case "POST register": return register(id, body);
		case "POST login": return login(id, body);
		case "POST thirdlogin": return thirdLogin(b);
		case "POST bindtel": return bindTel(auth(b.UserId, b.Token), b);
		case "GET user": return profile(auth(id, q.get("token")));
		case "POST user": return updateProfile(auth(id, b.Token), b);
		case "POST favor": return favor(auth(b.UserId, b.Token), id, true, null);
		case "DELETE favor": return favor(auth(q.get("userid"), q.get("token")), id, false, null);
		case "GET favor": return favor(auth(q.get("userid"), q.get("token")), null, false, q);
		case "POST order": return submit(auth(b.UserId, b.Token), b);
		case "GET orders": return orders(auth(q.get("userid"), q.get("token")));
		case "POST cancelorder": return cancel(auth(b.UserId, b.Token), id);
		case "GET orderinfo": return payInfo(auth(q.get("userid"), q.get("token")), id, q.get("paytype"));
		case "POST getrp": return redPackets(auth(b.UserId, b.Token));
		default: return null;
		}
	}

	// ---- answers ----

	static Map<String, Object> m(Object... kv) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			map.put((String) kv[i], kv[i + 1]);
		}
		return map;
	}

	static Map<String, Object> ok(Object... kv) {
		Map<String, Object> map = m(kv);
		Map<String, Object> r = m("Status", "0");
		r.putAll(map);
		return r;
	}

	static Map<String, Object> err(String status, String desc) {
		return m("Status", status, "Desc", desc);
	}

	static Map<String, Object> denied() {
		return err("110", "登录已失效，请重新登录");
	}

	/** The user whose token this is, when it is the user the request names; else null. */
	User auth(Object userId, String token) {
		Integer owner = token == null ? null : tokens.get(token);
		return owner != null && String.valueOf(owner).equals(String.valueOf(userId)) ? users.get(owner) : null;
	}

	String img(String name) {
		return seed.base + "img/" + name + ".png";
	}

	Map<String, Object> image(Venue v) {
		return m("ImageUrl", img(v.Pics.get(0)));
	}

	City city(String id) {
		return seed.cities.stream().filter(c -> c.city_id.equals(id)).findFirst().orElse(null);
	}

	Venue venue(String id) {
		return seed.venues.stream().filter(v -> String.valueOf(v.Id).equals(id)).findFirst().orElse(null);
	}

	// ---- catalogue ----

	Object action(Map<String, String> q) {
		String action = String.valueOf(q.get("action"));
		User u = users.get(parse(q.get("user_id")));
		switch (action) {
		case "get_static_data":
			return ok("data", m("categories", seed.categories, "cities", seed.cities));
		case "get_now_time":
			return m("Status", "0000", "data", System.currentTimeMillis() / 1000);
		case "get_message_count_list":
			long unpaid = u == null ? 0 : orders.stream().filter(o -> o.UserId == u.Id && o.Status.equals("0")).count();
			return ok("data", List.of(m("type", 1, "count", unpaid), m("type", 2, "count", u == null ? 0 : u.RedPackets)));
		case "update_push_token":
			if (u == null) {
				return err("101", "用户不存在");
			}
			u.Push = q.get("registration_id");
			return ok();
		default:
			return err("101", "未知的action: " + action);
		}
	}

	Object nav(String cityId) {
		City c = city(cityId);
		return c == null ? err("101", "该城市暂未开通")
				: ok("AdvImg", img(c.AdvImg), "Categories", seed.categories, "Sorttype", seed.sorttypes);
	}

	/** Where distances are measured from: the request's point, or the city centre without one. */
	double[] from(Map<String, String> q, City c) {
		double lat = parseD(q.get("latitude")), lon = parseD(q.get("longitude"));
		if (lat == 0 && lon == 0 && c != null) {
			lat = parseD(c.latitude);
			lon = parseD(c.longitude);
		}
		return lat == 0 && lon == 0 ? null : new double[] {lat, lon};
	}

	static double distance(double[] at, Venue v) {
		double r = Math.PI / 180, a = (at[0] - v.Latitude) * r, b = (at[1] - v.Longitude) * r;
		double h = Math.pow(Math.sin(a / 2), 2) + Math.cos(at[0] * r) * Math.cos(v.Latitude * r) * Math.pow(Math.sin(b / 2), 2);
		return 2 * Math.asin(Math.sqrt(h)) * 6378137;
	}

	int price(Venue v, Field f, int hour) {
		return (int) Math.round((hour >= 18 ? f.Peak : f.Price) * (v.Discount > 0 ? v.Discount : 1));
	}

	int lowest(Venue v) {
		return v.Fields.stream().mapToInt(f -> price(v, f, v.Open)).min().orElse(v.Price);
	}

	Map<String, Object> row(Venue v, double[] at) {
		return m("Id", v.Id, "ItemType", 0, "Title", v.Title, "Brief", v.Brief, "Address", v.Address, "Tel", v.Tel,
				"Price", String.valueOf(lowest(v)), "SaleType", v.SaleType, "SaleTag", v.SaleTag, "ReadCount", v.ReadCount,
				"Distance", at == null ? null : String.valueOf(Math.round(distance(at, v))),
				"Latitude", String.valueOf(v.Latitude), "Longitude", String.valueOf(v.Longitude), "Image", image(v));
	}

	<T> List<T> page(List<T> all, String pageNo) {
		int from = Math.max(0, (parse(pageNo) - 1) * seed.pageSize);
		return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + seed.pageSize)));
	}

	Object venues(Map<String, String> q) {
		City c = city(q.get("cityid"));
		if (c == null) {
			return err("101", "该城市暂未开通");
		}
		double[] at = from(q, c);
		String type = q.getOrDefault("sporttype", "0");
		// distance is in metres; "" and "0" mean no limit
		int limit = parse(q.get("distance"));
		Comparator<Venue> order = switch (q.getOrDefault("sorttype", "0")) {
		case "1" -> Comparator.comparingDouble(v -> distance(at, v));
		case "2" -> Comparator.comparingInt(this::lowest);
		case "3" -> Comparator.comparingInt(this::lowest).reversed();
		default -> Comparator.comparingInt((Venue v) -> v.ReadCount).reversed();
		};
		List<Venue> found = seed.venues.stream()
				.filter(v -> v.CityId.equals(c.city_id) && (type.isEmpty() || type.equals("0") || v.Types.contains(type)))
				.filter(v -> limit <= 0 || distance(at, v) <= limit).sorted(order).collect(Collectors.toList());
		List<Object> rows = page(found, q.get("pageno")).stream().map(v -> row(v, at)).collect(Collectors.toList());
		if (parse(q.get("pageno")) <= 1 && !rows.isEmpty()) {
			rows.add(Math.min(2, rows.size()), m("Id", 0, "ItemType", 1, "Image", m("ImageUrl", img(seed.ad.get("Image"))),
					"AdvUrl", seed.base + seed.ad.get("Url")));
		}
		return ok("Data", rows);
	}

	Object search(Map<String, String> q, String word) {
		if (word == null || word.trim().isEmpty()) {
			return err("101", "请输入搜索关键字");
		}
		String w = word.trim().toLowerCase();
		double[] at = from(q, seed.cities.get(0));
		return ok("Data", seed.venues.stream()
				.filter(v -> (v.Title + " " + v.Address + " " + v.Brief).toLowerCase().contains(w))
				.sorted(Comparator.comparingDouble(v -> at == null ? 0 : distance(at, v)))
				.map(v -> row(v, at)).collect(Collectors.toList()));
	}

	Object onSale(Map<String, String> q) {
		String kind = q.get("salestype");
		List<Venue> found = seed.venues.stream().filter(v -> v.CityId.equals(q.get("cityid")) && kind != null && kind.equals(v.Offer))
				.sorted(Comparator.comparingInt((Venue v) -> v.ReadCount).reversed()).collect(Collectors.toList());
		return ok("Data", page(found, q.get("pageno")).stream().map(v -> row(v, null)).collect(Collectors.toList()));
	}

	Object sale(String id) {
		Venue v = venue(id);
		if (v == null || v.Sale == null) {
			return err("121", "该场馆暂无优惠");
		}
		v.ReadCount++;
		Map<String, Object> r = ok("HallId", v.Id, "Addr", v.Address, "Tel", v.Tel, "Image", image(v));
		r.putAll(v.Sale);
		return r;
	}

	Object venue(String id, User u) {
		Venue v = venue(id);
		if (u == null) {
			return denied();
		} else if (v == null) {
			return err("120", "场馆不存在");
		}
		v.ReadCount++;
		List<String> dates = new ArrayList<>();
		for (int i = 0; i < 7; i++) {
			dates.add(LocalDate.now().plusDays(i).format(DAY));
		}
		return ok("Title", v.Title, "Addr", v.Address, "Tel", v.Tel,
				"Pics", v.Pics.stream().map(n -> m("ImageUrl", img(n))).collect(Collectors.toList()),
				"FieldTypes", v.Types.stream().filter(t -> v.Fields.stream().anyMatch(f -> f.Type.equals(t))).collect(Collectors.toList()),
				"DateAvailable", dates, "FavorAdded", u.Favors.contains(v.Id),
				"EmptyVenue", v.Fields.isEmpty() ? "1" : "0", "KeyValueMap", v.Desc);
	}

	Object booking(String id, String date, String fieldType) {
		Venue v = venue(id);
		if (v == null) {
			return err("120", "场馆不存在");
		}
		LocalDate day;
		try {
			day = LocalDate.parse(String.valueOf(date), DAY);
		} catch (Exception e) {
			return err("101", "日期格式不正确");
		}
		String type = fieldType == null || fieldType.equals("0")
				? v.Fields.stream().map(f -> f.Type).findFirst().orElse("") : fieldType;
		List<Object> fields = new ArrayList<>();
		for (Field f : v.Fields) {
			if (f.Type.equals(type)) {
				List<Object> slots = new ArrayList<>();
				for (int h = v.Open; h < v.Close; h++) {
					int res = slot(day.toEpochDay(), f.Id, h);
					slots.add(m("ResId", String.valueOf(res), "StartHour", String.valueOf(h), "Duration", "1",
							"Price", String.valueOf(price(v, f, h)), "Onsale", v.Offer == null ? "0" : "1", "Status", taken(res) ? "1" : "0"));
				}
				fields.add(m("Id", String.valueOf(f.Id), "Name", f.Name, "PriceInfo", slots));
			}
		}
		return fields.isEmpty() ? err("122", "该场馆暂无此类场地")
				: ok("FieldInfo", m("WeekDay", WEEK[day.getDayOfWeek().getValue() - 1], "Date", day.format(DAY), "Fields", fields));
	}

	static int slot(long day, int field, int hour) {
		return (int) (day * 10000 + field * 100 + hour);
	}

	boolean taken(int res) {
		return orders.stream().anyMatch(o -> HOLDING.contains(o.Status) && Arrays.stream(o.Res).anyMatch(r -> r == res));
	}

	// ---- accounts ----

	static String md5(String s) throws Exception {
		return HexFormat.of().withUpperCase().formatHex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
	}

	String token() {
		byte[] b = new byte[16];
		random.nextBytes(b);
		return HexFormat.of().formatHex(b);
	}

	/** The JSON an RsaUtils-encrypted, hex-written body carries. */
	Req decrypt(String hex) throws Exception {
		PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new RSAPrivateKeySpec(N, D));
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, key);
		return GSON.fromJson(new String(cipher.doFinal(HexFormat.of().parseHex(hex.trim())), StandardCharsets.UTF_8), Req.class);
	}

	boolean useCode(String phone, String code) {
		boolean right = code != null && code.equals(codes.get(phone));
		if (right) {
			codes.remove(phone);
		}
		return right;
	}

	Object vcode(String phone, String timestamp, String sign) throws Exception {
		if (!phone.matches("1\\d{10}")) {
			return err("101", "手机号格式不正确");
		}
		// the app signs with MD5(timestamp + salt + phone); the hex is compared as a number, so case and leading zeros don't matter
		boolean signed;
		try {
			signed = timestamp != null && new BigInteger(sign, 16).equals(new BigInteger(md5(timestamp + SIGN_SALT + phone), 16));
		} catch (RuntimeException e) {
			signed = false;
		}
		if (!signed) {
			return err("102", "签名错误");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, code);
		sent.put(phone, code);
		System.out.println("vcode " + phone + " " + code);
		return ok();
	}

	Object register(String phone, String body) throws Exception {
		Req r = decrypt(body);
		if (!phone.matches("1\\d{10}") || r.PassWd == null || r.PassWd.isEmpty()) {
			return err("101", "手机号或密码不正确");
		} else if (byPhone.containsKey(phone)) {
			return err("104", "该手机号已注册");
		} else if (!useCode(phone, r.VCode)) {
			return err("103", "验证码错误");
		}
		User u = newUser(phone.substring(0, 3) + "****" + phone.substring(7), null);
		u.Phone = phone;
		u.PassWd = r.PassWd;
		byPhone.put(phone, u);
		return ok("userid", String.valueOf(u.Id));
	}

	User newUser(String nickName, String avatar) {
		User u = new User();
		u.Id = nextUser++;
		u.NickName = nickName;
		u.RedPackets = seed.redPackets;
		u.Avatar = avatar == null || avatar.isEmpty() ? img("avatar-" + u.Id) : avatar;
		users.put(u.Id, u);
		return u;
	}

	/** Opens a session: a fresh token for u, and FirstLogin only on u's first one. */
	Map<String, Object> session(User u) {
		String t = token();
		tokens.put(t, u.Id);
		Map<String, Object> r = ok("UserId", String.valueOf(u.Id), "NickName", u.NickName, "AccessToken", t,
				"FirstLogin", u.FirstLogin ? Boolean.TRUE : null, "LoginType", u.LoginType, "PhoneIn", u.Phone != null);
		u.FirstLogin = false;
		return r;
	}

	Object login(String phone, String body) throws Exception {
		Req r = decrypt(body);
		User u = byPhone.get(phone);
		if (u == null) {
			return err("105", "该手机号尚未注册");
		} else if (!u.PassWd.equals(r.PassWd)) {
			return err("106", "密码错误");
		}
		return session(u);
	}

	Object thirdLogin(Req b) {
		if (b.Id == null || b.Id.isEmpty() || b.Token == null || b.Token.isEmpty()) {
			return err("101", "第三方授权失败");
		}
		String key = b.LoginType + ":" + b.Id;
		User u = byThird.get(key);
		if (u == null) {
			u = newUser(b.NickName, b.Avatar);
			u.LoginType = b.LoginType;
			u.Third = key;
			byThird.put(key, u);
		}
		return session(u);
	}

	/** Binds b.Tel to u; when the phone has its own account, u's sign-in and sessions move to it. */
	Object bindTel(User u, Req b) {
		if (u == null) {
			return denied();
		} else if (b.Tel == null || !b.Tel.matches("1\\d{10}")) {
			return err("101", "手机号格式不正确");
		} else if (!useCode(b.Tel, b.VCode)) {
			return err("103", "验证码错误");
		}
		User owner = byPhone.get(b.Tel);
		if (owner == null) {
			u.Phone = b.Tel;
			byPhone.put(b.Tel, u);
		} else if (owner != u) {
			if (u.Third != null) {
				byThird.put(u.Third, owner);
			}
			owner.Favors.addAll(u.Favors);
			tokens.replaceAll((t, id) -> id == u.Id ? owner.Id : id);
		}
		return ok("NewId", byPhone.get(b.Tel).Id);
	}

	Object profile(User u) {
		return u == null ? denied() : ok("UserInfo", m("NickName", u.NickName, "Sex", u.Sex, "Birth", u.Birth,
				"Avatar", u.Avatar, "Signature", u.Signature, "GoodAt", u.GoodAt));
	}

	/** Takes the fields the request fills in; "" and "null" texts and negative numbers leave a field as it is. */
	Object updateProfile(User u, Req b) {
		if (u == null) {
			return denied();
		}
		u.NickName = given(b.NickName) ? b.NickName : u.NickName;
		u.Birth = given(b.Birth) ? b.Birth : u.Birth;
		u.Avatar = given(b.Avatar) ? b.Avatar : u.Avatar;
		u.Signature = given(b.Signature) ? b.Signature : u.Signature;
		u.Sex = b.Sex != null && b.Sex >= 0 ? b.Sex : u.Sex;
		u.GoodAt = b.GoodAt != null && b.GoodAt >= 0 ? b.GoodAt : u.GoodAt;
		long filled = Stream.of(u.NickName, u.Sex, u.Birth, u.Avatar, u.GoodAt).filter(x -> x != null).count();
		return ok("credit", 10 * filled);
	}

	static boolean given(String s) {
		return s != null && !s.isEmpty() && !s.equals("null");
	}

	Object favor(User u, String hallId, boolean add, Map<String, String> listAt) {
		if (u == null) {
			return denied();
		}
		if (listAt == null) {
			Venue v = venue(hallId);
			if (v == null) {
				return err("120", "场馆不存在");
			} else if (add) {
				u.Favors.add(v.Id);
			} else {
				u.Favors.remove(v.Id);
			}
		}
		double[] at = listAt == null ? null : from(listAt, seed.cities.get(0));
		return ok("Data", u.Favors.stream().map(id -> row(venue(String.valueOf(id)), at)).collect(Collectors.toList()));
	}

	Object redPackets(User u) {
		return u == null ? denied() : ok("RedPackets", u.RedPackets, "PacketsMoney", String.valueOf(u.RedPackets * seed.packetMoney));
	}

	// ---- orders ----

	/** Unpaid orders older than the pay time become "3" (超时未支付) and free their slots. */
	void expire() {
		long now = System.currentTimeMillis() / 1000;
		orders.stream().filter(o -> o.Status.equals("0") && now - o.CreateTime > PAY_SECONDS).forEach(o -> o.Status = "3");
	}

	Object submit(User u, Req b) {
		if (u == null) {
			return denied();
		} else if (orders.stream().anyMatch(o -> o.UserId == u.Id && o.Status.equals("0"))) {
			return err("139", "请先到“我的订场”完成未支付订单");
		}
		Venue v = venue(String.valueOf(b.HallId));
		Field f = v == null ? null : v.Fields.stream().filter(x -> x.Id == b.FieldId).findFirst().orElse(null);
		int[] res = b.ResId == null ? new int[0] : b.ResId.clone();
		Arrays.sort(res);
		boolean valid = f != null && res.length > 0;
		for (int i = 0; valid && i < res.length; i++) {
			int hour = res[i] % 100;
			valid = res[i] / 10000 == res[0] / 10000 && res[i] / 100 % 100 == f.Id && hour >= v.Open && hour < v.Close
					&& (i == 0 || res[i] == res[i - 1] + 1);
		}
		if (!valid) {
			return err("101", "请选择同一场地的连续场次");
		} else if (Arrays.stream(res).anyMatch(this::taken)) {
			return err("140", "所选场次已被预订");
		}
		Order o = new Order();
		o.Id = nextOrder++;
		o.UserId = u.Id;
		o.HallId = v.Id;
		o.FieldId = f.Id;
		o.Res = res;
		o.CreateTime = System.currentTimeMillis() / 1000;
		o.Price = Arrays.stream(res).map(r -> price(v, f, r % 100)).sum();
		LocalDate day = LocalDate.ofEpochDay(res[0] / 10000);
		o.StartTime = day.atTime(res[0] % 100, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
		o.EndTime = o.StartTime + 3600L * res.length;
		orders.add(o);
		return ok("OrderId", String.valueOf(o.Id), "UserId", String.valueOf(u.Id), "VenueName", v.Title, "Address", v.Address,
				"StartTime", String.valueOf(o.StartTime), "EndTime", String.valueOf(o.EndTime), "Price", String.valueOf(o.Price));
	}

	Map<String, Object> describe(Order o) {
		Venue v = venue(String.valueOf(o.HallId));
		Field f = v.Fields.stream().filter(x -> x.Id == o.FieldId).findFirst().get();
		return m("Id", String.valueOf(o.Id), "UserId", String.valueOf(o.UserId), "HallId", String.valueOf(o.HallId),
				"VenueName", v.Title, "Address", v.Address, "FieldName", f.Name, "StartTime", String.valueOf(o.StartTime),
				"EndTime", String.valueOf(o.EndTime), "Price", String.valueOf(o.Price), "Status", o.Status,
				"CreateTime", o.CreateTime, "Pic", image(v));
	}

	Object orders(User u) {
		if (u == null) {
			return denied();
		}
		List<Object> mine = new ArrayList<>();
		for (int i = orders.size() - 1; i >= 0; i--) {
			if (orders.get(i).UserId == u.Id) {
				mine.add(describe(orders.get(i)));
			}
		}
		return ok("Orders", mine);
	}

	Order order(User u, String id) {
		return orders.stream().filter(o -> o.UserId == u.Id && String.valueOf(o.Id).equals(id)).findFirst().orElse(null);
	}

	/**
	 * The app's delete: an unpaid or ended order leaves the user's list and frees its slots, as the
	 * order list drops its row at once; a paid one ("1", "2") stays.
	 */
	Object cancel(User u, String id) {
		Order o = u == null ? null : order(u, id);
		if (u == null) {
			return denied();
		} else if (o == null) {
			return err("141", "订单不存在");
		} else if (o.Status.equals("1") || o.Status.equals("2")) {
			return err("141", "订单已确认，不能取消");
		}
		orders.remove(o);
		return ok("OrderId", id, "UserId", String.valueOf(u.Id));
	}

	/** Payment parameters of an unpaid order: paytype 1 Alipay (order string, RSA sign), 2 WeChat (params, MD5 sign). */
	Object payInfo(User u, String id, String payType) throws Exception {
		Order o = u == null ? null : order(u, id);
		if (u == null) {
			return denied();
		} else if (o == null || !o.Status.equals("0")) {
			return err("142", "订单已失效");
		}
		Map<String, Object> d = describe(o);
		if ("1".equals(payType)) {
			long minutes = Math.max(1, (PAY_SECONDS - (System.currentTimeMillis() / 1000 - o.CreateTime)) / 60);
			String data = "partner=\"" + seed.alipay.get("partner") + "\"&seller_id=\"" + seed.alipay.get("seller")
					+ "\"&out_trade_no=\"" + o.Id + "\"&subject=\"" + d.get("VenueName") + "\"&body=\"" + d.get("FieldName")
					+ "\"&total_fee=\"" + o.Price + "\"&notify_url=\"" + seed.base + "notify\"&service=\"mobile.securitypay.pay\""
					+ "&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"" + minutes + "m\"";
			Signature s = Signature.getInstance("SHA1withRSA");
			s.initSign(KeyFactory.getInstance("RSA").generatePrivate(new RSAPrivateKeySpec(N, D)));
			s.update(data.getBytes(StandardCharsets.UTF_8));
			return ok("OrderData", data, "Sign", Base64.getEncoder().encodeToString(s.sign()));
		} else if ("2".equals(payType)) {
			Map<String, Object> params = m("noncestr", token(), "package", "Sign=WXPay", "partnerid", seed.wxpay.get("partner"),
					"prepayid", "wx" + o.CreateTime + o.Id, "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
			String signed = params.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
			params.remove("package");
			Map<String, Object> r = ok("Params", params, "Sign", md5(signed + "&key=" + seed.wxpay.get("key")), "Pic", d.get("Pic"));
			for (String k : List.of("Id", "UserId", "VenueName", "Address", "StartTime", "EndTime", "Price")) {
				r.put(k, d.get(k));
			}
			return r;
		}
		return err("101", "不支持的支付方式");
	}

	// ---- small helpers ----

	static int parse(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	static double parseD(String s) {
		try {
			return Double.parseDouble(s.trim().replace("D", ""));
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** A solid placeholder picture, its colour taken from its name. */
	static byte[] png(String name) throws IOException {
		BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.8f);
		for (int y = 0; y < 120; y++) {
			for (int x = 0; x < 160; x++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
