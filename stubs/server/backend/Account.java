package backend;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

/** Part of the stand-in for the app's backend (BackendServer). Accounts and profile, areas, home content, feedback and static texts. */
class Account {
    static void register(Map<String, BackendServer.H> r) {
        r.put("Login/index", Account::login);
        r.put("Register/index", Account::registerUser);
        r.put("SendSMS/index", Account::sendSms);
        r.put("Service/updatenewpass", Account::newPass);
        r.put("Service/upload_image", Account::upload);
        r.put("Service/updatemembermassage", Account::update);
        r.put("Service/getmembermassage", q -> user(q, q.user()));
        r.put("Service/getprivacy", q -> Row.of("title", "隐私政策", "content", q.db.text("privacy")));
        r.put("Service/aboutme", q -> q.db.list("about"));
        r.put("Service/submitfeedback", q -> {
            q.db.add("feedback", Row.of("uid", q.user().s("key_id"), "content", q.need("content", "请输入反馈内容"), "add_time", Db.nowS()));
            q.msg = "提交成功";
            return null;
        });
        r.put("Adv/index", q -> imgs(q, q.db.where("advs", a -> q.str("position") == null || a.s("position").equals(q.str("position")))));
        r.put("Service/offlineactivities", q -> imgs(q, q.db.list("offline")));
        r.put("Service/signupuser", q -> signUp(q, "offline", "activid", "signups"));
        r.put("Service/addstudyapply", q -> signUp(q, "headlines", "obj_id", "studyapply"));
        r.put("Service/getheadline", Account::headlines);
        r.put("Service/getheadlineone", q -> {
            Row h = q.db.find("headlines", "key_id", q.need("headlineid", "缺少headlineid"));
            if (h == null) throw new Req.Fail(1, "内容不存在");
            Row u = q.userOpt();
            return h.copy().with("is_apply", u != null && q.db.where("studyapply", a -> a.s("uid").equals(u.s("key_id")) && a.s("item").equals(h.s("key_id"))).size() > 0 ? "1" : "0");
        });
        r.put("Area/getarealist", q -> q.db.where("areas", a -> a.s("parentid").equals(q.str("parentid") == null ? "0" : q.str("parentid"))));
        r.put("Area/getareainfo", Account::areaInfo);
    }

    /** UserEntity JSON for a stored user. */
    static Row user(Req q, Row u) {
        return Row.of("key_id", u.s("key_id"), "token", u.s("token"), "groupid", "1", "username", u.s("mobile"),
                "nickname", u.s("name"), "mobile", u.s("mobile"), "name", u.s("name"), "avatar", q.abs(u.s("portrait")),
                "portrait", q.abs(u.s("portrait")), "status", true, "parentmobile", u.s("parentmobile"),
                "area_list_name", q.db.areaNames(u.s("areaid")), "reg_time", Long.parseLong(u.s("reg_time")),
                "update_time", Long.parseLong(u.s("update_time")));
    }

    /** Display name of a user id ("" for unknown). */
    static String name(Db db, String uid) {
        Row u = db.find("users", "key_id", uid);
        if (u == null) return "";
        if (!u.s("name").isEmpty()) return u.s("name");
        String m = u.s("mobile");
        return m.length() > 7 ? m.substring(0, 3) + "****" + m.substring(7) : m;
    }

    static String portrait(Req q, String uid) {
        Row u = q.db.find("users", "key_id", uid);
        return u == null ? "" : q.abs(u.s("portrait"));
    }

    static Object login(Req q) {
        Row u = q.db.find("users", "mobile", q.need("username", "请输入手机号"));
        if (u == null || !u.s("password").equals(q.str("password"))) throw new Req.Fail(1, "账号或密码错误");
        newToken(u);
        q.msg = "登录成功";
        return user(q, u);
    }

    /** Every token handed out stays valid; "token" is the newest. */
    @SuppressWarnings("unchecked")
    static void newToken(Row u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        ((java.util.Set<String>) u.get("tokens")).add(t);
        u.put("token", t);
    }

    static void checkCode(Req q, String mobile) {
        String code = q.need("code", "请输入验证码");
        Long at = q.s.sentAt.get(mobile);
        if (!code.equals(q.s.codes.get(mobile)) || at == null || Db.now() - at > 600) throw new Req.Fail(1, "验证码错误或已过期");
        q.s.codes.remove(mobile);
    }

    static Object registerUser(Req q) {
        String mobile = q.need("mobile", "请输入手机号"), pass = q.need("password", "请输入密码");
        if (q.db.find("users", "mobile", mobile) != null) throw new Req.Fail(1, "该手机号已注册");
        checkCode(q, mobile);
        Row u = q.db.add("users", Row.of("mobile", mobile, "password", pass, "name", "", "portrait", "", "areaid", "",
                "parentmobile", q.str("parentmobile") == null ? "" : q.str("parentmobile"), "reg_time", Db.nowS(),
                "update_time", Db.nowS(), "tokens", new java.util.HashSet<String>()));
        newToken(u);
        q.msg = "注册成功";
        return user(q, u);
    }

    static Object sendSms(Req q) {
        String mobile = q.need("mobile", "请输入手机号");
        if (!mobile.matches("1\\d{10}")) throw new Req.Fail(1, "手机号格式不正确");
        String code = String.format("%06d", q.s.random.nextInt(1000000));
        q.s.codes.put(mobile, code);
        q.s.sentAt.put(mobile, Db.now());
        System.out.println("SMS code for " + mobile + " (type " + q.str("type") + "): " + code);
        q.msg = "验证码已发送";
        return null;
    }

    static Object newPass(Req q) {
        String mobile = q.need("username", "请输入手机号");
        Row u = q.db.find("users", "mobile", mobile);
        if (u == null) throw new Req.Fail(1, "该手机号未注册");
        String pass = q.need("password", "请输入新密码");
        checkCode(q, mobile);
        u.with("password", pass, "update_time", Db.nowS());
        q.msg = "密码已重置";
        return null;
    }

    static Object upload(Req q) {
        q.user();
        byte[] b = q.files.get("file");
        if (b == null || b.length == 0) throw new Req.Fail(1, "请选择图片");
        String n = q.fileNames.get("file"), ext = n != null && n.lastIndexOf('.') > 0 ? n.substring(n.lastIndexOf('.')).toLowerCase() : ".jpg";
        String path = "/Uploads/" + Db.date(Db.nowS()) + "/" + UUID.randomUUID().toString().replace("-", "") + ext;
        q.s.uploads.put(path, b);
        q.msg = "上传成功";
        return Row.of("file_name", q.abs(path));
    }

    static Object update(Req q) {
        Row u = q.user();
        String mobile = q.str("mobile"), area = q.str("areaid"), np = q.str("newpassword");
        if (mobile != null && !mobile.equals(u.s("mobile"))) {
            if (q.db.find("users", "mobile", mobile) != null) throw new Req.Fail(1, "该手机号已被使用");
            checkCode(q, mobile);
        }
        if (area != null && q.db.find("areas", "area_id", area) == null) throw new Req.Fail(1, "地区不存在");
        if (np != null && !u.s("password").equals(q.str("oldpassword"))) throw new Req.Fail(1, "原密码错误");
        if (mobile != null) u.put("mobile", mobile);
        if (q.str("name") != null) u.put("name", q.str("name"));
        if (q.str("portrait") != null) u.put("portrait", q.str("portrait"));
        if (area != null) u.put("areaid", area);
        if (np != null) u.put("password", np);
        u.put("update_time", Db.nowS());
        q.msg = "修改成功";
        return null;
    }

    static List<Row> imgs(Req q, List<Row> rows) {
        return rows.stream().map(r -> r.copy().with("img", q.abs(r.s("img")))).collect(Collectors.toList());
    }

    static Object signUp(Req q, String table, String param, String into) {
        String uid = q.user().s("key_id"), id = q.need(param, "缺少" + param);
        if (q.db.find(table, "key_id", id) == null) throw new Req.Fail(1, "报名项目不存在");
        if (!q.db.where(into, a -> a.s("uid").equals(uid) && a.s("item").equals(id)).isEmpty()) throw new Req.Fail(1, "您已报名，请勿重复报名");
        q.db.add(into, Row.of("uid", uid, "item", id, "add_time", Db.nowS()));
        q.msg = "报名成功";
        return null;
    }

    static Object headlines(Req q) {
        List<Row> rows = q.db.where("headlines", h -> q.str("type") == null || h.s("type").equals(q.str("type")));
        rows.sort(Comparator.comparing((Row h) -> h.s("top")).thenComparing(h -> Long.parseLong(h.s("add_time"))).reversed());
        rows = rows.stream().map(h -> {
            Row c = h.copy();
            c.remove("content");
            return c;
        }).collect(Collectors.toList());
        return Req.page(rows, q.pageNo(), 10);
    }

    static Object areaInfo(Req q) {
        String n = strip(q.need("areaname", "缺少地区名"));
        for (Row a : q.db.list("areas")) if (strip(a.s("area_name")).equals(n)) return a;
        throw new Req.Fail(1, "未找到该地区");
    }

    private static String strip(String n) {
        return n.trim().replaceAll("(省|市|自治区|特别行政区|地区|区|县)$", "");
    }
}
