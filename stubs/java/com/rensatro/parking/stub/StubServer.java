package com.rensatro.parking.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the parking operator's backend (the server behind https/HttpsManager), which cannot
 * be had here. It serves every endpoint the app's screens call under /api/v1/m/ on 127.0.0.1 only,
 * from an in-memory store loaded from stub-data.json; the routing table is in {@link #routes()},
 * the endpoint list and users in stubs/README.md. Every reply is HTTP 200 with
 * {status, message, response}: status 0 is success, a refused request gets a non-zero status, a
 * Korean message and an empty response.
 */
public class StubServer {
    static final String BASE = "/api/v1/m/";
    static final int BAD_REQUEST = 1, NOT_FOUND = 2, AUTH_FAILED = 3, BAD_KEY = 4, FORBIDDEN = 5,
            CONFLICT = 6, NO_SUCH_API = 9, SERVER_ERROR = 99;
    /** incar_state_cls_cd of a car still parked (exited cars have "20"). */
    static final String PARKED = "10";

    /** Who may call an endpoint: anyone, any logged-in user (api_key header), or staff only. */
    enum Access { PUBLIC, USER, STAFF }

    /** A refused request: answered with a non-zero status and a Korean message the screens show. */
    static class Refused extends RuntimeException {
        final int status;
        Refused(int status, String message) { super(message); this.status = status; }
    }

    interface Handler { JsonObject handle(Req r); }

    private static final class Route {
        final Access access; final Handler handler;
        Route(Access access, Handler handler) { this.access = access; this.handler = handler; }
    }

    /** One request: query parameters and JSON body merged into one map, and the caller of api_key. */
    static final class Req {
        final Map<String, String> p = new HashMap<>();
        String apiKey;
        JsonObject caller;

        String opt(String k) { String v = p.get(k); return v == null || v.trim().isEmpty() ? null : v.trim(); }
        String need(String k) {
            String v = opt(k);
            if (v == null) throw new Refused(BAD_REQUEST, "필수 입력 항목이 비어 있습니다. (" + k + ")");
            return v;
        }
        String callerId() { return s(caller, "user_id"); }
    }

    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final JsonObject store = new JsonObject();
    private final HttpServer http;
    private final SmsGateway sms = new SmsGateway(store);
    private final GateBarController gate = new GateBarController(store);
    private byte[] carImage;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        routes();
    }

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.load();
        s.http.start();
        return s;
    }

    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort() + BASE; }

    public JsonObject store() { return store; }

    public void stop() { http.stop(0); }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.url());
    }

    // ---------------------------------------------------------------- routing table

    private void on(String path, Access access, Handler h) { routes.put(path, new Route(access, h)); }

    private void routes() {
        // accounts
        on("login.json", Access.PUBLIC, this::login);
        on("logout.json", Access.PUBLIC, r -> { remove("sessions", find("sessions", "api_key", r.apiKey)); return done(); });
        on("checkId.json", Access.PUBLIC, r -> obj("isDup", find("users", "user_id", r.need("user_id")) != null));
        on("join.json", Access.PUBLIC, this::join);
        on("verifyIdentity.json", Access.PUBLIC, r -> obj("successful", true, "identityNo", sms.sendIdentityCode(phone(r.need("hp_no")))));
        on("mbr/isMember.json", Access.PUBLIC, r -> obj("successful", userByPhone(phone(r.need("hp_no"))) != null));
        on("findUserId.json", Access.PUBLIC, r -> obj("user_id", s(knownPhone(r), "user_id")));
        on("findUserPwd.json", Access.PUBLIC, r -> { knownPhone(r); return done(); });
        on("modifyUserPwd.json", Access.PUBLIC, this::resetPassword);
        on("getUserInfo.json", Access.USER, this::userInfo);
        on("user/password.json", Access.STAFF, this::changePassword);
        on("mbr/password.json", Access.USER, this::changePassword);
        on("pay/mbr/paymentHist.json", Access.USER, this::paymentHistory);
        // reference data
        on("code/list.json", Access.PUBLIC, r -> obj("codeList", select("codes", eq("com_code_id", r.need("com_code_id")).and(eq("use_yn", "Y")), null)));
        on("agency/list.json", Access.PUBLIC, r -> obj("agencyList", select("agencies", eq("agency_cls_cd", r.need("agency_cls_cd")), null)));
        on("area/list.json", Access.PUBLIC, r -> obj("operAreaList", select("areas", x -> true, null)));
        on("zone/list.json", Access.PUBLIC, r -> obj("operZoneList", select("zones", eq("oper_area_id", r.need("oper_area_id")), null)));
        on("station/list.json", Access.PUBLIC, r -> obj("stationList", select("stations", inZone(r), null)));
        on("seasonTktType/list.json", Access.PUBLIC, r -> obj("seasonTktTypeList", select("seasonTktTypes", inZone(r), null)));
        // season tickets
        on("user/seasonTkt/create.json", Access.STAFF, this::createTicket);
        on("user/seasonTkt/list.json", Access.STAFF, r -> obj("list", select("seasonTickets", carLike(r.opt("car_no"))
                .and(like("member_nm", r.opt("user_nm"))).and(validOn(r.opt("search_end_date"))), null)));
        on("user/seasonTkt/modify.json", Access.STAFF, this::modifyTicket);
        on("user/seasonTkt/delete.json", Access.STAFF, r -> { remove("seasonTickets", ticket(r)); return done(); });
        // entries, exits, sales, unpaid
        on("incar/list.json", Access.STAFF, r -> obj("incarList", select("incars",
                dated("incar_date", r, "search_start_date", "search_end_date").and(carLike(r.opt("search_car_no"))), "incar_date")));
        on("outcar/list.json", Access.STAFF, r -> obj("outcarList", select("outcars", dated("outcar_date", r, "search_start_date", "search_end_date")
                .and(carLike(r.opt("search_car_no"))).and(eq("outcar_cls_cd", r.opt("search_outcar_cls_cd"))), "outcar_date")));
        on("sales/list.json", Access.STAFF, this::sales);
        on("nonPayment/list.json", Access.STAFF, r -> obj("list", select("outcars", ((Predicate<JsonObject>) x -> n(x, "non_payment") > 0)
                .and(dated("outcar_date", r, "search_start_date", "search_end_date")).and(carLike(r.opt("car_no"))), "outcar_date")));
        // fee adjustment
        on("feeAdj/car/list.json", Access.STAFF, r -> obj("list", select("incars", eq("incar_state_cls_cd", PARKED).and(carLike(r.opt("car_no"))), "incar_date")));
        on("feeAdj/discount/list.json", Access.STAFF, r -> obj("payment_amt", n(incar(r), "payment_amt"), "list", select("discountClasses", x -> true, null)));
        on("feeAdj/discount/create.json", Access.STAFF, this::applyDiscount);
        // coupons
        on("coupon/car/list.json", Access.STAFF, r -> obj("list", select("incars", eq("incar_state_cls_cd", PARKED).and(carLike(r.opt("car_no"))), "incar_date")));
        on("coupon/agencyCoupon/list.json", Access.STAFF, r -> obj("list", select("agencyCoupons", ofAgency(r), null)));
        on("coupon/issue.json", Access.STAFF, this::issueCoupon);
        on("coupon/issue/list.json", Access.STAFF, r -> obj("list", select("couponIssues",
                ofAgency(r).and(dated("issue_date", r, "search_start_date", "search_end_date")), "issue_date")));
        // gate bars
        on("bar/cmd.json", Access.STAFF, r -> obj("successful", true, "done", true, "cmd_seq", gate.command(
                get("stations", "station_id", r.need("station_id"), "단말기"), r.need("bar_ctrl_cmd"), r.need("station_inout"), r.callerId())));
        // residents
        on("regident/history/list.json", Access.STAFF, r -> obj("list", select("residentHistory",
                dated("incar_date", r, "search_start_date", "search_end_date").and(carLike(r.opt("car_no"))), "incar_date")));
        on("regident/violation/list.json", Access.STAFF, r -> obj("list", select("residentViolations",
                dated("incar_date", r, "search_start_date", "search_end_date").and(carLike(r.opt("car_no"))), "incar_date")));
        on("regident/violation/sms.json", Access.STAFF, r -> { sms.sendViolation(phone(r.need("hp_no")), r.need("car_no"),
                r.opt("oper_area_id"), r.opt("oper_zone_id"), r.callerId()); return done(); });
        // invited cars
        on("invite/car/create.json", Access.STAFF, this::invite);
        on("invite/car/list.json", Access.STAFF, r -> obj("list", select("invitedCars",
                ofAgency(r).and(dated("invite_date", r, "invite_start_date", "invite_end_date")), "invite_date")));
        // unread plates
        on("carNobug/list.json", Access.STAFF, r -> obj("list", select("incars", eq("plate_read_yn", "N").and(carLike(r.opt("car_no"))), "incar_date")));
        on("carNobug/modify.json", Access.STAFF, this::fixPlate);
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String api = path.startsWith(BASE) ? path.substring(BASE.length()) : path;
        if (api.equals("img/car.png")) {
            reply(ex, "image/png", carImage);
            return;
        }
        JsonObject out;
        try {
            Req r = request(ex);
            Route route = routes.get(api);
            if (route == null) throw new Refused(NO_SUCH_API, "지원하지 않는 요청입니다. (" + api + ")");
            synchronized (store) {
                if (route.access != Access.PUBLIC) authorize(r, route.access);
                out = envelope(0, "성공", route.handler.handle(r));
            }
        } catch (Refused e) {
            out = envelope(e.status, e.getMessage(), new JsonObject());
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = envelope(SERVER_ERROR, "서버 처리 중 오류가 발생했습니다.", new JsonObject());
        }
        reply(ex, "application/json; charset=UTF-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Req request(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.apiKey = ex.getRequestHeaders().getFirst("api_key");
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) r.p.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
            }
        }
        byte[] body;
        try (InputStream in = ex.getRequestBody()) { body = in.readAllBytes(); }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (!text.isEmpty()) {
            JsonElement json;
            try { json = new JsonParser().parse(text); } catch (RuntimeException e) { throw new Refused(BAD_REQUEST, "요청 형식이 올바르지 않습니다."); }
            if (!json.isJsonObject()) throw new Refused(BAD_REQUEST, "요청 형식이 올바르지 않습니다.");
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                if (!v.isJsonNull()) r.p.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }
        return r;
    }

    private static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private static void reply(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    private static JsonObject envelope(int status, String message, JsonObject response) {
        return obj("status", status, "message", message, "response", response);
    }

    /** Staff and user calls: the api_key must be a live session; staff calls refuse members. */
    private void authorize(Req r, Access access) {
        JsonObject session = r.apiKey == null ? null : find("sessions", "api_key", r.apiKey);
        r.caller = session == null ? null : find("users", "user_id", s(session, "user_id"));
        if (r.caller == null) throw new Refused(BAD_KEY, "로그인 정보가 유효하지 않습니다. 다시 로그인해주세요.");
        if (access == Access.STAFF && n(r.caller, "user_level") == 1) throw new Refused(FORBIDDEN, "관리자만 사용할 수 있는 기능입니다.");
        String id = r.opt("user_id");
        if (id != null && !id.equals(r.callerId())) throw new Refused(FORBIDDEN, "로그인한 사용자의 요청이 아닙니다.");
    }

    // ---------------------------------------------------------------- data file

    private static final Pattern RELATIVE = Pattern.compile("@([+-]?\\d+)(?: (\\d\\d):(\\d\\d):(\\d\\d))?");

    /**
     * Loads stub-data.json. A string "@-1 09:30:00" becomes yyyyMMddHHmmss of yesterday 09:30, "@+30"
     * becomes yyyyMMdd thirty days on (see relative()); names are filled in from the area, zone and station tables;
     * payments are added for every paid exit.
     */
    private void load() throws IOException {
        JsonObject data;
        try (InputStream in = StubServer.class.getResourceAsStream("/stub-data.json");
             InputStream img = StubServer.class.getResourceAsStream("/car.png")) {
            if (in == null || img == null) throw new IOException("stub-data.json or car.png is not on the classpath");
            data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            carImage = img.readAllBytes();
        }
        for (Map.Entry<String, JsonElement> t : data.entrySet()) {
            if (!t.getValue().isJsonArray()) continue;
            for (JsonElement row : t.getValue().getAsJsonArray()) {
                for (Map.Entry<String, JsonElement> f : row.getAsJsonObject().entrySet()) {
                    JsonElement v = f.getValue();
                    Matcher m = v.isJsonPrimitive() ? RELATIVE.matcher(v.getAsString()) : null;
                    if (m != null && m.matches()) f.setValue(new JsonPrimitive(relative(m)));
                }
            }
            store.add(t.getKey(), t.getValue());
        }
        for (String name : new String[]{"sessions", "smsLog", "barCommands", "couponIssues", "discountApplies", "plateFixes", "payments"}) table(name);
        for (Map.Entry<String, JsonElement> t : store.entrySet()) {
            for (JsonElement e : t.getValue().getAsJsonArray()) {
                JsonObject row = e.getAsJsonObject();
                fillName(row, "oper_area_id", "oper_area_nm", "areas");
                fillName(row, "oper_zone_id", "oper_zone_nm", "zones");
                fillName(row, "station_id", "station_nm", "stations");
            }
        }
        for (JsonObject in : rows("incars")) in.addProperty("incar_img_path", url() + "img/car.png");
        for (JsonObject out : rows("outcars")) {
            out.addProperty("outcar_img_path", url() + "img/car.png");
            JsonObject in = find("incars", "incar_seq", s(out, "incar_seq"));
            if (in != null && !out.has("incar_date")) out.addProperty("incar_date", s(in, "incar_date"));
            if (n(out, "payment_amt") > 0) table("payments").add(obj("payment_seq", nextSeq("payments", "payment_seq"),
                    "payment_date", s(out, "outcar_date"), "payment_amt", n(out, "payment_amt"), "car_no", s(out, "car_no"),
                    "incar_seq", n(out, "incar_seq"), "payment_cls_nm", s(out, "payment_cls_nm"),
                    "oper_zone_nm", s(out, "oper_zone_nm")));
        }
        for (JsonObject t : rows("seasonTickets")) {
            t.addProperty("start_date", dashed(s(t, "start_date")));
            t.addProperty("end_date", dashed(s(t, "end_date")));
        }
    }

    /** "@-1 09:30:00" as a timestamp; today's times are squeezed into 00:00..now so none lies ahead. */
    private static String relative(Matcher m) {
        long days = Long.parseLong(m.group(1).replace("+", ""));
        String day = LocalDate.now().plusDays(days).format(DateTimeFormatter.BASIC_ISO_DATE);
        if (m.group(2) == null) return day;
        long secs = Long.parseLong(m.group(2)) * 3600 + Long.parseLong(m.group(3)) * 60 + Long.parseLong(m.group(4));
        if (days == 0) secs = secs * LocalTime.now().toSecondOfDay() / 86400;
        return day + LocalTime.ofSecondOfDay(secs).format(DateTimeFormatter.ofPattern("HHmmss"));
    }

    private void fillName(JsonObject row, String idField, String nameField, String table) {
        if (!row.has(idField) || row.has(nameField)) return;
        JsonObject named = find(table, idField, s(row, idField));
        if (named != null) row.addProperty(nameField, s(named, nameField));
    }

    // ---------------------------------------------------------------- accounts

    private JsonObject login(Req r) {
        JsonObject u = find("users", "user_id", r.need("user_id"));
        if (u == null) throw new Refused(AUTH_FAILED, "등록되지 않은 아이디입니다.");
        if (!s(u, "user_pwd").equals(r.need("user_pwd"))) throw new Refused(AUTH_FAILED, "비밀번호가 일치하지 않습니다.");
        String key = UUID.randomUUID().toString().replace("-", "");
        table("sessions").add(obj("api_key", key, "user_id", s(u, "user_id"), "login_date", now()));
        return obj("api_key", key, "userLevel", n(u, "user_level"), "stationList", select("stations", eq("use_yn", "Y"), null));
    }

    private JsonObject userInfo(Req r) {
        JsonObject u = r.caller;
        return obj("userLevel", n(u, "user_level"), "userId", s(u, "user_id"), "userName", s(u, "user_nm"), "userPhone", s(u, "user_phone"),
                "userEmail", s(u, "user_email"), "userCarList", u.has("userCarList") ? u.get("userCarList") : new JsonArray());
    }

    /** The payments of the caller's own cars (the numbers in its userCarList), newest first. */
    private JsonObject paymentHistory(Req r) {
        Set<String> cars = new HashSet<>();
        if (r.caller.has("userCarList")) for (JsonElement c : r.caller.getAsJsonArray("userCarList")) cars.add(s(c.getAsJsonObject(), "userCarNumber"));
        return obj("list", select("payments", p -> cars.contains(s(p, "car_no")), "payment_date"));
    }

    private JsonObject join(Req r) {
        String id = r.need("user_id"), phone = phone(r.need("user_phone"));
        if (find("users", "user_id", id) != null) throw new Refused(CONFLICT, "이미 사용 중인 아이디입니다.");
        if (userByPhone(phone) != null) throw new Refused(CONFLICT, "이미 가입된 휴대폰 번호입니다.");
        table("users").add(obj("user_id", id, "user_pwd", r.need("user_pwd"), "user_level", 1, "user_nm", r.need("user_nm"),
                "user_phone", phone, "user_email", r.need("user_email"), "is_sms", "true".equals(r.opt("isSms")),
                "userCarList", new JsonArray(), "join_date", now()));
        return done();
    }

    /** Password reset after phone certification: FindPwActivity sends the SMS code as api_key. */
    private JsonObject resetPassword(Req r) {
        JsonObject u = get("users", "user_id", r.need("user_id"), "회원");
        String pwd = r.need("user_pwd");
        JsonObject session = r.apiKey == null ? null : find("sessions", "api_key", r.apiKey);
        boolean certified = r.apiKey != null && r.apiKey.equals(sms.lastCode(s(u, "user_phone")));
        if (!certified && (session == null || !s(session, "user_id").equals(s(u, "user_id"))))
            throw new Refused(AUTH_FAILED, "휴대폰 본인 인증 정보가 일치하지 않습니다.");
        u.addProperty("user_pwd", pwd);
        return done();
    }

    private JsonObject changePassword(Req r) {
        r.caller.addProperty("user_pwd", r.need("user_pwd"));
        return done();
    }

    private JsonObject knownPhone(Req r) {
        JsonObject u = userByPhone(phone(r.need("hp_no")));
        if (u == null) throw new Refused(NOT_FOUND, "해당 휴대폰 번호로 가입된 회원이 없습니다.");
        return u;
    }

    private JsonObject userByPhone(String phone) {
        for (JsonObject u : rows("users")) if (digits(s(u, "user_phone")).equals(digits(phone))) return u;
        return null;
    }

    /** A mobile number in 010-1234-5678 form, from digits with or without dashes. */
    static String phone(String raw) {
        String d = digits(raw);
        if (!d.startsWith("01") || d.length() < 10 || d.length() > 11) throw new Refused(BAD_REQUEST, "휴대폰 번호 형식이 올바르지 않습니다.");
        return d.substring(0, 3) + "-" + d.substring(3, d.length() - 4) + "-" + d.substring(d.length() - 4);
    }

    // ---------------------------------------------------------------- season tickets

    private JsonObject createTicket(Req r) {
        String cls = r.need("agency_cls_cd"), area = r.need("oper_area_id"), zone = r.need("oper_zone_id"), car = r.need("car_no");
        JsonObject kind = first(select("codes", eq("com_code_id", "P008").and(eq("com_code_dtl_id", cls)), null));
        if (kind == null) throw new Refused(NOT_FOUND, "회원 구분 정보를 찾을 수 없습니다.");
        JsonObject type = get("seasonTktTypes", "season_tkt_type_seq", r.need("season_tkt_type_seq"), "정기권 종류");
        if (!s(type, "oper_area_id").equals(area) || !s(type, "oper_zone_id").equals(zone))
            throw new Refused(BAD_REQUEST, "선택한 운영 구역의 정기권 종류가 아닙니다.");
        JsonObject agency = null;
        if (select("agencies", eq("agency_cls_cd", cls), null).size() > 0) {
            agency = find("agencies", "agency_seq", r.opt("agency_seq"));
            if (agency == null || !s(agency, "agency_cls_cd").equals(cls)) throw new Refused(BAD_REQUEST, "세부 구분을 선택해주세요.");
        }
        String start = dashed(r.need("start_date")), end = dashed(r.need("end_date"));
        checkPeriod(start, end);
        for (JsonObject t : rows("seasonTickets")) {
            if (s(t, "car_no").equals(car) && s(t, "oper_zone_id").equals(zone) && s(t, "start_date").compareTo(end) <= 0 && s(t, "end_date").compareTo(start) >= 0)
                throw new Refused(CONFLICT, "해당 차량은 같은 구역에 기간이 겹치는 정기권이 있습니다.");
        }
        int seq = nextSeq("seasonTickets", "season_tkt_seq");
        String hp = r.opt("hp_no") == null ? "" : phone(r.opt("hp_no"));
        JsonObject t = obj("season_tkt_seq", seq, "season_tkt_type_seq", n(type, "season_tkt_type_seq"), "season_tkt_cls_nm", s(type, "season_tkt_cls_nm"),
                "car_no", car, "oper_area_id", area, "oper_area_nm", s(type, "oper_area_nm"), "oper_zone_id", zone, "oper_zone_nm", s(type, "oper_zone_nm"),
                "start_date", start, "end_date", end, "season_tkt_amt", n(type, "season_tkt_amt"), "payment_amt", n(type, "season_tkt_amt"),
                "member_nm", r.need("user_nm"), "member_hp_no", hp, "member_cls_cd", cls, "member_cls_nm", s(kind, "com_code_dtl_nm"),
                "regident_yn", "02".equals(cls) ? "Y" : "N", "regtr_id", r.callerId(), "regt_date", now());
        if (agency != null) {
            t.addProperty("agency_seq", n(agency, "agency_seq"));
            t.addProperty("agency_nm", s(agency, "agency_nm"));
        }
        table("seasonTickets").add(t);
        return obj("successful", true, "season_tkt_seq", seq);
    }

    private JsonObject modifyTicket(Req r) {
        JsonObject t = ticket(r);
        String start = dashed(r.need("start_date")), end = dashed(r.need("end_date"));
        checkPeriod(start, end);
        t.addProperty("start_date", start);
        t.addProperty("end_date", end);
        if (r.opt("car_no") != null) t.addProperty("car_no", r.opt("car_no"));
        t.addProperty("updtr_id", r.callerId());
        t.addProperty("updt_date", now());
        return done();
    }

    private JsonObject ticket(Req r) { return get("seasonTickets", "season_tkt_seq", r.need("season_tkt_seq"), "정기권"); }

    private static void checkPeriod(String start, String end) {
        if (start.compareTo(end) > 0) throw new Refused(BAD_REQUEST, "종료일이 시작일보다 빠릅니다.");
    }

    /** Tickets still valid on the given day (end date on or after it); no day: all. */
    private static Predicate<JsonObject> validOn(String day) {
        return t -> day == null || s(t, "end_date").compareTo(dashed(day)) >= 0;
    }

    // ---------------------------------------------------------------- sales, discounts, coupons, invites, plates

    private JsonObject sales(Req r) {
        Map<String, Long> byDay = new TreeMap<>();
        for (JsonElement p : select("payments", dated("payment_date", r, "search_start_date", "search_end_date"), null))
            byDay.merge(s(p.getAsJsonObject(), "payment_date").substring(0, 8), n(p.getAsJsonObject(), "payment_amt"), Long::sum);
        JsonArray list = new JsonArray();
        byDay.forEach((day, sum) -> list.add(obj("sale_date", day, "sale_amt", sum)));
        return obj("list", list);
    }

    private JsonObject incar(Req r) { return get("incars", "incar_seq", r.need("incar_seq"), "입차"); }

    private JsonObject applyDiscount(Req r) {
        JsonObject in = incar(r);
        if (!PARKED.equals(s(in, "incar_state_cls_cd"))) throw new Refused(CONFLICT, "이미 출차한 차량에는 할인을 적용할 수 없습니다.");
        JsonObject d = get("discountClasses", "discount_cls_cd", r.need("discount_cls_cd"), "할인 종류");
        long before = n(in, "payment_amt"), pay = n(in, "bfr_calc_park_fee") * (100 - n(d, "discount_rate")) / 100;
        int seq = nextSeq("discountApplies", "disc_apply_seq");
        in.addProperty("discount_cls_cd", s(d, "discount_cls_cd"));
        in.addProperty("discount_cls_nm", s(d, "discount_cls_nm"));
        in.addProperty("discount_val", s(d, "discount_rate"));
        in.addProperty("discount_regtr_id", r.callerId());
        in.addProperty("disc_ticket_apply_id", String.format("DT%04d", seq));
        in.addProperty("payment_amt", pay);
        in.addProperty("bfr_calc_payment_amt", pay);
        table("discountApplies").add(obj("disc_apply_seq", seq, "incar_seq", n(in, "incar_seq"), "car_no", s(in, "car_no"),
                "discount_cls_cd", s(d, "discount_cls_cd"), "discount_cls_nm", s(d, "discount_cls_nm"), "before_amt", before,
                "payment_amt", pay, "user_id", r.callerId(), "apply_date", now()));
        return obj("successful", true, "payment_amt", pay);
    }

    private JsonObject issueCoupon(Req r) {
        String car = r.need("car_no");
        JsonObject c = first(select("agencyCoupons", ofAgency(r).and(eq("coupon_type_seq", r.need("coupon_type_seq"))), null));
        if (c == null) throw new Refused(NOT_FOUND, "쿠폰 정보를 찾을 수 없습니다.");
        JsonObject in = first(select("incars", eq("incar_state_cls_cd", PARKED).and(eq("car_no", car)), "incar_date"));
        if (in == null) throw new Refused(NOT_FOUND, "입차 중인 차량이 아닙니다. (" + car + ")");
        if (n(c, "remains_qty") <= 0) throw new Refused(CONFLICT, "남은 쿠폰이 없습니다.");
        c.addProperty("remains_qty", n(c, "remains_qty") - 1);
        c.addProperty("use_sum_qty", n(c, "use_sum_qty") + 1);
        int seq = nextSeq("couponIssues", "coupon_apply_seq");
        String id = String.format("CP%04d", seq);
        table("couponIssues").add(obj("coupon_apply_seq", seq, "coupon_apply_id", id, "agency_seq", n(c, "agency_seq"),
                "agency_nm", s(c, "agency_nm"), "coupon_type_seq", n(c, "coupon_type_seq"), "coupon_type_nm", s(c, "coupon_type_nm"),
                "incar_seq", n(in, "incar_seq"), "car_no", car, "issue_date", now(), "user_id", r.callerId()));
        in.addProperty("coupon_apply_id", id);
        in.addProperty("coupon_apply_time", n(in, "coupon_apply_time") + n(c, "coupon_type_val"));
        return obj("isIssue", true, "remains_qty", n(c, "remains_qty"));
    }

    private JsonObject invite(Req r) {
        String day = ymd(r.need("invite_date")), car = r.need("car_no");
        if (day.compareTo(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE)) < 0) throw new Refused(BAD_REQUEST, "지난 날짜로는 초대할 수 없습니다.");
        if (select("invitedCars", eq("invite_date", day).and(eq("car_no", car)), null).size() > 0)
            throw new Refused(CONFLICT, "같은 날짜에 이미 초대한 차량입니다.");
        JsonObject agency = find("agencies", "agency_seq", s(r.caller, "agency_seq"));
        table("invitedCars").add(obj("invite_car_seq", nextSeq("invitedCars", "invite_car_seq"), "agency_seq", n(r.caller, "agency_seq"),
                "agency_nm", agency == null ? "운영사" : s(agency, "agency_nm"), "invite_date", day, "car_no", car,
                "regtr_id", r.callerId(), "regt_date", now()));
        return done();
    }

    private JsonObject fixPlate(Req r) {
        JsonObject in = incar(r);
        String car = r.need("car_no");
        table("plateFixes").add(obj("incar_seq", n(in, "incar_seq"), "before_car_no", s(in, "car_no"), "car_no", car,
                "user_id", r.callerId(), "fix_date", now()));
        in.addProperty("car_no", car);
        return done();
    }

    // ---------------------------------------------------------------- store helpers

    JsonArray table(String name) {
        if (!store.has(name)) store.add(name, new JsonArray());
        return store.getAsJsonArray(name);
    }

    private List<JsonObject> rows(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : table(name)) list.add(e.getAsJsonObject());
        return list;
    }

    private JsonObject find(String name, String field, String value) {
        if (value == null) return null;
        for (JsonObject row : rows(name)) if (s(row, field).equals(value)) return row;
        return null;
    }

    private JsonObject get(String name, String field, String value, String what) {
        JsonObject row = find(name, field, value);
        if (row == null) throw new Refused(NOT_FOUND, what + " 정보를 찾을 수 없습니다.");
        return row;
    }

    private void remove(String name, JsonObject row) { if (row != null) table(name).remove(row); }

    /** Rows matching a filter, newest first by sortField when one is given. */
    private JsonArray select(String name, Predicate<JsonObject> where, String sortField) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : rows(name)) if (where.test(row)) list.add(row);
        if (sortField != null) list.sort(Comparator.comparing((JsonObject o) -> s(o, sortField)).reversed());
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    private static JsonObject first(JsonArray a) { return a.size() == 0 ? null : a.get(0).getAsJsonObject(); }

    private int nextSeq(String name, String field) {
        long max = 0;
        for (JsonObject row : rows(name)) max = Math.max(max, n(row, field));
        return (int) max + 1;
    }

    /** Equal field; a null value matches everything (an empty filter). */
    private static Predicate<JsonObject> eq(String field, String value) { return o -> value == null || s(o, field).equals(value); }

    private static Predicate<JsonObject> like(String field, String value) { return o -> value == null || s(o, field).contains(value); }

    private static Predicate<JsonObject> carLike(String car) {
        return o -> car == null || s(o, "car_no").replace(" ", "").contains(car.replace(" ", ""));
    }

    private static Predicate<JsonObject> inZone(Req r) { return eq("oper_area_id", r.need("oper_area_id")).and(eq("oper_zone_id", r.need("oper_zone_id"))); }

    /** Rows of the caller's agency; staff of the operator (no agency) see every agency's. */
    private static Predicate<JsonObject> ofAgency(Req r) {
        long agency = n(r.caller, "agency_seq");
        return o -> agency == 0 || n(o, "agency_seq") == agency;
    }

    /** Rows whose date field falls in [from, to], both inclusive days; a missing bound is open. */
    private static Predicate<JsonObject> dated(String field, Req r, String fromKey, String toKey) {
        String from = r.opt(fromKey) == null ? null : ymd(r.opt(fromKey)), to = r.opt(toKey) == null ? null : ymd(r.opt(toKey));
        return o -> {
            String d = digits(s(o, field));
            if (d.length() < 8) return false;
            d = d.substring(0, 8);
            return (from == null || d.compareTo(from) >= 0) && (to == null || d.compareTo(to) <= 0);
        };
    }

    static String s(JsonObject o, String f) {
        JsonElement e = o == null ? null : o.get(f);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static long n(JsonObject o, String f) {
        String v = s(o, f);
        try { return v.isEmpty() ? 0 : Long.parseLong(v); } catch (NumberFormatException e) { return 0; }
    }

    static String digits(String s) { return s == null ? "" : s.replaceAll("[^0-9]", ""); }

    /** yyyyMMdd of "yyyy-MM-dd", "yyyyMMdd" or a longer timestamp. */
    static String ymd(String date) {
        String d = digits(date);
        if (d.length() < 8) throw new Refused(BAD_REQUEST, "날짜 형식이 올바르지 않습니다. (" + date + ")");
        return d.substring(0, 8);
    }

    static String dashed(String date) {
        String d = ymd(date);
        return d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6, 8);
    }

    static String now() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")); }

    private static JsonObject done() { return obj("successful", true); }

    /** A JSON object of key/value pairs; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else if (v != null) o.addProperty(k, v.toString());
        }
        return o;
    }
}
