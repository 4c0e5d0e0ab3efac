// Stand-in for the game's account, real-name, order and self-test server: plain working replacement
// written from the SDK's request classes (domestic user/pay requests, self-test HttpServerImpl).
// It keeps accounts, tokens, SMS codes and orders in memory and answers {code, message, data} from
// what it was sent. It does not check "sign". It prints each SMS code it "sends".
// Payment is a billing service: an order stays unpaid. Only the test-only hook
// POST /test-only/order/paid {"order_id":...} (or markOrderPaid) marks an order paid.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class StandInServer {

    /**
     * One server per port, guarded by the class lock in start and stop, so a second start on a
     * busy port returns the existing instance instead of failing to bind.
     */
    private static final Map<Integer, StandInServer> RUNNING = new HashMap<>();

    /** Pay totals (fen) from which each VIP level starts. */
    private static final long[] VIP_LEVELS = {600, 10000, 50000, 100000, 500000};

    private final int port;
    private final HttpServer server;
    private final ExecutorService executor;
    /**
     * Counted down once by stop; main blocks on it, because the handler threads are daemons and
     * would not keep the JVM alive by themselves.
     */
    private final CountDownLatch stopped = new CountDownLatch(1);
    /**
     * Shared by sendCode for six-digit codes and signIn for session tokens; both run under the
     * instance lock.
     */
    private final SecureRandom random = new SecureRandom();

    /**
     * Keyed by account id in creation order; byPhone and visitor scan it linearly.
     */
    private final Map<Long, Account> accounts = new LinkedHashMap<>();
    /** "phone:verify_type" -> code */
    private final Map<String, String> smsCodes = new HashMap<>();
    /**
     * Order status 0 is unpaid and 1 is paid; only paid entries here feed vipLevel and
     * paidThisMonth.
     */
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    /**
     * Self-test orders are kept apart from orders, so they never count toward VIP level or minor
     * limits, and /order/v3/detail and the pay page cannot find them.
     */
    private final Map<String, JsonObject> testOrders = new LinkedHashMap<>();
    /**
     * Ids are handed out in ascending order, so the first account gets 10000001.
     */
    private long nextAccountId = 10000001;
    /**
     * Shared by real and test orders; its six zero-padded digits after the timestamp keep ids
     * distinct within the same second.
     */
    private long nextOrderSeq = 1;

    /**
     * An empty string means unset for every String field, so checks use isEmpty rather than null.
     */
    private static class Account {
        long id;
        int gameId;
        int channelId;
        String deviceId = "";
        /**
         * Set only by visitor; a guest stays a guest after binding a phone, but user then reports
         * visitor 0.
         */
        boolean guest;
        String phone = "";
        String password = "";
        String token = "";
        String platformType = "";
        String realName = "";
        String idCard = "";
        long registerTime;
        /**
         * Set by checkBindPhone once the old phone's code is used; changeBind requires it and
         * clears it, so each change needs a fresh check.
         */
        boolean oldPhoneChecked;
    }

    /**
     * Thrown by the handlers; handle turns it into {code, message} with this code, while any other
     * RuntimeException becomes code 400.
     */
    private static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Starts the stand-in on 127.0.0.1:port, or returns the one already running there. */
    public static synchronized StandInServer start(int port) {
        StandInServer running = RUNNING.get(port);
        if (running == null) {
            // The constructor binds and starts at once; a bind failure such as a port in use
            // surfaces as UncheckedIOException, and nothing is recorded in RUNNING.
            try {
                running = new StandInServer(port);
            } catch (IOException e) {
                throw new UncheckedIOException("cannot start the stand-in server on port " + port, e);
            }
            RUNNING.put(port, running);
            System.out.println("[StandInServer] listening on http://127.0.0.1:" + port);
        }
        return running;
    }

    /** Starts on the port of the given URL (e.g. BASE_URL) or port number and blocks until stopped. */
    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: StandInServer <http://127.0.0.1:port | port>");
            System.exit(2);
        }
        String arg = args[0].trim();
        int port;
        if (arg.contains("://")) {
            URI uri = new URI(arg);
            port = uri.getPort() != -1 ? uri.getPort() : ("https".equals(uri.getScheme()) ? 443 : 80);
        } else {
            port = Integer.parseInt(arg);
        }
        // Blocks until stop counts the latch down.
        start(port).stopped.await();
    }

    private StandInServer(int port) throws IOException {
        this.port = port;
        // A backlog of 0 leaves the queue length to the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // Daemon threads let an embedding process, such as a test, exit without calling stop.
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "StandInServer");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(executor);
        // A single context at / sends every path to handle, which dispatches on the exact path.
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                StandInServer.this.handle(exchange);
            }
        });
        server.start();
    }

    public int getPort() {
        return port;
    }

    public void stop() {
        synchronized (StandInServer.class) {
            // Removed first, so a later start on this port builds a new server instead of
            // returning this stopped one.
            RUNNING.remove(port);
        }
        // Delay 0 closes the listener without waiting for exchanges in flight; shutdownNow then
        // interrupts the worker threads.
        server.stop(0);
        executor.shutdownNow();
        stopped.countDown();
    }

    /** The test-only hook: marks an existing order paid. Returns false when no such order exists. */
    public synchronized boolean markOrderPaid(String orderId) {
        // Synchronized on the instance like route, so it can be called directly while requests are
        // being served.
        JsonObject order = orders.get(orderId);
        if (order == null) {
            return false;
        }
        // Only an unpaid order changes, so repeat calls keep the first finish_time and still
        // return true; the transaction id is the order id prefixed with T.
        if (order.get("status").getAsInt() == 0) {
            order.addProperty("status", 1);
            order.addProperty("finish_time", System.currentTimeMillis());
            order.addProperty("transaction_id", "T" + orderId);
        }
        return true;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            // Pages are answered before the body is read or parsed, so a GET to them needs no
            // JSON.
            if (path.equals("/pay/page")) {
                String html;
                // payPage reads orders, so it takes the same lock as route.
                synchronized (this) {
                    html = payPage(query(ex, "order_id"));
                }
                send(ex, "text/html; charset=utf-8", html);
                return;
            }
            if (path.equals("/faq") || path.startsWith("/protocol/")) {
                // The help and agreement pages the settings point at: plain pages naming themselves.
                send(ex, "text/html; charset=utf-8", "<html><body><h1>" + path.substring(path.lastIndexOf('/') + 1) + "</h1></body></html>");
                return;
            }
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
            // An empty body counts as {}; a body that is not a JSON object throws here and ends as
            // a code 400 reply.
            JsonObject req = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            JsonElement data;
            // Every handler runs under the instance lock, so the maps and counters see one request
            // at a time even on the cached thread pool.
            synchronized (this) {
                data = route(path, req, ex);
            }
            // The envelope always says 200 and success; failures only arrive through the catch
            // blocks below.
            JsonObject out = new JsonObject();
            out.addProperty("code", 200);
            out.addProperty("message", "success");
            out.add("data", data);
            send(ex, "application/json; charset=utf-8", out.toString());
        } catch (ApiError e) {
            sendError(ex, e.code, e.getMessage());
        } catch (RuntimeException e) {
            sendError(ex, 400, "bad request: " + e);
        }
    }

    /**
     * Dispatch ignores the HTTP method, so GET and POST behave alike; an unknown path becomes
     * ApiError 404 inside the JSON envelope.
     */
    private JsonElement route(String path, JsonObject req, HttpExchange ex) {
        switch (path) {
            case "/usercenter/v3/auto/login":
                return autoLogin(req);
            case "/usercenter/v3/login":
                return login(req, ex);
            case "/usercenter/v3/visitor":
                return visitor(req, ex);
            case "/usercenter/v3/send/code":
                return sendCode(req);
            case "/usercenter/v3/account/level":
                // lng gives 0 for a missing account_id, and no account has id 0, so the lookup
                // then fails with 1001.
                return vipInfo(account(lng(req, "account_id")));
            case "/realname/v3/reward":
                return reward();
            case "/usercenter/v3/register":
                return register(req, ex);
            case "/usercenter/v3/password/reset":
                return passwordReset(req);
            case "/usercenter/v3/bind":
                return bindPhone(req);
            case "/usercenter/v3/check/bind/phone":
                return checkBindPhone(req);
            case "/usercenter/v3/change/bind":
                return changeBind(req);
            case "/realname/v3/idcard/verify":
                // This v3 path shares the check and the reply shape with the v2 path further down.
                return realNameInfo(verifyIdCard(req));
            case "/order/v3/create":
                return createOrder(req, ex);
            case "/order/v3/detail":
                // A deep copy goes out, so the reply is a snapshot and later changes to the stored
                // order do not reach it.
                return order(str(req, "order_id")).deepCopy();
            case "/test/account/create":
                return testAccountCreate(req, ex);
            case "/usercenter/v2/account/valid":
                // The v2 check reads the token from token, while auto login reads access_token;
                // both compare it with the account's latest token.
                return checkToken(req, "token");
            case "/test/order/create":
                return testOrderCreate(req);
            case "/realname/v2/idCardVerify":
                return realNameInfo(verifyIdCard(req));
            case "/test-only/order/paid":
                // The order id comes from the body or, when the body has none, from the query
                // string, e.g. POST /test-only/order/paid?order_id=... with an empty body.
                String orderId = req.has("order_id") ? str(req, "order_id") : query(ex, "order_id");
                if (!markOrderPaid(orderId)) {
                    throw new ApiError(2001, "订单不存在");
                }
                return order(orderId).deepCopy();
            default:
                throw new ApiError(404, "not found: " + path);
        }
    }

    // ---- account ----

    private JsonObject autoLogin(JsonObject req) {
        return checkToken(req, "access_token");
    }

    private JsonObject checkToken(JsonObject req, String tokenKey) {
        Account a = accounts.get(lng(req, "account_id"));
        String token = str(req, tokenKey);
        // A token is valid only while it equals the last one signIn issued, so a new login of the
        // same account ends earlier sessions.
        if (a == null || a.token.isEmpty() || !a.token.equals(token)) {
            throw new ApiError(1005, "登录已失效,请重新登录");
        }
        return user(a);
    }

    private JsonObject login(JsonObject req, HttpExchange ex) {
        String type = str(req, "platform_type");
        // str returns a nested object as its JSON text, so extend works both as a JSON string and
        // as an object; a missing extend reads as {}.
        JsonObject extend = JsonParser.parseString(str(req, "extend").isEmpty() ? "{}" : str(req, "extend")).getAsJsonObject();
        Account a;
        // sp takes the phone from the one-click token and sms takes it with a code; both create an
        // account for a phone not seen before, while pass only finds an existing account.
        if ("sp".equals(type)) {
            a = accountForPhone(phoneFromToken(str(extend, "access_token")), ex);
        } else if ("sms".equals(type)) {
            String phone = phone(str(extend, "platform_id"));
            // The code must match one sent with the same verify_type the client names here.
            useCode(phone, (int) lng(extend, "verify_type"), str(extend, "code"));
            a = accountForPhone(phone, ex);
        } else if ("pass".equals(type)) {
            a = byPhone(str(extend, "platform_id"));
            if (a == null || a.password.isEmpty() || !a.password.equals(str(extend, "access_token"))) {
                throw new ApiError(1004, "账号或密码错误");
            }
        } else {
            throw new ApiError(400, "不支持的登录方式:" + type);
        }
        // The device id is kept from the first login, so later logins from other devices do not
        // replace it.
        if (a.deviceId.isEmpty()) {
            a.deviceId = str(req, "device_id");
        }
        // signIn replaces the token and records this login type.
        return signIn(a, type);
    }

    private JsonObject visitor(JsonObject req, HttpExchange ex) {
        // device_id wins; uuid is used only when device_id is absent or empty.
        String deviceId = str(req, "device_id").isEmpty() ? str(req, "uuid") : str(req, "device_id");
        if (deviceId.isEmpty()) {
            throw new ApiError(400, "device_id为空");
        }
        Account a = null;
        // Only visitor creates guest accounts, and only when this scan finds none, so at most one
        // guest matches each device id.
        for (Account each : accounts.values()) {
            if (each.guest && each.deviceId.equals(deviceId)) {
                a = each;
            }
        }
        if (a == null) {
            a = newAccount(ex);
            a.guest = true;
            a.deviceId = deviceId;
            // A channel_id in the body overrides the X-ChannelId header value that newAccount
            // stored.
            if (req.has("channel_id")) {
                a.channelId = (int) lng(req, "channel_id");
            }
        }
        return signIn(a, "visitor");
    }

    private JsonObject sendCode(JsonObject req) {
        String phone = phone(str(req, "platform_id"));
        int type = (int) lng(req, "verify_type");
        // A uniform number below 1000000 padded to six digits, so 4521 becomes 004521.
        String code = String.format("%06d", random.nextInt(1000000));
        // A new request for the same phone and type replaces the earlier code, so only the latest
        // code works.
        smsCodes.put(phone + ":" + type, code);
        System.out.println("[StandInServer] SMS code " + code + " to " + phone + " (verify_type " + type + ")");
        JsonObject data = new JsonObject();
        data.addProperty("platform_id", phone);
        data.addProperty("verify_type", type);
        return data;
    }

    private JsonObject register(JsonObject req, HttpExchange ex) {
        String phone = phone(str(req, "platform_id"));
        // The password and duplicate-phone checks run before useCode, so a rejected request leaves
        // the code usable.
        String password = checkPassword(req);
        if (byPhone(phone) != null) {
            throw new ApiError(1006, "该手机号已注册");
        }
        useCode(phone, 7, str(req, "code"));
        Account a = newAccount(ex);
        a.deviceId = str(req, "device_id");
        a.phone = phone;
        // There is no signIn here, so the reply carries an empty token and the client must then
        // log in with pass.
        a.password = password;
        a.platformType = "pass";
        return user(a);
    }

    /** Resets the password of the phone's account, or binds phone and password to a signed-in visitor. */
    private JsonObject passwordReset(JsonObject req) {
        String phone = phone(str(req, "platform_id"));
        String password = checkPassword(req);
        long accountId = lng(req, "account_id");
        Account a;
        // With an account_id, the phone must be free if the account has none bound, or must equal
        // the bound one; without an account_id, the phone must already belong to an account.
        if (accountId != 0) {
            a = account(accountId);
            if (a.phone.isEmpty()) {
                requirePhoneFree(phone);
            } else if (!a.phone.equals(phone)) {
                throw new ApiError(1007, "手机号与当前账号不符");
            }
        } else {
            a = byPhone(phone);
            if (a == null) {
                throw new ApiError(1001, "该手机号未注册");
            }
        }
        // The type-8 code is spent only after those checks pass.
        useCode(phone, 8, str(req, "code"));
        a.phone = phone;
        a.password = password;
        if (accountId != 0) {
            return user(a);
        }
        // Signed out: no session is handed out, only the phone whose password changed.
        JsonObject data = new JsonObject();
        data.addProperty("platform_id", phone);
        return data;
    }

    private JsonObject bindPhone(JsonObject req) {
        Account a = account(lng(req, "account_id"));
        String phone = phone(str(req, "platform_id"));
        if (!a.phone.isEmpty()) {
            throw new ApiError(1006, "该账号已绑定手机号");
        }
        requirePhoneFree(phone);
        // The type-1 code is spent only after the account and phone checks pass.
        useCode(phone, 1, str(req, "code"));
        a.phone = phone;
        return user(a);
    }

    private JsonObject checkBindPhone(JsonObject req) {
        Account a = account(lng(req, "account_id"));
        String phone = phone(str(req, "platform_id"));
        if (!phone.equals(a.phone)) {
            throw new ApiError(1007, "手机号与当前账号绑定的手机号不符");
        }
        // The type-4 code proves ownership of the old phone before changeBind accepts a new one.
        useCode(phone, 4, str(req, "code"));
        a.oldPhoneChecked = true;
        JsonObject data = new JsonObject();
        data.addProperty("platform_id", phone);
        return data;
    }

    private JsonObject changeBind(JsonObject req) {
        Account a = account(lng(req, "account_id"));
        String phone = phone(str(req, "platform_id"));
        if (!a.oldPhoneChecked) {
            throw new ApiError(1008, "请先验证原手机号");
        }
        requirePhoneFree(phone);
        // The new phone must be free before its type-5 code is spent.
        useCode(phone, 5, str(req, "code"));
        a.phone = phone;
        a.oldPhoneChecked = false;
        return user(a);
    }

    private JsonObject vipInfo(Account a) {
        int level = vipLevel(a.id);
        JsonObject data = new JsonObject();
        data.addProperty("is_vip", level > 0 ? 1 : 0);
        data.addProperty("level", level);
        return data;
    }

    /** The real-name reward on offer (the request names no account, so it is one list for all). */
    private JsonObject reward() {
        JsonArray rewards = new JsonArray();
        for (String tips : new String[]{"钻石x100", "金币x5000"}) {
            JsonObject item = new JsonObject();
            item.addProperty("tips", tips);
            item.addProperty("icon", "");
            rewards.add(item);
        }
        JsonObject data = new JsonObject();
        // is_realname is fixed at 1 and the list is the same for every caller.
        data.addProperty("is_realname", 1);
        data.add("rewards", rewards);
        return data;
    }

    private Account verifyIdCard(JsonObject req) {
        Account a = account(lng(req, "account_id"));
        String name = str(req, "realname").trim();
        // Upper-casing lets a lowercase x check character pass the digit pattern in birthDate.
        String idCard = str(req, "id_card").trim().toUpperCase();
        if (name.isEmpty()) {
            throw new ApiError(1101, "姓名不能为空");
        }
        // Rejects a wrong length, a bad check character, an impossible date or a future birth
        // date.
        if (birthDate(idCard) == null) {
            throw new ApiError(1102, "身份证号码不正确");
        }
        // Verifying again overwrites the earlier name and number, which also changes the age and
        // the minor pay limits.
        a.realName = name;
        a.idCard = idCard;
        return a;
    }

    private JsonObject realNameInfo(Account a) {
        JsonObject data = new JsonObject();
        data.addProperty("state", 1);
        data.addProperty("age", age(a.idCard));
        data.addProperty("realname", maskName(a.realName));
        data.addProperty("id_card", maskIdCard(a.idCard));
        return data;
    }

    // ---- pay ----

    private JsonObject createOrder(JsonObject req, HttpExchange ex) {
        Account a = account(lng(req, "account_id"));
        long amount = lng(req, "amount");
        if (amount <= 0) {
            throw new ApiError(2002, "订单金额错误");
        }
        // Minor limits are checked before an id is drawn, so a rejected order uses no sequence
        // number.
        checkMinorPay(a, amount);
        // A 14-digit local timestamp plus the sequence, e.g. ...000001 for the first order; %06d
        // is only a minimum width, so the sequence keeps growing past six digits.
        String orderId = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%06d", nextOrderSeq++);
        JsonObject order = new JsonObject();
        order.addProperty("order_id", orderId);
        order.addProperty("account_id", a.id);
        order.addProperty("create_time", System.currentTimeMillis());
        order.addProperty("finish_time", 0);
        order.addProperty("status", 0);
        order.addProperty("refund_status", 0);
        order.addProperty("refund_time", 0);
        order.addProperty("refund_id", "");
        order.addProperty("transaction_id", "");
        order.addProperty("purchase_token", "");
        order.addProperty("amount", amount);
        order.addProperty("currency", "CNY");
        order.addProperty("cash_fee", amount);
        order.addProperty("cash_currency", "CNY");
        order.addProperty("platform_id", "");
        // These client fields are stored as strings; absent ones become empty strings.
        for (String key : new String[]{"body", "detail", "trade_type", "platform", "product_id", "extension", "notify_url"}) {
            order.addProperty(key, str(req, key));
        }
        order.addProperty("game_id", lng(req, "game_id"));
        order.addProperty("server_id", lng(req, "server_id"));
        orders.put(orderId, order);

        // The pay URL uses the request's Host header, so it points back at whatever address the
        // client used.
        String base = baseUrl(ex);
        JsonObject data = new JsonObject();
        data.addProperty("order_id", orderId);
        data.addProperty("amount", amount);
        data.addProperty("url", base + "/pay/page?order_id=" + orderId);
        data.addProperty("referer", base);
        return data;
    }

    /** Minors' pay limits: under 8 none; under 16 50 yuan a time, 200 a month; under 18 100 and 400. */
    private void checkMinorPay(Account a, long amount) {
        // Without verified real-name data there is no age, so no limit applies.
        if (a.idCard.isEmpty()) {
            return;
        }
        int age = age(a.idCard);
        if (age >= 18) {
            return;
        }
        if (age < 8) {
            throw new ApiError(33102, "根据国家规定，未满8周岁的用户不能充值");
        }
        boolean under16 = age < 16;
        // Limits are in fen: 5000 is 50 yuan. For a 15-year-old who has paid 18000 this month, an
        // order of 3000 passes the single limit but 21000 exceeds 20000, so the result is 33103.
        long single = under16 ? 5000 : 10000;
        long month = under16 ? 20000 : 40000;
        if (amount > single || paidThisMonth(a.id) + amount > month) {
            throw new ApiError(under16 ? 33103 : 33104, under16
                    ? "根据国家规定，8周岁以上未满16周岁的用户单次充值不得超过50元，每月累计不得超过200元"
                    : "根据国家规定，16周岁以上未满18周岁的用户单次充值不得超过100元，每月累计不得超过400元");
        }
    }

    private long paidThisMonth(long accountId) {
        YearMonth now = YearMonth.now();
        long sum = 0;
        for (JsonObject o : orders.values()) {
            // Only paid orders count, grouped by the month of finish_time in the system time zone,
            // so an order created last month but paid this month counts now.
            if (o.get("account_id").getAsLong() == accountId && o.get("status").getAsInt() == 1
                    && YearMonth.from(Instant.ofEpochMilli(o.get("finish_time").getAsLong()).atZone(ZoneId.systemDefault())).equals(now)) {
                sum += o.get("amount").getAsLong();
            }
        }
        return sum;
    }

    private int vipLevel(long accountId) {
        long paid = 0;
        for (JsonObject o : orders.values()) {
            if (o.get("account_id").getAsLong() == accountId && o.get("status").getAsInt() == 1) {
                paid += o.get("amount").getAsLong();
            }
        }
        int level = 0;
        // Counts the thresholds reached: a total of 599 gives 0, 600 and 9999 give 1, 10000 gives
        // 2, and 500000 or more gives 5.
        while (level < VIP_LEVELS.length && paid >= VIP_LEVELS[level]) {
            level++;
        }
        return level;
    }

    private JsonObject order(String orderId) {
        JsonObject order = orders.get(orderId);
        if (order == null) {
            throw new ApiError(2001, "订单不存在");
        }
        return order;
    }

    private String payPage(String orderId) {
        JsonObject o = orders.get(orderId);
        if (o == null) {
            // An unknown order still gets an HTML page, not a JSON error.
            return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>订单不存在</title></head><body><p>订单不存在</p></body></html>";
        }
        boolean paid = o.get("status").getAsInt() == 1;
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>订单支付</title></head><body>"
                + "<h3>订单支付</h3>"
                + "<p>订单号: " + html(orderId) + "</p>"
                + "<p>商品: " + html(str(o, "body")) + "</p>"
                + "<p>金额: " + String.format("%.2f", o.get("amount").getAsLong() / 100.0) + " 元</p>"
                + "<p>状态: " + (paid ? "已支付" : "待支付") + "</p>"
                + "<p>支付由计费服务完成, 本机替身服务器不收款。</p>"
                + "</body></html>";
    }

    // ---- self-test ----

    private JsonObject testAccountCreate(JsonObject req, HttpExchange ex) {
        Account a = newAccount(ex);
        a.gameId = (int) lng(req, "game_id");
        a.channelId = (int) lng(req, "channel_id");
        a.deviceId = str(req, "device_id");
        // The account gets a token at once, with an empty platform type, and with game and channel
        // taken from the body instead of the headers.
        return signIn(a, "");
    }

    private JsonObject testOrderCreate(JsonObject req) {
        long accountId = lng(req, "account_id");
        if (accountId == 0 || !accounts.containsKey(accountId)) {
            throw new ApiError(1001, "账号不存在");
        }
        // The TEST prefix and the shared sequence keep these ids apart from real orders.
        String orderId = "TEST" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%06d", nextOrderSeq++);
        // The request is kept minus timestamp, nonce and sign, so whatever other fields the client
        // sends come back with order_id and create_time added.
        JsonObject order = req.deepCopy();
        order.remove("timestamp");
        order.remove("nonce");
        order.remove("sign");
        order.addProperty("order_id", orderId);
        order.addProperty("create_time", System.currentTimeMillis());
        testOrders.put(orderId, order);
        return order.deepCopy();
    }

    // ---- accounts ----

    private Account newAccount(HttpExchange ex) {
        Account a = new Account();
        a.id = nextAccountId++;
        // Missing or non-numeric headers give 0.
        a.gameId = (int) parseLong(ex.getRequestHeaders().getFirst("X-GameId"));
        a.channelId = (int) parseLong(ex.getRequestHeaders().getFirst("X-ChannelId"));
        a.registerTime = System.currentTimeMillis();
        accounts.put(a.id, a);
        return a;
    }

    private Account account(long accountId) {
        Account a = accounts.get(accountId);
        if (a == null) {
            throw new ApiError(1001, "账号不存在");
        }
        return a;
    }

    private Account byPhone(String phone) {
        for (Account a : accounts.values()) {
            // Returns the first account in creation order that has this phone.
            if (!a.phone.isEmpty() && a.phone.equals(phone)) {
                return a;
            }
        }
        return null;
    }

    /** The phone's account; a phone seen for the first time gets a new account. */
    private Account accountForPhone(String phone, HttpExchange ex) {
        Account a = byPhone(phone);
        if (a == null) {
            a = newAccount(ex);
            a.phone = phone;
        }
        return a;
    }

    private void requirePhoneFree(String phone) {
        if (byPhone(phone) != null) {
            throw new ApiError(1006, "该手机号已绑定其他账号");
        }
    }

    private JsonObject signIn(Account a, String platformType) {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        // 24 random bytes give a 32-character URL-safe token; each call replaces the account's
        // token.
        a.token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        a.platformType = platformType;
        return user(a);
    }

    private void useCode(String phone, int verifyType, String code) {
        String key = phone + ":" + verifyType;
        String sent = smsCodes.get(key);
        // Compared with the trimmed submitted code; a missing code reads as empty and never
        // matches a six-digit one.
        if (sent == null || !sent.equals(code.trim())) {
            throw new ApiError(1003, "验证码错误");
        }
        // Removed only on success, so a wrong attempt leaves the code usable for a retry, while a
        // used code cannot be replayed.
        smsCodes.remove(key);
    }

    private static String checkPassword(JsonObject req) {
        String password = str(req, "password");
        // The length check comes first, so a short password reports that error even when
        // confirm_password differs.
        if (password.length() < 6) {
            throw new ApiError(1009, "密码至少6位");
        }
        if (!password.equals(str(req, "confirm_password"))) {
            throw new ApiError(1009, "两次输入的密码不一致");
        }
        return password;
    }

    private static String phone(String phone) {
        phone = phone.trim();
        // Eleven digits starting with 1, e.g. 13800000000; anything else is 1002.
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError(1002, "手机号格式不正确");
        }
        return phone;
    }

    /** The one-click login stand-in's token: URL-safe Base64 of "phone:nonce". */
    private static String phoneFromToken(String token) {
        try {
            // A Base64 decode failure is an IllegalArgumentException and becomes 1005; a malformed
            // decoded phone raises 1002 from phone, which this catch does not handle.
            String raw = new String(Base64.getUrlDecoder().decode(token.trim()), StandardCharsets.UTF_8);
            int colon = raw.indexOf(':');
            // Without a colon, the whole decoded text is taken as the phone.
            return phone(colon < 0 ? raw : raw.substring(0, colon));
        } catch (IllegalArgumentException e) {
            throw new ApiError(1005, "一键登录token无效");
        }
    }

    /** The user object as U8UserInfo reads it. */
    private JsonObject user(Account a) {
        boolean realNamed = !a.idCard.isEmpty();
        int level = vipLevel(a.id);
        JsonObject u = new JsonObject();
        u.addProperty("account_id", a.id);
        u.addProperty("game_id", a.gameId);
        u.addProperty("channel_id", a.channelId);
        u.addProperty("device_id", a.deviceId);
        u.addProperty("platform_type", a.platformType);
        // 1 only for a guest with no bound phone.
        u.addProperty("visitor", a.guest && a.phone.isEmpty() ? 1 : 0);
        u.addProperty("token", a.token);
        // The same token goes out under both keys, which checkToken reads in its two forms.
        u.addProperty("access_token", a.token);
        u.addProperty("register_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(a.registerTime)));
        // A bound phone keeps its first three and last four digits, so 13812345678 gives
        // 138****5678; otherwise the name is a guest or user label followed by the id.
        u.addProperty("nickname", !a.phone.isEmpty() ? a.phone.substring(0, 3) + "****" + a.phone.substring(7) : (a.guest ? "游客" : "用户") + a.id);
        u.addProperty("avatar", "");
        u.addProperty("is_realname", realNamed ? 1 : 0);
        // The age is 0 until a real-name check has stored an ID number.
        u.addProperty("age", realNamed ? age(a.idCard) : 0);
        u.addProperty("realname", maskName(a.realName));
        u.addProperty("id_card", maskIdCard(a.idCard));
        u.addProperty("current_time", System.currentTimeMillis());
        // The reward is offered only while the account is not real-named.
        u.addProperty("is_reward", realNamed ? 0 : 1);
        u.addProperty("extension", "{}");
        u.addProperty("is_vip", level > 0 ? 1 : 0);
        u.addProperty("level", level);
        u.addProperty("faq_url", "");
        JsonArray platforms = new JsonArray();
        // Only a bound phone is listed, under type sp.
        if (!a.phone.isEmpty()) {
            JsonObject sp = new JsonObject();
            sp.addProperty("platform_type", "sp");
            sp.addProperty("platform_id", a.phone);
            sp.addProperty("avatar", "");
            sp.addProperty("nickname", "");
            platforms.add(sp);
        }
        u.add("platforms", platforms);
        return u;
    }

    // ---- ID numbers ----

    /** The birth date of a valid 15- or 18-digit ID number (18 digits: checksum checked), else null. */
    private static LocalDate birthDate(String id) {
        String birth;
        // Digits only, with an optional final X; a lowercase x fails here.
        if (id.matches("\\d{17}[\\dX]")) {
            // The weighted sum of the first 17 digits modulo 11 picks the expected 18th character
            // from the table below, so a remainder of 2 requires X.
            int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (id.charAt(i) - '0') * weights[i];
            }
            if ("10X98765432".charAt(sum % 11) != id.charAt(17)) {
                return null;
            }
            // Characters 7 to 14 hold yyyyMMdd.
            birth = id.substring(6, 14);
        } else if (id.matches("\\d{15}")) {
            // A 15-digit number holds a two-digit year at characters 7 to 12, taken as 19xx.
            birth = "19" + id.substring(6, 12);
        } else {
            return null;
        }
        try {
            // uuuu with STRICT rejects dates such as February 30 instead of adjusting them; a date
            // after today also gives null.
            LocalDate date = LocalDate.parse(birth, DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT));
            return date.isAfter(LocalDate.now()) ? null : date;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static int age(String idCard) {
        LocalDate birth = birthDate(idCard);
        // Counts whole years completed, so the year is added on the birthday itself; an invalid
        // number gives 0.
        return birth == null ? 0 : Period.between(birth, LocalDate.now()).getYears();
    }

    private static String maskName(String name) {
        // An empty or one-character name comes back unmasked; otherwise every character after the
        // first becomes *, so a three-character name keeps its first character followed by **.
        if (name.length() < 2) {
            return name;
        }
        StringBuilder sb = new StringBuilder(name.substring(0, 1));
        for (int i = 1; i < name.length(); i++) {
            sb.append('*');
        }
        return sb.toString();
    }

    private static String maskIdCard(String id) {
        // Keeps the first four and last four characters: 18 characters get 10 stars, 15 get 7, and
        // anything under 8, including empty, comes back unchanged.
        return id.length() < 8 ? id : id.substring(0, 4) + "**********".substring(0, id.length() - 8) + id.substring(id.length() - 4);
    }

    // ---- HTTP and JSON helpers ----

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        // Arrays and objects come back as their JSON text.
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static long lng(JsonObject o, String key) {
        return parseLong(str(o, key));
    }

    private static long parseLong(String s) {
        try {
            // Parsed as a double, then truncated: 12.9 gives 12 and 1e3 gives 1000; null, empty or
            // non-numeric input gives 0.
            return s == null ? 0 : (long) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String baseUrl(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + port : host);
    }

    private static String query(HttpExchange ex, String key) {
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                int eq = pair.indexOf('=');
                // The first matching key wins; keys are compared raw, values are URL-decoded, and
                // a pair without = or with an empty key is skipped.
                if (eq > 0 && pair.substring(0, eq).equals(key)) {
                    return java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    private static String html(String s) {
        // & is replaced first, so the entities added afterwards are not escaped a second time.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendError(HttpExchange ex, int code, String message) throws IOException {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("message", message);
        send(ex, "application/json; charset=utf-8", out.toString());
    }

    private static void send(HttpExchange ex, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", contentType);
        // The status is always 200, errors included; the length is the UTF-8 byte count, not the
        // character count.
        ex.sendResponseHeaders(200, bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }
}
