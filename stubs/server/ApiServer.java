package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the shop's API server, which cannot be had here. JDK only, state in memory, seeded
 * from api-data.properties beside this file. Run: java stubs/server/ApiServer.java [port] [data file]
 *
 * POST /api/FUserMobileDevice/FUserMobileDeviceSave  keeps the device record (needs UserId)
 * POST /api/FMessage/GetUnReadCount                   {UserId} -> Data.Count
 * POST /api/FAppVersion/GetNewVersion                 the newest version
 * POST /api/FUpload/UploadImage?FileName=...          saves the image body, Data.Url under /files/
 * GET  /files/NAME                                    a stored file
 * Answers are {"IsBizSuccess":..,"Data":..,"BizErrorMsg":..}.
 */
public class ApiServer {
	private static final Pattern FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*(\"(?:[^\"\\\\]|\\\\.)*\"|[^,}\\s]+)");

	private final HttpServer server;
	private final File filesDir;
	/** 设备记录，以 UniqueNumber 为键 */
	public final Map<String, Map<String, String>> devices = new ConcurrentHashMap<>();
	/** 未读消息数，以 UserId 为键 */
	public final Map<String, Integer> unread = new ConcurrentHashMap<>();
	private volatile int versionCode;
	private volatile String versionName, versionDescription, versionFile;

	public ApiServer(int port, Properties data) throws IOException {
		filesDir = Files.createTempDirectory("api-files").toFile();
		for (String key : data.stringPropertyNames()) {
			if (key.startsWith("unread.")) {
				unread.put(key.substring(7), Integer.parseInt(data.getProperty(key)));
			}
		}
		versionCode = Integer.parseInt(data.getProperty("version.code", "1"));
		versionName = data.getProperty("version.name", "");
		versionDescription = data.getProperty("version.description", "");
		versionFile = data.getProperty("version.file", "");
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/api/", this::api);
		server.createContext("/files/", this::files);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** 发布新版本：安装包放到 /files/ 下 */
	public void publishVersion(int code, String name, String description, byte[] apk) throws IOException {
		String file = "wholesale-" + code + ".apk";
		Files.write(new File(filesDir, file).toPath(), apk);
		versionFile = file;
		versionName = name;
		versionDescription = description;
		versionCode = code;
	}

	private void api(HttpExchange ex) throws IOException {
		String service = ex.getRequestURI().getPath().substring("/api/".length());
		byte[] body = read(ex.getRequestBody());
		Map<String, String> req = "FUpload/UploadImage".equals(service) ? new LinkedHashMap<>() : parse(new String(body, StandardCharsets.UTF_8));
		String answer;
		switch (service) {
		case "FUserMobileDevice/FUserMobileDeviceSave":
			if (text(req, "UserId").isEmpty()) {
				answer = fail("UserId is required");
			} else {
				devices.put(text(req, "UniqueNumber"), req);
				answer = ok(object(req));
			}
			break;
		case "FMessage/GetUnReadCount":
			answer = ok("{\"Count\":" + unread.getOrDefault(text(req, "UserId"), 0) + "}");
			break;
		case "FAppVersion/GetNewVersion":
			Map<String, String> v = new LinkedHashMap<>();
			v.put("VersionCode", String.valueOf(versionCode));
			v.put("VersionName", quote(versionName));
			v.put("DownloadUrl", quote(base(ex) + "/files/" + versionFile));
			v.put("Description", quote(versionDescription));
			answer = ok(object(v));
			break;
		case "FUpload/UploadImage":
			String name = query(ex, "FileName");
			if (body.length == 0 || name == null || name.isEmpty()) {
				answer = fail("no image");
			} else {
				String stored = System.currentTimeMillis() + "_" + new File(name).getName();
				Files.write(new File(filesDir, stored).toPath(), body);
				answer = ok("{\"Url\":" + quote(base(ex) + "/files/" + stored) + ",\"Size\":" + body.length + "}");
			}
			break;
		default:
			send(ex, 404, "{\"IsBizSuccess\":false,\"Data\":null,\"BizErrorMsg\":\"no such service\"}".getBytes(StandardCharsets.UTF_8));
			return;
		}
		send(ex, 200, answer.getBytes(StandardCharsets.UTF_8));
	}

	private void files(HttpExchange ex) throws IOException {
		File file = new File(filesDir, new File(ex.getRequestURI().getPath()).getName());
		if (file.isFile()) {
			send(ex, 200, Files.readAllBytes(file.toPath()));
		} else {
			send(ex, 404, new byte[0]);
		}
	}

	/** 平面 JSON 对象：值保留原样（字符串带引号） */
	static Map<String, String> parse(String json) {
		Map<String, String> map = new LinkedHashMap<>();
		Matcher m = FIELD.matcher(json);
		while (m.find()) {
			map.put(m.group(1), m.group(2));
		}
		return map;
	}

	/** 字段的文本，去掉引号；没有或 null 时为 "" */
	private static String text(Map<String, String> req, String key) {
		String value = req.get(key);
		if (value == null || "null".equals(value)) {
			return "";
		}
		return value.startsWith("\"") ? value.substring(1, value.length() - 1) : value;
	}

	private static String object(Map<String, String> fields) {
		StringBuilder sb = new StringBuilder("{");
		for (Map.Entry<String, String> e : fields.entrySet()) {
			sb.append(sb.length() > 1 ? "," : "").append(quote(e.getKey())).append(':').append(e.getValue());
		}
		return sb.append('}').toString();
	}

	private static String ok(String data) {
		return "{\"IsBizSuccess\":true,\"Data\":" + data + ",\"BizErrorMsg\":\"\"}";
	}

	private static String fail(String msg) {
		return "{\"IsBizSuccess\":false,\"Data\":null,\"BizErrorMsg\":" + quote(msg) + "}";
	}

	private static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static String base(HttpExchange ex) {
		return "http://" + ex.getRequestHeaders().getFirst("Host");
	}

	private static String query(HttpExchange ex, String key) {
		String q = ex.getRequestURI().getRawQuery();
		if (q != null) {
			for (String pair : q.split("&")) {
				if (pair.startsWith(key + "=")) {
					return URLDecoder.decode(pair.substring(key.length() + 1), StandardCharsets.UTF_8);
				}
			}
		}
		return null;
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int status, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(data);
		}
	}

	public static Properties load(File file) throws IOException {
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			p.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
		}
		return p;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		File data = new File(args.length > 1 ? args[1] : "stubs/server/api-data.properties");
		ApiServer s = new ApiServer(port, load(data));
		System.out.println("ApiServer on http://127.0.0.1:" + s.getPort() + "/api/ (files in " + s.filesDir + ")");
	}
}
