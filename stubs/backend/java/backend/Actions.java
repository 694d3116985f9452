// Stand-in for the app's HTTP backend (not the real server): the table of actions, keyed by the
// action path the app posts, each computing its answer from the request and the in-memory store.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import static backend.BackendServer.ERR;
import static backend.BackendServer.Fail;
import static backend.BackendServer.J;
import static backend.BackendServer.Req;
import static backend.BackendServer.num;
import static backend.BackendServer.str;
import static backend.BackendServer.time;

final class Actions {

    interface Action {
        Object run(Req r);
    }

    private final BackendServer s;
    private final Map<String, Action> m;

    private Actions(BackendServer s, Map<String, Action> m) {
        this.s = s;
        this.m = m;
    }

    static void register(BackendServer s, Map<String, Action> m) {
        new Actions(s, m).all();
    }

    // ---- lookups and views ----

    JsonObject user(int id) {
        return s.find("users", id);
    }

    JsonObject needUser(String usercode) {
        try {
            return s.need("users", Integer.parseInt(usercode));
        } catch (NumberFormatException e) {
            throw new Fail(ERR, "用户不存在: " + usercode);
        }
    }

    /** Full URL of a stored image/video key (keys come back from the qiniu upload). */
    String url(String key) {
        if (key == null || key.isEmpty() || key.startsWith("http")) return key == null ? "" : key;
        return s.url() + (key.startsWith("/") ? "" : "/files/") + key;
    }

    /** The H5 page of company c. */
    String companyPage(JsonObject c) {
        return s.url() + "/h5/company?id=" + num(c, "id");
    }

    List<String> urls(JsonObject o, String k) {
        List<String> l = new ArrayList<>();
        if (o.has(k) && o.get(k).isJsonArray()) for (JsonElement e : o.getAsJsonArray(k)) l.add(url(e.getAsString()));
        return l;
    }

    /** Name of option id in a dictionary list of [id, name, ...]. */
    String dict(JsonArray list, int id) {
        for (JsonElement e : list) if (e.getAsJsonArray().get(0).getAsInt() == id) return e.getAsJsonArray().get(1).getAsString();
        return "";
    }

    JsonArray choices(String type) {
        JsonArray a = s.dicts.getAsJsonObject("choices").getAsJsonArray(type);
        if (a == null) throw new Fail(ERR, "没有这个选项类型: " + type);
        return a;
    }

    String choice(int type, int id) {
        return dict(choices("" + type), id);
    }

    String region(int id) {
        return dict(s.dicts.getAsJsonArray("regions"), id);
    }

    String post(int id) {
        return dict(s.dicts.getAsJsonArray("posts"), id);
    }

    static String fmt(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t));
    }

    static String salary(JsonObject o) {
        return num(o, "salary_min") + "K-" + num(o, "salary_max") + "K";
    }

    static boolean has(JsonObject o, String k, int id) {
        if (!o.has(k)) return false;
        for (JsonElement e : o.getAsJsonArray(k)) if (e.getAsInt() == id) return true;
        return false;
    }

    /** Adds or removes id in the int array o[k]. */
    static void mark(JsonObject o, String k, int id, boolean on) {
        if (!o.has(k)) o.add(k, new JsonArray());
        JsonArray a = o.getAsJsonArray(k);
        for (int i = a.size() - 1; i >= 0; i--) if (a.get(i).getAsInt() == id) a.remove(i);
        if (on) a.add(id);
    }

    static int count(JsonObject o, String k) {
        return o.has(k) ? o.getAsJsonArray(k).size() : 0;
    }

    static <T> List<JsonObject> map(List<T> l, Function<T, JsonObject> f) {
        List<JsonObject> out = new ArrayList<>();
        for (T x : l) out.add(f.apply(x));
        return out;
    }

    static boolean like(String text, String kw) {
        return kw == null || text.toLowerCase().contains(kw.toLowerCase());
    }

    /** Copies the given request fields (when sent) onto a record; ints stay ints. */
    static void put(JsonObject o, Req r, String... keys) {
        for (String k : keys) {
            if (!r.has(k)) continue;
            String v = r.f.get(k);
            if (v.matches("-?\\d{1,9}")) o.addProperty(k, Integer.parseInt(v));
            else o.addProperty(k, v);
        }
    }

    // certification state of a user for identity type 1 (personal), 2 (company) or 3 (headhunter)
    JsonObject auth(JsonObject u, int type) {
        if (!u.has("auth")) u.add("auth", new JsonObject());
        JsonObject a = u.getAsJsonObject("auth").getAsJsonObject("" + type);
        if (a == null) u.getAsJsonObject("auth").add("" + type, a = J("identityAuth", 0));
        return a;
    }

    int authState(JsonObject u, int type) {
        return num(auth(u, type), "identityAuth");
    }

    static final String[] AUTH_STR = {"未认证", "认证成功", "认证失败", "审核中"};

    JsonObject certInfo(JsonObject u, int type) {
        JsonObject a = auth(u, type);
        int st = num(a, "identityAuth");
        List<String> certs = new ArrayList<>();
        for (String c : str(a, "certificate").split(",")) if (!c.isEmpty() && !c.startsWith("[")) certs.add(url(c));
        return J("is_write_name", num(u, "is_write_name"), "identityType", num(u, "type"),
                "identityAuthIsAdmin", num(a, "admin"), "identityAuth", st, "identityAuthStatusStr", AUTH_STR[st],
                "identityAuthExplain", str(a, "explain"),
                "identityData", J("type", type, "name", str(a, "name"), "id_number", str(a, "id_number"),
                        "id_card_front", str(a, "id_card_front"), "id_card_back", str(a, "id_card_back"),
                        "corporate_name", str(a, "corporate_name"), "business_license", str(a, "business_license"),
                        "certificate", certs));
    }

    JsonObject company(int id) {
        return s.find("companies", id);
    }

    String companyName(JsonObject u) {
        JsonObject c = company(num(u, "company_id"));
        return c != null ? str(c, "corporate_name") : str(auth(u, num(u, "type") == 3 ? 3 : 2), "corporate_name");
    }

    String im(JsonObject u) {
        return "im" + num(u, "id");
    }

    String nick(JsonObject u) {
        return u == null ? "" : str(u, "nickname").isEmpty() ? str(u, "my_name") : str(u, "nickname");
    }

    String authIcon(JsonObject u) {
        return u != null && authState(u, 1) == 1 ? url("seed/auth.png") : "";
    }

    // a job as the list item of JobListBean / MineWorkListBean / TuiJianPositionListBean
    JsonObject jobItem(JsonObject j) {
        JsonObject c = company(num(j, "company_id")), u = user(num(j, "usercode"));
        List<String> labels = new ArrayList<>();
        if (j.has("job_label")) for (JsonElement e : j.getAsJsonArray("job_label")) labels.add(choice(4, e.getAsInt()));
        return J("id", num(j, "id"), "company_name", str(c, "corporate_name"), "auth_icon", authIcon(u),
                "lead_url", url(str(u, "head")), "lead_name", nick(u), "lead_usercode", str(u, "id"),
                "recruit_position", str(j, "title"), "company_people_num", c == null ? "" : choice(7, num(c, "company_size")),
                "recruit_price", salary(j), "workplace", region(num(j, "cityid")),
                "recruit_work_age", choice(2, num(j, "work_experience")), "education", choice(3, num(j, "education")),
                "welfareLabel", String.join(" ", labels), "status", num(j, "status"),
                "is_headhunter", u != null && num(u, "type") == 3 ? 1 : 0, "isTuiJian", false);
    }

    JsonObject jobList(List<JsonObject> jobs, JsonObject me) {
        JsonObject r = resumeOf(num(me, "id"));
        // a headhunter's "intention" is the job filter of FindJobIntension(1)
        boolean set = num(me, "type") == 3 ? !intentionStr(me, 1).isEmpty() : r != null && num(r, "post_lv3") > 0;
        return J("personal", set ? 1 : 0,
                "jobIntention", J("usercode", str(me, "id"), "intentionStr", intentionStr(me, 1)),
                "list", map(jobs, this::jobItem));
    }

    // the basis the job/resume lists are matched against: a job seeker's intention, an HR's chosen
    // job, or a headhunter's saved filter (type 1 = positions, 2 = job intentions)
    String intentionStr(JsonObject me, int screen) {
        int t = num(me, "type");
        if (t == 1) {
            JsonObject r = resumeOf(num(me, "id"));
            return r == null ? "" : post(num(r, "post_lv3"));
        }
        if (t == 2) {
            JsonObject j = s.find("jobs", num(me, "basis"));
            return j == null ? "" : str(j, "title");
        }
        JsonObject f = me.has("screen") ? me.getAsJsonObject("screen").getAsJsonObject("" + screen) : null;
        return f == null ? "" : post(num(f, "post_lv3"));
    }

    JsonObject resumeOf(int usercode) {
        return s.first("resumes", o -> num(o, "usercode") == usercode);
    }

    /** The caller's own resume, made on first write. */
    JsonObject myResume(JsonObject me) {
        JsonObject r = resumeOf(num(me, "id"));
        if (r == null) {
            r = s.add("resumes", J("usercode", num(me, "id"), "hunter", 0, "status", 2));
            syncResume(me);
        }
        return r;
    }

    void syncResume(JsonObject u) {
        JsonObject r = resumeOf(num(u, "id"));
        if (r == null) return;
        for (String k : new String[]{"my_name", "head", "sex", "birthday", "education", "working_hours", "mobile", "email"})
            if (u.has(k)) r.add(k, u.get(k));
    }

    int sexNum(JsonObject r) {
        return str(r, "sex").equals("女") ? 2 : 1;
    }

    String resumeSalary(JsonObject r) {
        return num(r, "salary_max") == 0 ? "面议" : salary(r);
    }

    // a resume as the list item of ResumeListBean / MineResumeListBean / TuiJianPersonalListBean
    JsonObject resumeItem(JsonObject r) {
        return J("id", num(r, "id"), "head", url(str(r, "head")), "my_name", str(r, "my_name"),
                "education", choice(3, num(r, "education")), "job_status", choice(1, num(r, "job_status")),
                "position", post(num(r, "post_lv3")), "recruit_work_age", choice(2, num(r, "job_experience")),
                "job_experience", choice(2, num(r, "job_experience")), "salary", resumeSalary(r),
                "workplace", region(num(r, "job_cityid")), "job_description", str(r, "evaluation_content"), "tuiJian", false);
    }

    JsonObject resumeList(List<JsonObject> list, JsonObject me) {
        return J("jobIntention", J("intentionStr", intentionStr(me, 2)), "list", map(list, this::resumeItem));
    }

    List<JsonObject> works(int resumeId) {
        List<JsonObject> l = s.where("works", w -> num(w, "resume_id") == resumeId);
        Collections.reverse(l);
        return l;
    }

    JsonObject workItem(JsonObject w) {
        String c = str(w, "working_content");
        return J("id", num(w, "id"), "corporate_name", str(w, "corporate_name"), "working_hours", str(w, "working_hours"),
                "working_content", c.length() > 60 ? c.substring(0, 60) + "..." : c, "working_content_all", c,
                "position", post(num(w, "post_lv3")), "post_lv1", num(w, "post_lv1"), "post_lv2", num(w, "post_lv2"),
                "post_lv3", num(w, "post_lv3"));
    }

    String intentionText(JsonObject r) {
        return post(num(r, "post_lv3")) + " | " + region(num(r, "job_cityid")) + " | " + resumeSalary(r);
    }

    boolean mine(JsonObject r, int uid) {
        return num(r, "usercode") == uid || num(r, "hunter") == uid;
    }

    // a dynamic (post) as the 26-prop feed item
    JsonObject dynItem(JsonObject d, int me) {
        JsonObject u = user(num(d, "usercode"));
        boolean anon = num(d, "is_anonymous") == 1;
        JsonObject c = company(num(u, "company_id")), topic = s.find("circles", num(d, "topic_id"));
        String content = str(d, "content");
        JsonObject urlData = str(d, "target_url").isEmpty() ? null
                : J("url", url(str(d, "target_url")), "url_img", url("seed/link.png"), "url_title", content);
        JsonObject site = str(d, "address").isEmpty() ? null
                : J("address", str(d, "address"), "latitude", str(d, "latitude"), "longitude", str(d, "longitude"));
        return J("id", str(d, "id"), "type", "0", "action_id", "", "action_type", "", "action_url", "",
                "auth_icon", anon ? "" : authIcon(u), "name", anon ? "匿名用户" : nick(u),
                "icon_url", anon ? url("seed/anon.png") : url(str(u, "head")), "position", anon ? "" : str(u, "position"),
                "usercode", anon ? "" : str(u, "id"), "content", content, "show_all_text", "",
                "images", urls(d, "images"), "images_info", d.has("images_info") ? d.get("images_info") : new JsonArray(),
                "comment_num", "" + s.where("comments", o -> "dynamic".equals(str(o, "kind")) && num(o, "target") == num(d, "id")).size(),
                "praise", has(d, "likes", me) ? "1" : "0", "praise_num", "" + count(d, "likes"), "share_num", str(d, "share_num"),
                "siteData", site, "urlData", urlData, "topicId", num(d, "topic_id"), "topicName", str(topic, "title"),
                "company_id", c == null ? "" : str(c, "id"), "company_name", anon ? str(c, "corporate_name") : "",
                "company_people_num", c == null ? "" : choice(7, num(c, "company_size")), "company_url", c == null ? "" : url(str(c, "head")),
                "time", fmt(time(d)));
    }

    List<JsonObject> dynamics(Predicate<JsonObject> p) {
        return s.where("dynamics", d -> num(d, "status") == 1 && p.test(d));
    }

    // a comment as the rows of the comment lists; kind is dynamic, video, company or interview
    JsonObject commentRow(JsonObject c, int me) {
        JsonObject u = user(num(c, "usercode")), to = user(num(c, "reply_to"));
        List<JsonObject> replies = s.where("comments", o -> num(o, "cid") == num(c, "id"));
        List<String> likers = new ArrayList<>();
        if (c.has("likes")) for (JsonElement e : c.getAsJsonArray("likes")) likers.add(url(str(user(e.getAsInt()), "head")));
        JsonObject reply = replies.isEmpty() ? null : J("cid", num(replies.get(0), "id"), "content", str(replies.get(0), "content"),
                "name", nick(user(num(replies.get(0), "usercode"))), "reply_name", nick(u));
        String name = nick(u) + (to != null ? " 回复 " + nick(to) : "");
        return J("cid", num(c, "id"), "content", str(c, "content"), "comment", "" + replies.size(), "name", name, "nickname", name,
                "icon_url", url(str(u, "head")), "head", url(str(u, "head")), "usercode", str(u, "id"),
                "position", 0, "is_anonymous", 0, "w", false, "frist", false,
                "praise", has(c, "likes", me) ? 1 : 0, "isFabulous", has(c, "likes", me) ? 1 : 0,
                "praise_num", count(c, "likes"), "fabulous_num", "" + count(c, "likes"), "fabulousNum", "" + count(c, "likes"),
                "fabulousNumImg", likers, "fabulousNumStr", count(c, "likes") + "人点赞",
                "comment_num", replies.size(), "reply_num", "" + replies.size(), "reply", reply,
                "time", fmt(time(c)), "times", fmt(time(c)));
    }

    List<JsonObject> comments(String kind, int target, int cid) {
        return s.where("comments", o -> kind.equals(str(o, "kind")) && num(o, "target") == target && num(o, "cid") == cid);
    }

    JsonObject comment(int cid) {
        return s.need("comments", cid);
    }

    /** Records a message for the owner of liked/commented content. */
    void event(String kind, int to, int from, int vid, int cid, String text) {
        if (to != 0 && to != from) s.add("events", J("kind", kind, "usercode", to, "from", from, "vid", vid, "cid", cid, "content", text));
    }

    JsonObject addComment(Req r, String kind, int target, int owner, String content) {
        JsonObject me = r.me();
        int cid = r.i("cid", -1);
        JsonObject parent = cid > 0 ? comment(cid) : null;
        JsonObject c = s.add("comments", J("kind", parent == null ? kind : str(parent, "kind"),
                "target", parent == null ? target : num(parent, "target"), "cid", parent == null ? 0 : num(parent, "cid") > 0 ? num(parent, "cid") : cid,
                "usercode", num(me, "id"), "reply_to", parent == null ? 0 : num(parent, "usercode"), "content", content, "likes", new JsonArray()));
        for (String k : new String[]{"difficulty", "post_lv1", "post_lv2", "post_lv3", "working_time"}) put(c, r, k);
        event("comment", parent == null ? owner : num(parent, "usercode"), num(me, "id"), num(c, "target"), num(c, "id"), content);
        r.message = "评论成功";
        return c;
    }

    boolean toggleLike(JsonObject o, int uid, String kind, int owner, int vid) {
        boolean on = !has(o, "likes", uid);
        mark(o, "likes", uid, on);
        if (on) event("like", owner, uid, vid, kind.equals("comment") ? num(o, "id") : 0, "");
        return on;
    }

    JsonObject videoItem(JsonObject v, int me) {
        JsonObject u = user(num(v, "usercode")), topic = s.find("circles", num(v, "topic_id"));
        JsonObject size = J("width", num(v, "video_width"), "height", num(v, "video_height"));
        return J("id", num(v, "id"), "cover", url(str(v, "cover")), "cover_size", size, "video_size", size,
                "videoUrl", url(str(v, "video_url")), "title", str(v, "content"), "head", url(str(u, "head")),
                "nickname", nick(u), "usercode", num(u, "id"), "userid", str(u, "id"),
                "fabulous_num", "" + count(v, "likes"), "is_fabulous", has(v, "likes", me) ? 1 : 0, "isFabulous", has(v, "likes", me) ? 1 : 0,
                "comment_num", "" + s.where("comments", o -> "video".equals(str(o, "kind")) && num(o, "target") == num(v, "id")).size(),
                "share_num", str(v, "share_num"), "isFollow", follows(me, num(u, "id")) ? 1 : 0,
                "isMyBlacklist", blocked(me, num(u, "id")) ? 1 : 0, "circleId", num(v, "topic_id"), "circleTitle", str(topic, "title"));
    }

    boolean follows(int from, int to) {
        return s.first("follows", o -> num(o, "usercode") == from && num(o, "target") == to) != null;
    }

    void follow(int from, int to, boolean on) {
        if (s.find("users", to) == null) throw new Fail(ERR, "用户不存在: " + to);
        if (from == to) throw new Fail(ERR, "不能关注自己");
        s.remove("follows", o -> num(o, "usercode") == from && num(o, "target") == to);
        if (on) s.add("follows", J("usercode", from, "target", to));
    }

    boolean blocked(int from, int to) {
        return s.first("blacklist", o -> num(o, "usercode") == from && num(o, "target") == to) != null;
    }

    JsonObject collect(int uid, String kind, int target) {
        return s.first("collects", o -> num(o, "usercode") == uid && kind.equals(str(o, "kind")) && num(o, "target") == target);
    }

    // part-time job: list item and its parameter lines
    String v3(String type, int id) {
        return dict(s.dicts.getAsJsonObject("v3").getAsJsonArray(type), id);
    }

    // ids as the app's pickers write them: "1,2", or "group-child,child+group-child" (children named)
    String v3s(String type, String ids) {
        List<String> l = new ArrayList<>();
        for (String id : ids.replaceAll("\\d+-", "").split("[,+]")) if (id.matches("\\d+")) l.add(type.equals("region") ? region(Integer.parseInt(id)) : v3(type, Integer.parseInt(id)));
        return String.join(",", l);
    }

    String jzTitle(JsonObject j) {
        return v3s("110", str(j, "certificateProfessional")) + " " + v3("112", num(j, "partTimeType"));
    }

    String jzPrice(JsonObject j) {
        return v3("111", num(j, "salary")) + str(j, "salaryType");
    }

    JsonObject jzItem(JsonObject j) {
        return J("id", num(j, "id"), "title", jzTitle(j), "priceStr", jzPrice(j), "status", num(j, "status"),
                "time", fmt(time(j)), "params", Arrays.asList(v3s("region", str(j, "register")), v3("117", num(j, "contractTime")),
                        v3s("114", str(j, "socialSecurity"))));
    }

    JsonObject jzList(List<JsonObject> l, JsonObject me) {
        JsonObject b = s.find("parttimes", num(me, "jzBasis"));
        return J("jobIntention", J("intentionStr", b == null ? "" : jzTitle(b)), "list", map(l, this::jzItem));
    }

    JsonObject ownJz(Req r) {
        JsonObject j = s.need("parttimes", r.i("id"));
        if (num(j, "usercode") != r.uid()) throw new Fail(ERR, "只能操作自己发布的兼职");
        return j;
    }

    JsonObject ownJob(Req r) {
        JsonObject j = s.need("jobs", r.i("id"));
        if (num(j, "usercode") != r.uid()) throw new Fail(ERR, "只能操作自己发布的岗位");
        return j;
    }

    JsonObject ownResume(Req r, int id) {
        JsonObject res = s.need("resumes", id);
        if (!mine(res, r.uid())) throw new Fail(ERR, "只能操作自己的简历");
        return res;
    }

    /** Checks and uses up an SMS code for this mobile. */
    void checkCode(String mobile, String code, String token) {
        String[] c = s.sms.get(mobile);
        if (c == null || !c[0].equals(code) || (token != null && !c[1].equals(token))) throw new Fail(ERR, "验证码错误");
        s.sms.remove(mobile);
    }

    JsonObject userBy(String k, String v) {
        return s.first("users", o -> str(o, k).equals(v));
    }

    JsonObject loginResult(JsonObject u, String token) {
        return J("token", J("usercode", str(u, "id"), "token", token),
                "userinfo", J("ismobile", str(u, "mobile").isEmpty() ? 0 : 1, "im_username", im(u), "im_password", "pwd" + str(u, "id"),
                        "nickname", nick(u), "head", url(str(u, "head")), "type", num(u, "type"),
                        "identityAuth", authState(u, 1), "companyAuthStatus", authState(u, 2),
                        "headhuntingAuthStatus", authState(u, 3), "is_write_name", num(u, "is_write_name"), "mobile", str(u, "mobile")));
    }

    /** Sender card the app attaches to its chat message after apply/interview/card actions. */
    JsonObject ext(Object... kv) {
        JsonObject e = J("synopsis", "", "type", "", "title", "", "size", "", "resource_address", "", "name", "", "targetId", "",
                "education", "", "head", "", "job_experience", "", "job_status", "", "position", "", "salary", "",
                "corporateName", "", "workplace", "", "work_experience", "", "jobDescription", "", "interview_time", "",
                "mobile", "", "remarks", "", "site", "");
        JsonObject v = J(kv);
        for (Map.Entry<String, JsonElement> x : v.entrySet()) e.add(x.getKey(), x.getValue());
        return J("ext", e);
    }

    JsonObject jobExt(JsonObject j, String type, String synopsis) {
        JsonObject c = company(num(j, "company_id"));
        return ext("synopsis", synopsis, "type", type, "title", str(j, "title"), "targetId", str(j, "id"),
                "position", str(j, "title"), "salary", salary(j), "corporateName", str(c, "corporate_name"),
                "workplace", region(num(j, "cityid")), "work_experience", choice(2, num(j, "work_experience")),
                "education", choice(3, num(j, "education")), "jobDescription", str(j, "job_description"));
    }

    JsonObject resumeExt(JsonObject r, String type, String synopsis) {
        return ext("synopsis", synopsis, "type", type, "title", str(r, "my_name"), "name", str(r, "my_name"), "targetId", str(r, "id"),
                "head", url(str(r, "head")), "education", choice(3, num(r, "education")),
                "job_experience", choice(2, num(r, "job_experience")), "job_status", choice(1, num(r, "job_status")),
                "position", post(num(r, "post_lv3")), "salary", resumeSalary(r));
    }

    /** Applications to the caller's own jobs, by tab: 1 pending, 2 collected, 3 interview, 4 improper. */
    List<JsonObject> received(Req r) {
        int me = r.uid(), tab = r.i("type", 1);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : s.where("applies", a -> {
            JsonObject j = s.find("jobs", num(a, "job_id"));
            return j != null && num(j, "usercode") == me;
        })) {
            JsonObject res = s.find("resumes", num(a, "resume_id"));
            if (res != null && applyTab(a, me) == tab) out.add(res);
        }
        return out;
    }

    int applyTab(JsonObject a, int owner) {
        int st = num(a, "status");
        if (st == 1 && collect(owner, "resume", num(a, "resume_id")) != null) return 2;
        return st;
    }

    JsonObject recommendRow(JsonObject rec) {
        JsonObject j = s.find("jobs", num(rec, "position_id")), res = s.find("resumes", num(rec, "resume_id"));
        JsonObject c = j == null ? null : company(num(j, "company_id"));
        return J("id", num(rec, "id"), "head", url(str(res, "head")), "my_name", str(res, "my_name"),
                "position", res == null ? "" : post(num(res, "post_lv3")), "c_head", url(str(c, "head")),
                "c_name", str(c, "corporate_name"), "c_position", str(j, "title"));
    }

    JsonObject companyComments(Req r, String kind) {
        int id = r.i("id"), me = r.uid();
        s.need("companies", id);
        List<JsonObject> all = comments(kind, id, 0);
        double diff = 0;
        int[] stars = new int[5];
        for (JsonObject c : all) {
            diff += num(c, "difficulty");
            stars[Math.max(1, Math.min(5, num(c, "difficulty"))) - 1]++;
        }
        List<JsonObject> arr = new ArrayList<>();
        for (int i = 5; i >= 1; i--) arr.add(J("title", i + "星", "number", all.isEmpty() ? "0" : String.format("%.2f", stars[i - 1] / (double) all.size())));
        return J("chart", J("arr", arr, "difficulty", all.isEmpty() ? "0" : String.format("%.1f", diff / all.size())),
                "comments", map(r.page(all), c -> commentRow(c, me)));
    }

    JsonObject moreComments(Req r, String kind) {
        JsonObject head = comment(r.i("cid"));
        int me = r.uid();
        if (!kind.equals(str(head, "kind")) && !(kind.equals("company") && str(head, "kind").equals("interview")))
            throw new Fail(ERR, "评论不存在: " + r.i("cid"));
        JsonObject h = commentRow(head, me);
        h.addProperty("time", str(head, "time"));
        List<JsonObject> list = map(r.page(s.where("comments", o -> num(o, "cid") == num(head, "id"))), c -> {
            JsonObject x = commentRow(c, me);
            x.addProperty("time", time(c));
            return x;
        });
        return J("comment", h, "list", list);
    }

    JsonObject secondLevel(Req r, int me) {
        JsonObject head = comment(r.i("cid"));
        List<JsonObject> list = map(r.page(s.where("comments", o -> num(o, "cid") == num(head, "id"))), c -> commentRow(c, me));
        return J("info", commentRow(head, me), "list", list);
    }

    JsonObject shareOf(String title, String descr, String image, int type, int id) {
        return J("title", title, "descr", descr, "image", image,
                "url", url(s.dicts.get("shareBase").getAsString()) + "?type=" + type + "&id=" + id);
    }

    // ---- the action table ----

    private void on(String path, Action a) {
        m.put(path, a);
    }

    private void all() {
        account();
        jobs();
        resumes();
        companies();
        feed();
        partTime();
    }

    private void account() {
        on("/send_message", r -> {
            String mobile = r.s("mobile");
            if (!mobile.matches("1\\d{10}")) throw new Fail(ERR, "手机号格式不正确");
            String code = String.format("%06d", s.random.nextInt(1000000)), token = BackendServer.newToken();
            s.sms.put(mobile, new String[]{code, token});
            System.out.println("SMS to " + mobile + ": " + code);
            r.message = "验证码已发送";
            return J("token", token);
        });
        on("/login", r -> {
            JsonObject u;
            if (r.i("type", 1) == 2) {
                String openid = r.s("thirdSystemId");
                u = userBy("wx", openid);
                if (u == null) u = s.add("users", J("mobile", "", "nickname", "微信用户", "head", "", "type", 0, "is_write_name", 0, "wx", openid));
            } else {
                String mobile = r.s("mobile");
                checkCode(mobile, r.s("code"), r.s("codeToken"));
                u = userBy("mobile", mobile);
                if (u == null) u = s.add("users", J("mobile", mobile, "nickname", "", "head", "", "type", 0, "is_write_name", 0, "wx", ""));
            }
            if (r.has("pushId")) u.addProperty("pushId", r.s("pushId"));
            String token = BackendServer.newToken();
            s.tokens.put(token, num(u, "id"));
            r.message = "登录成功";
            return loginResult(u, token);
        });
        on("/getAllProtocolUrl", r -> {
            JsonElement u = s.dicts.getAsJsonObject("protocol").get("" + r.i("type"));
            if (u == null) throw new Fail(ERR, "没有这个协议: " + r.i("type"));
            return J("url", url(u.getAsString()));
        });
        on("/contactCustomerService", r -> {
            r.me();
            JsonObject c = s.dicts.getAsJsonObject("service").deepCopy();
            c.addProperty("sell_head", url(str(c, "sell_head")));
            c.addProperty("url", url(str(c, "url")));
            return c;
        });
        on("/appVersionUpdate", r -> {
            JsonObject v = s.dicts.getAsJsonObject("version");
            return num(v, "code") > r.i("code") ? J("download_url", url(str(v, "download_url")), "update_content", str(v, "update_content")) : null;
        });
        on("/guidedAdvertisement", r -> {
            JsonObject a = s.first("ads", o -> str(o, "kind").equals("welcome"));
            return a == null ? null : J("id", num(a, "id"), "atype", num(a, "atype"), "target", num(a, "atype") == 0 ? url(str(a, "target")) : str(a, "target"),
                    "title", str(a, "title"), "ad_img", url(str(a, "ad_img")));
        });
        on("/getAllChoice", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement e : choices("" + r.i("type")))
                l.add(J("id", e.getAsJsonArray().get(0), "name", e.getAsJsonArray().get(1), "checked", false));
            return J("list", l);
        });
        on("/getAllChoicev3", r -> {
            JsonArray a = s.dicts.getAsJsonObject("v3").getAsJsonArray("" + r.i("type"));
            if (a == null) throw new Fail(ERR, "没有这个选项类型: " + r.i("type"));
            int pid = Math.max(0, r.i("pid", 0));
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement e : a) {
                JsonArray x = e.getAsJsonArray();
                if (x.size() > 3 && x.get(3).getAsInt() != pid) continue;
                l.add(J("id", x.get(0), "name", x.get(1), "short_name", x.size() > 2 ? x.get(2) : x.get(1), "checked", false));
            }
            return J("list", l);
        });
        on("/getProvinceLinkageOrJobLinkage", r -> {
            int type = r.i("type"), sup = r.i("superiorId", 0);
            if (type != 1 && type != 2) throw new Fail(ERR, "type 只能是 1(地区) 或 2(职位)");
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement e : s.dicts.getAsJsonArray(type == 1 ? "regions" : "posts")) {
                JsonArray x = e.getAsJsonArray();
                if (x.get(2).getAsInt() == sup) l.add(J("id", x.get(0), "name", x.get(1), "checked", false));
            }
            return J("list", l);
        });
        on("/getQiniuToken", r -> {
            r.me();
            return J("qiniuTokan", s.upToken(), "domain", s.url() + "/files/");
        });
        on("/getUserInfo", r -> {
            JsonObject u = r.me();
            return J("info", J("head", url(str(u, "head")), "nickname", nick(u), "sex", str(u, "sex"), "birthday", str(u, "birthday"),
                    "education", choice(3, num(u, "education")), "education_id", num(u, "education"),
                    "working_hours", str(u, "working_hours"), "mobile", str(u, "mobile"), "email", str(u, "email"),
                    "authName", str(u, "my_name"), "is_auth", authState(u, 1) == 1 ? 1 : 0, "usercode", str(u, "id")));
        });
        on("/editUserInfo", r -> {
            JsonObject u = r.me();
            int type = r.i("type");
            if (type == 2) {
                u.addProperty("nickname", "用户" + (1000 + s.random.nextInt(9000)));
            } else if (type == 3) {
                u.addProperty("nickname", r.s("authName"));
                if (r.has("head")) u.addProperty("head", r.s("head"));
                u.addProperty("is_write_name", 1);
                // a new account that has written its name and head is a talent (the app stores user_type 1)
                if (num(u, "type") == 0) u.addProperty("type", 1);
            } else {
                if (r.has("authName")) {
                    if (authState(u, 1) == 1 && !r.s("authName").equals(str(u, "my_name")))
                        throw new Fail(ERR, "名称已认证不可更改");
                    u.addProperty("my_name", r.s("authName"));
                }
                put(u, r, "birthday", "email", "head", "sex", "working_hours", "cityid", "provinceid");
                if (r.has("education")) u.addProperty("education", r.i("education"));
                if (r.has("mobile") && !r.s("mobile").equals(str(u, "mobile"))) throw new Fail(ERR, "请通过更换手机号修改");
            }
            syncResume(u);
            r.message = "保存成功";
            return null;
        });
        on("/queryIsWriteNameAndHead", r -> {
            JsonObject u = r.me();
            return J("nickname", nick(u), "head", url(str(u, "head")), "is_write_name", str(u, "is_write_name"),
                    "welcomes", "欢迎加入，请设置头像和昵称");
        });
        on("/myHome", r -> {
            JsonObject u = r.me();
            int me = num(u, "id");
            JsonObject c = company(num(u, "company_id"));
            boolean admin = c != null && num(c, "admin") == me;
            return J("usercode", str(u, "id"), "nickname", nick(u), "head", url(str(u, "head")), "mobile", str(u, "mobile"),
                    "type", num(u, "type"), "position", str(u, "position"), "personnelAuthStatus", authState(u, 1),
                    "dynamicNum", "" + dynamics(d -> num(d, "usercode") == me).size(),
                    "fansNum", "" + s.where("follows", o -> num(o, "target") == me).size(),
                    "followNum", "" + s.where("follows", o -> num(o, "usercode") == me).size(),
                    "commentNum", "" + s.where("comments", o -> num(o, "usercode") == me).size(),
                    "companyRedShow", admin && !s.where("memberApplies", o -> num(o, "company_id") == num(c, "id") && num(o, "status") == 0).isEmpty() ? 1 : 0);
        });
        // identity and certification
        on("/identitySelection", r -> {
            JsonObject u = r.me();
            int type = r.i("type", num(u, "type"));
            if (type < 1 || type > 3) throw new Fail(ERR, "没有这个身份: " + type);
            if (r.i("app", -1) != 1 && (type == 1 || authState(u, type) == 1)) u.addProperty("type", type);
            return certInfo(u, type);
        });
        on("/queryAuthentication", r -> {
            JsonObject u = r.me();
            return J("personalAuthStatus", "" + authState(u, 1), "companyAuthStatus", "" + authState(u, 2),
                    "headhuntingAuthStatus", "" + authState(u, 3));
        });
        Action submit = r -> {
            JsonObject u = r.me();
            int type = r.i("type");
            if (type < 1 || type > 3) throw new Fail(ERR, "没有这个身份: " + type);
            JsonObject a = auth(u, type);
            if (r.action.equals("/certificationUpdate") && num(a, "identityAuth") == 0) throw new Fail(ERR, "尚未提交认证");
            if (num(a, "identityAuth") == 1 && type != 1) throw new Fail(ERR, "已认证");
            r.s("name");
            if (type != 1) r.s("corporate_name");
            put(a, r, "name", "id_number", "id_card_front", "id_card_back", "corporate_name", "business_license", "certificate");
            a.addProperty("identityAuth", 3);
            a.addProperty("explain", "");
            r.message = "提交成功，请等待审核";
            return certInfo(u, type);
        };
        on("/certificationSubmission", submit);
        on("/certificationUpdate", submit);
        on("/getAliyunAuthToken", r -> {
            r.me();
            r.s("name");
            return "rp-" + BackendServer.newToken();
        });
        on("/authCheckForRenaming", r -> {
            r.me();
            String name = r.s("corporate_name");
            JsonObject c = s.first("companies", o -> str(o, "corporate_name").equals(name));
            return J("url", c == null ? "" : companyPage(c));
        });
        on("/applyToJoinTheCompany", r -> {
            JsonObject u = r.me();
            String name = r.s("corporate_name");
            JsonObject c = s.first("companies", o -> str(o, "corporate_name").equals(name));
            if (c == null) throw new Fail(ERR, "公司不存在: " + name);
            int type = r.i("type", 2);
            s.remove("memberApplies", o -> num(o, "usercode") == num(u, "id") && num(o, "status") == 0);
            s.add("memberApplies", J("company_id", num(c, "id"), "usercode", num(u, "id"), "name", r.o("name") == null ? nick(u) : r.o("name"), "status", 0, "type", type));
            JsonObject a = auth(u, type);
            put(a, r, "name", "id_number", "id_card_front", "id_card_back", "corporate_name");
            a.addProperty("identityAuth", 3);
            r.message = "申请已提交，等待公司管理员审核";
            return certInfo(u, type);
        });
        on("/withdrawApplyJoinCompany", r -> {
            JsonObject u = r.me();
            int type = r.i("type", 2);
            if (authState(u, type) != 3) throw new Fail(ERR, "没有审核中的申请");
            s.remove("memberApplies", o -> num(o, "usercode") == num(u, "id") && num(o, "status") == 0);
            auth(u, type).addProperty("identityAuth", 0);
            r.message = "已撤回申请";
            return certInfo(u, type);
        });
        on("/scanningLandingProcessing", r -> {
            s.add("scans", J("guid", r.s("GUID"), "usercode", r.uid()));
            r.message = "扫码登录成功";
            return null;
        });
        // phone and third-party binding
        on("/accountBindingHome", r -> {
            JsonObject u = r.me();
            return J("mobile", str(u, "mobile"), "ismobile", str(u, "mobile").isEmpty() ? 0 : 1, "iswx", str(u, "wx").isEmpty() ? 0 : 1);
        });
        on("/thirdPartyBinding", r -> {
            JsonObject u = r.me();
            String openid = r.s("openid");
            JsonObject other = userBy("wx", openid);
            if (other != null && other != u) throw new Fail(ERR, "该微信已绑定其他账号");
            u.addProperty("wx", openid);
            r.message = "绑定成功";
            return null;
        });
        on("/thirdPartyUnbinding", r -> {
            JsonObject u = r.me();
            r.i("type");
            if (str(u, "wx").isEmpty()) throw new Fail(ERR, "未绑定微信");
            if (str(u, "mobile").isEmpty()) throw new Fail(ERR, "请先绑定手机号");
            u.addProperty("wx", "");
            r.message = "已解除绑定";
            return null;
        });
        on("/replacePhoneNumberOne", r -> {
            JsonObject u = r.me();
            checkCode(str(u, "mobile"), r.s("code"), r.s("code_token"));
            u.addProperty("phoneChecked", true);
            r.message = "验证成功";
            return null;
        });
        on("/replacePhoneNumberTwo", r -> {
            JsonObject u = r.me();
            if (!u.has("phoneChecked")) throw new Fail(ERR, "请先验证原手机号");
            String mobile = r.s("mobile");
            if (userBy("mobile", mobile) != null) throw new Fail(ERR, "该手机号已被使用");
            checkCode(mobile, r.s("code"), r.s("code_token"));
            u.remove("phoneChecked");
            u.addProperty("mobile", mobile);
            syncResume(u);
            r.message = "更换成功";
            return null;
        });
        on("/thirdBindingMobile", r -> {
            JsonObject u = r.me();
            String mobile = r.s("mobile");
            JsonObject other = userBy("mobile", mobile);
            if (other != null && other != u) throw new Fail(ERR, "该手机号已绑定其他账号");
            checkCode(mobile, r.s("code"), r.s("codeToken"));
            u.addProperty("mobile", mobile);
            r.message = "绑定成功";
            return null;
        });
        // social graph, blacklist, messages
        on("/userFollowOperation", r -> {
            boolean on = r.i("type") == 1;
            follow(r.uid(), num(needUser(r.s("usercode")), "id"), on);
            r.message = on ? "关注成功" : "已取消关注";
            return null;
        });
        on("/videoUserFollowOperation", r -> {
            int me = r.uid(), to = num(needUser(r.s("usercode")), "id");
            boolean on = !follows(me, to);
            follow(me, to, on);
            r.message = on ? "关注成功" : "已取消关注";
            return null;
        });
        on("/userFansAndFollowList", r -> {
            int me = r.uid(), type = r.i("type");
            List<JsonObject> l = s.where("follows", o -> type == 1 ? num(o, "target") == me : num(o, "usercode") == me);
            return map(r.page(l), f -> {
                JsonObject u = user(num(f, type == 1 ? "usercode" : "target"));
                return J("usercode", str(u, "id"), "head", url(str(u, "head")), "my_name", nick(u),
                        "is_follow", follows(me, num(u, "id")) ? 1 : 0, "position", str(u, "position"));
            });
        });
        on("/userBlacklist", r -> {
            int me = r.uid();
            return map(r.page(s.where("blacklist", o -> num(o, "usercode") == me)), b -> {
                JsonObject u = user(num(b, "target"));
                return J("id", num(u, "id"), "head", url(str(u, "head")), "nickname", nick(u));
            });
        });
        on("/addUserBlacklist", r -> {
            int me = r.uid(), to = num(needUser(r.s("usercode")), "id");
            if (me == to) throw new Fail(ERR, "不能拉黑自己");
            if (!blocked(me, to)) s.add("blacklist", J("usercode", me, "target", to));
            s.remove("follows", o -> num(o, "usercode") == me && num(o, "target") == to);
            r.message = "已加入黑名单";
            return null;
        });
        on("/delUserBlacklist", r -> {
            int me = r.uid(), to = num(needUser(r.s("id")), "id");
            if (!blocked(me, to)) throw new Fail(ERR, "该用户不在黑名单中");
            s.remove("blacklist", o -> num(o, "usercode") == me && num(o, "target") == to);
            r.message = "已移出黑名单";
            return null;
        });
        on("/notificationMessageList", r -> {
            int me = r.uid();
            return map(r.page(s.where("messages", o -> num(o, "usercode") == 0 || num(o, "usercode") == me)), o ->
                    J("id", num(o, "id"), "title", str(o, "title"), "content", str(o, "content"),
                            "create_ti", fmt(time(o)), "num", has(o, "read", me) ? 1 : 0));
        });
        on("/messageOperation", r -> {
            int me = r.uid(), id = r.i("id", -1), stype = r.i("stype", 0);
            // type 1 only asks (the messages tab); 2 clears a list, 3 reads one
            if (r.i("type") == 1) return J();
            if (id > 0) {
                JsonObject o = s.find("messages", id);
                if (o == null) o = s.need("events", id);
                mark(o, "read", me, true);
            } else {
                String kind = stype == 1 ? "comment" : "like";
                for (JsonObject o : stype == 0 ? s.all("messages") : s.where("events", e -> str(e, "kind").equals(kind))) mark(o, "read", me, true);
            }
            return J();
        });
        Action events = r -> {
            int me = r.uid();
            String kind = r.action.equals("/myListOfCommentsI") || r.i("type", 0) == 0 ? "comment" : "like";
            return map(r.page(s.where("events", e -> num(e, "usercode") == me && str(e, "kind").equals(kind))), e -> {
                JsonObject from = user(num(e, "from")), d = s.find("dynamics", num(e, "vid")), c = s.find("comments", num(e, "cid"));
                JsonObject parent = c == null ? null : s.find("comments", num(c, "cid"));
                return J("id", num(e, "id"), "vid", num(e, "vid"), "cid", num(e, "cid"), "type", kind.equals("comment") ? 1 : 2,
                        "create_ti", fmt(time(e)), "z_head", url(str(from, "head")), "z_nickname", nick(from),
                        "z_reply_userid", str(from, "id"), "z_reply_nickname", nick(from), "z_reply_content", str(e, "content"),
                        "inside", J("title", str(d, "content"), "content", parent == null ? str(d, "content") : str(parent, "content"),
                                "icon", d == null || urls(d, "images").isEmpty() ? "" : urls(d, "images").get(0),
                                "cover_reply_nickname", nick(user(num(parent, "usercode"))), "reply_nickname", nick(from),
                                "reply_content", str(e, "content")));
            });
        };
        on("/commentsAndFabulousMessageList", events);
        on("/myListOfCommentsI", events);
        on("/hxGetUserInfo", r -> {
            r.me();
            List<JsonObject> l = new ArrayList<>();
            for (String im : r.s("hxIm").split(",")) {
                JsonObject u = s.first("users", o -> im(o).equals(im.trim()));
                if (u != null) l.add(J("im_username", im(u), "nickname", nick(u), "head", url(str(u, "head")), "usercode", str(u, "id")));
            }
            return J("info", l);
        });
        on("/shareAll", r -> {
            r.me();
            int type = r.i("type"), id = r.i("id", 0);
            JsonObject j = s.find("jobs", id), d = s.find("dynamics", id), v = s.find("videos", id), p = s.find("parttimes", id);
            if (type == 1400 && p != null) return shareOf(jzTitle(p), jzPrice(p), url("seed/share.png"), type, id);
            if (j != null && type == 1100) return shareOf(str(j, "title"), salary(j) + " " + region(num(j, "cityid")), url("seed/share.png"), type, id);
            if (v != null && type >= 3) return shareOf(str(v, "content"), "短视频", url(str(v, "cover")), type, id);
            if (d != null) return shareOf(str(d, "content"), "动态", url("seed/share.png"), type, id);
            return shareOf("招聘求职，一个就够", "邀请你一起加入", url("seed/share.png"), type, id);
        });
    }

    private void jobs() {
        on("/jobList", r -> {
            JsonObject me = r.me();
            List<JsonObject> l = s.where("jobs", j -> num(j, "status") == 1);
            if (r.i("sort", 1) == 1) {
                JsonObject basis = num(me, "type") == 3 && me.has("screen") ? me.getAsJsonObject("screen").getAsJsonObject("1") : resumeOf(num(me, "id"));
                if (basis != null) {
                    int lv = num(basis, "post_lv2");
                    l.sort(Comparator.comparingInt(j -> num(j, "post_lv2") == lv ? 0 : 1));
                }
            }
            return jobList(r.page(l), me);
        });
        on("/getPositionDetails", r -> {
            JsonObject me = r.me(), j = s.need("jobs", r.i("id"));
            JsonObject u = user(num(j, "usercode")), c = company(num(j, "company_id")), col = collect(num(me, "id"), "job", num(j, "id"));
            JsonObject pi = positionInfo(j);
            pi.addProperty("position", str(j, "title"));
            pi.addProperty("work_experience", choice(2, num(j, "work_experience")));
            pi.addProperty("education", choice(3, num(j, "education")));
            pi.add("job_label_arr", pi.get("job_label"));
            boolean remark = col != null && !str(col, "remarks").isEmpty();
            return J("positionInfo", pi, "companyInfo", c == null ? null : companyHead(c),
                    "is_follow", col != null ? 1 : 0, "is_blacklist", blocked(num(u, "id"), num(me, "id")) ? 1 : 0,
                    "remarks", J("isRemarks", remark ? 1 : 0, "title", remark ? "我的备注" : "", "str", str(col, "remarks"), "id", num(j, "id")),
                    "userInfo", J("name", nick(u), "usercode", str(u, "id"), "head", url(str(u, "head")), "im_username", im(u),
                            "authInco", authIcon(u), "corporate_name", str(c, "corporate_name")));
        });
        Action collect = r -> {
            boolean job = r.action.equals("/collectionPosition");
            String kind = job ? "job" : "resume";
            int me = r.uid(), id = r.i("id");
            s.need(job ? "jobs" : "resumes", id);
            JsonObject c = collect(me, kind, id);
            if (r.i("type", 1) == 2) {
                if (c == null) c = s.add("collects", J("usercode", me, "kind", kind, "target", id));
                c.addProperty("remarks", r.o("remarks") == null ? "" : r.o("remarks"));
                r.message = "备注已保存";
            } else if (c == null) {
                s.add("collects", J("usercode", me, "kind", kind, "target", id, "remarks", r.o("remarks") == null ? "" : r.o("remarks")));
                r.message = "收藏成功";
            } else {
                JsonObject old = c;
                s.remove("collects", o -> o == old);
                r.message = "已取消收藏";
            }
            return null;
        };
        on("/collectionPosition", collect);
        on("/collectionResume", collect);
        on("/myCollectionPosition", r -> {
            JsonObject me = r.me();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : s.where("collects", o -> num(o, "usercode") == num(me, "id") && str(o, "kind").equals("job"))) {
                JsonObject j = s.find("jobs", num(c, "target"));
                if (j != null) l.add(j);
            }
            return jobList(r.page(l), me);
        });
        on("/reportPositionInfo", r -> {
            int type = r.i("type", -1);
            String id = r.s("id");
            if (type == 1) needUser(id);
            else s.need(type == 2 ? "parttimes" : "jobs", Integer.parseInt(id));
            s.add("reports", J("usercode", r.uid(), "kind", type, "target", id, "reason", choice(8, r.i("hid"))));
            r.message = "举报成功，我们会尽快处理";
            return null;
        });
        on("/searchForPositions", r -> {
            String kw = r.s("keyword");
            return jobList(r.page(s.where("jobs", j -> num(j, "status") == 1 && (like(str(j, "title"), kw)
                    || like(str(company(num(j, "company_id")), "corporate_name"), kw)))), r.me());
        });
        on("/searchForCompany", r -> {
            r.me();
            String kw = r.s("keyword");
            return J("list", map(r.page(s.where("companies", c -> like(str(c, "corporate_name"), kw))), c ->
                    J("id", num(c, "id"), "corporate_name", str(c, "corporate_name"), "head", url(str(c, "head")),
                            "company_size", choice(7, num(c, "company_size")), "url", companyPage(c))));
        });
        on("/myDeliveryPosition", r -> {
            int me = r.uid(), tab = r.i("type", 1);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject a : s.where("applies", a -> num(a, "usercode") == me)) {
                JsonObject j = s.find("jobs", num(a, "job_id"));
                if (j != null && applyTab(a, num(j, "usercode")) == tab) l.add(jobItem(j));
            }
            return J("list", r.page(l));
        });
        on("/userDeliverResume", r -> {
            JsonObject me = r.me(), j = s.need("jobs", r.i("id"));
            int type = r.i("type");
            JsonObject res = resumeOf(num(me, "id"));
            if (res == null || num(res, "post_lv3") == 0) throw new Fail(ERR, "请先完善简历");
            if (num(j, "status") != 1) throw new Fail(ERR, "该岗位已关闭");
            if (s.first("applies", a -> num(a, "usercode") == num(me, "id") && num(a, "job_id") == num(j, "id")) != null)
                throw new Fail(ERR, "您已投递过该岗位");
            s.add("applies", J("usercode", num(me, "id"), "job_id", num(j, "id"), "resume_id", num(res, "id"), "resume_type", type, "status", 1));
            r.message = "投递成功";
            return resumeExt(res, type == 2 ? "2" : "1", "我投递了「" + str(j, "title") + "」，这是我的简历");
        });
        on("/getPositionList", r -> {
            int me = r.uid();
            return map(r.page(s.where("jobs", j -> num(j, "usercode") == me && num(j, "status") == 1)), j ->
                    J("id", num(j, "id"), "position", str(j, "title"), "salaryRequirements", salary(j),
                            "str", region(num(j, "cityid")) + " | " + choice(2, num(j, "work_experience")) + " | " + choice(3, num(j, "education"))));
        });
        on("/operatingPosition", r -> {
            JsonObject me = r.me(), j = ownJob(r);
            int type = r.i("type");
            if (type == 1) me.addProperty("basis", num(j, "id"));
            else if (type == 2) j.addProperty("status", 2);
            else if (type == 3) s.remove("jobs", o -> o == j);
            else if (type == 4) j.addProperty("status", 1);
            else throw new Fail(ERR, "没有这个操作: " + type);
            r.message = new String[]{"", "已切换", "岗位已关闭", "岗位已删除", "岗位已重新发布"}[type];
            return null;
        });
        on("/publishPosition", r -> {
            JsonObject me = r.me(), j;
            if (r.has("id")) {
                j = ownJob(r);
            } else {
                for (String k : new String[]{"title", "post_lv3", "cityid", "salary_min", "salary_max", "education", "work_experience"}) r.s(k);
                int cid = num(me, "company_id");
                if (cid == 0) throw new Fail(ERR, "请先完成企业认证");
                j = s.add("jobs", J("usercode", num(me, "id"), "company_id", cid, "status", 1, "job_label", new JsonArray()));
            }
            put(j, r, "title", "job_description", "post_lv1", "post_lv2", "post_lv3", "provinceid", "cityid", "education", "work_experience", "salary_min", "salary_max");
            if (r.has("job_label")) {
                JsonArray a = new JsonArray();
                for (String id : r.s("job_label").split(",")) if (id.matches("\\d+")) a.add(Integer.parseInt(id));
                j.add("job_label", a);
            }
            r.message = r.has("id") ? "修改成功" : "发布成功";
            return null;
        });
        on("/editGetpositionInfo", r -> positionInfo(ownJob(r)));
        on("/myPublishedPositionList", r -> {
            int me = r.uid(), st = r.i("type", 1);
            return J("list", map(r.page(s.where("jobs", j -> num(j, "usercode") == me && num(j, "status") == st)), this::jobItem));
        });
        on("/imPositionList", r -> {
            JsonObject me = r.me();
            return jobList(r.page(s.where("jobs", j -> num(j, "usercode") == num(me, "id") && num(j, "status") == 1)), me);
        });
        on("/imSendMessage", r -> {
            JsonObject me = r.me();
            // choice 1 online resume, 2 attachment resume, 4 position; the ext "type" the chat reads
            // back: 1 resume, 2 attachment, 3 interview, 4 position
            int choice = r.i("choice");
            if (choice == 4) {
                JsonObject j = s.need("jobs", r.i("id"));
                return jobExt(j, "4", "向您推荐岗位：" + str(j, "title"));
            }
            JsonObject res = resumeOf(num(me, "id"));
            if (res == null) throw new Fail(ERR, "请先完善简历");
            return resumeExt(res, choice == 2 ? "2" : "1", "这是我的简历");
        });
        on("/companyAppointmentPersonnelMeet", r -> {
            // from the chat no resume id is sent (-1 is left out)
            JsonObject me = r.me(), res = r.has("id") ? s.need("resumes", r.i("id")) : null;
            JsonObject iv = s.add("interviews", J("usercode", num(me, "id"), "resume_id", res == null ? 0 : num(res, "id")));
            put(iv, r, "interview_time", "site", "name", "mobile", "remarks", "latitude", "longitude");
            r.s("interview_time");
            r.s("site");
            for (JsonObject a : s.where("applies", a -> res != null && num(a, "resume_id") == num(res, "id"))) {
                JsonObject j = s.find("jobs", num(a, "job_id"));
                if (j != null && num(j, "usercode") == num(me, "id")) a.addProperty("status", 3);
            }
            r.message = "面试邀请已发送";
            return ext("synopsis", "面试邀请：" + str(iv, "interview_time") + " " + str(iv, "site"), "type", "3",
                    "targetId", str(iv, "id"), "interview_time", str(iv, "interview_time"), "site", str(iv, "site"),
                    "name", str(iv, "name"), "mobile", str(iv, "mobile"), "remarks", str(iv, "remarks"));
        });
        on("/seeInterviewInvitation", r -> {
            r.me();
            JsonObject iv = s.need("interviews", r.i("id"));
            return J("interview_time", str(iv, "interview_time"), "site", str(iv, "site"), "name", str(iv, "name"),
                    "mobile", str(iv, "mobile"), "remarks", str(iv, "remarks"));
        });
        // headhunter
        on("/getHeadhuntingScreenInfo", r -> {
            JsonObject me = r.me();
            int type = r.i("type");
            JsonObject f = me.has("screen") ? me.getAsJsonObject("screen").getAsJsonObject("" + type) : null;
            if (f == null) f = new JsonObject();
            JsonObject o = J("userid", num(me, "id"), "position", post(num(f, "post_lv3")), "recruit_price", num(f, "salary_max") == 0 ? "" : salary(f),
                    "workplace", region(num(f, "cityid")), "work_experience_str", choice(2, num(f, "work_experience")),
                    "education_str", choice(3, num(f, "education")));
            for (String k : new String[]{"post_lv1", "post_lv2", "post_lv3", "work_experience", "education", "salary_min", "salary_max", "provinceid", "cityid"})
                o.addProperty(k, num(f, k));
            return o;
        });
        on("/headhuntingChoicePositionOrJobIntention", r -> {
            JsonObject me = r.me();
            int type = r.i("type");
            if (!me.has("screen")) me.add("screen", new JsonObject());
            JsonObject f = new JsonObject();
            put(f, r, "post_lv1", "post_lv2", "post_lv3", "work_experience", "education", "salary_min", "salary_max", "provinceid", "cityid");
            me.getAsJsonObject("screen").add("" + type, f);
            r.message = "筛选条件已保存";
            return null;
        });
        on("/headbunterRecommendPosition", r -> {
            JsonObject me = r.me();
            String kw = r.o("title");
            return J("list", map(r.page(s.where("jobs", j -> num(j, "status") == 1 && like(str(j, "title"), kw))), this::jobItem));
        });
        on("/headbunterRecommendPersonnel", r -> {
            r.me();
            String kw = r.o("title");
            return J("list", map(r.page(s.where("resumes", x -> num(x, "status") == 2 && (like(str(x, "my_name"), kw)
                    || like(post(num(x, "post_lv3")), kw)))), this::resumeItem));
        });
        on("/recommendPersonnelOrPostion", r -> {
            int me = r.uid(), type = r.i("type");
            JsonObject j = s.need("jobs", r.i("position_id")), res = s.need("resumes", r.i("resume_id"));
            if (s.first("recommends", o -> num(o, "usercode") == me && num(o, "position_id") == num(j, "id") && num(o, "resume_id") == num(res, "id")) != null)
                throw new Fail(ERR, "已经推荐过了");
            s.add("recommends", J("usercode", me, "type", type, "position_id", num(j, "id"), "resume_id", num(res, "id")));
            if (s.first("applies", a -> num(a, "job_id") == num(j, "id") && num(a, "resume_id") == num(res, "id")) == null)
                s.add("applies", J("usercode", num(res, "usercode"), "job_id", num(j, "id"), "resume_id", num(res, "id"), "resume_type", 1, "status", 1, "hunter", me));
            r.message = "推荐成功";
            return null;
        });
        Action myRec = r -> {
            int me = r.uid(), tab = r.i("type", 1), type = r.action.equals("/myRecommendPosition") ? 2 : 1;
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject rec : s.where("recommends", o -> num(o, "usercode") == me && num(o, "type") == type)) {
                JsonObject a = s.first("applies", x -> num(x, "job_id") == num(rec, "position_id") && num(x, "resume_id") == num(rec, "resume_id"));
                JsonObject j = s.find("jobs", num(rec, "position_id"));
                if (a != null && j != null && applyTab(a, num(j, "usercode")) == tab) l.add(recommendRow(rec));
            }
            return J("list", r.page(l));
        };
        on("/myRecommendPosition", myRec);
        on("/myRecommendResume", myRec);
        on("/getHeadhuntingRemarksDetails", r -> {
            // id is the job (type 1) or resume (type 2) the remark is on; edits go through collectionWork/Resume
            JsonObject me = r.me();
            boolean job = r.i("type") == 1;
            JsonObject c = collect(num(me, "id"), job ? "job" : "resume", r.i("id"));
            if (c == null) throw new Fail(ERR, "备注不存在");
            JsonObject t = s.need(job ? "jobs" : "resumes", num(c, "target"));
            JsonObject u = user(num(t, "usercode") != 0 ? num(t, "usercode") : num(t, "hunter"));
            return J("remarks", str(c, "remarks"), "usercode", str(u, "id"),
                    "name", job ? str(t, "title") : str(t, "my_name"), "head", url(str(job ? u : t, "head")),
                    "corporate_name", job ? str(company(num(t, "company_id")), "corporate_name") : "",
                    "str", job ? salary(t) + " | " + region(num(t, "cityid")) : intentionText(t));
        });
    }

    JsonObject positionInfo(JsonObject j) {
        List<JsonObject> arr = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (JsonElement e : choices("4")) {
            int id = e.getAsJsonArray().get(0).getAsInt();
            boolean sel = has(j, "job_label", id);
            arr.add(J("id", id, "name", e.getAsJsonArray().get(1), "selection", sel ? 1 : 0));
            if (sel) names.add(e.getAsJsonArray().get(1).getAsString());
        }
        JsonObject o = J("id", num(j, "id"), "title", str(j, "title"), "position", post(num(j, "post_lv3")),
                "job_description", str(j, "job_description"), "recruit_price", salary(j), "workplace", region(num(j, "cityid")),
                "work_experience_str", choice(2, num(j, "work_experience")), "education_str", choice(3, num(j, "education")),
                "job_label_str", String.join(",", names), "job_label", names, "job_label_arr", arr);
        for (String k : new String[]{"post_lv1", "post_lv2", "post_lv3", "salary_min", "salary_max", "provinceid", "cityid", "work_experience", "education"})
            o.addProperty(k, num(j, k));
        return o;
    }

    JsonObject companyHead(JsonObject c) {
        List<String> w = new ArrayList<>();
        if (c.has("company_welfare")) for (JsonElement e : c.getAsJsonArray("company_welfare")) w.add(choice(4, e.getAsInt()));
        return J("id", num(c, "id"), "corporate_name", str(c, "corporate_name"), "head", url(str(c, "head")),
                "company_size", choice(7, num(c, "company_size")), "company_site", str(c, "company_site"),
                "company_introduce", str(c, "company_introduce"), "company_welfare_arr", w,
                "url", companyPage(c));
    }

    private void resumes() {
        on("/resumeList", r -> {
            JsonObject me = r.me();
            // an HR's candidates are matched against a chosen job of theirs (the app then offers ChangeWork)
            if (num(me, "type") == 2 && s.find("jobs", num(me, "basis")) == null) throw new Fail(ERR, "请先选择一个岗位");
            List<JsonObject> l = s.where("resumes", x -> num(x, "status") == 2 && !mine(x, num(me, "id")));
            if (r.i("sort", 1) == 1) {
                JsonObject basis = num(me, "type") == 3 && me.has("screen") ? me.getAsJsonObject("screen").getAsJsonObject("2") : s.find("jobs", num(me, "basis"));
                if (basis != null) {
                    int lv = num(basis, "post_lv2");
                    l.sort(Comparator.comparingInt(x -> num(x, "post_lv2") == lv ? 0 : 1));
                }
            }
            return resumeList(r.page(l), me);
        });
        on("/searchResume", r -> {
            String kw = r.s("keyword");
            return resumeList(r.page(s.where("resumes", x -> num(x, "status") == 2 && (like(str(x, "my_name"), kw)
                    || like(post(num(x, "post_lv3")), kw)))), r.me());
        });
        on("/resumeDetails", r -> {
            JsonObject me = r.me(), res = s.need("resumes", r.i("id"));
            int uid = num(me, "id");
            JsonObject person = user(num(res, "usercode")), hunter = user(num(res, "hunter"));
            JsonObject contact = person != null ? person : hunter;
            if (!mine(res, uid)) {
                s.remove("views", o -> num(o, "usercode") == uid && num(o, "resume_id") == num(res, "id"));
                s.add("views", J("usercode", uid, "resume_id", num(res, "id")));
            }
            JsonObject col = collect(uid, "resume", num(res, "id"));
            boolean remark = col != null && !str(col, "remarks").isEmpty();
            return J("userInfo", J("to_nickname", nick(contact), "head", url(str(res, "head")), "my_name", str(res, "my_name"),
                            "job_status", choice(1, num(res, "job_status")), "sex", sexNum(res), "usercode", str(contact, "id"),
                            "education", choice(3, num(res, "education")), "job_experience", choice(2, num(res, "job_experience")),
                            "im_username", contact == null ? "" : im(contact)),
                    "jobIntention", J("jobIntentionStr", post(num(res, "post_lv3")) + " | " + region(num(res, "job_cityid")),
                            "jobIntentionSalary", resumeSalary(res)),
                    "personalEvaluation", str(res, "evaluation_content"),
                    "is_blacklist", contact != null && blocked(num(contact, "id"), uid) ? 1 : 0, "is_blacklist_str", "对方已将你拉黑",
                    "is_follow", col != null ? 1 : 0, "inappropriate", has(res, "improper", uid) ? 1 : 0,
                    "headhunting_service", hunter != null ? 1 : 0, "headhunting_service_url", hunter == null ? "" : s.url() + "/h5/headhunter?id=" + num(hunter, "id"),
                    "workeExperience", map(works(num(res, "id")), this::workItem),
                    "remarks", J("isRemarks", remark ? 1 : 0, "title", remark ? "我的备注" : "", "str", str(col, "remarks"), "id", num(res, "id")));
        });
        on("/resumeImproperHandle", r -> {
            int me = r.uid();
            JsonObject res = s.need("resumes", r.i("id"));
            boolean on = !has(res, "improper", me);
            mark(res, "improper", me, on);
            for (JsonObject a : s.where("applies", a -> res != null && num(a, "resume_id") == num(res, "id"))) {
                JsonObject j = s.find("jobs", num(a, "job_id"));
                if (j != null && num(j, "usercode") == me) a.addProperty("status", on ? 4 : 1);
            }
            r.message = on ? "已标记为不合适" : "已取消不合适";
            return null;
        });
        on("/operatingResume", r -> {
            JsonObject res = ownResume(r, r.i("id"));
            int type = r.i("type");
            if (type != 1 && type != 2) throw new Fail(ERR, "没有这个操作: " + type);
            res.addProperty("status", type);
            r.message = type == 1 ? "简历已关闭" : "简历已发布";
            return null;
        });
        on("/myCollectionResume", r -> {
            JsonObject me = r.me();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : s.where("collects", o -> num(o, "usercode") == num(me, "id") && str(o, "kind").equals("resume"))) {
                JsonObject x = s.find("resumes", num(c, "target"));
                if (x != null) l.add(x);
            }
            return resumeList(r.page(l), me);
        });
        Action receivedList = r -> resumeList(r.page(received(r)), r.me());
        on("/myReceivedResume", receivedList);
        on("/headhuntReceivedResume", receivedList);
        on("/listViewResume", r -> {
            JsonObject res = resumeOf(r.uid());
            if (res == null) return new ArrayList<>();
            return map(r.page(s.where("views", o -> num(o, "resume_id") == num(res, "id"))), v -> {
                JsonObject u = user(num(v, "usercode"));
                JsonObject c = company(num(u, "company_id"));
                return J("comid", str(c, "id"), "companyName", companyName(u), "head", url(str(u, "head")),
                        "times", fmt(time(v)), "title", nick(u) + " " + str(u, "position"));
            });
        });
        // the caller's own resume
        on("/myResumeHomeInfo", r -> {
            JsonObject me = r.me(), res = resumeOf(num(me, "id"));
            if (res == null) res = new JsonObject();
            return J("rid", num(res, "id"), "userInfo", J("usercode", str(me, "id"), "head", url(str(me, "head")), "my_name", str(me, "my_name"),
                            "userStr", str(me, "sex") + " | " + choice(3, num(me, "education")) + " | " + str(me, "working_hours") + "参加工作"),
                    "jobIntention", num(res, "post_lv3") == 0 ? "" : intentionText(res),
                    "personalEvaluation", str(res, "evaluation_content"),
                    "workeExperience", map(works(num(res, "id")), this::workItem));
        });
        on("/getPersonalEvaluationInfo", r -> {
            JsonObject res = resumeOf(r.uid());
            return J("evaluation_content", str(res, "evaluation_content"), "status", res == null || str(res, "evaluation_content").isEmpty() ? 0 : 1);
        });
        on("/savePersonalEvaluationInfo", r -> {
            myResume(r.me()).addProperty("evaluation_content", r.s("evaluation_content"));
            r.message = "保存成功";
            return null;
        });
        on("/getJobIntensionInfo", r -> {
            JsonObject res = resumeOf(r.uid());
            if (res == null) res = new JsonObject();
            JsonObject o = J("status", num(res, "post_lv3") == 0 ? 0 : 1, "JobStatus", choice(1, num(res, "job_status")),
                    "position", post(num(res, "post_lv3")), "workExperience", choice(2, num(res, "job_experience")),
                    "workingCity", region(num(res, "job_cityid")), "salaryRequirements", num(res, "salary_max") == 0 ? "" : salary(res));
            for (String k : new String[]{"job_status", "post_lv1", "post_lv2", "post_lv3", "job_experience", "job_provinceid", "job_cityid", "salary_min", "salary_max"})
                o.addProperty(k, num(res, k));
            return o;
        });
        on("/saveJobIntensionInfo", r -> {
            JsonObject res = myResume(r.me());
            put(res, r, "job_status", "post_lv1", "post_lv2", "post_lv3", "job_experience", "job_provinceid", "job_cityid", "salary_min", "salary_max");
            if (num(res, "post_lv3") == 0) throw new Fail(ERR, "缺少参数: post_lv3");
            r.message = "保存成功";
            return null;
        });
        on("/getWorkExperienceInfo", r -> {
            JsonObject w = s.need("works", r.i("id"));
            ownResume(r, num(w, "resume_id"));
            return workItem(w);
        });
        on("/saveWorkExperienceInfo", r -> {
            JsonObject w;
            if (r.has("id")) {
                w = s.need("works", r.i("id"));
                ownResume(r, num(w, "resume_id"));
            } else {
                r.s("corporate_name");
                r.s("working_hours");
                w = s.add("works", J("resume_id", num(myResume(r.me()), "id")));
            }
            put(w, r, "corporate_name", "working_content", "working_hours", "post_lv1", "post_lv2", "post_lv3");
            r.message = "保存成功";
            return null;
        });
        on("/delWorkExperienceInfo", r -> {
            JsonObject w = s.need("works", r.i("id"));
            ownResume(r, num(w, "resume_id"));
            s.remove("works", o -> o == w);
            r.message = "删除成功";
            return null;
        });
        // resumes a headhunter manages for others
        on("/headhuntingResumeList", r -> {
            // tab type 1 = open (resume status 2), 2 = closed (status 1)
            int me = r.uid(), st = r.i("type", 1) == 1 ? 2 : 1;
            return map(r.page(s.where("resumes", x -> num(x, "hunter") == me && num(x, "status") == st)), this::resumeItem);
        });
        on("/headhuntingGetResumeAllInfo", r -> {
            JsonObject res = ownResume(r, r.i("id"));
            return J("isNull", false, "id", num(res, "id"), "rid", num(res, "id"),
                    "userInfo", J("head", url(str(res, "head")), "my_name", str(res, "my_name"),
                            "userStr", str(res, "sex") + " | " + choice(3, num(res, "education"))),
                    "userInfoAll", J("isNull", false, "head", url(str(res, "head")), "hasLocalHead", false, "my_name", str(res, "my_name"),
                            "sex", str(res, "sex"), "education", choice(3, num(res, "education")), "education_id", num(res, "education"),
                            "birthday", str(res, "birthday"), "working_hours", str(res, "working_hours"),
                            "resume_phone", str(res, "mobile"), "email", str(res, "email")),
                    "jobIntention", intentionText(res), "jobIntentionInfo", intentionInfo(res),
                    "personalEvaluation", str(res, "evaluation_content"), "personalEvaluationInfo", str(res, "evaluation_content"),
                    "workeExperience", map(works(num(res, "id")), this::workItem));
        });
        on("/headhuntingGetSingleJobIntension", r -> {
            JsonObject res = ownResume(r, r.i("id"));
            return J("id", num(res, "id"), "jobIntention", intentionText(res), "jobIntentionInfo", intentionInfo(res));
        });
        on("/headhuntingAddOrEditResume", r -> {
            JsonObject me = r.me(), res;
            if (r.has("id")) {
                res = ownResume(r, r.i("id"));
            } else {
                for (String k : new String[]{"my_name", "sex", "mobile", "post_lv3"}) r.s(k);
                res = s.add("resumes", J("usercode", 0, "hunter", num(me, "id"), "status", 2));
            }
            put(res, r, "birthday", "education", "email", "evaluation_content", "head", "job_cityid", "job_experience", "job_provinceid",
                    "job_status", "mobile", "my_name", "post_lv1", "post_lv2", "post_lv3", "salary_max", "salary_min", "sex", "working_hours");
            if (r.has("work_experience")) {
                JsonElement list = new com.google.gson.JsonParser().parse(r.s("work_experience"));
                if (list.isJsonArray()) {
                    s.remove("works", w -> num(w, "resume_id") == num(res, "id"));
                    for (JsonElement e : list.getAsJsonArray()) {
                        JsonObject w = e.getAsJsonObject();
                        if (w.has("isDel") && w.get("isDel").getAsBoolean()) continue;
                        s.add("works", J("resume_id", num(res, "id"), "corporate_name", str(w, "corporate_name"), "working_hours", str(w, "working_hours"),
                                "working_content", str(w, "working_content_all").isEmpty() ? str(w, "working_content") : str(w, "working_content_all"),
                                "post_lv1", num(w, "post_lv1"), "post_lv2", num(w, "post_lv2"), "post_lv3", num(w, "post_lv3")));
                    }
                }
            }
            r.message = "保存成功";
            return null;
        });
    }

    JsonObject intentionInfo(JsonObject res) {
        JsonObject o = J("JobStatus", choice(1, num(res, "job_status")), "JobStatus_id", num(res, "job_status"),
                "workExperience", choice(2, num(res, "job_experience")), "workExperience_id", num(res, "job_experience"),
                "position", post(num(res, "post_lv3")), "workingCity", region(num(res, "job_cityid")), "salaryRequirements", resumeSalary(res));
        for (String k : new String[]{"post_lv1", "post_lv2", "post_lv3", "job_provinceid", "job_cityid", "salary_min", "salary_max"}) o.addProperty(k, num(res, k));
        return o;
    }

    private void companies() {
        on("/myCompanyHome", r -> {
            JsonObject me = r.me(), c = company(num(me, "company_id"));
            if (c == null) throw new Fail(ERR, "您还没有加入公司");
            int filled = 0;
            for (String k : new String[]{"head", "company_site", "company_introduce", "company_welfare", "latitude"}) if (!str(c, k).isEmpty() && !str(c, k).equals("[]")) filled++;
            int n = s.where("memberApplies", o -> num(o, "company_id") == num(c, "id") && num(o, "status") == 0).size();
            return J("companyId", num(c, "id"), "completeness", (filled * 20) + "%", "membershipApplication", n + "人申请",
                    "subaccount", num(c, "admin") == num(me, "id") ? 0 : 1);
        });
        on("/userOutCompany", r -> {
            JsonObject me = r.me(), c = company(num(me, "company_id"));
            if (c == null) throw new Fail(ERR, "您还没有加入公司");
            if (num(c, "admin") == num(me, "id")) throw new Fail(ERR, "管理员不能退出公司");
            me.addProperty("company_id", 0);
            auth(me, num(me, "type") == 3 ? 3 : 2).addProperty("identityAuth", 0);
            r.message = "已退出公司";
            return null;
        });
        on("/getMyCompanyInfo", r -> {
            r.me();
            JsonObject c = s.need("companies", r.i("id"));
            JsonObject h = companyHead(c);
            List<JsonObject> arr = new ArrayList<>();
            List<String> ids = new ArrayList<>();
            for (JsonElement e : choices("4")) {
                int id = e.getAsJsonArray().get(0).getAsInt();
                arr.add(J("id", id, "name", e.getAsJsonArray().get(1), "selection", has(c, "company_welfare", id) ? 1 : 0));
                if (has(c, "company_welfare", id)) ids.add("" + id);
            }
            String intro = str(c, "company_introduce");
            return J("corporate_name", str(c, "corporate_name"), "head", url(str(c, "head")), "company_introduce", intro,
                    "company_introduce_str", intro.isEmpty() ? "未填写" : "已填写", "company_site", str(c, "company_site"),
                    "company_size", h.get("company_size"), "company_size_id", num(c, "company_size"),
                    "company_welfare_arr", arr, "company_welfare_str", String.join(",", h.getAsJsonArray("company_welfare_arr").toString()
                            .replaceAll("[\\[\\]\"]", "")), "welfare_str", String.join(",", ids),
                    "latitude", str(c, "latitude"), "longitude", str(c, "longitude"));
        });
        on("/saveCompanyInfo", r -> {
            JsonObject me = r.me(), c = s.need("companies", r.i("id"));
            if (num(me, "company_id") != num(c, "id")) throw new Fail(ERR, "只能修改自己公司的资料");
            put(c, r, "company_introduce", "company_site", "head", "latitude", "longitude", "company_size");
            if (r.has("company_welfare")) {
                JsonArray a = new JsonArray();
                for (String id : r.s("company_welfare").split(",")) if (id.matches("\\d+")) a.add(Integer.parseInt(id));
                c.add("company_welfare", a);
            }
            r.message = "保存成功";
            return null;
        });
        on("/companyHeadInfo", r -> {
            r.me();
            return companyHead(s.need("companies", r.i("id")));
        });
        on("/companyMembersApplyList", r -> {
            JsonObject me = r.me(), c = company(num(me, "company_id"));
            if (c == null || num(c, "admin") != num(me, "id")) throw new Fail(ERR, "只有公司管理员可以审核成员");
            return map(r.page(s.where("memberApplies", o -> num(o, "company_id") == num(c, "id"))), o ->
                    J("id", num(o, "id"), "head", url(str(user(num(o, "usercode")), "head")), "name", str(o, "name"),
                            "status", num(o, "status"), "status_str", new String[]{"", "已通过", "已拒绝"}[num(o, "status")], "select", false));
        });
        on("/handleCompanyMembersApply", r -> {
            JsonObject me = r.me(), c = company(num(me, "company_id"));
            if (c == null || num(c, "admin") != num(me, "id")) throw new Fail(ERR, "只有公司管理员可以审核成员");
            int type = r.i("type");
            for (String id : r.s("idStr").split(",")) {
                if (id.trim().isEmpty()) continue;
                JsonObject a = s.need("memberApplies", Integer.parseInt(id.trim()));
                if (num(a, "company_id") != num(c, "id")) throw new Fail(ERR, "申请不存在: " + id);
                a.addProperty("status", type == 1 ? 1 : 2);
                JsonObject u = user(num(a, "usercode"));
                JsonObject au = auth(u, num(a, "type") == 0 ? 2 : num(a, "type"));
                au.addProperty("identityAuth", type == 1 ? 1 : 2);
                au.addProperty("explain", type == 1 ? "" : "公司管理员拒绝了您的申请");
                if (type == 1) u.addProperty("company_id", num(c, "id"));
            }
            r.message = type == 1 ? "已同意" : "已拒绝";
            return null;
        });
        // company page tabs
        on("/companyHomeReview", r -> companyComments(r, "company"));
        on("/companyHomeInterviewExperience", r -> companyComments(r, "interview"));
        on("/companyHomeReviewMore", r -> moreComments(r, "company"));
        on("/companyHomeInterviewExperienceMore", r -> moreComments(r, "interview"));
        Action review = r -> {
            boolean iv = r.action.equals("/addCompanyHomeInterviewExperience");
            JsonObject c = s.need("companies", r.i("id"));
            JsonObject cm = addComment(r, iv ? "interview" : "company", num(c, "id"), num(c, "admin"), r.s(iv ? "interview_experience" : "content"));
            JsonObject parent = s.find("comments", num(cm, "cid"));
            return J("reply", J("cid", num(cm, "id"), "content", str(cm, "content"), "name", nick(r.me()),
                    "reply_name", parent == null ? "" : nick(user(num(cm, "reply_to")))));
        };
        on("/addCompanyHomeReview", review);
        on("/addCompanyHomeInterviewExperience", review);
        on("/fabulousCompanyHomeComment", r -> {
            JsonObject c = comment(r.i("id"));
            int me = r.uid();
            mark(c, "likes", me, r.i("type") == 1);
            r.message = r.i("type") == 1 ? "点赞成功" : "已取消点赞";
            return null;
        });
        on("/homePageReview", r -> secondLevel(r, r.uid()));
        on("/companyHomeWagesInfo", r -> {
            r.me();
            int id = num(s.need("companies", r.i("id")), "id");
            List<JsonObject> w = s.where("wages", o -> num(o, "company_id") == id);
            Map<Integer, List<Integer>> byPost = new java.util.LinkedHashMap<>();
            int[] bands = new int[4];
            for (JsonObject o : w) {
                int v = (int) Double.parseDouble(str(o, "wages").replaceAll("[^0-9.]", "0"));
                byPost.computeIfAbsent(num(o, "post_lv3"), k -> new ArrayList<>()).add(v);
                bands[v < 5000 ? 0 : v < 10000 ? 1 : v < 20000 ? 2 : 3]++;
            }
            String[] bn = {"5K以下", "5K-10K", "10K-20K", "20K以上"};
            List<JsonObject> arr = new ArrayList<>(), pos = new ArrayList<>();
            for (int i = 0; i < 4; i++) arr.add(J("title", bn[i], "number", w.isEmpty() ? "0" : String.format("%.2f", bands[i] / (double) w.size())));
            int total = 0;
            for (Map.Entry<Integer, List<Integer>> e : byPost.entrySet()) {
                int sum = 0;
                for (int v : e.getValue()) sum += v;
                total += sum;
                pos.add(J("position", post(e.getKey()), "staff", e.getValue().size() + "人", "averageValue", "" + sum / e.getValue().size()));
            }
            return J("chart", J("arr", arr, "difficulty", w.isEmpty() ? "0" : "" + total / w.size()), "positionList", pos);
        });
        on("/addCompanyHomeWagesInfo", r -> {
            int id = num(s.need("companies", r.i("id")), "id");
            String wages = r.s("wages");
            if (!wages.matches("\\d+(\\.\\d+)?")) throw new Fail(ERR, "工资需为数字");
            JsonObject o = s.add("wages", J("company_id", id, "usercode", r.uid(), "wages", wages));
            put(o, r, "post_lv1", "post_lv2", "post_lv3");
            r.message = "提交成功";
            return null;
        });
        on("/companyHomeRecruitInfo", r -> {
            r.me();
            int id = num(s.need("companies", r.i("id")), "id");
            List<JsonObject> l = s.where("jobs", j -> num(j, "company_id") == id && num(j, "status") == 1);
            return J("total", "" + l.size(), "list", map(r.page(l), j -> J("id", num(j, "id"), "recruit_position", str(j, "title"),
                    "salary", salary(j), "str", region(num(j, "cityid")) + " | " + choice(2, num(j, "work_experience")) + " | " + choice(3, num(j, "education")))));
        });
    }

    private void feed() {
        on("/dynamicList", r -> {
            int me = r.uid(), anon = r.i("is_anonymous", 0);
            return J("list", map(r.page(dynamics(d -> num(d, "is_anonymous") == anon)), d -> dynItem(d, me)));
        });
        on("/newDynamicList", r -> {
            int me = r.uid();
            List<JsonObject> ads = new ArrayList<>(), topics = new ArrayList<>();
            for (JsonObject a : s.where("ads", o -> str(o, "kind").equals("banner")))
                ads.add(J("ad_img", url(str(a, "ad_img")), "atype", num(a, "atype"), "target", str(a, "target"), "title", str(a, "title")));
            for (JsonObject c : s.all("circles"))
                topics.add(J("id", num(c, "id"), "title", str(c, "title"), "cover", url(str(c, "cover")), "introduction", str(c, "introduction")));
            return J("byAdvertis", ads, "hotTopic", topics,
                    "dyList", map(r.page(dynamics(d -> !blocked(me, num(d, "usercode")))), d -> dynItem(d, me)));
        });
        on("/myFollowerDynamicList", r -> {
            int me = r.uid();
            return J("byAdvertis", new JsonArray(), "hotTopic", new JsonArray(),
                    "dyList", map(r.page(dynamics(d -> follows(me, num(d, "usercode")) && num(d, "is_anonymous") == 0)), d -> dynItem(d, me)));
        });
        on("/personalCenterDynamicList", r -> {
            int me = r.uid(), who = r.has("usercode") ? num(needUser(r.s("usercode")), "id") : me;
            return J("list", map(r.page(dynamics(d -> num(d, "usercode") == who && (who == me || num(d, "is_anonymous") == 0))), d -> dynItem(d, me)));
        });
        on("/dynamicDetails", r -> {
            int me = r.uid();
            JsonObject d = s.need("dynamics", Integer.parseInt(r.s("id").trim()));
            List<JsonObject> top = comments("dynamic", num(d, "id"), 0);
            if (r.i("rank", 1) == 1) top.sort(Comparator.comparingInt(c -> -count(c, "likes")));
            return J("details", dynItem(d, me), "comments", map(r.page(top), c -> commentRow(c, me)));
        });
        on("/dynamicDetailsAllComment", r -> moreComments(r, "dynamic"));
        on("/commentDynamicAndComment", r -> {
            JsonObject d = s.need("dynamics", Integer.parseInt(r.s("id").trim()));
            JsonObject c = addComment(r, "dynamic", num(d, "id"), num(d, "usercode"), r.s("content"));
            return J("cid", num(c, "id"), "content", str(c, "content"));
        });
        on("/fabulousDynamicAndComment", r -> {
            int me = r.uid(), type = r.i("type");
            JsonObject o = r.i("which", 1) == 1 ? s.need("dynamics", r.i("id")) : comment(r.i("id"));
            boolean dyn = r.i("which", 1) == 1;
            if (type == 1 && !has(o, "likes", me)) toggleLike(o, me, dyn ? "dynamic" : "comment", num(o, "usercode"), dyn ? num(o, "id") : num(o, "target"));
            else if (type != 1) mark(o, "likes", me, false);
            r.message = type == 1 ? "点赞成功" : "已取消点赞";
            return null;
        });
        on("/publishDynamic", r -> {
            JsonObject me = r.me();
            String content = r.o("content") == null ? "" : r.o("content");
            List<String> pics = new ArrayList<>();
            if (r.has("picture")) for (String p : r.s("picture").split(",")) if (!p.trim().isEmpty()) pics.add(p.trim());
            if (content.isEmpty() && pics.isEmpty() && !r.has("target_url")) throw new Fail(ERR, "缺少参数: content");
            int topic = r.i("topic_id", 0);
            if (topic > 0) s.need("circles", topic);
            List<JsonObject> info = new ArrayList<>();
            for (int i = 0; i < pics.size(); i++) info.add(J("width", 600, "height", 400));
            JsonObject d = s.add("dynamics", J("usercode", num(me, "id"), "content", content, "images", pics, "images_info", info,
                    "topic_id", topic, "is_anonymous", r.i("is_anonymous", 0), "likes", new JsonArray(), "share_num", 0, "status", 1));
            put(d, r, "address", "latitude", "longitude", "target_url");
            r.message = "发布成功";
            return null;
        });
        on("/delNotPassDynamic", r -> {
            JsonObject d = s.need("dynamics", Integer.parseInt(r.s("id").trim()));
            if (num(d, "usercode") != r.uid()) throw new Fail(ERR, "只能删除自己的动态");
            s.remove("dynamics", o -> o == d);
            s.remove("comments", o -> "dynamic".equals(str(o, "kind")) && num(o, "target") == num(d, "id"));
            r.message = "删除成功";
            return null;
        });
        on("/delMyComment", r -> {
            JsonObject c = comment(r.i("id"));
            r.i("type");
            if (num(c, "usercode") != r.uid()) throw new Fail(ERR, "只能删除自己的评论");
            s.remove("comments", o -> o == c || num(o, "cid") == num(c, "id"));
            r.message = "删除成功";
            return null;
        });
        on("/userAndDynamicSearch", r -> {
            int me = r.uid(), type = r.i("type");
            String kw = r.s("keyword");
            List<JsonObject> users = new ArrayList<>(), dyns = new ArrayList<>();
            if (type == 1) users = map(r.page(s.where("users", u -> num(u, "id") != me && like(nick(u), kw))), u ->
                    J("usercode", str(u, "id"), "head", url(str(u, "head")), "my_name", nick(u), "corporate_name", companyName(u),
                            "isFollower", follows(me, num(u, "id")) ? 1 : 0));
            else dyns = map(r.page(dynamics(d -> num(d, "is_anonymous") == 0 && like(str(d, "content"), kw))), d -> dynItem(d, me));
            return J("userList", users, "dyList", dyns);
        });
        // circles
        on("/allCirclesList", r -> {
            int me = r.uid(), type = r.i("type", 0);
            return map(r.page(s.where("circles", c -> type != 2 || has(c, "members", me))), c ->
                    J("id", num(c, "id"), "title", str(c, "title"), "cover", url(str(c, "cover")), "sentiment", "" + (num(c, "browse") + count(c, "members"))));
        });
        Action circle = r -> {
            int me = r.uid();
            JsonObject c = s.need("circles", r.i(r.has("topicid") ? "topicid" : "id"));
            List<JsonObject> l = dynamics(d -> num(d, "topic_id") == num(c, "id"));
            if (r.i(r.has("choose") ? "choose" : "type", 0) == 1) l.sort(Comparator.comparingInt(d -> -count(d, "likes")));
            if (r.i("p", 1) == 1) c.addProperty("browse", num(c, "browse") + 1);
            List<JsonObject> dy = map(r.page(l), d -> dynItem(d, me));
            JsonObject head = J("title", str(c, "title"), "background", url(str(c, "background")), "is_join", has(c, "members", me) ? 1 : 0,
                    "browse_total", "" + num(c, "browse"), "topic_total", "" + l.size(), "popularity", "" + num(c, "browse"), "total", "" + l.size());
            return J("topicHead", head, "info", head, "dyList", dy, "list", dy);
        };
        on("/circleDetailsPage", circle);
        on("/topicList", circle);
        on("/joinCircle", r -> {
            int me = r.uid();
            JsonObject c = s.need("circles", r.i("topicid"));
            boolean on = !has(c, "members", me);
            mark(c, "members", me, on);
            r.message = on ? "加入成功" : "已退出圈子";
            return null;
        });
        // short videos
        on("/releaseSmallVideo", r -> {
            JsonObject me = r.me();
            int topic = r.i("topic_id", 0);
            if (topic > 0) s.need("circles", topic);
            JsonObject v = s.add("videos", J("usercode", num(me, "id"), "content", r.o("content") == null ? "" : r.o("content"),
                    "cover", r.s("cover"), "video_url", r.s("video_url"), "topic_id", topic, "likes", new JsonArray(), "share_num", 0));
            put(v, r, "video_width", "video_height", "address", "latitude", "longitude");
            r.message = "发布成功";
            return null;
        });
        on("/smallVideoList", r -> {
            int me = r.uid(), type = r.i("type", 0);
            return map(r.page(s.where("videos", v -> type == 1 ? has(v, "likes", me) : !blocked(me, num(v, "usercode")))), v -> videoItem(v, me));
        });
        on("/smallVideoPageForDetails", r -> {
            int me = r.uid();
            JsonObject first = s.need("videos", r.i("id"));
            List<JsonObject> l = s.where("videos", v -> v != first && !blocked(me, num(v, "usercode")));
            l.add(0, first);
            return map(r.page(l), v -> videoItem(v, me));
        });
        on("/videoCommentList", r -> {
            int me = r.uid();
            JsonObject v = s.need("videos", r.i("id"));
            JsonObject info = commentRow(J("id", 0, "usercode", num(v, "usercode"), "content", str(v, "content"), "likes", v.get("likes"), "time", time(v)), me);
            return J("video_info", info, "list", map(r.page(comments("video", num(v, "id"), 0)), c -> commentRow(c, me)));
        });
        on("/fabulousApi", r -> {
            int me = r.uid(), type = r.i("type"), id = r.i("id");
            boolean on;
            if (type == 7) {
                JsonObject c = comment(id);
                on = toggleLike(c, me, "comment", num(c, "usercode"), num(c, "target"));
            } else {
                JsonObject v = s.need("videos", id);
                on = toggleLike(v, me, "video", num(v, "usercode"), 0);
            }
            r.message = on ? "点赞成功" : "已取消点赞";
            return null;
        });
        on("/fabulousEvaluateApi", r -> {
            int me = r.uid();
            JsonObject c = comment(r.i("cid"));
            r.message = toggleLike(c, me, "comment", num(c, "usercode"), num(c, "target")) ? "点赞成功" : "已取消点赞";
            return null;
        });
        on("/commentApi", r -> {
            int type = r.i("type");
            String content = r.s("content");
            if (r.i("cid", -1) > 0) {
                addComment(r, "", 0, 0, content);
            } else if (type == 2) {
                JsonObject v = s.need("videos", r.i("id"));
                addComment(r, "video", num(v, "id"), num(v, "usercode"), content);
            } else {
                JsonObject d = s.need("dynamics", r.i("id"));
                addComment(r, "dynamic", num(d, "id"), num(d, "usercode"), content);
            }
            return null;
        });
        on("/secondLevelCommentList", r -> secondLevel(r, r.uid()));
        on("/fabulousCommentPeopleList", r -> {
            r.me();
            JsonObject o = r.i("cid", -1) > 0 ? comment(r.i("cid")) : r.i("type", 0) == 2 ? s.need("videos", r.i("id")) : s.need("dynamics", r.i("id"));
            List<JsonObject> l = new ArrayList<>();
            if (o.has("likes")) for (JsonElement e : o.getAsJsonArray("likes")) {
                JsonObject u = user(e.getAsInt());
                if (u != null) l.add(J("id", num(u, "id"), "head", url(str(u, "head")), "nickname", nick(u)));
            }
            Collections.reverse(l);
            return r.page(l);
        });
        // user home pages
        on("/callUserHomeInfo", r -> {
            int me = r.uid();
            JsonObject u = needUser(r.s("usercode"));
            int who = num(u, "id"), type = r.i("type", 0);
            List<JsonObject> types = new ArrayList<>();
            types.add(J("id", 0, "title", "动态"));
            if (num(u, "type") == 1) types.add(J("id", 1, "title", "工作经历"));
            else {
                types.add(J("id", 2, "title", "职位"));
                types.add(J("id", 3, "title", "兼职"));
            }
            JsonObject res = resumeOf(who);
            List<String> attrs = new ArrayList<>();
            if (!str(u, "position").isEmpty()) attrs.add(str(u, "position"));
            if (!companyName(u).isEmpty()) attrs.add(companyName(u));
            if (num(u, "cityid") > 0) attrs.add(region(num(u, "cityid")));
            return J("userInfo", J("head", url(str(u, "head")), "my_name", nick(u), "usercode", str(u, "id"), "im_username", im(u), "userAttributes", attrs),
                    "type", types, "isFollow", follows(me, who) ? 1 : 0, "isMyBlacklist", blocked(me, who) ? 1 : 0,
                    "isBlacklist", blocked(who, me) ? 1 : 0, "isBlacklistStr", "对方已将你拉黑",
                    "dynamicList", type == 0 ? map(r.page(dynamics(d -> num(d, "usercode") == who && num(d, "is_anonymous") == 0)), d -> dynItem(d, me)) : new ArrayList<>(),
                    "workeExperience", type == 1 && res != null ? map(r.page(works(num(res, "id"))), this::workItem) : new ArrayList<>(),
                    "jobListings", type == 2 ? map(r.page(s.where("jobs", j -> num(j, "usercode") == who && num(j, "status") == 1)), j ->
                            J("id", num(j, "id"), "title", str(j, "title"), "recruit_price", salary(j), "workplace", region(num(j, "cityid")),
                                    "recruit_work_age", choice(2, num(j, "work_experience")), "education", choice(3, num(j, "education")))) : new ArrayList<>(),
                    "partTimeList", type == 3 ? map(r.page(s.where("parttimes", j -> num(j, "usercode") == who)), this::jzItem) : new ArrayList<>());
        });
        on("/getUserHomeInfo", r -> {
            int me = r.uid();
            JsonObject u = needUser(r.s("usercode"));
            int who = num(u, "id");
            JsonObject res = resumeOf(who);
            return J("userInfo", J("my_name", nick(u), "usercode", str(u, "id"), "head", url(str(u, "head")), "im_username", im(u),
                            "position", str(u, "position"), "location", region(num(u, "cityid"))),
                    "dynamicNum", "" + dynamics(d -> num(d, "usercode") == who && num(d, "is_anonymous") == 0).size(),
                    "isFollow", follows(me, who) ? 1 : 0, "isMyBlacklist", blocked(me, who) ? 1 : 0,
                    "isBlacklist", blocked(who, me) ? 1 : 0, "isBlacklistStr", "对方已将你拉黑",
                    "workeExperience", res == null ? new ArrayList<>() : map(works(num(res, "id")), this::workItem));
        });
    }

    private void partTime() {
        on("/partTimeHomePage", r -> {
            JsonObject me = r.me();
            List<JsonObject> l = s.where("parttimes", j -> num(j, "status") == 1);
            JsonObject b = s.find("parttimes", num(me, "jzBasis"));
            if (r.i("sort", 1) == 1 && b != null) l.sort(Comparator.comparingInt(j -> num(j, "partTimeType") == num(b, "partTimeType") ? 0 : 1));
            return jzList(r.page(l), me);
        });
        on("/searchPartTimeJob", r -> {
            String kw = r.s("keyword");
            return jzList(r.page(s.where("parttimes", j -> num(j, "status") == 1 && like(jzTitle(j), kw))), r.me());
        });
        on("/choosePartTimeList", r -> {
            JsonObject me = r.me();
            return jzList(r.page(s.where("parttimes", j -> num(j, "usercode") == num(me, "id") && num(j, "status") == 1)), me);
        });
        on("/myPartTimeJob", r -> {
            int me = r.uid(), type = r.i("type", 1);
            List<JsonObject> l = type == 3 ? new ArrayList<>() : s.where("parttimes", j -> num(j, "usercode") == me && num(j, "status") == type);
            if (type == 3) for (JsonObject c : s.where("contacts", o -> num(o, "usercode") == me)) {
                JsonObject j = s.find("parttimes", num(c, "target"));
                if (j != null) l.add(j);
            }
            return J("list", map(r.page(l), this::jzItem));
        });
        on("/partTimeJobDetails", r -> {
            int me = r.uid();
            JsonObject j = s.need("parttimes", r.i("id"));
            JsonObject seen = s.first("contacts", o -> num(o, "usercode") == me && num(o, "target") == num(j, "id"));
            List<String> single = new ArrayList<>();
            single.add("证书专业：" + v3s("110", str(j, "certificateProfessional")));
            single.add("兼职类型：" + v3("112", num(j, "partTimeType")));
            single.add("注册地区：" + v3s("region", str(j, "register")));
            single.add("合同时长：" + v3("117", num(j, "contractTime")));
            single.add("有效时长：" + v3("113", num(j, "effectiveTime")));
            single.add("使用方式：" + v3s("118", str(j, "operationMethod")));
            single.add("社保要求：" + v3s("114", str(j, "socialSecurity")));
            single.add("三类人员：" + v3s("115", str(j, "threeKindsPeople")));
            single.add("注册情况：" + v3s("116", str(j, "registrationIs")));
            JsonObject u = user(num(j, "usercode"));
            return J("title", jzTitle(j), "priceStr", jzPrice(j), "time", fmt(time(j)), "status", num(j, "status"), "single", single,
                    "checkStatus", seen != null ? 1 : 0, "checkPhoneNumber", seen != null ? str(u, "mobile") : "",
                    "checkNumber", "" + lookLeft(me), "uesrInfo", J("usercode", str(u, "id")));
        });
        on("/clickToViewContact", r -> {
            int me = r.uid();
            JsonObject j = s.need("parttimes", r.i("id"));
            if (s.first("contacts", o -> num(o, "usercode") == me && num(o, "target") == num(j, "id")) == null) {
                if (lookLeft(me) <= 0) throw new Fail(ERR, "今日查看次数已用完");
                s.add("contacts", J("usercode", me, "target", num(j, "id"), "day", today()));
            }
            return J("checkPhoneNumber", str(user(num(j, "usercode")), "mobile"), "lookCount", lookLeft(me));
        });
        Action save = r -> {
            JsonObject j = r.has("id") ? ownJz(r) : s.add("parttimes", J("usercode", r.uid(), "status", 1));
            for (String k : new String[]{"certificateProfessional", "register", "salaryType"}) r.s(k);
            for (String k : new String[]{"partTimeType", "salary", "contractTime", "effectiveTime"}) if (r.i(k) <= 0) throw new Fail(ERR, "请选择: " + k);
            put(j, r, "partTimeType", "certificateProfessional", "contractTime", "effectiveTime", "noteContent", "operationMethod", "register",
                    "registrationIs", "salary", "salaryType", "socialSecurity", "threeKindsPeople");
            for (String k : new String[]{"certificateProfessional", "register", "operationMethod", "socialSecurity", "threeKindsPeople", "registrationIs"})
                j.addProperty(k, str(j, k));
            r.message = r.has("id") ? "修改成功" : "发布成功";
            return null;
        };
        on("/releasePartTimeJob", save);
        on("/modifyPartTimeSaveToSubmit", save);
        on("/modifyPartTimeJobInfoGet", r -> {
            JsonObject j = ownJz(r);
            return J("type", J("id", num(j, "partTimeType"), "text", v3("112", num(j, "partTimeType"))),
                    "major", J("id", str(j, "certificateProfessional"), "text", v3s("110", str(j, "certificateProfessional"))),
                    "contract_time", J("id", num(j, "contractTime"), "text", v3("117", num(j, "contractTime"))),
                    "salary", J("id", num(j, "salary"), "text", v3("111", num(j, "salary")), "str", str(j, "salaryType")),
                    "region", J("id", str(j, "register"), "text", v3s("region", str(j, "register"))),
                    "effective_time", J("id", num(j, "effectiveTime"), "text", v3("113", num(j, "effectiveTime"))),
                    "operation_method", J("id", str(j, "operationMethod"), "text", v3s("118", str(j, "operationMethod"))),
                    "social_security", J("id", str(j, "socialSecurity"), "text", v3s("114", str(j, "socialSecurity"))),
                    "three_kinds_people", J("id", str(j, "threeKindsPeople"), "text", v3s("115", str(j, "threeKindsPeople"))),
                    "registration_is", J("id", str(j, "registrationIs"), "text", v3s("116", str(j, "registrationIs"))));
        });
        on("/openingClosingPartTimeJob", r -> {
            JsonObject j = ownJz(r);
            int type = r.i("type");
            if (type != 1 && type != 2) throw new Fail(ERR, "没有这个操作: " + type);
            j.addProperty("status", type);
            r.message = type == 1 ? "已开启" : "已关闭";
            return null;
        });
        on("/selectPartTimeInfo", r -> {
            JsonObject j = ownJz(r);
            int type = r.i("type");
            if (type == 1) r.me().addProperty("jzBasis", num(j, "id"));
            else if (type == 2) j.addProperty("status", 2);
            else if (type == 3) s.remove("parttimes", o -> o == j);
            else throw new Fail(ERR, "没有这个操作: " + type);
            r.message = new String[]{"", "已选择", "已关闭", "已删除"}[type];
            return null;
        });
    }

    static final int LOOKS_PER_DAY = 5;

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    int lookLeft(int me) {
        return LOOKS_PER_DAY - s.where("contacts", o -> num(o, "usercode") == me && str(o, "day").equals(today())).size();
    }
}
