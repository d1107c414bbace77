/* Stand-in for the app's backend (not served here): a small HTTP server on 127.0.0.1 with in-memory
 * state. It answers the app's requests on their paths as sent (opaque keys, see Routes), reads the
 * bodies the app sends (JSON, form fields, multipart files) and answers the envelope the app parses,
 * BaseRe {code, msg, data}: code 0 = success. Tests start it, seed it and read what it received. */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lannelio.woodata.entities.UserBean;
import com.lannelio.woodata.entities.VideoBean;
import com.lannelio.woodata.entities.response.BaseRe;
import com.lannelio.woodata.entities.response.GiftRe;
import com.lannelio.woodata.entities.response.GoodsRe;
import com.lannelio.woodata.entities.response.MsgVipBannerRe;
import com.lannelio.woodata.entities.response.MyImageRe;
import com.lannelio.woodata.entities.response.PayListRe;
import com.lannelio.woodata.entities.response.TeamBean;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {
    /** The system property httpparams.UrlHelper reads to send the API requests here. */
    public static final String HOST_PROPERTY = "flame.api.host";

    // Answer codes: 0 success; the others are the failures the app's listeners tell apart.
    public static final int OK = 0;
    public static final int FAIL = 1;
    public static final int LOGIN_FAILED = 2;
    public static final int NOT_ENOUGH_DIAMONDS = 9;
    public static final int GREETINGS_USED_UP = 14;
    public static final int ALREADY_GREETED = 27;
    public static final int WRONG_CODE = 39;
    public static final int TOKEN_ERROR = 401;

    /** Greetings a user without VIP may send. */
    public static final int FREE_GREETINGS = 5;

    final Gson gson = new Gson();
    private HttpServer http;
    private ExecutorService executor;
    /** "http://127.0.0.1:PORT". */
    public String host;

    // ---- state ----
    final Map<String, Account> accounts = new LinkedHashMap<>();          // by userStringId
    final Map<String, Integer> failOnce = new HashMap<>();                 // path -> code of its next answer
    final Map<String, Account> tokens = new HashMap<>();                   // app token -> account
    String currentToken;                                                   // token of the last login
    final Map<String, String> googleTokens = new HashMap<>();              // id token -> google id
    final Map<String, String> facebookTokens = new HashMap<>();            // access token -> facebook id
    final List<Country> countries = new ArrayList<>();
    final List<VideoBean> videos = new ArrayList<>();
    final Map<String, GiftRe> gifts = new LinkedHashMap<>();
    final List<GiftRecord> giftRecords = new ArrayList<>();
    final Map<String, Goods> vipGoods = new LinkedHashMap<>();
    final Map<String, Goods> diamondGoods = new LinkedHashMap<>();
    final List<PayListRe> payTypes = new ArrayList<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Report> reports = new ArrayList<>();
    final List<Rating> ratings = new ArrayList<>();
    final Map<String, Integer> callPrices = new LinkedHashMap<>();          // call type -> diamonds
    final List<Consumption> consumptions = new ArrayList<>();
    final Map<Long, PrivatePhoto> privatePhotos = new LinkedHashMap<>();
    final Map<String, String> phoneCodes = new HashMap<>();                 // phone -> code sent
    final Map<String, String> translations = new HashMap<>();
    final List<TeamBean> teamMessages = new ArrayList<>();
    final List<String> systemMessages = new ArrayList<>();
    final List<MsgVipBannerRe> vipBanners = new ArrayList<>();
    final Map<Integer, String> rateTags = new LinkedHashMap<>();
    final List<Integer> levelBottoms = new ArrayList<>();                   // score needed for level i+1
    final List<String> hangups = new ArrayList<>();
    final Set<String> switches = new HashSet<>();
    final Map<String, String> texts = new HashMap<>();
    final Map<String, byte[]> uploads = new LinkedHashMap<>();             // path -> bytes
    final List<Received> received = new ArrayList<>();
    private final Routes routes = new Routes(this);
    private final Random random = new Random(7);
    private long nextUserId = 10001;
    private int nextVideoId = 1;
    private long nextPhotoId = 1;
    private int nextOrder = 1;
    private int nextUpload = 1;

    /** One user of the backend: the profile the app sees plus what only the server keeps. */
    public static final class Account {
        public final UserBean user;
        public String password;
        public final String imToken;
        public boolean guest;
        public boolean pwModified;
        public String facebookId;
        public String googleId;
        public String phone;
        public int stone;
        /** VIP until this time (ms); VIP while in the future. */
        public long vipUntil;
        public int score;
        public int greetingsSent;
        /** The daily batch say-hi was sent; the banner then no longer allows one. */
        public boolean batchGreeted;
        public int freeMessages = 3;
        public int heartbeats;
        public int strategyCount;
        public boolean guided;
        /** IM account of the anchor that answers for this user, or null. */
        public String boundAnchorImId;
        public final Set<String> following = new LinkedHashSet<>();     // userStringIds
        public final Set<String> blocked = new LinkedHashSet<>();       // userStringIds
        public final Set<String> greeted = new LinkedHashSet<>();       // userStringIds
        public final Set<Integer> dislikedVideos = new HashSet<>();
        public final Set<Long> unlockedPhotos = new HashSet<>();
        public final List<String> visitors = new ArrayList<>();         // most recent first
        public final List<MyImageRe> images = new ArrayList<>();

        Account(UserBean user, String imToken) {
            this.user = user;
            this.imToken = imToken;
        }

        public String id() {
            return user.userStringId;
        }

        public boolean isVip() {
            return vipUntil > System.currentTimeMillis();
        }

        /** Nickname, gender, age and avatar are all set. */
        public boolean dataComplete() {
            return notEmpty(user.nickname) && notEmpty(user.gender) && user.age > 0 && notEmpty(user.icon);
        }
    }

    public static final class Country {
        public final String code;
        public final String name;
        public final String callingCode;

        Country(String code, String name, String callingCode) {
            this.code = code;
            this.name = name;
            this.callingCode = callingCode;
        }
    }

    public static final class Goods {
        public final GoodsRe re;
        public final int vipDays;
        public final int diamonds;

        Goods(GoodsRe re, int vipDays, int diamonds) {
            this.re = re;
            this.vipDays = vipDays;
            this.diamonds = diamonds;
        }
    }

    public static final class Order {
        public final String orderId;
        public final String userStringId;
        public final Goods goods;
        public final String payType;
        public boolean paid;

        Order(String orderId, String userStringId, Goods goods, String payType) {
            this.orderId = orderId;
            this.userStringId = userStringId;
            this.goods = goods;
            this.payType = payType;
        }
    }

    public static final class GiftRecord {
        public final String from;
        public final String to;
        public final GiftRe gift;

        GiftRecord(String from, String to, GiftRe gift) {
            this.from = from;
            this.to = to;
            this.gift = gift;
        }
    }

    public static final class Report {
        public final String from;
        public final String userStringId;
        public final String reason;
        public final String content;
        public final String imageUrl;
        public final int source;

        Report(String from, String userStringId, String reason, String content, String imageUrl, int source) {
            this.from = from;
            this.userStringId = userStringId;
            this.reason = reason;
            this.content = content;
            this.imageUrl = imageUrl;
            this.source = source;
        }
    }

    public static final class Rating {
        public final String from;
        public final String userStringId;
        public final int rating;
        public final List<Integer> tagIds;

        Rating(String from, String userStringId, int rating, List<Integer> tagIds) {
            this.from = from;
            this.userStringId = userStringId;
            this.rating = rating;
            this.tagIds = tagIds;
        }
    }

    public static final class Consumption {
        public final String userStringId;
        public final String remark;
        public final String channelName;
        public final int diamonds;

        Consumption(String userStringId, String remark, String channelName, int diamonds) {
            this.userStringId = userStringId;
            this.remark = remark;
            this.channelName = channelName;
            this.diamonds = diamonds;
        }
    }

    public static final class PrivatePhoto {
        public final long id;
        public final String ownerUserStringId;
        public final String url;
        public final int price;

        PrivatePhoto(long id, String ownerUserStringId, String url, int price) {
            this.id = id;
            this.ownerUserStringId = ownerUserStringId;
            this.url = url;
            this.price = price;
        }
    }

    /** One request as it reached the server. */
    public static final class Received {
        public final String method;
        public final String path;
        public final String contentType;
        public final String body;
        /** The JSON body (or the query/form fields as an object); JsonNull when there is none. */
        public final JsonElement json;
        /** File parts of a multipart body: field name -> bytes. */
        public final Map<String, byte[]> files;

        Received(String method, String path, String contentType, String body, JsonElement json,
                 Map<String, byte[]> files) {
            this.method = method;
            this.path = path;
            this.contentType = contentType;
            this.body = body;
            this.json = json;
            this.files = files;
        }
    }

    /** A refused request: answered with this code and message. */
    static final class Fail extends Exception {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private BackendServer() {
    }

    // ---- start and stop ----

    /** Starts a server on 127.0.0.1 and a free port and points the app's API host at it. */
    public static BackendServer start() throws IOException {
        BackendServer server = new BackendServer();
        server.seed();
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.http.createContext("/", server::handle);
        server.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.http.setExecutor(server.executor);
        server.http.start();
        server.host = "http://127.0.0.1:" + server.http.getAddress().getPort();
        System.setProperty(HOST_PROPERTY, server.host);
        return server;
    }

    public void stop() {
        if (host != null && host.equals(System.getProperty(HOST_PROPERTY))) {
            System.clearProperty(HOST_PROPERTY);
        }
        http.stop(0);
        executor.shutdownNow();
    }

    /** The reference data every backend starts with: countries, prices, goods, gifts, levels, texts. */
    private void seed() {
        addCountry("IN", "India", "+91");
        addCountry("US", "United States", "+1");
        addCountry("PH", "Philippines", "+63");
        addCountry("ID", "Indonesia", "+62");
        addCountry("BR", "Brazil", "+55");
        callPrices.put("videoChat", 60);
        callPrices.put("voiceChat", 30);
        addVipGoods("vip_1m", "1 month", 30, "9.99");
        addVipGoods("vip_3m", "3 months", 90, "24.99");
        addDiamondGoods("dia_100", 100, "0.99");
        addDiamondGoods("dia_600", 600, "4.99");
        PayListRe google = new PayListRe();
        google.type = "googlepay";
        payTypes.add(google);
        addGift("1", "Rose", 10);
        addGift("2", "Kiss", 50);
        addGift("3", "Crown", 200);
        for (int bottom : new int[]{0, 100, 500, 2000, 10000}) {
            levelBottoms.add(bottom);
        }
        String[] tags = {"Friendly", "Beautiful", "Funny", "Patient"};
        for (int i = 0; i < tags.length; i++) {
            rateTags.put(i + 1, tags[i]);
        }
        addVipBanner("Chat without limits", null);
        addVipBanner("See who said hi to you", null);
        texts.put("vipBackIntercept", "VIP members chat without limits. Leave anyway?");
        texts.put("diamondBackIntercept", "Diamonds let you call and send gifts. Leave anyway?");
        texts.put("registerGuideTitle", "Welcome");
        texts.put("registerGuideContent", "Say hi to people online now");
        texts.put("retention", "Someone is waiting to talk to you");
        texts.put("tradeWarning", "Never pay anyone outside the app");
        switches.add("googleLogin");
        switches.add("openMatch");
        switches.add("quickMatch");
    }

    // ---- the exchange ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getRawPath();
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] bytes = readAll(ex.getRequestBody());
            if ("GET".equals(method) && path.startsWith("/uploads/")) {
                byte[] file;
                synchronized (this) {
                    file = uploads.get(path);
                }
                send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file, "application/octet-stream");
                return;
            }
            Map<String, byte[]> files = new LinkedHashMap<>();
            Map<String, String> fileNames = new LinkedHashMap<>();
            JsonElement json = parseBody(contentType, bytes, ex.getRequestURI().getRawQuery(), files, fileNames);
            String body = new String(bytes, StandardCharsets.UTF_8);
            Call call = new Call(this, path, json, files, fileNames, ex.getRequestHeaders().getFirst("token"));
            BaseRe<Object> re = new BaseRe<>();
            int status = 200;
            synchronized (this) {
                received.add(new Received(method, path, contentType, body, json, files));
                Routes.Handler handler = routes.get(path);
                Integer failCode = failOnce.remove(path);
                if (handler == null) {
                    status = 404;
                } else if (failCode != null) {
                    re.code = failCode;
                    re.msg = "failed";
                } else {
                    try {
                        re.data = handler.handle(call);
                        re.code = OK;
                        re.msg = "success";
                    } catch (Fail fail) {
                        re.code = fail.code;
                        re.msg = fail.getMessage();
                    }
                }
            }
            byte[] out = status == 404 ? ("no route " + path).getBytes(StandardCharsets.UTF_8)
                    : gson.toJson(re).getBytes(StandardCharsets.UTF_8);
            send(ex, status, out, status == 404 ? "text/plain" : "application/json; charset=utf-8");
        } catch (RuntimeException e) {
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private static void send(HttpExchange ex, int status, byte[] out, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** JSON bodies as they are; form, multipart and query fields as one JSON object of strings. */
    private static JsonElement parseBody(String contentType, byte[] bytes, String query,
                                         Map<String, byte[]> files, Map<String, String> fileNames) {
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (type.startsWith("multipart/")) {
            JsonObject fields = new JsonObject();
            parseMultipart(bytes, boundary(contentType), fields, files, fileNames);
            return fields;
        }
        String text = new String(bytes, StandardCharsets.UTF_8).trim();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            return urlFields(text);
        }
        if (!text.isEmpty()) {
            try {
                return JsonParser.parseString(text);
            } catch (RuntimeException notJson) {
                return JsonNull.INSTANCE;
            }
        }
        return query == null ? JsonNull.INSTANCE : urlFields(query);
    }

    private static JsonObject urlFields(String text) {
        JsonObject fields = new JsonObject();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                fields.addProperty(key, value);
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return fields;
    }

    private static String boundary(String contentType) {
        for (String piece : contentType.split(";")) {
            piece = piece.trim();
            if (piece.startsWith("boundary=")) {
                String b = piece.substring("boundary=".length());
                return b.startsWith("\"") ? b.substring(1, b.length() - 1) : b;
            }
        }
        return "";
    }

    /** Splits a multipart/form-data body: fields go to fields, file parts to files (by field name). */
    private static void parseMultipart(byte[] body, String boundary, JsonObject fields,
                                       Map<String, byte[]> files, Map<String, String> fileNames) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                return;
            }
            partStart += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                return;
            }
            int partEnd = next - 2; // CRLF before the next delimiter
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            if (headersEnd > 0 && headersEnd < partEnd) {
                String headers = new String(body, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, partEnd);
                String name = headerParam(headers, "name");
                String fileName = headerParam(headers, "filename");
                if (fileName != null) {
                    files.put(name, content);
                    fileNames.put(name, fileName);
                } else if (name != null) {
                    fields.addProperty(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
    }

    private static String headerParam(String headers, String key) {
        String marker = " " + key + "=\"";
        int at = headers.indexOf(marker);
        if (at < 0) {
            marker = ";" + key + "=\"";
            at = headers.indexOf(marker);
        }
        if (at < 0) {
            return null;
        }
        int from = at + marker.length();
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- helpers for the routes ----

    static boolean notEmpty(String s) {
        return s != null && !s.isEmpty();
    }

    Account newAccount(String accountName, String password, String nickname) {
        long id = nextUserId++;
        UserBean user = new UserBean();
        user.userId = id;
        user.userStringId = "u" + id;
        user.imId = "im" + id;
        user.account = accountName != null ? accountName : user.userStringId;
        user.nickname = nickname;
        user.type = "user";
        Account account = new Account(user, "imtoken-" + UUID.randomUUID());
        account.password = password;
        accounts.put(user.userStringId, account);
        return account;
    }

    /** Issues a new app token for account; requests carrying it act for account. */
    String issueToken(Account account) {
        String token = "token-" + UUID.randomUUID();
        tokens.put(token, account);
        currentToken = token;
        return token;
    }

    Account byImId(String imId) {
        for (Account a : accounts.values()) {
            if (a.user.imId != null && a.user.imId.equals(imId)) {
                return a;
            }
        }
        return null;
    }

    Account byUserId(long userId) {
        for (Account a : accounts.values()) {
            if (a.user.userId == userId) {
                return a;
            }
        }
        return null;
    }

    /** Stores an upload and gives the url it is served at. */
    String storeUpload(String fileName, byte[] bytes) {
        String name = fileName == null ? "file" : fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "/uploads/" + (nextUpload++) + "/" + name;
        uploads.put(path, bytes);
        return host + path;
    }

    String newOrderId() {
        return "order-" + (nextOrder++);
    }

    String newPhoneCode() {
        return String.valueOf(100000 + random.nextInt(900000));
    }

    /** The level a score reaches in the level table (levels start at 1). */
    int levelOf(int score) {
        int level = 0;
        for (int i = 0; i < levelBottoms.size(); i++) {
            if (score >= levelBottoms.get(i)) {
                level = i + 1;
            }
        }
        return level;
    }

    // ---- test-facing API ----

    /** Adds an account that can log in with account/password; its profile is complete when all of
     *  nickname, gender, age and icon are set (set them on the returned account's user). */
    public synchronized Account addAccount(String accountName, String password, String nickname) {
        return newAccount(accountName, password, nickname);
    }

    /** A valid app token for account, as a login would issue (for a test that starts logged in). */
    public synchronized String signIn(Account account) {
        return issueToken(account);
    }

    /** The next request to path fails with code (an app error code, e.g. FAIL), once. */
    public synchronized void failPath(String path, int code) {
        failOnce.put(path, code);
    }

    public synchronized Account account(String userStringId) {
        return accounts.get(userStringId);
    }

    /** The account of the last login (the last token issued), or null. */
    public synchronized Account currentAccount() {
        return currentToken == null ? null : tokens.get(currentToken);
    }

    /** Turns a switch on or off: googleLogin, openMatch, quickMatch, transactionReminder,
     *  videoStrategy, privatePhotoPrompt, avatarPrompt. */
    public synchronized void setSwitch(String name, boolean on) {
        if (on) {
            switches.add(name);
        } else {
            switches.remove(name);
        }
    }

    /** Every app token issued so far stops being valid: the next request gets TOKEN_ERROR. */
    public synchronized void expireTokens() {
        tokens.clear();
    }

    /** A Google id token the server will accept, for the given Google user. */
    public synchronized void acceptGoogleToken(String idToken, String googleId) {
        googleTokens.put(idToken, googleId);
    }

    /** A Facebook access token the server will accept, for the given Facebook user. */
    public synchronized void acceptFacebookToken(String accessToken, String facebookId) {
        facebookTokens.put(accessToken, facebookId);
    }

    public synchronized void addCountry(String code, String name, String callingCode) {
        countries.add(new Country(code, name, callingCode));
    }

    public synchronized VideoBean addVideo(String ownerUserStringId, String videoUrl, String coverUrl) {
        VideoBean video = new VideoBean();
        video.videoId = nextVideoId++;
        video.videoUrl = videoUrl;
        video.coverUrl = coverUrl;
        video.user = accounts.get(ownerUserStringId).user;
        videos.add(video);
        return video;
    }

    public synchronized GiftRe addGift(String id, String name, int price) {
        GiftRe gift = new GiftRe();
        gift.id = id;
        gift.name = name;
        gift.price = price;
        gifts.put(id, gift);
        return gift;
    }

    public synchronized Goods addVipGoods(String id, String name, int days, String dollar) {
        Goods goods = new Goods(goodsRe(id, name, String.valueOf(days), dollar), days, 0);
        vipGoods.put(id, goods);
        return goods;
    }

    public synchronized Goods addDiamondGoods(String id, int diamonds, String dollar) {
        Goods goods = new Goods(goodsRe(id, diamonds + " diamonds", String.valueOf(diamonds), dollar), 0, diamonds);
        diamondGoods.put(id, goods);
        return goods;
    }

    private static GoodsRe goodsRe(String id, String name, String number, String dollar) {
        GoodsRe re = new GoodsRe();
        re.id = id;
        re.name = name;
        re.number = number;
        re.dollar = dollar;
        re.price = dollar;
        re.currencyType = "USD";
        re.showPrice = 1;
        return re;
    }

    /** Offers one more pay type (the seed offers "googlepay" only). */
    public synchronized PayListRe addPayType(String type) {
        PayListRe payType = new PayListRe();
        payType.type = type;
        payTypes.add(payType);
        return payType;
    }

    /** Marks an order paid and gives its goods (VIP days or diamonds) to its account. */
    public synchronized void payOrder(String orderId) {
        Order order = orders.get(orderId);
        if (order.paid) {
            return;
        }
        order.paid = true;
        Account a = accounts.get(order.userStringId);
        a.stone += order.goods.diamonds;
        if (order.goods.vipDays > 0) {
            long from = Math.max(a.vipUntil, System.currentTimeMillis());
            a.vipUntil = from + order.goods.vipDays * 24L * 3600 * 1000;
        }
    }

    public synchronized List<Order> orders() {
        return new ArrayList<>(orders.values());
    }

    /** A private photo of owner that costs price diamonds to open; returns its id. */
    public synchronized long addPrivatePhoto(String ownerUserStringId, String url, int price) {
        long id = nextPhotoId++;
        privatePhotos.put(id, new PrivatePhoto(id, ownerUserStringId, url, price));
        return id;
    }

    /** A rating given earlier by from to to. */
    public synchronized void addRating(Account from, Account to, int rating, Integer... tagIds) {
        ratings.add(new Rating(from.id(), to.id(), rating, java.util.Arrays.asList(tagIds)));
    }
    /** A gift sent earlier by from to to (nothing charged). */
    public synchronized void addGiftRecord(Account from, Account to, String giftId) {
        giftRecords.add(new GiftRecord(from.id(), to.id(), gifts.get(giftId)));
    }
    public synchronized void addTranslation(String text, String translated) {
        translations.put(text, translated);
    }

    public synchronized void addTeamMessage(TeamBean message) {
        teamMessages.add(message);
    }

    public synchronized void addSystemMessage(String content) {
        systemMessages.add(content);
    }

    public synchronized void addVipBanner(String word, String chart) {
        MsgVipBannerRe banner = new MsgVipBannerRe();
        banner.word = word;
        banner.chart = chart;
        vipBanners.add(banner);
    }

    public synchronized void setCallPrice(String type, int diamonds) {
        callPrices.put(type, diamonds);
    }

    public synchronized void setText(String key, String text) {
        texts.put(key, text);
    }

    /** Serves bytes as a file (e.g. a user's picture) and gives its url. */
    public synchronized String addFile(String fileName, byte[] bytes) {
        return storeUpload(fileName, bytes);
    }

    /** The verification code last sent to phone, or null. */
    public synchronized String phoneCode(String phone) {
        return phoneCodes.get(phone);
    }

    /** Every request received so far, in order. */
    public synchronized List<Received> received() {
        return new ArrayList<>(received);
    }

    /** The requests received on path, in order. */
    public synchronized List<Received> received(String path) {
        List<Received> list = new ArrayList<>();
        for (Received r : received) {
            if (r.path.equals(path)) {
                list.add(r);
            }
        }
        return list;
    }

    public synchronized List<Report> reports() {
        return new ArrayList<>(reports);
    }

    public synchronized List<GiftRecord> giftRecords() {
        return new ArrayList<>(giftRecords);
    }

    public synchronized List<Consumption> consumptions() {
        return new ArrayList<>(consumptions);
    }

    public synchronized List<Rating> ratings() {
        return new ArrayList<>(ratings);
    }

    public synchronized List<String> hangups() {
        return new ArrayList<>(hangups);
    }
}
