// Stand-in for the app's own backend, which cannot be had: the replacement server (see the class comment).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.LongPredicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's own backend, which cannot be had: a small HTTP server on 127.0.0.1 that
 * answers the app's POST calls under /spin/ from its own in-memory state (users, config, shared
 * wheels, truth-or-dare subjects, luck draws, raffles). Every body, error bodies included, is the
 * envelope {code, msg, data} (code 0 = ok), encrypted with AES/ECB/PKCS5Padding under the UTF-8
 * bytes of the response key and sent as standard Base64, the way the app's ResponseDecryptor
 * reads it. The caller is the user of the "token" header when the token is known, and the device
 * of the "uuid" header.
 */
public class SpinServer {

    public static final String DEFAULT_KEY = "rp-local-key-16c";
    static final long DAY = 24 * 60 * 60 * 1000L;
    static final Set<String> PRO_SKUS = Set.of("pro_0001", "pro_0002", "pelnelio_sub_week_1", "pelnelio_sub_month_1");
    static final String[] RAFFLE_FIELDS = {"raffleTitle", "eventDesc", "prizeDesc", "raffleMethod",
        "raffleInfo", "sponsor", "sponsorPhone", "receiveInfo", "awardsCfg", "showNumber"};
    static final String[] RAFFLE_EDIT_FIELDS = {"raffleTitle", "eventDesc", "prizeDesc", "showNumber"};
    static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    /** Length of a system raffle round, from its start to its draw (tests may shorten it). */
    public static long sysRoundMillis = DAY;

    /** The latest app version and what it brings, sent as the config's verCfg (1 = this build's: no prompt). */
    public volatile int latestVersion = 1;
    public volatile String latestDescription = "";

    private final HttpServer http;
    private final SecretKeySpec key;
    private final Random random = new Random();

    private final Map<String, User> usersByIdToken = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, Purchase> purchasesByOrder = new HashMap<>();
    private final Map<String, Purchase> purchasesByToken = new HashMap<>();
    private final Map<Long, Wheel> wheels = new LinkedHashMap<>();
    private final List<Raffle> raffles = new ArrayList<>();
    private final Set<String> redeemCodes = new HashSet<>();
    private final LinkedList<JsonObject> draws = new LinkedList<>();
    private final Map<String, Set<Integer>> likes = new HashMap<>();
    private final Map<String, Set<Integer>> dislikes = new HashMap<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private Raffle sysRaffle;

    static final class Refused extends RuntimeException {
        final int status;
        final int code;

        Refused(int status, int code, String msg) {
            super(msg);
            this.status = status;
            this.code = code;
        }

        Refused(int status, String msg) {
            this(status, status, msg);
        }
    }

    static final class User {
        int id;
        String token;
        String fcmId;
        int stars;
        int spinTimes;
        long freeUntil;
    }

    /** Who sends a request: keys "u:<user id>" (known token) and "d:<uuid>" (device). */
    static final class Caller {
        User user;
        String main = "";
        final Set<String> keys = new HashSet<>();
    }

    static final class Purchase {
        String orderId;
        String token;
        String skuId = "";
        String time = "";
        final Set<String> keys = new HashSet<>();
    }

    static final class Wheel {
        long code;
        JsonObject content;
        Set<String> owner;
    }

    static final class Player {
        Set<String> keys;
        String name;
    }

    static final class Win {
        Player player;
        String prize;
        String code;
        long due;
        boolean redeemed;
    }

    static final class Raffle {
        int id;
        int type;
        int state = 1;
        String code;
        JsonObject base;
        Set<String> creator;
        final List<Player> players = new ArrayList<>();
        final List<Win> wins = new ArrayList<>();
        final List<String> reports = new ArrayList<>();
    }

    private SpinServer(int port, String key) throws IOException {
        this.key = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
        encrypt("{}");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1 (port 0 = a free port) that encrypts with the given key. */
    public static SpinServer start(int port, String key) {
        try {
            return new SpinServer(port, key);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Arguments: [port (8080)] [response key (DEFAULT_KEY)] [latest version (1)] [its description]. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        SpinServer server = start(port, args.length > 1 ? args[1] : DEFAULT_KEY);
        if (args.length > 2) {
            server.latestVersion = Integer.parseInt(args[2]);
        }
        if (args.length > 3) {
            server.latestDescription = args[3];
        }
        System.out.println("SpinServer listening on http://127.0.0.1:" + server.port());
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JsonObject env = new JsonObject();
        try {
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (!"POST".equals(ex.getRequestMethod())) {
                throw new Refused(405, "POST only");
            }
            JsonObject body;
            try {
                body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Refused(400, "bad JSON body");
            }
            JsonElement data;
            synchronized (this) {
                Caller caller = caller(ex.getRequestHeaders());
                drawDue();
                try {
                    data = route(ex.getRequestURI().getPath(), body, caller);
                } catch (IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
                    throw new Refused(400, "bad field: " + e.getMessage());
                }
            }
            env.addProperty("code", 0);
            env.addProperty("msg", "ok");
            if (data != null) {
                env.add("data", data);
            }
        } catch (Refused r) {
            status = r.status;
            env.addProperty("code", r.code);
            env.addProperty("msg", r.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            env.addProperty("code", 500);
            env.addProperty("msg", String.valueOf(e));
        }
        byte[] out = encrypt(env.toString());
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private byte[] encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.getEncoder().encode(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("response key is no AES key: " + e.getMessage(), e);
        }
    }

    private JsonElement route(String path, JsonObject b, Caller c) {
        switch (path) {
            case "/spin/v2/login": return login(b);
            case "/spin/cfg": return config(b, c);
            case "/spin/v2/pay-report": payReport(b, c); return null;
            case "/spin/list-wheels": return listWheels(b);
            case "/spin/share-wheel": return shareWheel(b, c);
            case "/spin/get-wheel": return getWheel(b, c);
            case "/spin/del-wheel": delWheel(b, c); return null;
            case "/spin/wheels": return SpinData.market();
            case "/spin/v2/truth": return truth(b, c);
            case "/spin/v2/luck-draw": return luckDraw(b, c);
            case "/spin/comment": b.addProperty("from", c.main); comments.add(b); return null;
            case "/spin/raffle": return saveRaffle(b, c);
            case "/spin/raffle-list": return raffleList(c, 1);
            case "/spin/join-list": return raffleList(c, 2);
            case "/spin/winning-list": return raffleList(c, 3);
            case "/spin/raffle-info": return raffleInfo(b, c);
            case "/spin/join-raffle": return joinRaffle(b, c);
            case "/spin/v2/stars": return stars(b, c);
            case "/spin/raffle-report": report(b); return null;
            default: throw new Refused(404, "no such path: " + path);
        }
    }

    private Caller caller(Headers h) {
        Caller c = new Caller();
        String token = h.getFirst("token");
        String uuid = h.getFirst("uuid") == null ? "" : h.getFirst("uuid").trim();
        c.user = token == null ? null : usersByToken.get(token);
        if (!uuid.isEmpty()) {
            c.keys.add(c.main = "d:" + uuid);
        }
        if (c.user != null) {
            c.keys.add(c.main = "u:" + c.user.id);
        }
        return c;
    }

    static boolean isMe(Set<String> keys, Caller c) {
        return !Collections.disjoint(keys, c.keys);
    }

    static void need(Caller c) {
        if (c.keys.isEmpty()) {
            throw new Refused(400, "no token or uuid header");
        }
    }

    static String str(JsonObject b, String k) {
        JsonElement e = b.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    static long num(JsonObject b, String k) {
        return str(b, k).isEmpty() ? 0 : b.get(k).getAsLong();
    }

    static JsonObject obj(JsonObject b, String k) {
        JsonElement e = b.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static JsonArray arr(JsonObject b, String k) {
        JsonElement e = b.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static long now() {
        return System.currentTimeMillis();
    }

    private long freshNumber(LongPredicate used) {
        long n;
        do {
            n = 10_000_000L + random.nextInt(90_000_000);
        } while (used.test(n));
        return n;
    }

    // ---- users, config, purchases ----

    private JsonElement login(JsonObject b) {
        String idToken = str(b, "idTokenString");
        if (idToken.isEmpty()) {
            throw new Refused(400, "idTokenString required");
        }
        long now = now();
        User u = usersByIdToken.get(idToken);
        if (u == null) {
            u = new User();
            u.id = usersByIdToken.size() + 1;
            u.token = "tk" + UUID.randomUUID().toString().replace("-", "");
            u.stars = (int) num(b, "stars");
            u.spinTimes = (int) num(b, "spinTimes");
            u.freeUntil = now + Math.max(0, num(b, "freeTime"));
            usersByIdToken.put(idToken, u);
            usersByToken.put(u.token, u);
        }
        u.fcmId = str(b, "fcmId");
        JsonObject d = new JsonObject();
        d.addProperty("token", u.token);
        d.addProperty("stars", u.stars);
        d.addProperty("spinTimes", u.spinTimes);
        d.addProperty("freeTime", Math.max(0, u.freeUntil - now));
        return d;
    }

    private JsonElement config(JsonObject b, Caller c) {
        Purchase p = purchasesByToken.get(str(b, "ptoken"));
        if (p != null) {
            p.keys.addAll(c.keys);
        }
        JsonObject d = new JsonObject();
        d.addProperty("mt", SpinData.MAX_AD_TIMES);
        d.add("ads", SpinData.adPlans());
        JsonArray recent = new JsonArray();
        draws.forEach(recent::add);
        d.add("draws", recent);
        JsonObject spinCfg = new JsonObject();
        spinCfg.add("cfg", SpinData.spinPrizes());
        d.add("spinCfg", spinCfg);
        JsonObject verCfg = new JsonObject();
        verCfg.addProperty("newVersion", latestVersion);
        verCfg.addProperty("description", latestDescription);
        d.add("verCfg", verCfg);
        d.addProperty("oid", p == null ? "" : p.orderId);
        return d;
    }

    private void payReport(JsonObject b, Caller c) {
        String orderId = str(b, "orderId");
        String sku = str(b, "skuId");
        String token = str(b, "token");
        if (orderId.isEmpty() || token.isEmpty()) {
            throw new Refused(400, "orderId and token required");
        }
        if (!sku.isEmpty() && !PRO_SKUS.contains(sku)) {
            throw new Refused(400, "unknown product " + sku);
        }
        Purchase p = purchasesByOrder.get(orderId);
        if (p == null ? purchasesByToken.containsKey(token) : !p.token.equals(token)) {
            throw new Refused(409, "order and token do not match");
        }
        if (p == null) {
            p = new Purchase();
            p.orderId = orderId;
            p.token = token;
            purchasesByOrder.put(orderId, p);
            purchasesByToken.put(token, p);
        }
        if (!sku.isEmpty()) {
            p.skuId = sku;
        }
        if (!str(b, "purchaseTime").isEmpty()) {
            p.time = str(b, "purchaseTime");
        }
        p.keys.addAll(c.keys);
    }

    // ---- shared wheels ----

    /** The owner, or a caller who holds the same purchase as the owner (a reinstall). */
    private boolean isOwner(Wheel w, Caller c) {
        if (isMe(w.owner, c)) {
            return true;
        }
        for (Purchase p : purchasesByOrder.values()) {
            if (!Collections.disjoint(p.keys, w.owner) && isMe(p.keys, c)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject wheelEntry(Wheel w, boolean mine) {
        JsonObject content = w.content.deepCopy();
        content.addProperty("shareCode", String.valueOf(w.code));
        content.addProperty("myselfCreate", mine ? 1 : 0);
        JsonObject o = new JsonObject();
        o.addProperty("shareCode", w.code);
        o.add("content", content);
        return o;
    }

    private Wheel wheel(JsonObject b) {
        String code = str(b, "shareCode");
        Wheel w = code.matches("\\d{1,18}") ? wheels.get(Long.parseLong(code)) : null;
        if (w == null) {
            throw new Refused(404, "no wheel " + code);
        }
        return w;
    }

    private JsonElement listWheels(JsonObject b) {
        Purchase p = purchasesByOrder.get(str(b, "orderId"));
        JsonArray list = new JsonArray();
        for (Wheel w : wheels.values()) {
            if (p != null && !Collections.disjoint(p.keys, w.owner)) {
                list.add(wheelEntry(w, true));
            }
        }
        return list;
    }

    private JsonElement shareWheel(JsonObject b, Caller c) {
        need(c);
        if (arr(b, "slices").size() == 0) {
            throw new Refused(400, "wheel has no slices");
        }
        Wheel w = new Wheel();
        w.code = freshNumber(wheels::containsKey);
        w.content = b.deepCopy();
        w.owner = new HashSet<>(c.keys);
        wheels.put(w.code, w);
        JsonObject d = new JsonObject();
        d.addProperty("shareCode", w.code);
        return d;
    }

    private JsonElement getWheel(JsonObject b, Caller c) {
        Wheel w = wheel(b);
        return wheelEntry(w, isOwner(w, c));
    }

    private void delWheel(JsonObject b, Caller c) {
        Wheel w = wheel(b);
        if (!isOwner(w, c)) {
            throw new Refused(403, "not the owner of wheel " + w.code);
        }
        wheels.remove(w.code);
    }

    // ---- truth or dare, luck draw ----

    private static Set<Integer> ids(String list) {
        Set<Integer> ids = new HashSet<>();
        for (String s : list.split(",")) {
            if (!s.trim().isEmpty()) {
                ids.add(Integer.parseInt(s.trim()));
            }
        }
        return ids;
    }

    private JsonElement truth(JsonObject b, Caller c) {
        Set<Integer> liked = ids(str(b, "likesIds"));
        Set<Integer> disliked = ids(str(b, "dislikesIds"));
        if (!c.main.isEmpty()) {
            likes.put(c.main, liked);
            dislikes.put(c.main, disliked);
        }
        JsonArray list = new JsonArray();
        for (int i = 0; i < SpinData.SUBJECTS.length; i++) {
            String[] f = SpinData.SUBJECTS[i].split("\\|", 6);
            int id = i + 1;
            int others = 0;
            for (Map.Entry<String, Set<Integer>> e : likes.entrySet()) {
                if (!e.getKey().equals(c.main) && e.getValue().contains(id)) {
                    others++;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("i", id);
            o.addProperty("t", Integer.parseInt(f[0]));
            o.addProperty("g", Integer.parseInt(f[1]));
            o.addProperty("s", Integer.parseInt(f[2]));
            o.addProperty("m", Integer.parseInt(f[3]));
            o.addProperty("u", Integer.parseInt(f[4]));
            o.addProperty("c", f[5]);
            o.addProperty("p", f[5].split("%s", -1).length - 1);
            o.addProperty("l", "en");
            o.addProperty("k", others);
            o.addProperty("likes", liked.contains(id) ? 1 : 0);
            o.addProperty("unlikes", !liked.contains(id) && disliked.contains(id) ? 1 : 0);
            list.add(o);
        }
        return list;
    }

    private JsonElement luckDraw(JsonObject b, Caller c) {
        int total = 0;
        for (int[] p : SpinData.PRIZES) {
            total += p[2];
        }
        int r = random.nextInt(total);
        int index = 0;
        while (r >= SpinData.PRIZES[index][2]) {
            r -= SpinData.PRIZES[index++][2];
        }
        int[] prize = SpinData.PRIZES[index];
        User u = c.user;
        if (u != null) {
            // the same cost and gain the app books locally: 10 stars or one spin, then the prize
            if (num(b, "useType") == SpinData.T_COINS) {
                u.stars = Math.max(0, u.stars - 10);
            } else {
                u.spinTimes = Math.max(0, u.spinTimes - 1);
            }
            if (prize[0] == SpinData.T_SPINS) {
                u.spinTimes++;
            } else {
                u.stars += prize[1];
            }
        }
        if (prize[0] == SpinData.T_COINS) {
            JsonObject win = new JsonObject();
            win.addProperty("uid", str(b, "userId").isEmpty() ? c.main : str(b, "userId"));
            win.addProperty("amount", prize[1]);
            draws.addFirst(win);
            if (draws.size() > 10) {
                draws.removeLast();
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("lottery", index);
        return d;
    }

    // ---- stars: pay for ad-free days (type 1), redeem a system raffle prize (type 2) ----

    private JsonElement stars(JsonObject b, Caller c) {
        long now = now();
        long type = num(b, "type");
        JsonObject d = new JsonObject();
        if (type == 1) {
            User u = c.user;
            if (u == null) {
                throw new Refused(401, "login required");
            }
            long stars = num(b, "stars");
            if (u.stars + stars < 0) {
                throw new Refused(402, "not enough stars");
            }
            u.stars += (int) stars;
            if (num(b, "days") > 0) {
                u.freeUntil = Math.max(now, u.freeUntil) + num(b, "days") * DAY;
            }
            d.addProperty("stars", u.stars);
            d.addProperty("freeTime", Math.max(0, u.freeUntil - now));
            return d;
        }
        if (type != 2) {
            throw new Refused(400, "unknown type " + type);
        }
        String code = str(b, "code");
        Win win = null;
        for (Raffle r : raffles) {
            for (Win w : r.wins) {
                if (r.type == 1 && w.code.equals(code)) {
                    win = w;
                }
            }
        }
        if (win == null) {
            throw new Refused(404, "unknown redeem code");
        }
        if (!isMe(win.player.keys, c)) {
            throw new Refused(403, "not your prize");
        }
        if (win.redeemed || now > win.due) {
            throw new Refused(409, win.redeemed ? "already redeemed" : "redeem period over");
        }
        long freeTime = 0;
        for (Object[] p : SpinData.SYS_PRIZES) {
            if (p[0].equals(win.prize)) {
                freeTime = (Integer) p[2] * DAY;
            }
        }
        win.redeemed = true;
        if (c.user != null) {
            c.user.freeUntil = Math.max(now, c.user.freeUntil) + freeTime;
            freeTime = c.user.freeUntil - now;
        }
        d.addProperty("freeTime", freeTime);
        return d;
    }

    // ---- raffles ----

    private Raffle byCode(String code) {
        for (Raffle r : raffles) {
            if (r.code.equals(code)) {
                return r;
            }
        }
        return null;
    }

    private static int method(Raffle r) {
        return (int) num(r.base, "raffleMethod");
    }

    private static boolean joined(Raffle r, Caller c) {
        for (Player p : r.players) {
            if (isMe(p.keys, c)) {
                return true;
            }
        }
        return false;
    }

    private Raffle newRaffle(int type, JsonObject base, Set<String> creator) {
        Raffle r = new Raffle();
        r.id = raffles.size() + 1;
        r.type = type;
        r.code = String.valueOf(freshNumber(n -> byCode(String.valueOf(n)) != null));
        r.base = base;
        r.creator = creator;
        raffles.add(r);
        return r;
    }

    /** The running round of the system raffle; a new round starts once the last one is drawn. */
    private Raffle sysRound() {
        if (sysRaffle == null || sysRaffle.state == 2) {
            JsonObject base = new JsonObject();
            base.addProperty("raffleTitle", "sys_raffle_title");
            base.addProperty("eventDesc", "sys_raffle_desc");
            base.addProperty("prizeDesc", "sys_raffle_prize_desc");
            base.addProperty("raffleMethod", 2);
            JsonObject info = new JsonObject();
            info.addProperty("reachedTime", now() + sysRoundMillis);
            base.add("raffleInfo", info);
            base.addProperty("sponsor", "System");
            JsonArray awards = new JsonArray();
            for (Object[] p : SpinData.SYS_PRIZES) {
                JsonObject a = new JsonObject();
                a.addProperty("prize", (String) p[0]);
                a.addProperty("amount", (Integer) p[1]);
                awards.add(a);
            }
            base.add("awardsCfg", awards);
            base.addProperty("showNumber", 1);
            sysRaffle = newRaffle(1, base, new HashSet<>());
        }
        return sysRaffle;
    }

    /** Draws every running raffle whose time (method 2) or people target (method 3) is reached. */
    private void drawDue() {
        long now = now();
        for (Raffle r : raffles) {
            JsonObject info = obj(r.base, "raffleInfo");
            if (r.state == 1 && (method(r) == 2 ? num(info, "reachedTime") <= now
                    : method(r) == 3 && r.players.size() >= num(info, "reachedPeople"))) {
                draw(r);
            }
        }
    }

    /** One winner per prize unit, picked at random among the players, each with a redeem code. */
    private void draw(Raffle r) {
        List<Player> pool = new ArrayList<>(r.players);
        Collections.shuffle(pool, random);
        int next = 0;
        for (JsonElement e : arr(r.base, "awardsCfg")) {
            JsonObject award = e.getAsJsonObject();
            for (long n = num(award, "amount"); n > 0 && next < pool.size(); n--) {
                Win w = new Win();
                w.player = pool.get(next++);
                w.prize = str(award, "prize");
                StringBuilder code;
                do {
                    code = new StringBuilder();
                    for (int i = 0; i < 8; i++) {
                        code.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
                    }
                } while (!redeemCodes.add(code.toString()));
                w.code = code.toString();
                w.due = now() + 7 * DAY;
                r.wins.add(w);
            }
        }
        r.state = 2;
    }

    /** The raffle as the caller sees it (table 2c of the survey). */
    private static JsonObject view(Raffle r, Caller c) {
        long now = now();
        JsonObject o = r.base.deepCopy();
        o.addProperty("id", r.id);
        o.addProperty("shareCode", r.code);
        o.addProperty("raffleType", r.type);
        o.addProperty("state", r.state);
        o.addProperty("playerNum", r.players.size());
        long units = 0;
        for (JsonElement e : arr(r.base, "awardsCfg")) {
            units += num(e.getAsJsonObject(), "amount");
        }
        o.addProperty("winnersNum", r.state == 2 ? r.wins.size() : units);
        long left = r.state == 1 && method(r) == 2 ? num(obj(r.base, "raffleInfo"), "reachedTime") - now : 0;
        o.addProperty("raffleTime", Math.max(0, left));
        boolean creator = isMe(r.creator, c);
        Win mine = null;
        JsonArray winners = new JsonArray();
        for (Win w : r.wins) {
            boolean me = isMe(w.player.keys, c);
            mine = me ? w : mine;
            JsonObject wo = new JsonObject();
            wo.addProperty("playerName", w.player.name);
            wo.addProperty("prize", w.prize);
            if (creator || me) {
                wo.addProperty("redeemCode", w.code);
            }
            winners.add(wo);
        }
        o.add("winners", winners);
        o.addProperty("joined", joined(r, c) ? 1 : 0);
        o.addProperty("result", mine != null ? 1 : 0);
        o.addProperty("redeemState", mine == null || !mine.redeemed && now <= mine.due ? 0 : mine.redeemed ? 1 : 2);
        if (mine != null) {
            o.addProperty("prize", mine.prize);
            o.addProperty("redeemCode", mine.code);
            o.addProperty("redeemDueDate", mine.due);
            o.addProperty("receiveDueDate", mine.due);
        }
        JsonObject receive = obj(o, "receiveInfo");
        if (str(receive, "phone").isEmpty() && !str(r.base, "sponsorPhone").isEmpty()) {
            receive.addProperty("phone", str(r.base, "sponsorPhone"));
        }
        o.add("receiveInfo", receive);
        return o;
    }

    private JsonElement saveRaffle(JsonObject b, Caller c) {
        long raffleId = num(b, "raffleId");
        if (raffleId != 0) {
            Raffle r = raffleId > 0 && raffleId <= raffles.size() ? raffles.get((int) raffleId - 1) : null;
            if (r == null || !isMe(r.creator, c)) {
                throw new Refused(r == null ? 404 : 403, "no raffle " + raffleId + " of this caller");
            }
            for (String k : RAFFLE_EDIT_FIELDS) {
                if (b.has(k) && !b.get(k).isJsonNull()) {
                    r.base.add(k, b.get(k).deepCopy());
                }
            }
            return view(r, c);
        }
        need(c);
        JsonObject base = new JsonObject();
        for (String k : RAFFLE_FIELDS) {
            if (b.has(k) && !b.get(k).isJsonNull()) {
                base.add(k, b.get(k).deepCopy());
            }
        }
        JsonArray awards = arr(base, "awardsCfg");
        boolean ok = !str(base, "raffleTitle").isEmpty() && awards.size() > 0;
        for (JsonElement e : awards) {
            ok &= e.isJsonObject() && !str(e.getAsJsonObject(), "prize").isEmpty()
                    && num(e.getAsJsonObject(), "amount") > 0;
        }
        JsonObject info = obj(base, "raffleInfo");
        long method = num(base, "raffleMethod");
        ok &= method == 2 ? num(info, "reachedTime") > now() : method == 3 && num(info, "reachedPeople") > 0;
        if (!ok) {
            throw new Refused(400, "raffle needs a title, prizes and a future draw time or a people target");
        }
        return view(newRaffle(0, base, new HashSet<>(c.keys)), c);
    }

    private JsonElement raffleList(Caller c, int which) {
        JsonArray list = new JsonArray();
        for (int i = raffles.size() - 1; i >= 0; i--) {
            Raffle r = raffles.get(i);
            boolean in = which == 1 ? isMe(r.creator, c) : which == 2 && joined(r, c);
            for (Win w : r.wins) {
                in |= which == 3 && isMe(w.player.keys, c);
            }
            if (in) {
                list.add(view(r, c));
            }
        }
        return list;
    }

    private JsonElement raffleInfo(JsonObject b, Caller c) {
        String code = str(b, "code");
        Raffle r = num(b, "type") == 1 && SpinData.SYS_CODE.equals(code) ? sysRound() : byCode(code);
        if (r == null) {
            throw new Refused(200, 13001, "raffle not found");
        }
        return view(r, c);
    }

    private JsonElement joinRaffle(JsonObject b, Caller c) {
        Raffle r = byCode(str(b, "shareCode"));
        if (r == null) {
            throw new Refused(404, "raffle not found");
        }
        need(c);
        if (r.state != 1 || joined(r, c)) {
            throw new Refused(409, r.state != 1 ? "raffle already drawn" : "already joined");
        }
        Player p = new Player();
        p.keys = new HashSet<>(c.keys);
        p.name = "Player " + (r.players.size() + 1);
        r.players.add(p);
        drawDue();
        return view(r, c);
    }

    private void report(JsonObject b) {
        long id = num(b, "id");
        if (id <= 0 || id > raffles.size()) {
            throw new Refused(404, "no raffle " + id);
        }
        raffles.get((int) id - 1).reports.add(str(b, "content"));
    }
}
