// Stand-in for outside services' servers (not the real ones): survey providers, Veriff sessions, the PayPal login page and the payment page.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;

class Provider {

    /** One entry of surveys.json (a survey, or an offer of the offer wall); value is in cents before any currency-sale multiplier. */
    static final class Survey {
        String id, placement, conversionLevel = "NEW_SURVEY";
        int value, time, rank;
        double multiplier = 1;
        boolean currencySale, isProfilerSurvey, offer;
        List<Integer> categories = new ArrayList<>();
    }

    static final List<String> PROVIDERS = List.of("inbrain", "tapresearch", "theoremreach");

    private final State state;
    final List<Survey> surveys;

    Provider(State state) {
        this.state = state;
        this.surveys = load();
        surveys.sort(Comparator.comparingInt(s -> s.rank));
    }

    /** surveys.json from -Dzap.stub.surveys, else stubs/server/surveys.json under the working directory. */
    private static List<Survey> load() {
        Path file = Path.of(System.getProperty("zap.stub.surveys", "stubs/server/surveys.json"));
        try {
            return new Gson().fromJson(Files.readString(file), new TypeToken<List<Survey>>() { }.getType());
        } catch (IOException e) {
            throw new IllegalStateException("stub server: cannot read surveys.json (" + file.toAbsolutePath() + ")", e);
        }
    }

    StubServer.Reply handle(String method, String path, Map<String, String> query, String body) {
        Map<String, String> params = new LinkedHashMap<>(query);
        params.putAll(StubServer.parseForm(body));
        String[] seg = path.substring(1).split("/");
        if (seg.length == 3 && seg[0].equals("provider") && PROVIDERS.contains(seg[1])) {
            State.User u = seg[1].equals("inbrain") ? state.user(params.get("userId")) : state.userById(params.get("userId"));
            if (u == null) throw new State.ApiError(404, "user_not_found");
            if ((seg[2].equals("surveys") || seg[2].equals("offers")) && method.equals("GET"))
                return StubServer.Reply.json(list(seg[1], u, seg[2].equals("offers"), params.get("placement"), params.get("categories")));
            if (seg[2].equals("complete") && method.equals("POST")) return StubServer.Reply.json(complete(seg[1], u, params.get("surveyId"), params.get("sessionId")));
        }
        if (seg.length >= 3 && seg[0].equals("veriff") && seg[1].equals("session")) {
            if (seg.length == 3 && method.equals("GET")) return StubServer.Reply.json(state.veriffSession(seg[2], null));
            if (seg.length == 4 && seg[3].equals("finish") && method.equals("POST"))
                return StubServer.Reply.json(state.veriffSession(seg[2], state.veriffDecision));
        }
        if (path.equals("/paypal/login") && method.equals("GET")) return paypalLogin(params.get("email"), params.get("redirect_uri"));
        if (path.equals("/tipalti/payee") && method.equals("GET")) {
            String email = String.valueOf(params.get("email")).replace("&", "&amp;").replace("<", "&lt;");
            return new StubServer.Reply(200, "<html><body><h3>Payment details stand-in</h3><p>Payee: " + email + "</p></body></html>", "text/html; charset=UTF-8");
        }
        throw new State.ApiError(404, "not_found");
    }

    private JsonObject surveyJson(Survey s, State.Sale sale) {
        double multiplier = sale != null ? sale.multiplier : s.multiplier;
        JsonObject o = new JsonObject();
        o.addProperty("id", s.id);
        o.addProperty("value", Math.round(s.value * multiplier));
        o.addProperty("time", s.time);
        o.addProperty("rank", s.rank);
        o.addProperty("multiplier", multiplier);
        o.addProperty("currencySale", sale != null || s.currencySale);
        o.addProperty("conversionLevel", s.conversionLevel);
        JsonArray cats = new JsonArray();
        s.categories.forEach(cats::add);
        o.add("categories", cats);
        o.addProperty("isProfilerSurvey", s.isProfilerSurvey);
        return o;
    }

    /** Surveys (or offers) the user has not completed at this provider, by rank; filtered by placement and by categories (any in common), but an open profiler survey comes in every list. */
    private JsonArray list(String provider, State.User u, boolean offers, String placement, String categories) {
        Set<Integer> wanted = new HashSet<>();
        if (categories != null) for (String c : categories.split(",")) if (c.trim().matches("\\d+")) wanted.add(Integer.parseInt(c.trim()));
        State.Sale sale = state.activeSale(u);
        JsonArray a = new JsonArray();
        synchronized (state) {
            for (Survey s : surveys) {
                if (s.offer != offers || u.completedSurveys.contains(provider + ":" + s.id)) continue;
                if (placement != null && !placement.isEmpty() && !placement.equals(s.placement) && !s.isProfilerSurvey) continue;
                if (!wanted.isEmpty() && Collections.disjoint(wanted, s.categories) && !s.isProfilerSurvey) continue;
                a.add(surveyJson(s, sale));
            }
        }
        return a;
    }

    private JsonObject complete(String provider, State.User u, String surveyId, String sessionId) {
        Survey s = surveys.stream().filter(x -> x.id.equals(surveyId)).findFirst().orElseThrow(() -> new State.ApiError(404, "survey_not_found"));
        JsonElement value = surveyJson(s, state.activeSale(u)).get("value");
        JsonObject o = state.creditSurvey(u, provider + ":" + s.id, value.getAsLong(), sessionId);
        o.addProperty("surveyId", s.id);
        return o;
    }

    /** With an e-mail: issues a one-time code for it and redirects to redirect_uri?code=..; without: a small form asking for it. */
    private StubServer.Reply paypalLogin(String email, String redirect) {
        if (email == null || !email.contains("@")) {
            String html = "<html><body><h3>PayPal stand-in login</h3><form method='GET' action='/paypal/login'>"
                    + "<input type='email' name='email' placeholder='PayPal e-mail'>"
                    + "<input type='hidden' name='redirect_uri' value='" + (redirect == null ? "" : redirect.replace("'", "&#39;")) + "'>"
                    + "<button type='submit'>Log in</button></form></body></html>";
            return new StubServer.Reply(200, html, "text/html; charset=UTF-8");
        }
        String code = state.issuePaypalCode(email);
        StubServer.Reply r = new StubServer.Reply(302, "", "text/html; charset=UTF-8");
        r.headers.put("Location", redirect + (redirect.contains("?") ? "&" : "?") + "code=" + URLEncoder.encode(code, StandardCharsets.UTF_8));
        return r;
    }
}
