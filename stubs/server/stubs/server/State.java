// Stand-in for the app's server (not the real one): users, tokens, money and rewards kept in memory; every answer is computed here.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.time.Instant;
import java.time.ZoneId;
import java.util.*;

public class State {

    /** An answer the server refuses with: HTTP status, error code (V7 message / OAuth error), description, extra data. */
    public static final class ApiError extends RuntimeException {
        public final int status;
        public final String code;
        public final JsonObject data;

        public ApiError(int status, String code, String description, JsonObject data) {
            super(description);
            this.status = status;
            this.code = code;
            this.data = data;
        }

        public ApiError(int status, String code) {
            this(status, code, code, null);
        }
    }

    public static final class Txn {
        public final long seq, date, cents;
        public final int type;

        Txn(long seq, long date, int type, long cents) {
            this.seq = seq;
            this.date = date;
            this.type = type;
            this.cents = cents;
        }
    }

    public static final class Sale {
        public final String title;
        public final double multiplier;
        public final long end;

        public Sale(String title, double multiplier, long end) {
            this.title = title;
            this.multiplier = multiplier;
            this.end = end;
        }
    }

    public static final class Mail {
        public final String to, kind, code;
        /** The link the mail carries, when it has one (reset-password: the app's VIEW link). */
        public String link;

        Mail(String to, String kind, String code) {
            this.to = to;
            this.kind = kind;
            this.code = code;
        }
    }

    /** One account. Money is held in cents; days are epoch days that start at 01:00 in the user's time zone. */
    public static final class User {
        public final String id;
        public String email, password, timezone, payPalEmail, locked;
        public long balanceCents, firstSurveyRewardCents, minCashoutCents, pendingCashoutCents;
        public boolean finishedFirstSurvey, facebookLike, instagramFollow, twitterShare, facebookShare;
        public long lastDaily, tosAcceptedDate, loginDay = Long.MIN_VALUE, surveyDay = Long.MIN_VALUE, thresholdDay;
        public int dailyStreak, zapBalance, currentGoal, currentLoginStreakGoal, verificationStatus;
        public long thresholdCents, goalDeltaCents;
        public int goalDailyLogin, goalDailySurvey;
        public long goalSurveyBonusCents;
        public List<Integer> surveyCategories = new ArrayList<>();
        public final Map<String, String> device = new LinkedHashMap<>();
        public final List<Txn> transactions = new ArrayList<>();
        public final Set<String> completedSurveys = new HashSet<>();
        public final Set<String> confirmedCashoutEmails = new HashSet<>();
        public final Map<String, String> cashoutEmailCodes = new HashMap<>();
        public int cashoutCodeFailures;
        public String[] pendingCashout;
        public String resetCode;
        public Sale sale;

        User(String id, String email) {
            this.id = id;
            this.email = email;
        }
    }

    public static final String[] CASHOUT_OPTIONS = {"paypal", "mastercard", "amazon", "best-buy", "starbucks", "bass-pro-shops", "under-armour"};
    /** Rows of the app's goal table (ZapRewardsFragment): zaps, reward in cents, kind, target (cents for "balance", days for "streak"). */
    static final String[][] GOAL_TABLE = {
            {"10", "3", "streak", "2"}, {"15", "5", "balance", "50"}, {"5", "5", "balance", "30"}, {"20", "3", "balance", "100"},
            {"20", "3", "balance", "100"}, {"25", "15", "balance", "200"}, {"20", "15", "balance", "300"}, {"22", "0", "streak", "20"},
            {"10", "2", "balance", "50"}, {"50", "10", "balance", "500"}, {"5", "3", "balance", "100"}, {"3", "0", "bool", "2"},
            {"20", "3", "balance", "300"}, {"20", "5", "balance", "300"}, {"45", "15", "balance", "500"}, {"10", "8", "streak", "60"},
            {"12", "3", "balance", "100"}, {"3", "30", "balance", "200"}, {"35", "15", "balance", "500"}, {"10", "3", "balance", "300"},
            {"90", "20", "balance", "1000"}, {"10", "10", "streak", "90"}, {"10", "20", "balance", "500"}, {"10", "3", "balance", "300"},
            {"10", "5", "balance", "300"}, {"10", "5", "balance", "250"}};

    // Settings: tests may change them at any time.
    public volatile int minSupportedAppVersion = 0, minActualAppVersion = 0, minSupportedApiVersion = 7, minActualApiVersion = 7;
    public volatile int migrationStatus = 0;
    public volatile int[] sectionTypes = {13, 1, 15, 16, 2, 60};
    public volatile long tokenLifetimeSeconds = 3600;
    public volatile long firstSurveyRewardCents = 25, minCashoutCents = 500, dailyCheckInThresholdCents = 0;
    /** Goal, reward in cents, and for surveyBonus the boost multiplier and duration, of the three zapper rewards. */
    public volatile int dailyLoginGoal = 7, dailySurveyGoal = 5, surveyBonusGoalDollars = 2;
    public volatile long dailyLoginRewardCents = 10, dailySurveyRewardCents = 15, surveyBonusRewardCents = 20;
    public volatile double boostMultiplier = 1.5;
    public volatile long shareRewardCents = 10;
    public volatile int boostSeconds = 6 * 3600;
    /** Elite tiers: tier, surveyCount, days, percentage. */
    public volatile int[][] eliteTiers = {{1, 10, 7, 5}, {2, 25, 14, 10}, {3, 50, 30, 15}, {4, 100, 30, 20}};
    public volatile long loginChallenge45Cents = 50, loginChallenge150Cents = 200;
    /** A cash-out of at least this many cents by a user with verification status 0 requires identity verification. */
    public volatile long verificationRequiredFromCents = Long.MAX_VALUE;
    /** Decision applied when the Veriff stand-in finishes a session. */
    public volatile String veriffDecision = "approved";
    /** Options whose cash-outs are paid automatically: the answer names the payment page instead of a manual payout. */
    public volatile Set<String> automaticCashoutOptions = Set.of();
    volatile String baseUrl = "";
    public volatile Sale globalSale;
    public final String clientId, clientSecret;

    final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> emails = new HashMap<>();
    private final Map<String, long[]> accessTokens = new HashMap<>(); // token -> {expiry}; owner in tokenOwner
    private final Map<String, String> tokenOwner = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final Map<String, String[]> veriffSessions = new HashMap<>(); // id -> {userId, state}
    private final Map<String, String> paypalCodes = new HashMap<>();
    public final List<Mail> mails = Collections.synchronizedList(new ArrayList<>());
    private final Random random = new Random();
    private long seq, clockOffset, userSeq = 1000;
    SocketHub hub;

    public State(String clientId, String clientSecret) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    // ---- test hooks -------------------------------------------------------------------------

    public synchronized long now() {
        return System.currentTimeMillis() / 1000 + clockOffset;
    }

    /** Moves the server's clock (days, token expiry, sales) forward. */
    public synchronized void advanceClock(long seconds) {
        clockOffset += seconds;
    }

    public synchronized User addUser(String email, String password, boolean tosAccepted) {
        if (emails.containsKey(email.toLowerCase(Locale.ROOT))) throw new ApiError(409, "Username '" + email + "' is already taken.");
        User u = new User("u" + (++userSeq), email);
        u.password = password;
        u.firstSurveyRewardCents = firstSurveyRewardCents;
        u.minCashoutCents = minCashoutCents;
        u.tosAcceptedDate = tosAccepted ? now() : 0;
        users.put(u.id, u);
        emails.put(email.toLowerCase(Locale.ROOT), u.id);
        return u;
    }

    public synchronized User user(String email) {
        String id = emails.get(email == null ? "" : email.toLowerCase(Locale.ROOT));
        return id == null ? null : users.get(id);
    }

    public synchronized User userById(String id) {
        return users.get(id);
    }

    public synchronized void expireAccessTokens() {
        for (long[] t : accessTokens.values()) t[0] = 0;
    }

    public synchronized String lastCode(String email, String kind) {
        for (int i = mails.size() - 1; i >= 0; i--) {
            Mail m = mails.get(i);
            if (m.to.equalsIgnoreCase(email) && m.kind.equals(kind)) return m.code;
        }
        return null;
    }

    /** Sets a user's identity-verification status (0..6) and tells the app over the socket. */
    public synchronized void setVerificationStatus(User u, int status) {
        u.verificationStatus = status;
        pushProfile(u);
    }

    /** Credits any amount as a transaction of the given type and tells the app. */
    public synchronized Txn credit(User u, long cents, int type) {
        Txn t = addTxn(u, cents, type);
        pushProfile(u);
        return t;
    }

    public synchronized String issuePaypalCode(String email) {
        String code = "pp" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        paypalCodes.put(code, email);
        return code;
    }

    // ---- time, days, JSON ----------------------------------------------------------------------

    long today(User u) {
        ZoneId zone;
        try {
            zone = u.timezone == null ? ZoneId.systemDefault() : ZoneId.of(u.timezone);
        } catch (Exception e) {
            zone = ZoneId.systemDefault();
        }
        return Instant.ofEpochSecond(now() - 3600).atZone(zone).toLocalDate().toEpochDay();
    }

    /** Applies the daily boundary: a missed day ends the streak, the check-in threshold restarts each day. */
    private long roll(User u) {
        long today = today(u);
        if (u.loginDay < today - 1) u.dailyStreak = 0;
        if (u.thresholdDay != today) {
            u.thresholdDay = today;
            u.thresholdCents = 0;
        }
        return today;
    }

    static double dollars(long cents) {
        return cents / 100.0;
    }

    public synchronized JsonObject userJson(User u) {
        long today = roll(u);
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("email", u.email);
        o.addProperty("balance", dollars(u.balanceCents));
        o.addProperty("firstSurveyReward", dollars(u.firstSurveyRewardCents));
        o.addProperty("finishedFirstSurvey", u.finishedFirstSurvey);
        o.addProperty("lastDaily", u.lastDaily);
        o.addProperty("dailyStreak", u.dailyStreak);
        o.addProperty("dailyLoginClaimed", u.loginDay == today);
        o.addProperty("dailySurveyClaimed", u.surveyDay == today);
        o.addProperty("hasCashouts", u.transactions.stream().anyMatch(t -> t.type == 8));
        o.addProperty("minCashoutAmount", dollars(u.minCashoutCents));
        o.addProperty("pendingCashOutAmount", dollars(u.pendingCashoutCents));
        o.addProperty("dailyCheckInThresholdGoal", dollars(dailyCheckInThresholdCents));
        o.addProperty("dailyCheckInThresholdProgress", dollars(u.thresholdCents));
        o.addProperty("zapBalance", u.zapBalance);
        o.addProperty("currentGoal", u.currentGoal);
        o.addProperty("currentGoalDelta", dollars(u.goalDeltaCents));
        o.addProperty("currentLoginStreakGoal", u.currentLoginStreakGoal);
        o.addProperty("facebookLike", u.facebookLike);
        o.addProperty("instagramFollow", u.instagramFollow);
        o.addProperty("twitterShare", u.twitterShare);
        o.addProperty("facebookShare", u.facebookShare);
        JsonArray cats = new JsonArray();
        u.surveyCategories.forEach(cats::add);
        o.add("surveyCategories", cats);
        o.addProperty("payPalEmail", u.payPalEmail);
        o.addProperty("verificationStatus", u.verificationStatus);
        o.addProperty("tosAcceptedDate", u.tosAcceptedDate);
        o.addProperty("timezone", u.timezone);
        return o;
    }

    static JsonObject wrap(JsonElement e) {
        JsonObject o = new JsonObject();
        o.add("data", e);
        return o;
    }

    private Txn addTxn(User u, long cents, int type) {
        Txn t = new Txn(++seq, now(), type, cents);
        u.transactions.add(t);
        u.balanceCents += cents;
        if (cents > 0 && type != 5 && type != 9) u.goalDeltaCents += cents;
        return t;
    }

    static JsonObject txnJson(Txn t) {
        JsonObject o = new JsonObject();
        o.addProperty("amount", dollars(t.cents));
        o.addProperty("date", t.date);
        o.addProperty("type", t.type);
        return o;
    }

    JsonObject message(int type, User u) {
        JsonObject m = new JsonObject();
        m.addProperty("messageType", type);
        if (u != null) m.add("user", userJson(u));
        return m;
    }

    private void push(User u, JsonObject message) {
        if (hub != null) hub.send(u.id, message.toString());
    }

    void pushProfile(User u) {
        JsonObject m = message(1, u);
        m.add("goals", goals(u));
        push(u, m);
    }

    // ---- OAuth ----------------------------------------------------------------------------------

    /** A token request: body as received, signed by the client as "Basic base64(id:hex HMAC-SHA256)" over "POST\nhost\ntoken\nbody". */
    public synchronized JsonObject token(String body, String authorization, String host) {
        String signature;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(clientSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            signature = HexFormat.of().formatHex(mac.doFinal(("POST\n" + host + "\ntoken\n" + body).getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        String basic = "Basic " + Base64.getEncoder().encodeToString((clientId + ":" + signature).getBytes(StandardCharsets.UTF_8));
        if (!basic.equals(authorization)) throw new ApiError(403, "unauthorized_client", "invalid_signature", null);
        Map<String, String> form = StubServer.parseForm(body);
        String grant = form.getOrDefault("grant_type", "");
        String scope = form.getOrDefault("scope", "");
        User u;
        if (grant.equals("refresh_token")) {
            String refresh = form.getOrDefault("refresh_token", "");
            u = users.get(refreshTokens.get(refresh));
            if (u == null) throw new ApiError(400, "invalid_grant", "invalid_refresh_token", null);
            checkNotLocked(u);
            return tokenJson(issueAccess(u), refresh);
        }
        if (!grant.equals("password")) throw new ApiError(400, "unsupported_grant_type");
        if (scope.contains("facebook") || scope.contains("google-one-tap")) {
            String email = scope.contains("facebook") ? facebookEmail(form.get("password")) : googleEmail(form.get("password"));
            if (email == null) throw new ApiError(422, "invalid_request", "invalid_social_token", null);
            u = user(email);
            if (u == null) {
                u = addUser(email, null, "true".equals(form.get("is_tos_accepted")));
                for (String k : new String[]{"device_id", "apps_flyer_id", "platform_version", "app_version", "device_country", "device_language", "device_time", "time_to_complete"}) {
                    if (form.containsKey(k)) u.device.put(k, form.get(k));
                }
            }
        } else {
            u = user(form.get("username"));
            if (u == null || u.password == null || !u.password.equals(form.get("password")))
                throw new ApiError(400, "invalid_grant", "incorrect_email_or_password", null);
        }
        checkNotLocked(u);
        String refresh = "rt-" + UUID.randomUUID();
        refreshTokens.put(refresh, u.id);
        return tokenJson(issueAccess(u), refresh);
    }

    /** While a migration is at cut-over or beyond (status 3+), the app's calls are refused with the status. */
    void checkNotMigrating() {
        if (migrationStatus < 3) return;
        JsonObject d = new JsonObject();
        d.addProperty("status", migrationStatus);
        throw new ApiError(503, "migration_in_progress", "migration_in_progress", d);
    }

    private void checkNotLocked(User u) {
        if (u.locked != null) throw new ApiError(403, "user_locked", u.locked, reason(u.locked));
    }

    private static JsonObject reason(String reason) {
        JsonObject d = new JsonObject();
        if (reason != null && !reason.isEmpty()) d.addProperty("reason", reason);
        return d;
    }

    private String issueAccess(User u) {
        String access = "at-" + UUID.randomUUID();
        accessTokens.put(access, new long[]{now() + tokenLifetimeSeconds});
        tokenOwner.put(access, u.id);
        return access;
    }

    private JsonObject tokenJson(String access, String refresh) {
        JsonObject o = new JsonObject();
        o.addProperty("access_token", access);
        o.addProperty("token_type", "Bearer");
        o.addProperty("expires_in", tokenLifetimeSeconds);
        o.addProperty("refresh_token", refresh);
        return o;
    }

    /** Facebook stand-in token: "fb:&lt;email&gt;". */
    static String facebookEmail(String token) {
        return token != null && token.startsWith("fb:") && token.indexOf('@') > 3 ? token.substring(3) : null;
    }

    /** Google ID token: unsigned JWT base64url(header).base64url({"email":..}).[signature] */
    String googleEmail(String token) {
        try {
            String[] parts = token.split("\\.");
            JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            String email = claims.get("email").getAsString();
            return email.contains("@") ? email : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** The user an "Authorization: Bearer ..." header names; 401 for a missing, unknown or expired token. */
    public synchronized User auth(String authorization) {
        String token = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7).trim() : "";
        long[] expiry = accessTokens.get(token);
        User u = expiry == null ? null : users.get(tokenOwner.get(token));
        if (u == null || expiry[0] <= now()) throw new ApiError(401, "unauthorized", "invalid_or_expired_access_token", null);
        checkNotLocked(u);
        return u;
    }

    // ---- users ----------------------------------------------------------------------------------

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static String passwordProblem(String password, String email) {
        if (password == null || password.length() < 6 || password.matches("\\d+") || password.chars().distinct().count() < 2
                || password.equalsIgnoreCase("password")
                || (email != null && password.toLowerCase(Locale.ROOT).contains(email.split("@")[0].toLowerCase(Locale.ROOT))))
            return "validation_error";
        return null;
    }

    public synchronized User signUp(JsonObject body, String clientIdHeader) {
        if (!clientId.equals(clientIdHeader)) throw new ApiError(403, "invalid_client");
        String email = str(body, "email"), password = str(body, "password");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}")) throw new ApiError(400, "validation_error", "invalid email", null);
        if (user(email) != null) throw new ApiError(400, "Username '" + email + "' is already taken.");
        if (passwordProblem(password, email) != null) throw new ApiError(400, "validation_error");
        User u = addUser(email, password, body.has("isTosAccepted") && body.get("isTosAccepted").getAsBoolean());
        for (String k : new String[]{"deviceId", "appsFlyerId", "platformVersion", "appVersion", "deviceCountry", "deviceLanguage", "deviceTime", "timeToComplete"}) {
            if (str(body, k) != null) u.device.put(k, str(body, k));
        }
        return u;
    }

    public synchronized void updateInfo(User u, JsonObject body) {
        for (String k : new String[]{"deviceId", "appsFlyerId", "platformVersion", "appVersion"}) {
            if (str(body, k) != null) u.device.put(k, str(body, k));
        }
        if (body.has("isTosAccepted") && body.get("isTosAccepted").getAsBoolean()) u.tosAcceptedDate = now();
        if (body.has("surveyCategories") && body.get("surveyCategories").isJsonArray()) {
            List<Integer> cats = new ArrayList<>();
            body.getAsJsonArray("surveyCategories").forEach(e -> cats.add(e.getAsInt()));
            u.surveyCategories = cats;
        }
    }

    public synchronized void setTimezone(User u, String timezone) {
        u.timezone = timezone;
    }

    public synchronized void changePassword(User u, String oldPassword, String newPassword) {
        if (u.password == null || !u.password.equals(oldPassword)) throw new ApiError(400, "incorrect_email_or_password");
        if (passwordProblem(newPassword, u.email) != null || newPassword.equals(oldPassword)) throw new ApiError(400, "validation_error");
        u.password = newPassword;
    }

    public synchronized void forgotPassword(String email) {
        User u = user(email);
        if (u == null) throw new ApiError(404, "user_not_found");
        u.resetCode = String.format("%06d", random.nextInt(1_000_000));
        Mail m = new Mail(u.email, "reset-password", u.resetCode);
        m.link = "com.jalrelix.surveys://reset-password?code=" + u.resetCode + "&email=" + URLEncoder.encode(u.email, StandardCharsets.UTF_8);
        mails.add(m);
    }

    public synchronized void resetPassword(String email, String password, String code) {
        User u = user(email);
        if (u == null) throw new ApiError(404, "user_not_found");
        if (u.resetCode == null || !u.resetCode.equals(code)) throw new ApiError(400, "token_invalid");
        if (passwordProblem(password, u.email) != null) throw new ApiError(400, "validation_error");
        u.password = password;
        u.resetCode = null;
    }

    public synchronized void delete(User u) {
        users.remove(u.id);
        emails.remove(u.email.toLowerCase(Locale.ROOT));
        accessTokens.keySet().removeIf(t -> u.id.equals(tokenOwner.get(t)));
        tokenOwner.values().removeIf(u.id::equals);
        refreshTokens.values().removeIf(u.id::equals);
        if (hub != null) hub.disconnect(u.id);
    }

    // ---- rewards ------------------------------------------------------------------------------

    public synchronized void firstSurveyDone(User u) {
        if (u.finishedFirstSurvey) return;
        u.finishedFirstSurvey = true;
        addTxn(u, u.firstSurveyRewardCents, 1);
    }

    /** Daily check-in: once a day, streak grows on consecutive days, reward like Utils.calcDailyLoginReward. */
    public synchronized void dailyCheckIn(User u) {
        long today = roll(u);
        if (u.loginDay == today) throw new ApiError(400, "already_claimed");
        if (u.thresholdCents < dailyCheckInThresholdCents) throw new ApiError(400, "daily_login_locked");
        u.dailyStreak = u.loginDay == today - 1 ? u.dailyStreak + 1 : 1;
        u.loginDay = today;
        u.lastDaily = now();
        u.goalDailyLogin++;
        addTxn(u, Math.min(3, u.dailyStreak), 2);
        pushProfile(u);
    }

    private JsonObject goal(User u, String type) {
        JsonObject g = new JsonObject();
        g.addProperty("type", type);
        switch (type) {
            case "dailyLogin":
                g.addProperty("goal", dailyLoginGoal);
                g.addProperty("reward", dollars(dailyLoginRewardCents));
                g.addProperty("progress", u.goalDailyLogin);
                break;
            case "dailySurvey":
                g.addProperty("goal", dailySurveyGoal);
                g.addProperty("reward", dollars(dailySurveyRewardCents));
                g.addProperty("progress", u.goalDailySurvey);
                break;
            default:
                g.addProperty("goal", surveyBonusGoalDollars);
                g.addProperty("reward", dollars(surveyBonusRewardCents));
                g.addProperty("progress", dollars(u.goalSurveyBonusCents));
                JsonObject sale = new JsonObject();
                sale.addProperty("multiplier", boostMultiplier);
                sale.addProperty("duration", boostSeconds);
                sale.addProperty("estimatedReward", Math.round(surveyBonusGoalDollars * 100 * (boostMultiplier - 1)));
                g.add("saleReward", sale);
        }
        return g;
    }

    public synchronized JsonArray goals(User u) {
        JsonArray a = new JsonArray();
        for (String t : new String[]{"dailyLogin", "dailySurvey", "surveyBonus"}) a.add(goal(u, t));
        return a;
    }

    public synchronized JsonObject claimZapperReward(User u, String type, boolean startSale) {
        long reward;
        if ("dailyLogin".equals(type) && u.goalDailyLogin >= dailyLoginGoal && dailyLoginGoal > 0) {
            u.goalDailyLogin -= dailyLoginGoal;
            reward = dailyLoginRewardCents;
        } else if ("dailySurvey".equals(type) && u.goalDailySurvey >= dailySurveyGoal && dailySurveyGoal > 0) {
            u.goalDailySurvey -= dailySurveyGoal;
            reward = dailySurveyRewardCents;
        } else if ("surveyBonus".equals(type) && u.goalSurveyBonusCents >= surveyBonusGoalDollars * 100L && surveyBonusGoalDollars > 0) {
            u.goalSurveyBonusCents -= surveyBonusGoalDollars * 100L;
            reward = surveyBonusRewardCents;
        } else {
            throw new ApiError(400, "goal_not_reached");
        }
        if (startSale && "surveyBonus".equals(type)) {
            u.sale = new Sale("Survey boost", boostMultiplier, now() + boostSeconds);
            JsonObject m = message(13, null);
            m.add("sale", saleJson(u.sale));
            push(u, m);
        } else {
            addTxn(u, reward, 4);
        }
        JsonObject o = new JsonObject();
        o.add("goal", goal(u, type));
        o.addProperty("balance", dollars(u.balanceCents));
        o.addProperty("dailyCheckInThresholdProgress", dollars(u.thresholdCents));
        o.addProperty("currentGoalDelta", dollars(u.goalDeltaCents));
        o.addProperty("currentGoal", u.currentGoal);
        o.addProperty("currentLoginStreakGoal", u.currentLoginStreakGoal);
        return o;
    }

    public synchronized JsonArray eliteTiers(User u) {
        JsonArray a = new JsonArray();
        for (int[] t : eliteTiers) {
            long since = now() - t[2] * 86400L;
            JsonObject o = new JsonObject();
            o.addProperty("tier", t[0]);
            o.addProperty("surveyCount", t[1]);
            o.addProperty("days", t[2]);
            o.addProperty("percentage", t[3]);
            o.addProperty("progress", u.transactions.stream().filter(x -> (x.type == 0 || x.type == 3) && x.date > since).count());
            a.add(o);
        }
        return a;
    }

    private JsonObject challengeJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("balance", dollars(u.balanceCents));
        o.addProperty("dailyCheckInThresholdProgress", dollars(u.thresholdCents));
        o.addProperty("currentGoal", u.currentGoal);
        o.addProperty("zapBalance", u.zapBalance);
        o.addProperty("currentGoalDelta", dollars(u.goalDeltaCents));
        return o;
    }

    /** Goal of the app's goal table met: credit its reward and zaps, move to the next goal. */
    public synchronized JsonObject goalClaim(User u) {
        roll(u);
        String[] row = GOAL_TABLE[Math.min(u.currentGoal, GOAL_TABLE.length - 1)];
        long target = Long.parseLong(row[3]);
        boolean met = row[2].equals("streak") ? u.dailyStreak >= target
                : row[2].equals("balance") ? u.goalDeltaCents >= target
                : !row[3].equals("2") || u.instagramFollow;
        if (!met) throw new ApiError(400, "goal_not_reached");
        u.zapBalance += Integer.parseInt(row[0]);
        if (Long.parseLong(row[1]) > 0) addTxn(u, Long.parseLong(row[1]), 5);
        u.currentGoal = Math.min(u.currentGoal + 1, GOAL_TABLE.length - 1);
        u.goalDeltaCents = 0;
        return challengeJson(u);
    }

    /** Login-streak challenge: 45 days, then 150 days. */
    public synchronized JsonObject loginClaim(User u) {
        roll(u);
        int need = u.currentLoginStreakGoal == 0 ? 45 : u.currentLoginStreakGoal == 1 ? 150 : Integer.MAX_VALUE;
        if (u.dailyStreak < need) throw new ApiError(400, "goal_not_reached");
        addTxn(u, u.currentLoginStreakGoal == 0 ? loginChallenge45Cents : loginChallenge150Cents, 6);
        u.currentLoginStreakGoal++;
        return challengeJson(u);
    }

    /** The sale in force for this user (own boost first, then a global sale), or null. */
    public synchronized Sale activeSale(User u) {
        if (u.sale != null && u.sale.end > now()) return u.sale;
        return globalSale != null && globalSale.end > now() ? globalSale : null;
    }

    static JsonObject saleJson(Sale s) {
        JsonObject o = new JsonObject();
        o.addProperty("title", s.title);
        o.addProperty("multiplier", s.multiplier);
        o.addProperty("end", s.end);
        return o;
    }

    public synchronized JsonObject transactions(User u, int count, int start, String types, String path) {
        Set<Integer> wanted = new HashSet<>();
        if (types != null) for (String t : types.split(",")) if (t.trim().matches("\\d+")) wanted.add(Integer.parseInt(t.trim()));
        List<Txn> list = new ArrayList<>();
        for (Txn t : u.transactions) if (wanted.isEmpty() || wanted.contains(t.type)) list.add(t);
        list.sort((a, b) -> a.date != b.date ? Long.compare(b.date, a.date) : Long.compare(b.seq, a.seq));
        JsonArray items = new JsonArray();
        int from = Math.max(0, start), to = Math.min(list.size(), from + Math.max(0, count));
        for (int i = from; i < to; i++) items.add(txnJson(list.get(i)));
        JsonObject o = new JsonObject();
        o.add("items", items);
        o.addProperty("nextLink", to < list.size() ? path + "?count=" + count + "&start=" + to + (types == null || types.isEmpty() ? "" : "&type=" + types) : null);
        return o;
    }

    public synchronized void share(User u, String type) {
        boolean fresh;
        switch (type == null ? "" : type) {
            case "facebookLike": fresh = !u.facebookLike; u.facebookLike = true; break;
            case "instagramFollow": fresh = !u.instagramFollow; u.instagramFollow = true; break;
            case "twitterShare": fresh = !u.twitterShare; u.twitterShare = true; break;
            case "facebookShare": fresh = !u.facebookShare; u.facebookShare = true; break;
            default: throw new ApiError(400, "unknown_share_type");
        }
        if (fresh) addTxn(u, shareRewardCents, 10);
    }

    // ---- surveys (credited by the provider side) ---------------------------------------------------

    /** A survey completed at a provider: balance, transaction 0 (3 for the first "daily-survey" session of the day), goals, socket. */
    public synchronized JsonObject creditSurvey(User u, String surveyKey, long cents, String sessionId) {
        if (!u.completedSurveys.add(surveyKey)) throw new ApiError(409, "survey_already_completed");
        long today = roll(u);
        boolean daily = "daily-survey".equals(sessionId) && u.surveyDay != today;
        if (daily) {
            u.surveyDay = today;
            u.lastDaily = now();
            u.goalDailySurvey++;
        }
        Txn t = addTxn(u, cents, daily ? 3 : 0);
        u.goalSurveyBonusCents += cents;
        u.thresholdCents += cents;
        JsonObject earned = message(10, null);
        earned.add("transaction", txnJson(t));
        push(u, earned);
        if (daily) push(u, message(12, u));
        pushProfile(u);
        JsonObject o = new JsonObject();
        o.addProperty("reward", dollars(cents));
        o.addProperty("value", cents);
        o.addProperty("transactionType", t.type);
        return o;
    }

    // ---- identity verification (Veriff stand-in side) --------------------------------------------------

    public synchronized JsonObject verification(User u, String baseUrl) {
        String url = null;
        if (u.verificationStatus != 2 && u.verificationStatus != 3 && u.verificationStatus != 6) {
            String id = null;
            for (Map.Entry<String, String[]> e : veriffSessions.entrySet())
                if (e.getValue()[0].equals(u.id) && e.getValue()[1].equals("created")) id = e.getKey();
            if (id == null) veriffSessions.put(id = UUID.randomUUID().toString(), new String[]{u.id, "created"});
            url = baseUrl + "/veriff/session/" + id;
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", u.verificationStatus);
        o.addProperty("url", url);
        return o;
    }

    public synchronized JsonObject veriffSession(String id, String decision) {
        String[] s = veriffSessions.get(id);
        User u = s == null ? null : users.get(s[0]);
        if (u == null) throw new ApiError(404, "session_not_found");
        if (decision != null) {
            if (!s[1].equals("created")) throw new ApiError(409, "session_already_finished");
            int status = List.of("none", "required", "review", "approved", "expired", "resubmit", "declined").indexOf(decision);
            if (status < 2) throw new ApiError(400, "unknown_decision");
            s[1] = decision;
            setVerificationStatus(u, status);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("state", s[1]);
        return o;
    }

    // ---- PayPal and cash-out ---------------------------------------------------------------------------

    public synchronized String connectPaypal(User u, String code) {
        String email = code == null ? null : paypalCodes.remove(code);
        if (email == null) throw new ApiError(400, "paypal_invalid_code");
        for (User other : users.values())
            if (other != u && email.equalsIgnoreCase(other.payPalEmail)) throw new ApiError(400, "paypal_already_connected_to_another_account");
        u.payPalEmail = email;
        return email;
    }

    public synchronized void disconnectPaypal(User u) {
        u.payPalEmail = null;
    }

    public synchronized JsonObject cashout(User u, String option, long cents, String email) {
        if (!Arrays.asList(CASHOUT_OPTIONS).contains(option)) throw new ApiError(404, "unknown_cashout_option");
        switch (u.verificationStatus) {
            case 1: throw new ApiError(403, "verification_required");
            case 2: throw new ApiError(403, "verification_reviewing");
            case 4: throw new ApiError(403, "user_locked", "verification_expired", reason("verification_expired"));
            case 5: throw new ApiError(403, "user_locked", "verification_resubmit", reason("verification_resubmit"));
            case 6: throw new ApiError(403, "user_locked", "verification_declined", reason("verification_declined"));
            default:
        }
        if (cents <= 0 || cents > u.balanceCents) throw new ApiError(400, "insufficient_balance");
        if (List.of("paypal", "amazon", "mastercard").contains(option) && u.balanceCents < u.minCashoutCents)
            throw new ApiError(400, "insufficient_balance");
        if (option.equals("paypal")) {
            if (u.payPalEmail == null) throw new ApiError(400, "paypal_not_linked");
            if (!u.payPalEmail.equalsIgnoreCase(email)) throw new ApiError(400, "paypal_email_mismatch");
        } else if (email == null || !u.confirmedCashoutEmails.contains(email.toLowerCase(Locale.ROOT))) {
            u.pendingCashout = new String[]{option, String.valueOf(cents), email};
            throw new ApiError(400, "cashout_email_not_confirmed");
        }
        if (u.verificationStatus == 0 && cents >= verificationRequiredFromCents) {
            u.verificationStatus = 1;
            throw new ApiError(403, "verification_required");
        }
        addTxn(u, -cents, 8);
        u.pendingCashoutCents += cents;
        u.pendingCashout = null;
        JsonObject d = new JsonObject();
        boolean automatic = automaticCashoutOptions.contains(option);
        d.addProperty("url", automatic ? baseUrl + "/tipalti/payee?email=" + URLEncoder.encode(email, StandardCharsets.UTF_8) : null);
        d.addProperty("cashoutType", automatic ? "automatic" : "manual");
        d.addProperty("amount", dollars(cents));
        d.addProperty("balance", dollars(u.balanceCents));
        d.addProperty("bonus", 0);
        d.addProperty("pendingCashOutAmount", dollars(u.pendingCashoutCents));
        return wrap(d);
    }

    public synchronized JsonObject confirmCashoutEmail(User u, String email) {
        if (email == null || !email.contains("@")) throw new ApiError(400, "validation_error");
        if (u.cashoutCodeFailures >= 3) throw new ApiError(400, "too_many_attempts");
        String code = String.format("%04d", random.nextInt(10_000));
        u.cashoutEmailCodes.put(email.toLowerCase(Locale.ROOT), code);
        mails.add(new Mail(email, "cashout-email", code));
        JsonObject d = new JsonObject();
        d.addProperty("email", email);
        return wrap(d);
    }

    public synchronized JsonObject verifyCashoutEmail(User u, String email, String code) {
        if (u.cashoutCodeFailures >= 3) throw new ApiError(400, "too_many_attempts");
        String key = email == null ? "" : email.toLowerCase(Locale.ROOT);
        if (code == null || !code.equals(u.cashoutEmailCodes.get(key))) {
            u.cashoutCodeFailures++;
            throw new ApiError(400, u.cashoutCodeFailures >= 3 ? "too_many_attempts" : "invalid_code");
        }
        u.cashoutEmailCodes.remove(key);
        u.confirmedCashoutEmails.add(key);
        u.cashoutCodeFailures = 0;
        JsonObject d = new JsonObject();
        d.addProperty("email", email);
        d.addProperty("confirmed", true);
        return wrap(d);
    }

    /** Runs the cash-out that waited for the e-mail confirmation. */
    public synchronized JsonObject submitCashout(User u, String option, String email) {
        String[] p = u.pendingCashout;
        if (p == null || !p[0].equals(option)) throw new ApiError(400, "amount_not_available");
        return cashout(u, option, Long.parseLong(p[1]), email != null ? email : p[2]);
    }
}
