// Stand-in for the app's recipe server: a small local HTTP server (JDK only) answering the
// recipe feeds in the XML shapes the app's handlers parse, from the data in data/recipes.txt.
package recipeserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class RecipeServer implements HttpHandler {

	private static final int PAGE = 10;

	private final String base;
	/** The data file's records, read once; the recipes among them by id. */
	private final List<String[]> rows = load();
	private final Map<String, String[]> recipes = new LinkedHashMap<String, String[]>();

	private RecipeServer(String base) throws IOException {
		this.base = base;
		for (String[] r : rows)
			if (r[0].equals("R"))
				recipes.put(r[1], r);
	}

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new RecipeServer("http://127.0.0.1:"
				+ server.getAddress().getPort() + "/"));
		// daemon workers: after stop(0) they do not keep the JVM alive
		server.setExecutor(Executors.newFixedThreadPool(4, new ThreadFactory() {
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "recipe-server");
				t.setDaemon(true);
				return t;
			}
		}));
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		HttpServer server = start(port);
		System.out.println("recipe server on http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	/** Reads the data file; each record is its tab-separated fields. */
	private static List<String[]> load() throws IOException {
		List<String[]> rows = new ArrayList<String[]>();
		BufferedReader in = new BufferedReader(new InputStreamReader(
				RecipeServer.class.getResourceAsStream("data/recipes.txt"), "UTF-8"));
		try {
			String line;
			while ((line = in.readLine()) != null) {
				if (line.length() > 0 && !line.startsWith("#"))
					rows.add(line.split("\t", -1));
			}
		} finally {
			in.close();
		}
		return rows;
	}

	public void handle(HttpExchange ex) throws IOException {
		int code = 404;
		String type = "text/plain";
		byte[] body = "not found".getBytes("UTF-8");
		try {
			String path = ex.getRequestURI().getPath();
			if (path.matches("/pic/\\w+\\.png")) {
				InputStream in = RecipeServer.class.getResourceAsStream("data" + path);
				if (in != null) {
					ByteArrayOutputStream buf = new ByteArrayOutputStream();
					byte[] b = new byte[4096];
					int n;
					while ((n = in.read(b)) > 0)
						buf.write(b, 0, n);
					in.close();
					code = 200;
					type = "image/png";
					body = buf.toByteArray();
				}
			} else {
				String xml = answer(path.substring(1), query(ex.getRequestURI().getRawQuery()));
				if (xml != null) {
					code = 200;
					type = "text/xml; charset=utf-8";
					body = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + xml).getBytes("UTF-8");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			code = 500;
			body = "error".getBytes("UTF-8");
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private static Map<String, String> query(String raw) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		if (raw == null)
			return q;
		for (String part : raw.split("&")) {
			int i = part.indexOf('=');
			if (i > 0)
				q.put(part.substring(0, i), URLDecoder.decode(part.substring(i + 1), "UTF-8"));
		}
		return q;
	}

	/** The XML for one request, or null for 404. */
	private String answer(String path, Map<String, String> q) {
		String id = q.get("id");
		if (path.equals("top")) {
			StringBuilder sb = new StringBuilder("<area>\n");
			for (String[] f : rows) {
				if (!f[0].equals("F"))
					continue;
				String subject, link, pic;
				if (f[2].equals("C")) {
					String[] c = find("C", f[3]);
					subject = c[2];
					link = base + "collect?id=" + c[1];
					pic = base + "pic/k" + c[1] + ".png";
				} else {
					String[] r = recipes.get(f[3]);
					subject = r[3];
					link = base + "recipe?id=" + r[1];
					pic = base + "pic/" + r[1] + "b.png";
				}
				sb.append("<list>").append(tag("subject", subject)).append(tag("type", f[1]))
						.append(tag("link", link)).append(tag("pic480", pic))
						.append(tag("pic320", pic)).append(tag("pic240", pic)).append("</list>\n");
			}
			return sb.append("</area>\n").toString();
		}
		if (path.equals("menu")) {
			StringBuilder sb = new StringBuilder("<typelist>\n");
			String group = null;
			for (String[] t : rows) {
				if (!t[0].equals("T"))
					continue;
				if (!t[2].equals(group)) {
					if (group != null)
						sb.append("</item>\n");
					group = t[2];
					sb.append("<item>").append(tag("subject", group)).append("\n");
				}
				sb.append("<typeshow>").append(tag("typename", t[3]))
						.append(tag("link", base + "type?id=" + t[1])).append("</typeshow>\n");
			}
			if (group != null)
				sb.append("</item>\n");
			return sb.append("</typelist>\n").toString();
		}
		if (path.equals("recipe")) {
			String[] r = recipes.get(id);
			if (r == null)
				return null;
			StringBuilder sb = new StringBuilder("<recipeshow>\n");
			sb.append(tag("title", r[3])).append(tag("pic", base + "pic/" + r[1] + "b.png"))
					.append(tag("ingredient", r[5])).append(tag("mainingredient", r[4]))
					.append(tag("tips", r[6])).append("\n");
			String[] steps = r[13].split("\\|");
			for (int i = 0; i < steps.length; i++) {
				// the app drops the note's first character, so each note gets a leading space
				sb.append("<steplist>").append(tag("sn", String.valueOf(i + 1)))
						.append(tag("steppic", base + "pic/" + r[1] + "s" + (i + 1) + ".png"))
						.append(tag("note", " " + steps[i])).append("</steplist>\n");
			}
			return sb.append("</recipeshow>\n").toString();
		}
		List<String[]> found = new ArrayList<String[]>();
		String[] ids = null;
		int page = 1;
		if (path.equals("list")) {
			String[] l = find("L", q.get("part"));
			if (l == null)
				return null;
			ids = l[2].split(" ");
		} else if (path.equals("collect")) {
			String[] c = find("C", id);
			if (c == null)
				return null;
			ids = c[3].split(" ");
		} else if (path.equals("type") || path.equals("search")) {
			if (q.containsKey("page")) {
				try {
					page = Integer.parseInt(q.get("page"));
				} catch (NumberFormatException e) {
					return null;
				}
			}
			String kw = q.get("kw");
			if (path.equals("type") ? find("T", id) == null : kw == null)
				return null;
			for (String[] r : recipes.values()) {
				boolean hit = path.equals("type") ? (" " + r[2] + " ").contains(" " + id + " ")
						: r[3].contains(kw) || r[4].contains(kw);
				if (hit)
					found.add(r);
			}
		} else {
			return null;
		}
		if (ids != null)
			for (String i : ids)
				if (recipes.containsKey(i))
					found.add(recipes.get(i));
		int from = Math.max(0, (page - 1) * PAGE);
		StringBuilder sb = new StringBuilder("<recipelist>\n");
		for (int i = from; i < found.size() && (ids != null || i < from + PAGE); i++)
			sb.append(item(found.get(i)));
		return sb.append("</recipelist>\n").toString();
	}

	private String item(String[] r) {
		String cover = base + "pic/" + r[1] + "c.png";
		return "<item>" + tag("subject", r[3]) + tag("link", base + "recipe?id=" + r[1])
				+ tag("cover", cover) + tag("cover120", cover) + tag("mainingredient", r[4])
				+ tag("uid", r[8]) + tag("author", r[7]) + tag("collnum", r[9])
				+ tag("viewnum", r[10]) + tag("replynum", r[11]) + tag("dateline", r[12])
				+ "</item>\n";
	}

	private String[] find(String kind, String id) {
		for (String[] r : rows)
			if (r[0].equals(kind) && r[1].equals(id))
				return r;
		return null;
	}

	private static String tag(String name, String text) {
		String t = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		return "<" + name + ">" + t + "</" + name + ">";
	}
}
