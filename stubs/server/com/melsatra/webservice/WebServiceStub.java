// Stand-in for the vendor's web services (openapi: fetchIP, collect, upgrade, lockSerial; the
// translation service and its zip of strings): a small HTTP server on 127.0.0.1 built on the JDK's
// com.sun.net.httpserver. The app reaches it when its `web_service` preference holds this server's
// base URL (WebServiceHost). Answers are made from what each request sends; run alone with
//   java -cp target/test-classes com.melsatra.webservice.WebServiceStub [port]
package com.melsatra.webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class WebServiceStub {

    /** The newest version the upgrade service offers, and its package's bytes. */
    public volatile String latestVersion = "9.9.9";
    public volatile byte[] packageBytes = "stand-in package of the app".getBytes(StandardCharsets.UTF_8);
    /** When set, the upgrade answer names this MD5 instead of the package's own. */
    public volatile String advertisedMd5;
    /** When set, collect answers HTTP 500 and keeps nothing. */
    public volatile boolean failCollect;
    /** The value of the lockSerial configuration. */
    public volatile String lockedSerials = "PRO0001,PRO0002";
    /** The translated strings, by language file ("en", "zh-Hans") and name. */
    public final Map<String, Map<String, String>> translations = new TreeMap<>();
    /** The JSON bodies collect received. */
    public final List<String> collected = new CopyOnWriteArrayList<>();

    private final HttpServer server;

    public WebServiceStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        translations.put("en", new TreeMap<String, String>());
        translations.put("zh-Hans", new TreeMap<String, String>());
    }

    public WebServiceStub start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL to put in the app's `web_service` preference. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String last = path.substring(path.lastIndexOf('/') + 1);
        try {
            if (path.equals("/util/v1/fetchIP")) {
                String ip = exchange.getRemoteAddress().getAddress().getHostAddress();
                json(exchange, 200, envelope("{\"country_code\":\"ZZ\",\"ip\":\"" + ip + "\"}"));
            } else if (path.equals("/data_collection/v1/collect")) {
                String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                if (failCollect) {
                    json(exchange, 500, "{\"code\":500,\"errorMsg\":\"collect is down\"}");
                } else {
                    collected.add(body);
                    json(exchange, 200, envelope("{}"));
                }
            } else if (path.startsWith("/dev/v1/translation/")) {
                String url = baseUrl() + "/files/translation_" + last + ".zip";
                json(exchange, 200, envelope("{\"translation\":{\"app\":\"" + last + "\",\"version\":\"1\",\"url\":\"" + url + "\"}}"));
            } else if (path.startsWith("/files/translation_")) {
                send(exchange, 200, "application/zip", translationZip(last.replace(".zip", "")));
            } else if (path.startsWith("/app/v1/common/upgrade/")) {
                json(exchange, 200, envelope(upgrade(last)));
            } else if (path.startsWith("/files/") && path.endsWith(".apk")) {
                send(exchange, 200, "application/vnd.android.package-archive", packageBytes);
            } else if (path.equals("/app/v1/common/lockSerial")) {
                json(exchange, 200, envelope("{\"config\":{\"key\":\"lock_serial\",\"value\":\"" + lockedSerials + "\"}}"));
            } else {
                json(exchange, 404, "{\"code\":404,\"errorMsg\":\"no such service\"}");
            }
        } finally {
            exchange.close();
        }
    }

    private String upgrade(String app) {
        String md5 = advertisedMd5 != null ? advertisedMd5 : md5(packageBytes);
        return "{\"appVersion\":{\"app\":\"" + app + "\",\"id\":1,\"temp\":0,\"version_code\":99,"
                + "\"version\":\"" + latestVersion + "\",\"create_time\":\"2026-12-13\","
                + "\"download_url\":\"" + baseUrl() + "/files/" + app + "-" + latestVersion + ".apk\","
                + "\"forced\":false,\"important_tag\":false,\"file_md5\":\"" + md5 + "\","
                + "\"file_size\":" + packageBytes.length + ",\"descriptions\":{"
                + "\"zh_cn\":{\"note\":\"新版本 " + latestVersion + "\"},"
                + "\"en_us\":{\"note\":\"Version " + latestVersion + "\"}}}}";
    }

    /** A zip holding <name>/<language>.xml, one Android strings file a language. */
    private byte[] translationZip(String name) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, Map<String, String>> language : translations.entrySet()) {
                zip.putNextEntry(new ZipEntry(name + "/" + language.getKey() + ".xml"));
                StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
                for (Map.Entry<String, String> string : language.getValue().entrySet()) {
                    xml.append("    <string name=\"").append(string.getKey()).append("\">")
                            .append(string.getValue().replace("&", "&amp;").replace("<", "&lt;")).append("</string>\n");
                }
                zip.write(xml.append("</resources>\n").toString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static String envelope(String data) {
        return "{\"code\":0,\"timeInfo\":{\"timezone\":0,\"rawOffset\":0,\"timezoneID\":\"UTC\"},"
                + "\"data\":" + data + ",\"requestId\":\"stand-in\",\"errorMsg\":\"\"}";
    }

    private static void json(HttpExchange exchange, int code, String body) throws IOException {
        send(exchange, code, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        WebServiceStub stub = new WebServiceStub(args.length > 0 ? Integer.parseInt(args[0]) : 8090).start();
        stub.translations.get("en").put("app_name", "Pro");
        System.out.println("stand-in web service at " + stub.baseUrl());
    }
}
