/*
 * Stand-in for the app's backend (www.kidsknow.example and www.api.example, port 8181), which
 * can't be had here. A small server on this machine's loopback addresses, HTTP for
 * www.kidsknow.example and HTTPS for www.api.example (with the JVM's default key and trust store,
 * which the build makes for it), that does the real work over its own data file, data.json
 * beside this file: paged lists (pages numbered from 0, PAGE_SIZE rows each) filtered by category
 * type ("" means all) and, for parents' questions, by a word in the title; the category lists; a
 * test's questions; and members who get an SMS code (printed as "SMS to <mobile>: <code>",
 * standing in for the SMS gateway), register with it and log in. Answers are JSON
 * {"result":"200","desc":...,"data":...}; a refused request has another result and a Chinese
 * desc. stubs/hosts points the two host names here, one address each.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;

public class BackendServer {

	public static final int PORT = 8181;

	public static final int PAGE_SIZE = 3;

	private static final File DIR = new File("stubs/server/backend");

	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	private final HttpServer server;

	private final HttpsServer secureServer;

	private final JsonObject data;

	private final Map<String, String> codes = new HashMap<String, String>();

	private final Random random = new Random();

	public BackendServer() throws IOException {
		try (InputStream in = Files.newInputStream(new File(DIR, "data.json").toPath())) {
			data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
					.getAsJsonObject();
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("www.kidsknow.example"), PORT), 0);
		server.createContext("/client/", this::handle);
		secureServer = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("www.api.example"), PORT), 0);
		try {
			secureServer.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
		secureServer.createContext("/client/", this::handle);
	}

	public void start() {
		server.start();
		secureServer.start();
	}

	public void stop() {
		server.stop(0);
		secureServer.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring("/client/".length());
		byte[] body;
		String type = "application/json; charset=utf-8";
		if (path.startsWith("image/")) {
			body = Files.readAllBytes(new File(DIR, path.substring("image/".length())).toPath());
			type = "image/png";
		} else {
			JsonObject answer;
			synchronized (this) {
				answer = answer(path, form(exchange.getRequestBody()));
			}
			if (answer == null) {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			body = answer.toString().getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/**
	 * Reads k=v&k=v, URL-decoded (a value the app wrote unencoded decodes to itself).
	 */
	private static Map<String, String> form(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			bytes.write(buffer, 0, n);
		}
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : new String(bytes.toByteArray(), StandardCharsets.UTF_8).split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) {
				form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
			}
		}
		return form;
	}

	private JsonObject answer(String path, Map<String, String> form) {
		switch (path) {
		case "expert/queryExpert.do":
			return ok("成功", page("experts", form));
		case "test/queryExamination.do":
			return ok("成功", page("tests", form));
		case "lore/queryLore.do":
			return ok("成功", page("lores", form));
		case "question/queryQuestion.do":
			return ok("成功", page("questions", form));
		case "config/queryConfig.do":
			JsonArray config = data.getAsJsonObject("config").getAsJsonArray(value(form, "type"));
			return config == null ? refuse("没有这个分类") : ok("成功", config);
		case "test/listQuestion.do":
			for (JsonElement test : data.getAsJsonArray("tests")) {
				if (test.getAsJsonObject().get("id").getAsString().equals(value(form, "id"))) {
					return ok("成功", test.getAsJsonObject().get("questions"));
				}
			}
			return refuse("测评不存在");
		case "member/getVerifyCode.do":
			return verifyCode(value(form, "mobile"));
		case "member/register.do":
			return register(value(form, "mobile"), value(form, "password"), value(form, "code"));
		case "member/applogin.do":
			JsonObject member = member(value(form, "username"));
			if (member == null || !member.get("password").getAsString().equals(value(form, "password"))) {
				return refuse("手机号或密码错误");
			}
			JsonObject user = new JsonObject();
			user.add("uid", member.get("uid"));
			user.add("mobile", member.get("mobile"));
			return ok("登录成功", user);
		default:
			return null;
		}
	}

	/**
	 * One page of a list, keeping the rows whose type matches (any for "") and, where a key is
	 * given, whose title holds it.
	 */
	private JsonArray page(String list, Map<String, String> form) {
		String type = value(form, "type");
		String key = value(form, "key");
		JsonArray matching = new JsonArray();
		for (JsonElement row : data.getAsJsonArray(list)) {
			JsonObject item = row.getAsJsonObject();
			if ((type.isEmpty() || type.equals(item.get("type").getAsString()))
					&& (key.isEmpty() || item.get("title").getAsString().contains(key))) {
				matching.add(item);
			}
		}
		JsonArray page = new JsonArray();
		int from = Integer.parseInt(form.containsKey("page") ? form.get("page") : "0") * PAGE_SIZE;
		for (int i = from; i < matching.size() && i < from + PAGE_SIZE; i++) {
			page.add(matching.get(i));
		}
		return page;
	}

	private JsonObject verifyCode(String mobile) {
		if (!MOBILE.matcher(mobile).matches()) {
			return refuse("手机号码格式不正确");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(mobile, code);
		System.out.println("SMS to " + mobile + ": " + code);
		return ok("验证码已发送", null);
	}

	private JsonObject register(String mobile, String password, String code) {
		if (code.isEmpty() || !code.equals(codes.get(mobile))) {
			return refuse("验证码错误");
		}
		if (member(mobile) != null) {
			return refuse("该手机号已注册");
		}
		JsonArray members = data.getAsJsonArray("members");
		JsonObject member = new JsonObject();
		member.addProperty("mobile", mobile);
		member.addProperty("password", password);
		member.addProperty("uid", String.valueOf(1001 + members.size()));
		members.add(member);
		codes.remove(mobile);
		return ok("注册成功", null);
	}

	private JsonObject member(String mobile) {
		for (JsonElement member : data.getAsJsonArray("members")) {
			if (member.getAsJsonObject().get("mobile").getAsString().equals(mobile)) {
				return member.getAsJsonObject();
			}
		}
		return null;
	}

	private static String value(Map<String, String> form, String name) {
		return form.containsKey(name) ? form.get(name) : "";
	}

	private static JsonObject ok(String desc, JsonElement data) {
		JsonObject answer = answer("200", desc);
		answer.add("data", data);
		return answer;
	}

	private static JsonObject refuse(String desc) {
		return answer("400", desc);
	}

	private static JsonObject answer(String result, String desc) {
		JsonObject answer = new JsonObject();
		answer.addProperty("result", result);
		answer.addProperty("desc", desc);
		return answer;
	}
}
