/*
 * Replacement server: a small working stand-in for the rewards program's REST API (ElranixWS) and
 * its OAuth token server (ElranixAuthWS), both at the same base URL. State lives in memory and is
 * seeded from stubs/server/seed.json. Needs only the JDK and Gson.
 */
package com.elranix.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/**
 * Rewards API and token server on 127.0.0.1. Errors answer with the HTTP status and a body
 * {"statusCode": n, "errorMessage": "..."}; successes answer 200 with {"statusCode": 200, "data": ...}.
 * Requests are served one at a time, so the state needs no locking.
 */
public class RewardsServer {

    /**
     * Turns every non-PNG reply into JSON. Because map() builds LinkedHashMaps, fields come out in
     * the order they are listed.
     */
    private static final Gson GSON = new Gson();
    /**
     * Local date-time with no zone and no fraction, for example a value shaped
     * yyyy-MM-ddTHH:mm:ss. Its fixed width makes string order match time order. banners and
     * coupons rely on that when they compare dates with compareTo, and mayPlay relies on its date
     * prefix.
     */
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    /**
     * Token lifetime. token() stores the expiry as the current epoch milliseconds plus 3600 * 1000
     * = 3,600,000.
     */
    private static final int TOKEN_SECONDS = 3600;

    private final HttpServer http;
    private final Seed db;
    /**
     * Bearer token to expiry in epoch milliseconds. route() rejects a token that is absent here or
     * whose expiry has passed.
     */
    private final Map<String, Long> tokens = new HashMap<>();
    /**
     * Bearer token to the userId of the last log-in made with that token. A new log-in on the same
     * token overwrites it. userDataUpdate reads it to find whose data to change.
     */
    private final Map<String, Integer> sessions = new HashMap<>();
    /**
     * Card numbers handed out by VirtualCard that are not yet on a member. newCard skips them so
     * the same number is not handed out twice, and registerSocial removes the one it registers.
     */
    private final Set<String> reservedCards = new HashSet<>();
    /**
     * Records of sent reset mails and received support messages. getOutbox exposes them to tests.
     */
    private final List<Map<String, Object>> outbox = new ArrayList<>();
    /**
     * Source of the random account codes and of the weighted roulette draw.
     */
    private final Random random = new Random();
    /**
     * One counter shared by every generated id: userId, memberId, membershipId, accountId and the
     * RUL coupon codes. Starting at 10000, the first new member gets userId 10001, memberId 10002,
     * membershipId 10003 and accountId 10004.
     */
    private int seq = 10000;
    /**
     * Counter for the 9-digit card suffix. The first call to newCard gives the IIN followed by
     * 000001001.
     */
    private int cardSeq = 1000;

    private RewardsServer(int port) throws IOException {
        // The seed path is relative to the working directory, so the process must run from the
        // project root.
        try (Reader in = Files.newBufferedReader(Paths.get("stubs/server/seed.json"))) {
            db = GSON.fromJson(in, Seed.class);
        }
        // Binds only to loopback. A backlog of 0 lets the system pick the default.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // The single context "/" sends every path to handle. All dispatching happens in route().
        http.createContext("/", this::handle);
    }

    /**
     * Starts a server on the given port; 0 picks a free one.
     */
    public static RewardsServer start(int port) throws IOException {
        // The seed is read and the context registered before the server starts, so no request
        // arrives before the state exists.
        RewardsServer server = new RewardsServer(port);
        server.http.start();
        return server;
    }

    public int getPort() {
        // The port actually bound. With start(0) this is the free port the system chose.
        return http.getAddress().getPort();
    }

    public String getUrl() {
        // Ends with a slash, so url() can append a relative path directly.
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        // A delay of 0 stops at once without waiting for exchanges in progress.
        http.stop(0);
    }

    /**
     * For tests: the app version that log-ins report from now on.
     */
    public void setAppVersion(String appVersion) {
        // Changes the in-memory program, so only log-ins after this call report the new value in
        // version.appVersion.
        db.program.appVersion = appVersion;
    }

    /**
     * For tests: the mails the server has sent or received (password resets, support messages).
     */
    public List<Map<String, Object>> getOutbox() {
        // Returns the live list itself, so a test holding it also sees mails added later.
        return outbox;
    }

    public static void main(String[] args) throws IOException {
        // The optional first argument is the port; without one the server uses 8080.
        RewardsServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Rewards server at " + server.getUrl());
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////
    // HTTP
    //////////////////////////////////////////////////////////////////////////////////////////////////////

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object body;
        // Every outcome becomes a response. A Fail carries its own status and body, and any other
        // RuntimeException becomes 500 "Server error". That includes a NumberFormatException from
        // a non-numeric id in the path, or malformed JSON.
        try {
            body = route(new Req(ex));
        } catch (Fail f) {
            status = f.status;
            body = f.body;
        } catch (RuntimeException e) {
            status = 500;
            body = error(500, "Server error");
        }
        // png() is the only route that returns a byte array. Everything else is a map or list sent
        // as UTF-8 JSON.
        boolean png = body instanceof byte[];
        byte[] out = png ? (byte[]) body : GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", png ? "image/png" : "application/json; charset=utf-8");
        // The body length is known up front, so the response is sent with a fixed Content-Length.
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object route(Req q) {
        if (q.is("POST", "connect/token")) return token(q);
        if (q.is("GET", "media/*")) return png(q.seg(1));
        // A request without a Bearer header looks up "". Tokens are 32 hex characters, so that
        // lookup finds nothing and the request gets 401.
        Long expiry = tokens.get(q.bearer());
        if (expiry == null || expiry < System.currentTimeMillis()) {
            throw fail(401, "Authorization has been denied for this request.");
        }
        // Start data of the program
        if (q.is("GET", "programData/*/color")) {
            // program() only checks the code in the path: an unknown code throws 404 before any
            // data is returned.
            program(q.seg(1));
            return ok(map("primary", db.program.colors.primary, "secondary", db.program.colors.secondary, "ternary", db.program.colors.ternary));
        }
        if (q.is("GET", "programData/*/terms")) {
            program(q.seg(1));
            // The terms text is sent inside a one-element list.
            return ok(List.of(db.program.terms));
        }
        if (q.is("GET", "media/programData/*/background")) {
            program(q.seg(2));
            return ok(map("url", url(db.program.background)));
        }
        if (q.is("GET", "media/programData/*/banners/v2")) return banners(q);
        // Accounts
        if (q.is("POST", "login")) return login(q);
        if (q.is("POST", "register")) return register(q);
        if (q.is("POST", "registersocialnetwork")) return registerSocial(q);
        if (q.is("POST", "VirtualCard")) {
            // Reserving the number keeps newCard from giving it to a later member until
            // registerSocial takes it.
            String card = newCard();
            reservedCards.add(card);
            return ok(map("cardNumber", card));
        }
        if (q.is("POST", "ResetPassword")) {
            String email = q.str("UserMail");
            // member() throws 404 when no member has this e-mail, so nothing is recorded for an
            // unknown address.
            member(m -> email.equalsIgnoreCase(m.email));
            outbox.add(map("to", email, "subject", "Restablece tu contraseña", "date", now()));
            return ok("Te enviamos un correo para restablecer tu contraseña.");
        }
        if (q.is("POST", "support")) {
            // A message that is empty or only whitespace is refused with 400. The other fields may
            // be missing; str() turns them into "".
            if (q.str("Text").trim().isEmpty()) throw fail(400, "Message required");
            outbox.add(map("from", q.str("From"), "subject", q.str("Subject"), "text", q.str("Text"), "date", now()));
            return ok(null);
        }
        // Profile
        if (q.is("GET", "member/*/membership")) {
            // The path carries the memberId. num(1) parses it, so a non-number ends in 500.
            Member m = member(x -> x.memberId == q.num(1));
            return ok(map("membership", membership(m)));
        }
        if (q.is("GET", "membership/*/level")) return level(member(x -> q.seg(1).equals(x.membershipNumber)));
        if (q.is("PUT", "user/*/password")) return editPassword(q, member(x -> x.userId == q.num(1)));
        if (q.is("PUT", "user/*")) return editUser(q, member(x -> x.userId == q.num(1)));
        // The path is member/{memberId}/BirthDate/{date}/{first name}/{last name}/update. An
        // unparsable date leaves the birth date unchanged but still overwrites both names. For
        // example, "1990-05-17" is stored as "1990-05-17T00:00:00".
        if (q.is("PUT", "member/*/BirthDate/*/*/*/update")) {
            Member m = member(x -> x.memberId == q.num(1));
            LocalDate birth = date(q.seg(3));
            if (birth != null) m.dateOfBirth = birth + "T00:00:00";
            m.firstName = q.seg(4);
            m.lastNamePaternal = q.seg(5);
            return ok(null);
        }
        if (q.is("POST", "UserDataUpdate")) return userDataUpdate(q);
        // Points, stores and notifications
        if (q.is("GET", "cardNumber/Statement/*")) return statement(member(x -> q.seg(2).equals(x.membershipNumber)));
        if (q.is("GET", "stores")) {
            // A missing programCode query gives null, which program() answers with 404.
            program(q.query("programCode"));
            List<Object> stores = new ArrayList<>();
            for (Store s : db.stores) stores.add(store(s));
            return ok(stores);
        }
        if (q.is("POST", "store/favoriteStores")) {
            // MembershipId comes from the JSON body. A missing key reads as 0, which matches only
            // a member whose id is 0.
            Member m = member(x -> x.membershipId == q.num("MembershipId"));
            int storeId = q.num("StoreId");
            if (db.stores.stream().noneMatch(s -> s.storeId == storeId)) throw fail(404, "Store not found.");
            // Adding a store that is already a favourite changes nothing, so the list holds no
            // duplicates.
            if (!m.favorites.contains(storeId)) m.favorites.add(storeId);
            return ok(null);
        }
        if (q.is("GET", "store/membership/*/favoriteStores")) {
            Member m = member(x -> x.membershipId == q.num(2));
            List<Object> list = new ArrayList<>();
            for (int id : m.favorites) list.add(map("membershipId", m.membershipId, "storeId", id));
            return ok(list);
        }
        if (q.is("DELETE", "store/membership/*/favoriteStores/*")) {
            Member m = member(x -> x.membershipId == q.num(2));
            // The cast makes this List.remove(Object), which removes the store id, rather than
            // remove(int), which would remove by position. A store that was not a favourite gives
            // 404.
            if (!m.favorites.remove((Integer) q.num(4))) throw fail(404, "Not Found");
            return ok(null);
        }
        if (q.is("GET", "UserNotification/cardNumber/*/programID/*/brandID/*")) {
            // Checks that the card belongs to a member (404 otherwise). The loop then keeps the
            // notifications of that card, program and brand that have not been hidden.
            member(x -> q.seg(2).equals(x.membershipNumber));
            List<Notification> list = new ArrayList<>();
            for (Notification n : db.notifications) {
                if (n.cardNumber.equals(q.seg(2)) && n.programID == q.num(4) && n.brandID == q.num(6) && !n.notshow) list.add(n);
            }
            return ok(map("dt", list));
        }
        if (q.is("PUT", "UserNotification/*") || q.is("PUT", "UserNotification")) {
            // The ids come comma-separated in one segment, as in UserNotification/7,9. Without the
            // segment the list is empty and nothing changes. Ids that match no notification are
            // ignored.
            List<String> ids = List.of(q.segs.length > 1 ? q.seg(1).split(",") : new String[0]);
            for (Notification n : db.notifications) {
                if (ids.contains(String.valueOf(n.pushNotificationqueueID))) n.notshow = true;
            }
            return ok(null);
        }
        // Coupons and roulette
        if (q.is("GET", "AppRewards/*/*/*/level")) return coupons(q);
        if (q.is("POST", "availablerewards")) return claim(q);
        if (q.is("GET", "AppRewards/*/brandId/*/version")) {
            program(q.seg(1));
            return ok(wheel(q.num(3)));
        }
        if (q.is("GET", "VersionMembershipReward")) return rouletteInfo(q);
        if (q.is("POST", "AppRewards/*/*/*/level/version/v2")) return play(q);
        // Any method and path not matched above.
        throw fail(404, "Not Found");
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////
    // ENDPOINTS
    //////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Client-credentials grant: the Basic credentials must be a seeded client.
     */
    private Object token(Req q) {
        String auth = q.header("Authorization");
        // Decodes "id:secret" from the Basic header; a missing or non-Basic header gives "". The
        // client is checked before the grant type, so bad credentials get 401 even when the grant
        // is also wrong.
        String credentials = auth != null && auth.startsWith("Basic ")
                ? new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8) : "";
        if (db.clients.stream().noneMatch(c -> credentials.equals(c.id + ":" + c.secret))) {
            // The token endpoint answers errors in the OAuth form {"error": ...} instead of the
            // statusCode envelope.
            throw new Fail(401, map("error", "invalid_client"));
        }
        Map<String, String> form = q.form();
        if (!"client_credentials".equals(form.get("grant_type"))) {
            throw new Fail(400, map("error", "unsupported_grant_type"));
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, System.currentTimeMillis() + TOKEN_SECONDS * 1000L);
        // The token reply is returned bare, not wrapped by ok(). The requested scope is echoed,
        // and is null when the form has none.
        return map("access_token", token, "token_type", "Bearer", "expires_in", TOKEN_SECONDS, "scope", form.get("scope"));
    }

    private Object banners(Req q) {
        program(q.seg(2));
        String today = now();
        List<Object> list = new ArrayList<>();
        for (Banner b : db.banners) {
            // A banner is active when its start date is at or before now and its end date is at or
            // after now, compared as strings. A date-only value is a prefix of now() on the same
            // day and so sorts before it.
            boolean active = b.startDate.compareTo(today) <= 0 && b.endDate.compareTo(today) >= 0;
            list.add(map("promotionalBannerID", b.id, "programID", db.program.code, "startDate", b.startDate,
                    "endDate", b.endDate, "sharing", b.sharing, "isActive", active, "title", b.title,
                    "description", b.description, "clickableBanner", b.link, "mediaTypeID", 1, "url", url(b.image)));
        }
        return ok(list);
    }

    /**
     * Signs in by username (or e-mail) and password, or by provider and providerKey. The user
     * stays bound to the bearer token for UserDataUpdate.
     */
    private Object login(Req q) {
        // The program may come as programCode or programId. When neither is given, no program
        // check is made.
        String program = q.query("programCode") != null ? q.query("programCode") : q.query("programId");
        if (program != null && !program.equals(String.valueOf(db.program.code))) {
            throw fail(403, "Unauthorized to access this program data");
        }
        Member m;
        // A non-empty Provider selects the social log-in, which matches provider (ignoring case)
        // and key and checks no password. Otherwise Username may be a username or an e-mail. An
        // unknown user gives 404 from member(), and a wrong password gives 403.
        if (!q.str("Provider").isEmpty()) {
            m = member(x -> q.str("Provider").equalsIgnoreCase(x.provider) && q.str("ProviderKey").equals(x.providerKey));
        } else {
            String user = q.str("Username");
            m = member(x -> user.equalsIgnoreCase(x.username) || user.equalsIgnoreCase(x.email));
            if (!q.str("Password").equals(m.password)) throw fail(403, "Unauthorized to access this program data");
        }
        // Binds this token to the user so that a later UserDataUpdate on the same token edits this
        // user.
        sessions.put(q.bearer(), m.userId);
        return ok(map(
                "user", map("userId", m.userId, "username", m.username, "email", m.email, "phoneNumber", m.phoneNumber),
                "member", map("memberId", m.memberId, "firstName", m.firstName, "lastNamePaternal", m.lastNamePaternal,
                        "dateOfBirth", m.dateOfBirth, "nationalIdNumber", m.nationalIdNumber),
                "membership", membership(m),
                "version", map("versionNumber", db.program.versionNumber, "appVersion", db.program.appVersion),
                "countryCode", m.countryCode,
                "rouletteActive", mayPlay(m)));
    }

    private Object register(Req q) {
        // Both checks run before newMember, because newMember adds the member to the data straight
        // away. A refused request must not leave a half-made member behind.
        checkProgram(q.num("ProgramCode"), q.num("BrandCode"));
        String username = q.str("Username");
        if (q.str("Password").isEmpty()) throw fail(409, "Password required");
        // newMember checks for duplicates and age and assigns a new card. The fields below are
        // then filled in on the member it has already stored.
        Member m = newMember(username, q.str("Email"), q.str("BirthDate"), null);
        m.password = q.str("Password");
        m.phoneNumber = q.str("PhoneNumber");
        m.countryCode = q.num("CountryCode");
        m.nationalIdNumber = q.str("NationalNumberId");
        m.firstName = q.str("FirstName");
        m.lastNamePaternal = q.str("LastNamePaternal");
        return ok(null);
    }

    /**
     * Registers a social network account on the given card number (a reserved virtual card or a
     * new physical one), or on a new card when none is given.
     */
    private Object registerSocial(Req q) {
        checkProgram(q.num("Program"), q.num("Brand"));
        String provider = q.str("Provider"), key = q.str("ProviderKey"), card = q.str("MagneticStripeHash");
        // The duplicate, format and prefix checks all come before newMember stores anything. A
        // 14-digit card must start with the program IIN and must not already belong to a member. A
        // reserved virtual card passes, because only members are searched.
        if (provider.isEmpty() || key.isEmpty()) throw fail(409, "Provider required");
        if (find(x -> provider.equalsIgnoreCase(x.provider) && key.equals(x.providerKey)) != null) {
            throw fail(409, "Username already registered.");
        }
        if (!card.isEmpty()) {
            if (!card.matches("\\d{14}")) throw fail(409, "Wrong card number format");
            if (!card.startsWith(db.program.iin)) throw fail(409, "Wrong card number prefix");
            if (find(x -> card.equals(x.membershipNumber)) != null) throw fail(409, "Card number already registered.");
        }
        Member m = newMember(q.str("Username"), q.str("Email"), q.str("BirthDate"), card.isEmpty() ? null : card);
        // Frees the reservation made by VirtualCard. For an empty or unreserved card this is a
        // no-op.
        reservedCards.remove(card);
        m.provider = provider;
        m.providerKey = key;
        return ok(null);
    }

    private Object editPassword(Req q, Member m) {
        // The old password must match exactly, otherwise 403. The new one may not be empty.
        if (!q.str("OldPassword").equals(m.password)) throw fail(403, "Incorrect password.");
        if (q.str("NewPassword").isEmpty()) throw fail(409, "Password required");
        m.password = q.str("NewPassword");
        return ok("Tu contraseña se cambió correctamente.");
    }

    private Object editUser(Req q, Member m) {
        String username = q.str("Username"), email = q.str("Email");
        // x != m leaves the member itself out, so resending its own username or e-mail is not a
        // conflict.
        if (find(x -> x != m && username.equalsIgnoreCase(x.username)) != null) throw fail(409, "Username already registered.");
        if (find(x -> x != m && email.equalsIgnoreCase(x.email)) != null) throw fail(409, "E-mail already registered.");
        // An empty username or password keeps the old one, but e-mail and phone are always
        // overwritten, even with "".
        if (!username.isEmpty()) m.username = username;
        if (!q.str("Password").isEmpty()) m.password = q.str("Password");
        m.email = email;
        m.phoneNumber = q.str("PhoneNumber");
        return ok(null);
    }

    /**
     * The body names no user: the update goes to the user signed in with this token, or else to
     * the owner of the e-mail.
     */
    private Object userDataUpdate(Req q) {
        Integer userId = sessions.get(q.bearer());
        String email = q.str("Email");
        // Prefers the user bound to this token by login. Without a session, the e-mail in the body
        // picks the member. No match gives 404.
        Member m = member(x -> userId != null ? x.userId == userId : email.equalsIgnoreCase(x.email));
        if (find(x -> x != m && email.equalsIgnoreCase(x.email)) != null) throw fail(409, "E-mail already registered.");
        LocalDate birth = date(q.str("BirthDate"));
        if (birth != null) m.dateOfBirth = birth + "T00:00:00";
        m.firstName = q.str("FirstName");
        m.lastNamePaternal = q.str("LastNamePaternal");
        m.email = email;
        m.phoneNumber = q.str("PhoneNumber");
        m.nationalIdNumber = q.str("NationalIdNumber");
        // A missing CountryCode key reads as 0 and is stored as such.
        m.countryCode = q.num("CountryCode");
        return ok(null);
    }

    /**
     * Purchases, newest first, with the balance before and after each one.
     */
    private Object statement(Member m) {
        List<Purchase> purchases = new ArrayList<>(m.purchases);
        // Sorts oldest first by the businessDate text so the running balance builds up in time
        // order. add(0, ...) below then reverses the list to newest first. For example, accrual
        // 100 and then redemption 30 give the newest entry with initial 100 and final 70, followed
        // by the older one with initial 0 and final 100.
        purchases.sort((a, b) -> a.businessDate.compareTo(b.businessDate));
        List<Object> list = new ArrayList<>();
        double balance = 0;
        for (Purchase p : purchases) {
            double before = balance;
            balance += p.accrual - p.redemption;
            String storeName = db.stores.stream().filter(s -> s.storeId == p.storeId).map(s -> s.name).findFirst().orElse("");
            // Expects every member to have at least one account: accounts.get(0) on an empty list
            // ends in 500.
            list.add(0, map("originalName", storeName, "checkid", p.checkId, "storeid", p.storeId, "systemname", "POS",
                    "netamount", p.netAmount, "accountid", m.accounts.get(0).accountId, "accrual", p.accrual,
                    "redemption", p.redemption, "initialbalance", before, "finalbalance", balance,
                    "checknumber", p.checkNumber, "businessdate", p.businessDate, "membershipid", m.membershipId));
        }
        return ok(list);
    }

    /**
     * The level follows the points accrued so far.
     */
    private Object level(Member m) {
        double points = accrued(m);
        // Expects levels sorted by ascending points. current ends as the last level reached, and
        // next is the first level not yet reached. For example, with levels at 0, 500 and 1500 and
        // 700 points accrued, current is the 500 level, next is 1500 and progress is ceil(1500 -
        // 700) = 800. A member below the first level still gets the first level.
        Level current = db.levels.get(0), next = null;
        for (Level l : db.levels) {
            if (points >= l.points) current = l;
            else if (next == null) next = l;
        }
        // With no next level, the top description is shown, progress is 0 and the next level name
        // repeats the current one.
        return ok(map("level", current.level, "currentLevelName", current.name, "hexadecimalColor", current.color,
                "description", next != null ? db.program.levelDescription : db.program.topLevelDescription,
                "toNextLevelProgress", next != null ? (int) Math.ceil(next.points - points) : 0,
                "nextLevelName", next != null ? next.name : current.name));
    }

    /**
     * The member's valid coupons of one brand, program coupons and roulette prizes alike.
     */
    private Object coupons(Req q) {
        Member m = member(x -> q.seg(1).equals(x.membershipNumber));
        program(q.seg(2));
        List<Object> list = new ArrayList<>();
        for (Coupon c : m.coupons) {
            Reward r = reward(c.rewardId);
            // Keeps coupons whose reward belongs to the brand in the path and whose expiry sorts
            // at or after now. Expired coupons stay stored but are not listed.
            if (r.brandId == q.num(3) && c.expirationDate.compareTo(now()) >= 0) list.add(coupon(m, c, r));
        }
        return ok(list);
    }

    /**
     * Claims a seeded coupon code once; it becomes a program coupon of the member.
     */
    private Object claim(Req q) {
        Member m = member(x -> q.str("MembershipNumber").equals(x.membershipNumber));
        String number = q.str("RewardNumber").trim();
        // Codes match without regard to case. The coupon stores the seeded spelling. A code
        // claimed once by anyone gives 409 after that.
        Code code = db.codes.stream().filter(c -> c.code.equalsIgnoreCase(number)).findFirst().orElse(null);
        if (code == null) throw fail(404, "Reward not found.");
        if (code.usedBy != null) throw fail(409, "Reward already redeemed.");
        code.usedBy = m.membershipNumber;
        addCoupon(m, reward(code.rewardId), "Program", code.code);
        return ok(null);
    }

    private Object rouletteInfo(Req q) {
        // String.valueOf turns a missing membershipnumber into the text "null" instead of
        // throwing. The member is looked up before the program check.
        Member m = member(x -> String.valueOf(q.query("membershipnumber")).equals(x.membershipNumber));
        program(q.query("programId"));
        List<Object> images = new ArrayList<>();
        for (Image i : db.roulette.images) images.add(map("code", i.code, "caption", i.caption, "url", url(i.url)));
        // The wheel is only listed when the member may still play today. brandId is only parsed
        // then, so a missing one ends in 500 only in that case.
        List<Object> rewards = mayPlay(m) ? wheel(Integer.parseInt(q.query("brandId"))) : new ArrayList<>();
        return ok(map("roulette", images, "membershipRewards", rewards));
    }

    /**
     * Spins the wheel once a day: draws a prize by weight and makes it the member's roulette
     * coupon of that brand, replacing the previous one.
     */
    private Object play(Req q) {
        Member m = member(x -> q.seg(1).equals(x.membershipNumber));
        program(q.seg(2));
        // One spin per local calendar day, judged by mayPlay.
        if (!mayPlay(m)) throw fail(409, "¡Ya jugaste por hoy!");
        int brand = q.num(3);
        List<Prize> prizes = new ArrayList<>();
        int total = 0;
        for (Prize p : db.roulette.prizes) {
            if (reward(p.rewardId).brandId == brand) {
                prizes.add(p);
                total += p.weight;
            }
        }
        if (prizes.isEmpty()) throw fail(404, "No rewards for this brand.");
        // Weighted draw: a random draw in [0, total) is reduced by each weight in order until it
        // drops below 0. With weights 5, 3 and 2 and a draw of 6: 6 - 5 = 1, then 1 - 3 = -2, so
        // the second prize wins. The brand's weights must sum to more than 0, since nextInt(0)
        // throws and ends in 500.
        int draw = random.nextInt(total);
        Prize prize = prizes.get(0);
        for (Prize p : prizes) {
            prize = p;
            if ((draw -= p.weight) < 0) break;
        }
        m.lastPlayed = now();
        // Removes only this brand's previous roulette coupon; program coupons and other brands'
        // prizes stay. lastPlayed was set just before, so the spin counts even if later steps
        // fail.
        m.coupons.removeIf(c -> "Ruleta".equals(c.source) && reward(c.rewardId).brandId == brand);
        Reward r = reward(prize.rewardId);
        // The RUL code uses the shared id counter. addCoupon only keeps it as QR text when the
        // reward has qr set.
        Coupon c = addCoupon(m, r, "Ruleta", "RUL" + (++seq));
        return ok(List.of(coupon(m, c, r)));
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////
    // DATA
    //////////////////////////////////////////////////////////////////////////////////////////////////////

    private Map<String, Object> membership(Member m) {
        // currentBalance is accruals minus redemptions over all purchases. The first account is
        // reported as the master one, and every account shows the membership number as its stripe
        // hash.
        double accruals = accrued(m);
        double redemptions = m.purchases.stream().mapToDouble(p -> p.redemption).sum();
        List<Object> accounts = new ArrayList<>();
        for (Card c : m.accounts) {
            accounts.add(map("accountId", c.accountId, "magneticStripeHash", m.membershipNumber, "iin", db.program.iin,
                    "isMasterAccount", c == m.accounts.get(0), "isActive", true, "accountCode", c.accountCode,
                    "accountType", map("name", c.type)));
        }
        return map("membershipId", m.membershipId, "membershipNumber", m.membershipNumber, "isActive", true,
                "membershipType", map("membershipTypeId", 1, "name", "Individual"),
                "summary", map("currentBalance", accruals - redemptions, "totalAccruals", accruals,
                        "totalRedemptions", redemptions, "totalTransactions", m.purchases.size(),
                        "registrationDate", m.registrationDate),
                "accounts", accounts);
    }

    private Map<String, Object> store(Store s) {
        List<Object> schedule = new ArrayList<>();
        // Each hours entry is [day range, opening, closing] and is expanded to one entry per day.
        // For example ["1-5", "09:00", "18:00"] gives five entries, days 1 to 5, each with the
        // same times.
        for (List<String> h : s.hours) {
            String[] days = h.get(0).split("-");
            for (int d = Integer.parseInt(days[0]); d <= Integer.parseInt(days[1]); d++) {
                schedule.add(map("dayOfTheWeek", d, "openingTime", h.get(1), "closingTime", h.get(2)));
            }
        }
        return map("storeId", s.storeId, "brandId", s.brandId, "originalName", s.name, "address1", s.address,
                "phoneNumber", s.phone, "geoLatitude", s.lat, "geoLongitude", s.lng, "reportingFlag", s.reporting,
                "storeRegion", s.regionId == 0 ? null : map("storeRegionId", s.regionId),
                "neighborhood", map("municipality", map("city", map("name", s.city, "state", map("name", s.state)))),
                "media", map("url", url(s.image)), "storeSchedule", schedule);
    }

    private Map<String, Object> coupon(Member m, Coupon c, Reward r) {
        boolean roulette = "Ruleta".equals(c.source);
        return map("membershipRewardID", r.rewardId, "registrationDate", c.registrationDate,
                "expirationDate", c.expirationDate, "activeStatus", true, "rewardName", r.name,
                "rewardDescription", r.description, "mediaTypeID", 1, "url", url(r.image),
                "programID", db.program.code, "brandID", r.brandId, "sharable", r.sharable, "rewardsource", c.source,
                "rewardSharableDescription", r.sharableDescription, "qrSecondary", c.qrSecondary,
                "lasTimePlayed", roulette ? m.lastPlayed : null);
    }

    /**
     * The prizes on the wheel of one brand, in wheel order.
     */
    private List<Object> wheel(int brand) {
        List<Object> list = new ArrayList<>();
        for (Prize p : db.roulette.prizes) {
            Reward r = reward(p.rewardId);
            if (r.brandId != brand) continue;
            list.add(map("membershipRewardID", r.rewardId, "membershipRewardTypeID", 2, "programID", db.program.code,
                    "brandID", r.brandId, "name", r.name, "description", r.description, "level", 1,
                    "activeStatus", true, "url", url(r.image), "code", String.valueOf(db.program.code),
                    "caption", r.name, "rewardOrder", String.valueOf(list.size() + 1)));
        }
        return list;
    }

    private Member newMember(String username, String email, String birthDate, String card) {
        // Duplicate checks ignore case and are skipped for an empty username or e-mail, so several
        // members may leave these empty.
        if (!username.isEmpty() && find(x -> username.equalsIgnoreCase(x.username)) != null) {
            throw fail(409, "Username already registered.");
        }
        if (!email.isEmpty() && find(x -> email.equalsIgnoreCase(x.email)) != null) throw fail(409, "E-mail already registered.");
        LocalDate birth = date(birthDate);
        // Refused while the 18th birthday is still in the future, so a member whose 18th birthday
        // is today may register. A birth date that cannot be parsed skips the age check and is
        // stored as null.
        if (birth != null && birth.plusYears(18).isAfter(LocalDate.now())) {
            throw fail(409, "You must be 18 or older to register.");
        }
        Member m = new Member();
        // Ids are taken from the shared counter in this fixed order, so one registration uses four
        // consecutive values (user, member, membership, then account).
        m.userId = ++seq;
        m.memberId = ++seq;
        m.membershipId = ++seq;
        m.membershipNumber = card != null ? card : newCard();
        m.username = username;
        m.email = email;
        m.dateOfBirth = birth != null ? birth + "T00:00:00" : null;
        m.registrationDate = now();
        Card account = new Card();
        account.accountId = ++seq;
        // Eight uppercase hex digits of a random int; a negative int is shown in two's complement,
        // for example -1 gives FFFFFFFF.
        account.accountCode = String.format("%08X", random.nextInt());
        account.type = "Tarjeta virtual";
        m.accounts.add(account);
        db.members.add(m);
        return m;
    }

    private Coupon addCoupon(Member m, Reward r, String source, String code) {
        Coupon c = new Coupon();
        c.rewardId = r.rewardId;
        c.source = source;
        c.registrationDate = now();
        // Expires at the end of the day couponDays after today, local time.
        c.expirationDate = LocalDate.now().plusDays(db.program.couponDays) + "T23:59:59";
        c.qrSecondary = r.qr ? code : null;
        m.coupons.add(c);
        return c;
    }

    private String newCard() {
        while (true) {
            // The IIN plus a zero-padded 9-digit counter. Numbers that are reserved or already on
            // a member are skipped by looping until one is free.
            String card = db.program.iin + String.format("%09d", ++cardSeq);
            if (!reservedCards.contains(card) && find(m -> m.membershipNumber.equals(card)) == null) return card;
        }
    }

    /**
     * Points the member has earned, before redemptions.
     */
    private static double accrued(Member m) {
        // Only accruals count here, so redemptions never lower a member's level.
        return m.purchases.stream().mapToDouble(p -> p.accrual).sum();
    }

    private boolean mayPlay(Member m) {
        // The member may play when they never have, or when lastPlayed does not start with today's
        // yyyy-MM-dd. A new local day therefore resets the limit.
        return m.lastPlayed == null || !m.lastPlayed.startsWith(LocalDate.now().toString());
    }

    private void checkProgram(int program, int brand) {
        if (program != db.program.code) throw fail(403, "Unexpected program.");
        // A brand is accepted when it equals the program code or when any store carries it.
        if (brand != db.program.code && db.stores.stream().noneMatch(s -> s.brandId == brand)) {
            throw fail(403, "Unexpected brand.");
        }
    }

    /**
     * Only this program's code is known; any other gives 404.
     */
    private void program(String code) {
        // Compares as text, so a null code (a missing query parameter) also gives 404.
        if (!String.valueOf(db.program.code).equals(code)) throw fail(404, "Not Found");
    }

    private Member find(Predicate<Member> test) {
        // The first match in seed order, or null. Callers that need a member use member() to get
        // 404 instead.
        return db.members.stream().filter(test).findFirst().orElse(null);
    }

    private Member member(Predicate<Member> test) {
        Member m = find(test);
        if (m == null) throw fail(404, "Not Found");
        return m;
    }

    private Reward reward(int id) {
        // An id with no reward throws NoSuchElementException, which handle turns into 500.
        return db.rewards.stream().filter(r -> r.rewardId == id).findFirst().orElseThrow();
    }

    private String url(String path) {
        return path == null || path.startsWith("http") ? path : getUrl() + path;
    }

    /**
     * A small solid PNG whose colour comes from the name, for every image URL of the data.
     */
    private byte[] png(String name) {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        // The low 24 bits of the name's hash are the RGB value, so the same name always gives the
        // same colour.
        g.setColor(new Color(name.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static LocalDate date(String text) {
        for (String pattern : new String[]{"yyyy-MM-dd", "dd-MM-yyyy"}) {
            try {
                // Only the first 10 characters are parsed, so a value with a time part like
                // 1990-05-17T00:00:00 still parses. Year-first is tried before day-first, as in
                // 17-05-1990. A null or unparsable text fails both patterns and gives null.
                return LocalDate.parse(text.substring(0, Math.min(10, text.length())), DateTimeFormatter.ofPattern(pattern));
            } catch (RuntimeException e) {
                // try the next pattern
            }
        }
        return null;
    }

    private static String now() {
        // Local server time formatted with ISO. Compared as text with seeded dates elsewhere.
        return LocalDateTime.now().format(ISO);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        // Arguments alternate key, value; an odd count throws ArrayIndexOutOfBoundsException.
        // LinkedHashMap keeps the listed order in the JSON.
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    private static Map<String, Object> ok(Object data) {
        // The success envelope. handle sends it with status 200.
        return map("statusCode", 200, "data", data);
    }

    private static Map<String, Object> error(int status, String message) {
        return map("statusCode", status, "errorMessage", message);
    }

    private static Fail fail(int status, String message) {
        // The error envelope wrapped in a Fail with the same HTTP status, for throwing from any
        // depth of route.
        return new Fail(status, error(status, message));
    }

    /**
     * Ends a request with the given HTTP status and body.
     */
    private static class Fail extends RuntimeException {
        final int status;
        final Object body;

        Fail(int status, Object body) {
            // No suppression and no stack trace, which keeps this exception cheap to use for
            // ordinary 4xx answers.
            super(null, null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    /**
     * One request: its method, its decoded path segments, query, headers and JSON body.
     */
    private static class Req {
        final HttpExchange ex;
        final String[] segs;
        final Map<String, String> query;
        private String body;
        private JsonObject json;

        Req(HttpExchange ex) {
            this.ex = ex;
            // The raw path without its leading slash. Splitting happens before decoding, so an
            // encoded slash (%2F) stays inside one segment.
            String path = ex.getRequestURI().getRawPath().substring(1);
            // split drops trailing empty strings, which is how a trailing slash gets ignored.
            segs = path.split("/");
            for (int i = 0; i < segs.length; i++) segs[i] = decode(segs[i]);
            query = parse(ex.getRequestURI().getRawQuery());
        }

        /**
         * Matches method and path; "*" stands for any one segment, and a trailing slash is ignored.
         */
        boolean is(String method, String pattern) {
            String[] p = pattern.split("/");
            // The method must match exactly in case, but literal segments match ignoring case, so
            // virtualcard also reaches VirtualCard.
            if (!ex.getRequestMethod().equals(method) || p.length != segs.length) return false;
            for (int i = 0; i < p.length; i++) {
                if (!p[i].equals("*") && !p[i].equalsIgnoreCase(segs[i])) return false;
            }
            return true;
        }

        String seg(int i) {
            return segs[i];
        }

        int num(int i) {
            return Integer.parseInt(segs[i]);
        }

        String query(String name) {
            return query.get(name);
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        String bearer() {
            String auth = header("Authorization");
            // Without a Bearer header this gives "", which is never a stored token.
            return auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : "";
        }

        String body() {
            // The request body stream can only be read once, so it is cached; form() and json()
            // both read from this copy.
            if (body == null) {
                try {
                    body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            return body;
        }

        Map<String, String> form() {
            return parse(body());
        }

        JsonObject json() {
            if (json == null) {
                // An empty body or a JSON value that is not an object reads as an empty object, so
                // every key is missing. Malformed JSON throws and ends in 500.
                JsonElement e = body().isEmpty() ? null : JsonParser.parseString(body());
                json = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            }
            return json;
        }

        /**
         * A string of the JSON body; a missing or null key gives "".
         */
        String str(String key) {
            JsonElement e = json().get(key);
            // A JSON number is returned as its text; a missing key or JSON null gives "".
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        int num(String key) {
            JsonElement e = json().get(key);
            // A missing key or JSON null gives 0. A numeric string such as "12" is parsed to 12.
            return e == null || e.isJsonNull() ? 0 : e.getAsInt();
        }

        private static Map<String, String> parse(String text) {
            Map<String, String> map = new HashMap<>();
            if (text == null || text.isEmpty()) return map;
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                // Pairs without '=' or with an empty name are dropped. Names are decoded with a
                // '+' kept as a plus sign, while values are form-decoded, so a '+' in a value
                // becomes a space.
                if (eq > 0) map.put(decode(pair.substring(0, eq)), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
            return map;
        }

        private static String decode(String segment) {
            // In a path '+' is a literal plus, not a space, so it is escaped to %2B before URL
            // decoding to keep it.
            return URLDecoder.decode(segment.replace("+", "%2B"), StandardCharsets.UTF_8);
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////
    // STATE (read from seed.json)
    //////////////////////////////////////////////////////////////////////////////////////////////////////

    static class Seed {
        List<Client> clients;
        Program program;
        List<Level> levels;
        List<Member> members;
        List<Reward> rewards;
        List<Code> codes;
        Roulette roulette;
        List<Notification> notifications;
        List<Store> stores;
        List<Banner> banners;
    }

    static class Client {
        String id, secret;
    }

    static class Program {
        int code, couponDays;
        String iin, versionNumber, appVersion, background, terms, levelDescription, topLevelDescription;
        Colors colors;
    }

    static class Colors {
        String primary, secondary, ternary;
    }

    static class Level {
        int level, points;
        String name, color;
    }

    /**
     * A user with its member and membership, which the API shows as three objects.
     */
    static class Member {
        int userId, memberId, membershipId, countryCode;
        String membershipNumber, username, email, password, provider, providerKey, phoneNumber;
        String firstName, lastNamePaternal, dateOfBirth, nationalIdNumber, registrationDate, lastPlayed;
        /**
         * The first account is the master one, and statement takes its accountId.
         */
        List<Card> accounts = new ArrayList<>();
        List<Purchase> purchases = new ArrayList<>();
        List<Coupon> coupons = new ArrayList<>();
        List<Integer> favorites = new ArrayList<>();
    }

    static class Card {
        int accountId;
        String accountCode, type;
    }

    static class Purchase {
        /**
         * businessDate is sorted as text by statement, so the seed needs a fixed-width year-first
         * format for time order.
         */
        String checkId, checkNumber, businessDate;
        int storeId;
        double netAmount, accrual, redemption;
    }

    static class Coupon {
        int rewardId;
        /**
         * source is "Program" or "Ruleta". coupon() and play() branch on the value "Ruleta".
         */
        String source, registrationDate, expirationDate, qrSecondary;
    }

    static class Reward {
        int rewardId, brandId, sharable;
        String name, description, image, sharableDescription;
        boolean qr;
    }

    static class Code {
        /**
         * usedBy stays null until claim stores the membership number of the member who redeemed
         * the code.
         */
        String code, usedBy;
        int rewardId;
    }

    static class Roulette {
        List<Image> images;
        List<Prize> prizes;
    }

    static class Image {
        String code, caption, url;
    }

    static class Prize {
        /**
         * weight is the relative chance in play's draw.
         */
        int rewardId, weight;
    }

    /**
     * Serialized as it is, so its fields carry the JSON names of NotificationResponse.Dt.
     */
    static class Notification {
        int pushNotificationqueueID, programID, brandID;
        String cardNumber, title, message, sendDate;
        /**
         * Set by PUT UserNotification. Hidden notifications are kept but left out of the list.
         */
        boolean notshow;
    }

    static class Store {
        int storeId, brandId, regionId;
        String name, address, city, state, phone, image;
        double lat, lng;
        boolean reporting;
        /**
         * Each entry is [day range such as "1-5", opening time, closing time], expanded by
         * store().
         */
        List<List<String>> hours;
    }

    static class Banner {
        int id;
        /**
         * startDate and endDate are compared as text with now() in banners.
         */
        String title, description, image, startDate, endDate, link;
        boolean sharing;
    }
}
