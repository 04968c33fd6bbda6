package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** Part of the stand-in for the app's backend (BackendServer). Jobs, companies, resumes, applications, lookup lists and the red-pack ledger. */
class Jobs {
    static void register(Map<String, BackendServer.H> r) {
        r.put("Service/geteducation", q -> q.db.list("education"));
        r.put("Service/getyearwork", q -> q.db.list("yearwork"));
        r.put("Service/withdrawaltype", q -> q.db.list("withdrawtypes"));
        r.put("Service/getpositionwork", q -> q.db.list("positions"));
        r.put("Service/jobwanted", q -> Req.page(newest(q.db.where("jobs", j -> q.db.inArea(j.s("area_id"), q.str("areaid"))))
                .stream().map(j -> job(q, j)).collect(Collectors.toList()), q.pageNo(), 10));
        r.put("Service/jobdetail", q -> {
            Row j = q.db.find("jobs", "key_id", q.need("jobid", "缺少jobid"));
            if (j == null) throw new Req.Fail(1, "职位不存在");
            Row c = q.db.find("companies", "key_id", j.s("company_id"));
            return job(q, j).with("education_name", lookup(q.db, "education", j.s("education")), "year_work_name", lookup(q.db, "yearwork", j.s("year_work")),
                    "content", j.s("content"), "company_desc", c.s("desc"), "address", c.s("address"));
        });
        r.put("Service/jobabout", q -> newest(q.db.where("jobs", j -> j.s("company_id").equals(q.str("companyid"))))
                .stream().map(j -> job(q, j)).collect(Collectors.toList()));
        r.put("Service/delivery", q -> {
            String uid = q.user().s("key_id"), id = q.need("jobid", "缺少jobid");
            if (q.db.find("jobs", "key_id", id) == null) throw new Req.Fail(1, "职位不存在");
            if (q.db.find("resumes", "uid", uid) == null) throw new Req.Fail(1, "请先完善简历");
            if (!q.db.where("applies", a -> a.s("uid").equals(uid) && a.s("job_id").equals(id)).isEmpty()) throw new Req.Fail(1, "您已投递过该职位");
            q.db.add("applies", Row.of("uid", uid, "job_id", id, "add_time", Db.nowS()));
            q.msg = "投递成功";
            return null;
        });
        r.put("Service/getmyjobs", q -> {
            String uid = q.user().s("key_id");
            return Req.page(newest(q.db.where("applies", a -> a.s("uid").equals(uid))).stream().map(a -> {
                Row j = job(q, q.db.find("jobs", "key_id", a.s("job_id")));
                return Row.of("key_id", a.s("key_id"), "job_id", j.s("key_id"), "jobo_name", j.s("jobo_name"), "add_time", Db.date(a.s("add_time")),
                        "area_name", j.s("area_name_list"), "company_name", j.s("company_name"), "salary_range_name", j.s("salary_range_name"));
            }).collect(Collectors.toList()), q.pageNo(), 10);
        });
        r.put("Service/resumewanted", q -> Req.page(newest(q.db.where("resumes", x -> q.db.inArea(x.s("area_id_list"), q.str("areaid"))))
                .stream().map(x -> {
                    Row f = resume(q, x);
                    return Row.of("key_id", f.s("key_id"), "true_name", f.s("true_name"), "area_name_list", f.s("area_name_list"),
                            "sex_name", f.s("sex_name"), "education_name", f.s("education_name"), "position_name", f.s("position_name"));
                }).collect(Collectors.toList()), q.pageNo(), 10));
        r.put("Service/myjianli", q -> {
            Row x = q.db.find("resumes", "uid", q.user().s("key_id"));
            return x == null ? null : resume(q, x);
        });
        r.put("Service/resumedetail", q -> {
            Row x = q.db.find("resumes", "key_id", q.need("resumeid", "缺少resumeid"));
            if (x == null) throw new Req.Fail(1, "简历不存在");
            return resume(q, x);
        });
        r.put("Service/editjob", Jobs::editResume);
        r.put("Service/getpeoperation", q -> {
            String uid = q.user().s("key_id");
            List<Row> rows = newest(q.db.where("ledger", l -> l.s("uid").equals(uid)));
            Map<String, Object> m = Req.page(rows.stream().map(l -> Row.of("key_id", l.s("key_id"), "msg", l.s("msg"), "add_time", l.s("add_time"),
                    "type", l.s("type"), "credits", l.s("credits"))).collect(Collectors.toList()), q.pageNo(), 10);
            m.put("all_money", String.format("%.2f", balance(q.db, uid)));
            return m;
        });
        r.put("Service/withdrawaluser", q -> {
            String uid = q.user().s("key_id"), type = q.need("type", "请选择提现方式");
            Row t = q.db.find("withdrawtypes", "key_id", type);
            if (t == null) throw new Req.Fail(1, "提现方式不存在");
            q.need("account", "请输入账号");
            q.need("name", "请输入姓名");
            q.need("mobile", "请输入手机号");
            double money;
            try {
                money = Double.parseDouble(q.need("money", "请输入金额"));
            } catch (NumberFormatException e) {
                throw new Req.Fail(1, "金额格式不正确");
            }
            if (money <= 0) throw new Req.Fail(1, "金额必须大于0");
            if (money > balance(q.db, uid) + 1e-9) throw new Req.Fail(1, "余额不足");
            credit(q.db, uid, "2", "提现到" + t.s("name") + "(" + q.str("account") + ")", String.format("%.2f", money));
            q.msg = "提现申请已提交";
            return null;
        });
    }

    static List<Row> newest(List<Row> rows) {
        List<Row> l = new ArrayList<>(rows);
        Collections.reverse(l);
        l.sort((a, b) -> Long.compare(Long.parseLong(b.s("add_time")), Long.parseLong(a.s("add_time"))));
        return l;
    }

    static String lookup(Db db, String table, String id) {
        Row r = db.find(table, "key_id", id);
        return r == null ? "" : r.s(r.containsKey("name") ? "name" : "position_name");
    }

    static String areaNames(Db db, String ids) {
        String[] a = ids.split(",");
        return db.areaNames(a[a.length - 1].trim());
    }

    /** HuntEntity JSON (add_time shown as a date). */
    static Row job(Req q, Row j) {
        Row c = q.db.find("companies", "key_id", j.s("company_id"));
        return Row.of("key_id", j.s("key_id"), "company_id", j.s("company_id"), "jobo_name", j.s("jobo_name"), "salary_range_name", j.s("salary_range_name"),
                "area_name_list", areaNames(q.db, j.s("area_id")), "company_name", c == null ? "" : c.s("company_name"), "add_time", Db.date(j.s("add_time")));
    }

    /** ResumeEntity JSON with the names derived from the ids. */
    static Row resume(Req q, Row x) {
        return x.copy().with("model_id", "1", "sex_name", lookup(q.db, "sexes", x.s("sex")), "education_name", lookup(q.db, "education", x.s("education")),
                "year_work_name", lookup(q.db, "yearwork", x.s("year_work")), "position_name", lookup(q.db, "positions", x.s("position_id")),
                "area_name_list", areaNames(q.db, x.s("area_id_list")), "portrait", q.abs(x.s("portrait")),
                "certificate", java.util.Arrays.stream(x.s("certificate").split(",")).filter(s -> !s.isEmpty()).map(q::abs).collect(Collectors.joining(",")),
                "birthday", Long.parseLong(x.s("birthday")), "status", "1", "status_name", "公开");
    }

    static Object editResume(Req q) {
        String uid = q.user().s("key_id");
        Row x = q.db.find("resumes", "uid", uid);
        if (q.str("resumeid") != null && (x == null || !x.s("key_id").equals(q.str("resumeid")))) throw new Req.Fail(1, "简历不存在");
        String[][] need = {{"truename", "请输入姓名"}, {"sex", "请选择性别"}, {"birthday", "请选择出生日期"}, {"yearworkid", "请选择工作年限"},
                {"educationid", "请选择学历"}, {"mobile", "请输入手机号"}, {"positionid", "请选择职位"}, {"areaid", "请选择地区"}};
        for (String[] n : need) q.need(n[0], n[1]);
        try {
            Long.parseLong(q.str("birthday"));
        } catch (NumberFormatException e) {
            throw new Req.Fail(1, "出生日期格式不正确");
        }
        if (q.db.find("sexes", "key_id", q.str("sex")) == null || q.db.find("education", "key_id", q.str("educationid")) == null
                || q.db.find("yearwork", "key_id", q.str("yearworkid")) == null || q.db.find("positions", "key_id", q.str("positionid")) == null)
            throw new Req.Fail(1, "选项不存在");
        for (String a : q.str("areaid").split(",")) if (q.db.find("areas", "area_id", a.trim()) == null) throw new Req.Fail(1, "地区不存在");
        if (x == null) x = q.db.add("resumes", Row.of("uid", uid, "add_time", Db.nowS()));
        x.with("true_name", q.str("truename"), "sex", q.str("sex"), "birthday", q.str("birthday"), "year_work", q.str("yearworkid"),
                "education", q.str("educationid"), "mobile", q.str("mobile"), "position_id", q.str("positionid"), "area_id_list", q.str("areaid"),
                "update_time", Db.nowS());
        for (String k : new String[]{"certificate", "assessment", "email", "qq", "portrait"}) x.put(k, q.str(k) == null ? "" : q.str(k));
        q.msg = "保存成功";
        return resume(q, x);
    }

    static double balance(Db db, String uid) {
        return db.where("ledger", l -> l.s("uid").equals(uid)).stream()
                .mapToDouble(l -> (l.s("type").equals("1") ? 1 : -1) * Double.parseDouble(l.s("credits"))).sum();
    }

    static void credit(Db db, String uid, String type, String msg, String money) {
        db.add("ledger", Row.of("uid", uid, "msg", msg, "type", type, "credits", money, "add_time", Db.nowS()));
    }
}
