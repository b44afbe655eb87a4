// Stand-in for the app's news server (../shared/API.md), on loopback only. It answers every route
// from the channels and news in stubs/server/news.json: lists, paging, search, ids, details, next
// news and praise counts are computed from that data; images come from stubs/server/images.
package newsserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * Construct with a folder holding news.json and an images folder, then call start; stop needs
 * start first, since server is only assigned there.
 */
public class NewsServer {
    /**
     * The only path served besides images; the route comes from the r parameter, as in
     * /backend/web/index.php?r=api/get-news-list&channelId=1&page=1.
     */
    private static final String PATH = "/backend/web/index.php";
    /**
     * Page 1 holds list indices 0 to 9, page 2 holds 10 to 19.
     */
    private static final int PAGE_SIZE = 10;

    private final File dir;
    private final JSONArray channels;
    /** All news, newest first. */
    private final List<JSONObject> news = new ArrayList<JSONObject>();
    /**
     * Praise counts by news id, held only in memory and empty at start, so every id counts 0 until
     * praised; guarded by its own lock because requests run on several threads.
     */
    private final Map<Integer, Integer> praises = new HashMap<Integer, Integer>();
    /**
     * Copy-on-write so callers can read it while handler threads add uploads.
     */
    private final List<String> uploads = new CopyOnWriteArrayList<String>();
    private HttpServer server;

    public NewsServer(File dir) throws IOException {
        this.dir = dir;
        // Fails with an IOException if news.json is missing; the text is read as UTF-8.
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(new File(dir, "news.json").toPath()),
                StandardCharsets.UTF_8));
        channels = data.getJSONArray("channels");
        long now = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        JSONArray items = data.getJSONArray("news");
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            // Times are relative to construction: minutesAgo 90 gives now minus 5,400,000 ms,
            // formatted in the default time zone; the parsed item itself gains the createTime
            // field.
            item.put("createTime", format.format(new Date(now - item.getLongValue("minutesAgo") * 60000)));
            news.add(item);
        }
        // Ascending minutesAgo puts the newest first; paging and get-next-news-id depend on this
        // order.
        Collections.sort(news, (a, b) -> Long.compare(a.getLongValue("minutesAgo"), b.getLongValue("minutesAgo")));
    }

    /** Starts on a free loopback port and returns the base URL the app takes as tribe.baseurl. */
    public String start() throws IOException {
        // Port 0 lets the system pick a free port, and backlog 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        // A cached pool may serve each request on its own thread, which is why praises is locked.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return host() + PATH;
    }

    public void stop() {
        // Delay 0 closes at once without waiting for open exchanges.
        server.stop(0);
    }

    /** What api/upload-action-log received, one entry per upload. */
    public List<String> uploads() {
        // The live list, not a copy, so later uploads show up in it.
        return uploads;
    }

    private String host() {
        // Image URLs are built from this, so they resolve only on the same machine.
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Requests are handled in order: images first, then the path and r check, then the HTML detail
     * route, then JSON routes.
     */
    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/images/")) {
                // Only the last name segment is used, so /images/a/b.png reads images/b.png.
                File file = new File(new File(dir, "images"), new File(path).getName());
                if (file.isFile()) {
                    // Always labelled PNG, whatever the file holds.
                    send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
                } else {
                    send(exchange, 404, "text/plain", new byte[0]);
                }
                return;
            }
            Map<String, List<String>> query = query(exchange.getRequestURI().getRawQuery());
            if (!PATH.equals(path) || !query.containsKey("r")) {
                send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            String route = first(query, "r");
            // Answers bare HTML instead of the JSON envelope; an unknown id gives 200 with an
            // empty body.
            if ("api/get-news-detail".equals(route)) {
                JSONObject item = find(intParam(query, "id"));
                send(exchange, 200, "text/html; charset=utf-8",
                        (item == null ? "" : detail(item)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object data = answer(route, query, exchange);
            JSONObject body = new JSONObject();
            // Both outcomes use status 200: {"flag":"success","data":...} or just {"flag":"fail"}.
            body.put("flag", data == null ? "fail" : "success");
            if (data != null) {
                body.put("data", data);
            }
            send(exchange, 200, "application/json; charset=utf-8", body.toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            // A missing or non-numeric number parameter makes parseInt throw, which ends here as a
            // 500 with the exception text; IOExceptions are not caught here.
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The data of a JSON answer, or null for a "fail" one. */
    private Object answer(String route, Map<String, List<String>> query, HttpExchange exchange) throws IOException {
        switch (route) {
            case "api/get-channel-list":
                return channels;
            // Filtering keeps the newest-first order before paging.
            case "api/get-news-list": {
                int channel = intParam(query, "channelId");
                List<JSONObject> list = new ArrayList<JSONObject>();
                for (JSONObject item : news) {
                    if (item.getIntValue("channelId") == channel) {
                        list.add(item);
                    }
                }
                return page(list, intParam(query, "page"));
            }
            case "api/find-news-by-keyword": {
                // A case-insensitive substring match on titles only; a missing keyword becomes "",
                // which matches every title.
                String keyword = first(query, "keyword").toLowerCase();
                List<JSONObject> list = new ArrayList<JSONObject>();
                for (JSONObject item : news) {
                    if (item.getString("title").toLowerCase().contains(keyword)) {
                        list.add(item);
                    }
                }
                return page(list, intParam(query, "page"));
            }
            case "api/find-news-by-ids": {
                JSONArray list = new JSONArray();
                // Ids arrive as repeated ids[] parameters, for example ids[]=3&ids[]=7; results
                // follow the request order, and unknown ids are skipped.
                for (String id : query.getOrDefault("ids[]", new ArrayList<String>())) {
                    JSONObject item = find(Integer.parseInt(id));
                    if (item != null) {
                        list.add(summary(item));
                    }
                }
                return list;
            }
            case "api/get-praise-count":
                // Any id never praised, even one with no news, counts 0.
                return count(intParam(query, "id"));
            case "api/praise-news": {
                int id = intParam(query, "id");
                // The read and write share the lock so concurrent praises don't lose updates.
                synchronized (praises) {
                    int count = praises.getOrDefault(id, 0);
                    // Type "1" adds one; any other type, or none, removes one but never goes below
                    // 0.
                    praises.put(id, "1".equals(first(query, "type")) ? count + 1 : Math.max(0, count - 1));
                }
                return count(id);
            }
            // Walks the channel's news newest first and returns the item after the given id, the
            // next older one: with channel order 5, 3, 8 and id 3 the answer is 8.
            case "api/get-next-news-id": {
                int id = intParam(query, "id");
                int channel = intParam(query, "channelId");
                boolean passed = false;
                for (JSONObject item : news) {
                    if (item.getIntValue("channelId") != channel) {
                        continue;
                    }
                    if (passed) {
                        JSONObject next = new JSONObject();
                        next.put("newsId", item.getIntValue("newsId"));
                        return next;
                    }
                    // Once true, the next item in the channel returns, so passed never has to be
                    // reset.
                    passed = item.getIntValue("newsId") == id;
                }
                // The last item in the channel, or an id not in it, gives a fail answer.
                return null;
            }
            case "api/upload-action-log":
                if (!"POST".equals(exchange.getRequestMethod())) {
                    return null;
                }
                // Needs a multipart body with a logFile part; on success the data is an empty
                // object.
                String part = filePart(exchange, "logFile");
                if (part == null) {
                    return null;
                }
                uploads.add(part);
                return new JSONObject();
            default:
                return null;
        }
    }

    private JSONObject count(int id) {
        JSONObject count = new JSONObject();
        synchronized (praises) {
            count.put("count", praises.getOrDefault(id, 0));
        }
        return count;
    }

    private JSONArray page(List<JSONObject> list, int page) {
        JSONArray result = new JSONArray();
        // Pages start at 1: with 25 items page 3 gives indices 20 to 24, and page 0 or below
        // starts at a negative index and stops at once, as does a page past the end.
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < list.size() && i < page * PAGE_SIZE; i++) {
            result.add(summary(list.get(i)));
        }
        return result;
    }

    private JSONObject summary(JSONObject item) {
        JSONObject summary = new JSONObject();
        summary.put("newsId", item.getIntValue("newsId"));
        summary.put("title", item.getString("title"));
        summary.put("source", item.getString("source"));
        summary.put("sign", item.getString("sign"));
        summary.put("createTime", item.getString("createTime"));
        JSONArray pictures = item.getJSONArray("pictures");
        // The image is the first picture's URL, or "" when there is none; each item must have a
        // pictures array.
        summary.put("image", pictures.isEmpty() ? "" : host() + "/images/" + pictures.getString(0));
        return summary;
    }

    private String detail(JSONObject item) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                .append(item.getString("title")).append("</title></head><body><h1>")
                .append(item.getString("title")).append("</h1><p>").append(item.getString("source"))
                .append(" ").append(item.getString("createTime")).append("</p>");
        JSONArray paragraphs = item.getJSONArray("paragraphs");
        JSONArray pictures = item.getJSONArray("pictures");
        // Paragraphs and pictures alternate by index and the longer list runs on alone: three
        // paragraphs and one picture give p0, img0, p1, p2.
        for (int i = 0; i < Math.max(paragraphs.size(), pictures.size()); i++) {
            if (i < paragraphs.size()) {
                // Text from news.json is inserted as it stands, so any markup in it is rendered.
                html.append("<p>").append(paragraphs.getString(i)).append("</p>");
            }
            if (i < pictures.size()) {
                String image = host() + "/images/" + pictures.getString(i);
                html.append("<a href=\"").append(image).append("\"><img src=\"").append(image).append("\"></a>");
            }
        }
        return html.append("</body></html>").toString();
    }

    /**
     * A linear scan where the first match wins on duplicate ids; null when no item has the id.
     */
    private JSONObject find(int id) {
        for (JSONObject item : news) {
            if (item.getIntValue("newsId") == id) {
                return item;
            }
        }
        return null;
    }

    /** The content of the multipart part with that field name, as ISO-8859-1 text. */
    private static String filePart(HttpExchange exchange, String field) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        // Adding 9 skips "boundary=": "multipart/form-data; boundary=abc" gives "--abc", the line
        // that separates parts.
        String boundary = "--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 maps each byte to one char, so binary content keeps its byte values.
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            // The part's headers end at the first blank line; each part begins with the CRLF after
            // the boundary, so split is above 0 for real parts.
            int split = part.indexOf("\r\n\r\n");
            if (split > 0 && part.substring(0, split).contains("name=\"" + field + "\"")) {
                String content = part.substring(split + 4);
                // Drops the CRLF that comes before the next boundary.
                return content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content;
            }
        }
        return null;
    }

    private static Map<String, List<String>> query(String raw) {
        Map<String, List<String>> query = new HashMap<String, List<String>>();
        if (raw == null) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            // Repeated keys collect their values in order; a pair without "=" gets the value "",
            // and "+" decodes to a space.
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            query.computeIfAbsent(key, k -> new ArrayList<String>()).add(value);
        }
        return query;
    }

    private static String first(Map<String, List<String>> query, String key) {
        List<String> values = query.get(key);
        // A missing key gives "", which intParam can't parse.
        return values == null ? "" : values.get(0);
    }

    private static int intParam(Map<String, List<String>> query, String key) {
        return Integer.parseInt(first(query, key));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // For a non-empty buffer, read blocks until it has bytes or returns -1 at the end, so
        // stopping on values above 0 ends only at the end of the stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // -1 tells the server that no body follows; 0 would mean a chunked body.
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        // Also ends exchanges whose body stream was never opened.
        exchange.close();
    }
}
