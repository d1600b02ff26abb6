// Stand-in for the professional 360 camera (a device; pro, pro2 or titan) that the app steers over
// Wi-Fi. It answers the app's HTTP commands from state that the commands set:
//   port 20000: POST /osc/commands/execute  {"name":"camera._x","parameters":{...}} (or "param")
//               POST /osc/state              the state the app polls every second
//   port 8000:  GET  /<path>                  the files the shots made (pro.prj, jpg, mp4)
// Start it alone with `java ... com.melsatra.stub.camera.CameraServer [pro|pro2|titan] [address]`
// (address 127.0.0.1 by default), or from a test with CameraServer.start("pro2", address), then point
// the app's `host` preference at that address. Any 127.x.y.z is this machine, so test runs that
// overlap each other or a running stand-in can each take their own.
package com.melsatra.stub.camera;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class CameraServer {
    public static final int COMMAND_PORT = 20000;
    public static final int FILE_PORT = 8000;

    // _cam_state bits, as the app's CameraState reads them
    static final int RECORD = 0x1, CAPTURE = 0x2, PREVIEW = 0x8, LIVE = 0x10, CALIBRATING = 0x1000,
            SPEED_TEST = 0x400000, GYRO = 0x800000, BLC = 0x10000000;
    static final long PICTURE_MS = 400, FRAME_MS = 100, PREVIEW_MS = 1200, LONG_MS = 300;

    private final String machine;
    private final String address;
    private final HttpServer commands;
    private final HttpServer files;
    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(CameraServer::daemon);

    private String fingerprint;
    private int camState;
    private int sequence;
    private final List<Integer> idRes = new ArrayList<>();
    private final Map<Integer, JsonObject> results = new TreeMap<>();
    private final Map<String, JsonElement> options = new LinkedHashMap<>();
    private final JsonObject sysSettings = new JsonObject();
    private final JsonObject offsets = new JsonObject();
    private final JsonObject custom = new JsonObject();
    private String gamma;
    private boolean modulesOn = true;
    private boolean poweredOff;
    private final List<JsonObject> storages = new ArrayList<>();
    private final String savePath;
    private final Map<String, byte[]> fileData = new TreeMap<>();
    private final Set<String> usedDirs = new HashSet<>();
    private JsonObject preview, record, live;
    private String recordDir;
    private long recordStart, liveStart;
    private int failNext;
    private int connects;
    private JsonObject lastConnect;
    private final Map<String, List<JsonObject>> received = new TreeMap<>();

    public static CameraServer start(String machine, String address) throws IOException {
        return new CameraServer(machine, address);
    }

    public static void main(String[] args) throws IOException {
        String address = args.length > 1 ? args[1] : "127.0.0.1";
        start(args.length > 0 ? args[0] : "pro2", address);
        System.out.println("stand-in camera on " + address + ":" + COMMAND_PORT + " (commands) and :" + FILE_PORT + " (files)");
    }

    private CameraServer(String machine, String address) throws IOException {
        this.machine = machine;
        this.address = address;
        int cards = "titan".equals(machine) ? 8 : "pro2".equals(machine) ? 6 : 0;
        savePath = "/mnt/sdcard";
        // pro2 / titan: the main storage is index 0, the microSD cards (named "tfcard") 1..n
        storages.add(storage(cards > 0 ? 0 : null, "sd", savePath, "sdcard", cards > 0 ? "nv" : null));
        for (int i = 1; i <= cards; i++) {
            storages.add(storage(i, "tf", "/mnt/tf" + i, "tfcard", "tf"));
        }
        if (cards == 0) storages.add(storage(null, "usb", "/mnt/usb", "usb", null));
        JsonObject functions = new JsonObject();
        functions.add("liveFormat", array("hls", "rtsp", "rtmp")); // the app lists it reversed, as formats 0, 1, 2 (RTMP, RTSP, HLS)
        functions.add("projection", array("flat", "cube"));
        functions.addProperty("audioGain", true);
        options.put("supportedFunctions", functions);
        for (String key : new String[]{"aaa_mode", "panoAudio"}) options.put(key, json(1));
        options.put("stabilization", new JsonPrimitive(true)); // the app sets and reads it as a boolean
        for (String key : new String[]{"ev_bias", "iso_value", "iso_cap", "shutter_value", "long_shutter", "wb",
                "brightness", "saturation", "contrast", "sharpness", "audio_gain", "blc_state"}) options.put(key, json(0));
        for (String key : new String[]{"flicker", "speaker", "video_fragment", "set_logo", "light_on", "fan_on",
                "fan_level", "gyro_on", "aud_on", "aud_spatial"}) sysSettings.addProperty(key, 0);
        JsonObject fanMinutes = new JsonObject(); // minutes of recording at each fan level 0..3
        for (int level = 0; level < 4; level++) fanMinutes.addProperty(String.valueOf(level), 30 + 30 * level);
        sysSettings.add("fl_map", fanMinutes);
        factoryOffsets();

        commands = HttpServer.create(new InetSocketAddress(address, COMMAND_PORT), 0);
        commands.createContext("/osc/commands/execute", ex -> answer(ex, this::execute));
        commands.createContext("/osc/state", ex -> answer(ex, body -> state()));
        commands.setExecutor(Executors.newCachedThreadPool(CameraServer::daemon));
        files = HttpServer.create(new InetSocketAddress(address, FILE_PORT), 0);
        files.createContext("/", this::file);
        files.setExecutor(Executors.newCachedThreadPool(CameraServer::daemon));
        commands.start();
        files.start();
    }

    public void stop() {
        commands.stop(0);
        files.stop(0);
        worker.shutdownNow();
    }

    // ---- what a test (or a person at the start command) may do to the camera, like a real one ----

    /** The camera forgets its session (e.g. another phone took it over): the next state poll answers an error. */
    public synchronized void dropSession() {
        fingerprint = null;
    }

    /** The next n requests, of any kind, get HTTP 503 (the camera's server going down). */
    public synchronized void failNext(int n) {
        failNext = n;
    }

    /** A card taken out of the camera, by its path ("/mnt/sdcard", "/mnt/usb", "/mnt/tf<n>"): it leaves the storage list that the state reports. */
    public synchronized void removeStorage(String path) {
        storages.removeIf(s -> path.equals(s.get("path").getAsString()));
    }

    /** A file left on a storage by its path (e.g. "/mnt/tf1/PIC_1/origin_1.jpg"), as shots of an earlier session. */
    public synchronized void addFile(String path) {
        addFile(path.substring(0, path.lastIndexOf('/')), path.substring(path.lastIndexOf('/') + 1), "earlier");
    }

    /** The live's link to its server drops (true) or is back (false): meanwhile the camera reports live reconnecting (0x80000). */
    public synchronized void liveLinkDown(boolean down) {
        if ((camState & LIVE) != 0) camState = down ? camState | 0x80000 : camState & ~0x80000;
    }

    /** The ROM version that the next connect reports (an older ROM lacks later features). */
    public synchronized void setRom(String rom) {
        this.rom = rom;
    }

    private String rom;

    public synchronized int camState() {
        return camState;
    }

    public synchronized int connects() {
        return connects;
    }

    public synchronized JsonObject lastConnect() {
        return lastConnect;
    }

    public synchronized boolean poweredOff() {
        return poweredOff;
    }

    /** The parameters of each command of that name that the camera received, oldest first. */
    public synchronized List<JsonObject> received(String command) {
        return new ArrayList<>(received.getOrDefault(command, new ArrayList<>()));
    }

    /** The camera powers its modules down on its own (e.g. too hot), as camera._modulePowerOff does. */
    public synchronized void modulesOff() {
        modulesOn = false;
        camState &= ~PREVIEW;
        preview = null;
    }

    public synchronized List<String> filePaths() {
        return new ArrayList<>(fileData.keySet());
    }

    // ---- HTTP ----

    private interface Handler {
        JsonObject handle(JsonObject body);
    }

    private void answer(HttpExchange ex, Handler handler) throws IOException {
        try {
            JsonObject body = readBody(ex);
            JsonObject reply;
            long starting = 0;
            synchronized (this) {
                if (failNext > 0 || poweredOff) {
                    if (failNext > 0) failNext--;
                    send(ex, 503, "text/plain", "camera service unavailable".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                String name = body.has("name") ? body.get("name").getAsString() : "";
                String token = ex.getRequestHeaders().getFirst("Fingerprint");
                if (ex.getRequestURI().getPath().startsWith("/osc/state")) {
                    reply = fingerprint != null && fingerprint.equals(token) ? handler.handle(body)
                            : errorState("disconnected", "no session: connect first");
                } else if (!"camera._connect".equals(name) && (fingerprint == null || !fingerprint.equals(token))) {
                    reply = error(name, "unauthorized", "no session: connect first");
                } else {
                    reply = handler.handle(body);
                }
                if ("camera._startPreview".equals(name) && "done".equals(reply.get("state").getAsString())) starting = PREVIEW_MS;
            }
            // the camera shows its preview state a while before it answers to a start (longer than one state poll)
            if (starting > 0) try { Thread.sleep(starting); } catch (InterruptedException e) { }
            send(ex, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void file(HttpExchange ex) throws IOException {
        byte[] data;
        synchronized (this) {
            data = poweredOff ? null : fileData.get(ex.getRequestURI().getPath());
        }
        if (data == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, ex.getRequestURI().getPath().endsWith(".prj") ? "application/xml" : "application/octet-stream", data);
    }

    private static JsonObject readBody(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        String text = out.toString("UTF-8").trim();
        return text.isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    // ---- commands ----

    private JsonObject execute(JsonObject body) {
        String name = body.get("name").getAsString();
        JsonObject p = body.has("parameters") && body.get("parameters").isJsonObject() ? body.getAsJsonObject("parameters")
                : body.has("param") && body.get("param").isJsonObject() ? body.getAsJsonObject("param") : new JsonObject();
        JsonObject r = new JsonObject();
        received.computeIfAbsent(name, k -> new ArrayList<>()).add(p);
        switch (name) {
            case "camera._connect":
                for (String key : new String[]{"time", "utc_time", "zone_time"}) {
                    if (!p.has(key)) return error(name, "invalidParameterName", "missing " + key);
                }
                connects++;
                lastConnect = p;
                fingerprint = UUID.randomUUID().toString();
                r.addProperty("Fingerprint", fingerprint);
                r.addProperty("machine", machine);
                r.addProperty("_cam_state", camState);
                JsonObject sys = new JsonObject();
                sys.addProperty("h_v", "1.0");
                sys.addProperty("s_v", "1.0");
                sys.addProperty("p_v", "1.0");
                // The serial number and the hardware, software, platform and kernel versions are
                // fixed strings here, the same for every model and every connect. A real camera
                // reports its own. Only the ROM version varies, by setRom or else by machine.
                sys.addProperty("sn", "STANDIN000001");
                sys.addProperty("r_v", rom != null ? rom : ("titan".equals(machine) || "pro2".equals(machine) ? "1.1.0" : "210"));
                sys.addProperty("k_v", "4.9");
                r.add("sys_info", sys);
                return done(name, r);
            case "camera._disconnect":
                fingerprint = null;
                return done(name, null);
            case "camera._startPreview":
            case "camera._restartPreview":
                if (!modulesOn) return error(name, "disabledCommand", "the modules are powered off");
                if (name.equals("camera._startPreview") && (camState & PREVIEW) != 0) return error(name, "disabledCommand", "preview is running");
                preview = p;
                camState |= PREVIEW;
                // No stream is served at this preview URL: this class opens only the command and
                // file ports. A real camera streams its preview there.
                r.addProperty("_previewUrl", "rtmp://" + address + "/live/preview");
                return done(name, r);
            case "camera._stopPreview":
                if ((camState & (RECORD | LIVE)) != 0) return error(name, "disabledCommand", "recording or live is running");
                camState &= ~PREVIEW;
                preview = null;
                return done(name, null);
            case "camera._takePicture":
                return takePicture(name, p);
            case "camera._startRecording":
                if ((camState & PREVIEW) == 0) return error(name, "disabledCommand", "preview is not running");
                if ((camState & RECORD) != 0) return error(name, "disabledCommand", "already recording");
                record = p;
                recordStart = System.currentTimeMillis();
                recordDir = newDir("VID_");
                camState |= RECORD;
                return done(name, null);
            case "camera._stopRecording": {
                if ((camState & RECORD) == 0) return error(name, "disabledCommand", "not recording");
                camState &= ~RECORD;
                String dir = recordDir;
                int lenses = lenses();
                boolean timelapse = isTimelapse(record);
                JsonObject shot = stream(record, 0);
                long length = System.currentTimeMillis() - recordStart;
                byte[] previewMp4 = mp4(shot.get("width").getAsInt(), shot.get("height").getAsInt(), length);
                JsonObject origin = record.has("origin") ? record.getAsJsonObject("origin") : shot;
                byte[] originMp4 = mp4(origin.get("width").getAsInt(), origin.get("height").getAsInt(), length);
                record = null;
                return later(name, LONG_MS, 0, () -> {
                    for (int i = 1; i <= lenses; i++) {
                        if (timelapse) addFile(dir, "origin_" + i + ".jpg", "shot");
                        else fileData.put(dir + "/origin_" + i + ".mp4", originMp4);
                    }
                    if (!timelapse) fileData.put(dir + "/preview.mp4", previewMp4);
                    addProject(dir, timelapse ? "timelapse" : "video", lenses);
                    JsonObject res = new JsonObject();
                    res.addProperty("_recordUrl", dir);
                    return res;
                });
            }
            case "camera._startLive":
                if ((camState & PREVIEW) == 0) return error(name, "disabledCommand", "preview is not running");
                if ((camState & LIVE) != 0) return error(name, "disabledCommand", "already live");
                live = p;
                liveStart = System.currentTimeMillis();
                camState |= LIVE;
                JsonObject st = p.has("stiching") ? p.getAsJsonObject("stiching") : new JsonObject();
                // The live URL is only echoed from the parameters, or built from the address;
                // nothing is pushed to it here, unlike a real camera's live stream.
                r.addProperty("_liveUrl", st.has("_liveUrl") ? st.get("_liveUrl").getAsString() : "rtmp://" + address + "/live/live");
                return done(name, r);
            case "camera._stopLive":
                if ((camState & LIVE) == 0) return error(name, "disabledCommand", "not live");
                camState &= ~LIVE;
                live = null;
                return done(name, null);
            case "camera._queryState":
                return done(name, queryState());
            case "camera._queryLeftInfo": {
                String of = p.has("name") ? p.get("name").getAsString() : "";
                JsonObject params = p.has("parameters") ? p.getAsJsonObject("parameters") : new JsonObject();
                JsonObject reply = done(name, null);
                reply.addProperty("left", of.equals("camera._takePicture") ? (int) (freeMb() / 25)
                        : (int) (freeMb() * 8 * 1000 / Math.max(1, bitrate(params))));
                return reply;
            }
            case "camera._getResult": {
                JsonArray resArray = new JsonArray();
                for (JsonElement id : p.getAsJsonArray("list_ids")) {
                    JsonObject res = results.remove(id.getAsInt());
                    if (res == null) continue;
                    idRes.remove(Integer.valueOf(id.getAsInt()));
                    resArray.add(res);
                }
                r.add("res_array", resArray);
                return done(name, r);
            }
            case "camera._getOptions": {
                String property = p.has("property") ? p.get("property").getAsString() : "";
                if (!options.containsKey(property)) return error(name, "invalidParameterName", "unknown option " + property);
                r.addProperty("property", property);
                r.add("value", options.get(property));
                return done(name, r);
            }
            case "camera._setOptions": {
                String property = p.has("property") ? p.get("property").getAsString() : "";
                if (property.isEmpty() || "supportedFunctions".equals(property) || !p.has("value"))
                    return error(name, "invalidParameterName", "cannot set option " + property);
                options.put(property, p.get("value"));
                return done(name, null);
            }
            case "camera._getImageParam":
                for (String key : new String[]{"aaa_mode", "ev_bias", "iso_value", "iso_cap", "shutter_value", "long_shutter",
                        "wb", "brightness", "saturation", "contrast", "sharpness"}) r.add(key, options.get(key));
                return done(name, r);
            case "camera._setOffset":
                if (p.has("using_factory_offset") && p.get("using_factory_offset").getAsBoolean()) factoryOffsets();
                for (String key : new String[]{"offset_3d_left", "offset_3d_right", "offset_pano_16_9", "offset_pano_4_3"}) {
                    if (p.has(key)) offsets.add(key, p.get(key));
                }
                return done(name, null);
            case "camera._getOffset":
                return done(name, offsets.deepCopy());
            case "camera._setSysSetting":
                if (p.has("reset_all")) {
                    for (String key : sysSettings.keySet()) if (!key.equals("fl_map")) sysSettings.addProperty(key, 0);
                }
                for (Map.Entry<String, JsonElement> e : p.entrySet()) {
                    if (!e.getKey().equals("reset_all")) sysSettings.add(e.getKey(), e.getValue());
                }
                return done(name, null);
            case "camera._getSysSetting":
                return done(name, sysSettings.deepCopy());
            case "camera._update_gamma_curve":
                if (!p.has("data")) return error(name, "invalidParameterName", "missing data");
                gamma = p.get("data").getAsString();
                r.addProperty("data", gamma);
                return done(name, r);
            case "camera._setCustom":
                if (!p.has("name")) return error(name, "invalidParameterName", "missing name");
                custom.add(p.get("name").getAsString(), p.has("value") ? p.get("value") : null);
                return done(name, custom.deepCopy());
            case "camera.listFiles":
                return done(name, listFiles(p));
            case "camera._listFiles": {
                JsonObject list = listFiles(p);
                return later(name, LONG_MS, 0, () -> list);
            }
            case "camera.delete":
            case "camera._deleteFile": {
                JsonArray urls = p.has("fileUrls") ? p.getAsJsonArray("fileUrls") : new JsonArray();
                for (JsonElement url : urls) {
                    String dir = url.getAsString() + "/";
                    if (fileData.keySet().stream().noneMatch(f -> f.startsWith(dir))) return error(name, "invalidParameterValue", "no such file");
                }
                Work delete = () -> {
                    for (JsonElement url : urls) fileData.keySet().removeIf(f -> f.startsWith(url.getAsString() + "/"));
                    return new JsonObject();
                };
                // camera._deleteFile (pro2, titan) is a long command: its sequence, then camera._getResult
                if (name.equals("camera._deleteFile")) return later(name, LONG_MS, 0, delete);
                delete.run();
                return done(name, null);
            }
            case "camera._getStoragePath":
                r.addProperty("path", savePath);
                return done(name, r);
            case "camera._storageSpeedTest":
                if (storages.isEmpty()) return error(name, "disabledCommand", "no storage device");
                return later(name, LONG_MS, SPEED_TEST, () -> {
                    JsonArray module = new JsonArray();
                    for (JsonObject s : storages) {
                        s.addProperty("test", true);
                        // The speed test measures nothing here. After LONG_MS, every listed
                        // storage gets test set to true and every card reports result true,
                        // whereas a real camera reports what its test of each card found.
                        if (s.has("index") && s.get("index").getAsInt() > 0) { // the cards; "local" is the main storage
                            JsonObject m = new JsonObject();
                            m.add("index", s.get("index"));
                            m.addProperty("result", true);
                            module.add(m);
                        }
                    }
                    JsonObject res = new JsonObject();
                    res.addProperty("local", true);
                    res.add("module", module);
                    return res;
                });
            case "camera._calibration":
                if ((camState & (RECORD | LIVE)) != 0) return error(name, "disabledCommand", "recording or live is running");
                String mode = p.has("mode") ? p.get("mode").getAsString() : "pano";
                // No calibration takes place. After LONG_MS the offsets of the chosen mode are
                // replaced by a label made from the mode and the current time, not by measured
                // offsets as on a real camera.
                return later(name, LONG_MS, CALIBRATING, () -> {
                    String calibrated = "calibrated_" + mode + "_" + System.currentTimeMillis();
                    if (mode.equals("3d")) {
                        offsets.addProperty("offset_3d_left", calibrated);
                        offsets.addProperty("offset_3d_right", calibrated);
                    } else {
                        offsets.addProperty("offset_pano_4_3", calibrated);
                        offsets.addProperty("offset_pano_16_9", calibrated);
                    }
                    return new JsonObject();
                });
            case "camera._gyroCalibration":
                // The gyro calibration only holds the GYRO bit for LONG_MS and then leaves an
                // empty result. It touches no other state.
                return later(name, LONG_MS, GYRO, JsonObject::new);
            case "camera._calibrationBlc": {
                // the reset, as the calibration, is a long command: its sequence, then camera._getResult
                boolean reset = p.has("reset") && p.get("reset").getAsBoolean();
                return later(name, LONG_MS, BLC, () -> {
                    options.put("blc_state", json(reset ? 0 : 1));
                    return new JsonObject();
                });
            }
            case "camera._modulePowerOn":
                modulesOn = true;
                return done(name, null);
            case "camera._modulePowerOff":
                if ((camState & (RECORD | LIVE)) != 0) return error(name, "disabledCommand", "recording or live is running");
                modulesOn = false;
                camState &= ~PREVIEW;
                return done(name, null);
            case "camera._shutdown":
                powerOff();
                return done(name, null);
            case "camera._startShell": {
                String cmd = p.has("cmd") ? p.get("cmd").getAsString() : "";
                if (cmd.contains("shutdown")) powerOff();
                return done(name, null);
            }
            default:
                return error(name, "unknownCommand", "unknown command " + name);
        }
    }

    private JsonObject takePicture(String name, JsonObject p) {
        if (!modulesOn) return error(name, "disabledCommand", "the modules are powered off");
        if ((camState & PREVIEW) == 0) return error(name, "disabledCommand", "preview is not running");
        if ((camState & CAPTURE) != 0) return error(name, "disabledCommand", "a picture is being taken");
        int delay = p.has("delay") ? p.get("delay").getAsInt() : 0;
        JsonObject origin = p.has("origin") ? p.getAsJsonObject("origin") : new JsonObject();
        String ext = origin.has("mime") && origin.get("mime").getAsString().startsWith("raw") ? ".dng" : ".jpg";
        String type = p.has("burst") ? "burst" : p.has("bracket") ? "bracket" : p.has("hdr") ? "hdr" : ext.equals(".dng") ? "raw" : "photo";
        int frames = p.has("burst") ? p.getAsJsonObject("burst").get("count").getAsInt()
                : p.has("bracket") ? p.getAsJsonObject("bracket").get("count").getAsInt()
                : p.has("hdr") ? p.getAsJsonObject("hdr").get("count").getAsInt() : 1;
        boolean stitch = p.has("stiching");
        // each further frame (burst, bracket) takes its time: a burst of 10 outlasts one state poll (1 s)
        return later(name, PICTURE_MS + FRAME_MS * (frames - 1) + delay * 1000L, CAPTURE, () -> {
            String dir = newDir("PIC_");
            int lenses = lenses();
            for (int f = 1; f <= frames; f++) {
                for (int i = 1; i <= lenses; i++) addFile(dir, "origin_" + i + (frames > 1 ? "_" + f : "") + ext, "shot");
            }
            if (stitch) addFile(dir, "pano.jpg", "stitched");
            addFile(dir, "thumbnail.jpg", "thumbnail");
            addProject(dir, type, frames);
            JsonObject res = new JsonObject();
            res.addProperty("_picUrl", dir);
            return res;
        });
    }

    private interface Work {
        JsonObject run();
    }

    /** A long command: answers done with a sequence now; after ms the result is kept for camera._getResult
     * and the sequence shows in _idRes. The busy bit is set in _cam_state meanwhile. */
    private JsonObject later(String name, long ms, int busyBit, Work work) {
        int seq = ++sequence;
        camState |= busyBit;
        worker.schedule(() -> {
            synchronized (CameraServer.this) {
                JsonObject res = new JsonObject();
                res.addProperty("id", seq);
                res.addProperty("name", name);
                JsonObject inner = done(name, work.run());
                res.add("results", inner);
                camState &= ~busyBit;
                results.put(seq, res);
                idRes.add(seq);
            }
        }, ms, TimeUnit.MILLISECONDS);
        JsonObject reply = done(name, null);
        reply.addProperty("sequence", seq);
        return reply;
    }

    private void powerOff() {
        worker.schedule(() -> {
            synchronized (CameraServer.this) {
                poweredOff = true;
                fingerprint = null;
                camState = 0;
            }
        }, 100, TimeUnit.MILLISECONDS);
    }

    // ---- state ----

    private JsonObject state() {
        JsonObject s = new JsonObject();
        s.addProperty("_cam_state", camState);
        JsonObject battery = new JsonObject();
        // The battery level, charge flag and temperatures are fixed, so every state poll reports
        // the same values. A real camera reports its actual charge and heat.
        battery.addProperty("battery_level", 80);
        battery.addProperty("battery_charge", 1);
        battery.addProperty("tmp", 35.0);
        battery.addProperty("int_tmp", 40);
        s.add("_battery", battery);
        // The GPS state is always 0 here, whatever a real camera's GPS would report.
        s.addProperty("_gps_state", 0);
        s.addProperty("fan_level", sysSettings.get("fan_level").getAsInt());
        JsonObject snd = new JsonObject();
        // The sound device is always the built-in one of type 1. Only is_spatial follows the
        // aud_spatial system setting.
        snd.addProperty("dev_name", "built-in");
        snd.addProperty("type", 1);
        snd.addProperty("is_spatial", sysSettings.get("aud_spatial").getAsInt() == 1);
        s.add("_snd_state", snd);
        JsonObject left = new JsonObject();
        long recSec = record != null ? (System.currentTimeMillis() - recordStart) / 1000 : 0;
        left.addProperty("_rec_sec", recSec);
        left.addProperty("_rec_left_sec", secondsLeft(record));
        // the live's time runs from its start, through a dropped link
        left.addProperty("_live_rec_sec", live != null ? (System.currentTimeMillis() - liveStart) / 1000 : 0);
        left.addProperty("_live_rec_left_sec", secondsLeft(live));
        s.add("_left_info", left);
        if (isTimelapse(record)) {
            JsonObject tl = new JsonObject();
            double interval = record.getAsJsonObject("timelapse").get("interval").getAsDouble();
            tl.addProperty("tl_count", interval > 0 ? (int) (recSec * 1000 / interval) : 0);
            s.add("_tl_info", tl);
        }
        JsonObject dev = new JsonObject();
        dev.addProperty("save_path", savePath);
        JsonArray entries = new JsonArray();
        for (JsonObject e : storages) entries.add(e.deepCopy());
        dev.add("entries", entries);
        s.add("_external_dev", dev);
        JsonArray ids = new JsonArray();
        for (Integer id : idRes) ids.add(id);
        s.add("_idRes", ids);
        JsonObject reply = new JsonObject();
        reply.add("state", s);
        return reply;
    }

    private JsonObject queryState() {
        JsonObject r = new JsonObject();
        r.addProperty("version", "1.0");
        r.addProperty("moduleVersion", "1.0");
        r.addProperty("state", (camState & LIVE) != 0 ? "live" : (camState & RECORD) != 0 ? "record"
                : (camState & PREVIEW) != 0 ? "preview" : "idle");
        if (preview != null) r.add("preview", stream(preview, 0));
        if (record != null) {
            JsonObject rec = stream(record, (System.currentTimeMillis() - recordStart) / 1000);
            if (isTimelapse(record)) {
                JsonObject tl = new JsonObject();
                tl.addProperty("enalbe", true);
                tl.add("interval", record.getAsJsonObject("timelapse").get("interval"));
                rec.add("timelapse", tl);
            }
            r.add("record", rec);
        }
        if (live != null) r.add("live", stream(live, (System.currentTimeMillis() - liveStart) / 1000));
        // the source streams' parameters of the live (or else the recording) that the camera was given
        JsonObject given = live != null ? live : record;
        if (given != null && given.has("origin")) {
            JsonObject o = given.getAsJsonObject("origin"), origin = new JsonObject();
            for (String key : new String[]{"mime", "width", "height", "framerate", "bitrate", "saveOrigin"}) {
                if (o.has(key)) origin.add(key, o.get(key));
            }
            r.add("origin", origin);
        }
        return r;
    }

    private static JsonObject stream(JsonObject params, long timePast) {
        JsonObject st = params.has("stiching") ? params.getAsJsonObject("stiching")
                : params.has("origin") ? params.getAsJsonObject("origin") : new JsonObject();
        JsonObject e = new JsonObject();
        for (String key : new String[]{"mode", "width", "height", "framerate", "bitrate", "mime"}) {
            if (st.has(key)) e.add(key, st.get(key));
        }
        if (st.has("_liveUrl")) e.add("url", st.get("_liveUrl"));
        e.addProperty("timePast", timePast);
        return e;
    }

    private JsonObject listFiles(JsonObject p) {
        String path = p.has("path") ? p.get("path").getAsString() : savePath;
        JsonArray entries = new JsonArray();
        for (String f : fileData.keySet()) {
            if (!f.startsWith(path + "/")) continue;
            JsonObject e = new JsonObject();
            e.addProperty("name", f.substring(f.lastIndexOf('/') + 1));
            e.addProperty("fileUrl", f.substring(0, f.lastIndexOf('/')));
            entries.add(e);
        }
        JsonObject r = new JsonObject();
        r.addProperty("totalEntries", entries.size());
        r.add("entries", entries);
        return r;
    }

    // ---- helpers ----

    private int lenses() {
        return "titan".equals(machine) ? 8 : 6;
    }

    private double freeMb() {
        double used = 0;
        for (byte[] d : fileData.values()) used += d.length / 1048576.0;
        return (storages.isEmpty() ? 0 : storages.get(0).get("free").getAsDouble()) - used;
    }

    /** How long the free storage lasts at the bitrate of the recording or live given (none: the default bitrate). */
    private long secondsLeft(JsonObject given) {
        return (long) (freeMb() * 8 * 1000 / Math.max(1, bitrate(given != null ? given : new JsonObject())));
    }

    private static int bitrate(JsonObject params) {
        JsonObject origin = params.has("origin") ? params.getAsJsonObject("origin") : new JsonObject();
        return origin.has("bitrate") ? origin.get("bitrate").getAsInt() : 40000;
    }

    private static boolean isTimelapse(JsonObject params) {
        return params != null && params.has("timelapse") && params.getAsJsonObject("timelapse").get("enable").getAsBoolean();
    }

    private String newDir(String prefix) {
        String dir = savePath + "/" + prefix + new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US).format(new Date());
        String unique = dir;
        for (int n = 1; !usedDirs.add(unique); n++) unique = dir + "_" + n;
        return unique;
    }

    private void addFile(String dir, String name, String content) {
        // Shot files hold only a short text, the content label followed by the file name (for
        // example "shot origin_1.jpg"), not image data as a real camera's files do.
        fileData.put(dir + "/" + name, (content + " " + name).getBytes(StandardCharsets.UTF_8));
    }

    /** The header of an MP4 file as a video's readers see it: its length (mvhd, in ms) and its picture size (one track's tkhd). */
    public static byte[] mp4(int width, int height, long durationMs) {
        // Only the ftyp, moov, mvhd and tkhd boxes are written, with no media data, so a reader
        // gets the length and picture size but no frames, unlike a real recording. For example,
        // mp4(3840, 1920, 5000) stores timescale 1000 at offset 44, 5000 at 48, 3840 << 16 at 224
        // and 1920 << 16 at 228.
        ByteBuffer b = ByteBuffer.allocate(232);
        b.putInt(16).put(ascii("ftypisom")).putInt(0);
        b.putInt(216).put(ascii("moov"));
        b.putInt(108).put(ascii("mvhd")).putInt(44, 1000).putInt(48, (int) durationMs).position(132); // timescale, duration
        b.putInt(100).put(ascii("trak"));
        b.putInt(92).put(ascii("tkhd")).putInt(224, width << 16).putInt(228, height << 16);
        return b.array();
    }

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }

    private void addProject(String dir, String type, int count) {
        boolean video = type.equals("video");
        String prj = "<project>" + (video ? "" : "<thumbnail src=\"thumbnail.jpg\"/>")
                + "<origin><metadata type=\"" + type + "\" count=\"" + count + "\"/></origin>"
                + (video ? "<stitching><file_preview src=\"preview.mp4\"/></stitching>" : "") + "</project>";
        fileData.put(dir + "/pro.prj", prj.getBytes(StandardCharsets.UTF_8));
    }

    private void factoryOffsets() {
        for (String key : new String[]{"offset_3d_left", "offset_3d_right", "offset_pano_16_9", "offset_pano_4_3"}) {
            offsets.addProperty(key, "factory_" + key);
        }
    }

    private static JsonObject storage(Integer index, String type, String path, String name, String mounttype) {
        JsonObject s = new JsonObject();
        if (index != null) s.addProperty("index", index);
        s.addProperty("type", type);
        s.addProperty("path", path);
        s.addProperty("name", name);
        // Every storage starts with the same 60000 MB free of 64000 MB, and these numbers never
        // change. Only freeMb subtracts the bytes of the stored files from the first storage's
        // free figure, whereas a real card reports its actual space.
        s.addProperty("free", 60000.0);
        s.addProperty("total", 64000.0);
        s.addProperty("test", false);
        if (mounttype != null) s.addProperty("mounttype", mounttype);
        return s;
    }

    private static JsonObject done(String name, JsonObject results) {
        JsonObject r = new JsonObject();
        r.addProperty("name", name);
        r.addProperty("state", "done");
        if (results != null) r.add("results", results);
        return r;
    }

    private static JsonObject error(String name, String code, String description) {
        JsonObject r = new JsonObject();
        r.addProperty("name", name);
        r.addProperty("state", "error");
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("description", description);
        r.add("error", e);
        return r;
    }

    private static JsonObject errorState(String code, String description) {
        JsonObject r = new JsonObject();
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("description", description);
        r.add("error", e);
        return r;
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "stand-in camera");
        t.setDaemon(true);
        return t;
    }

    private static JsonElement json(int value) {
        return new Gson().toJsonTree(value);
    }

    private static JsonArray array(String... values) {
        JsonArray a = new JsonArray();
        for (String v : values) a.add(v);
        return a;
    }
}
