package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** Part of the stand-in for the app's backend (BackendServer). Question bank: papers, questions, answers, reports, rankings, error book, favourites, comments. */
class Exam {
    static void register(Map<String, BackendServer.H> r) {
        r.put("Service/gettestrole", q -> q.db.list("roles"));
        r.put("Service/getchapter", Exam::chapters);
        r.put("Service/starttest", Exam::start);
        r.put("Service/randomtest", Exam::randomTest);
        r.put("Service/submitanswer", q -> submit(q, ""));
        r.put("Service/submitrandmtitle", q -> submit(q, q.need("unique", "缺少unique")));
        r.put("Service/againsubmitwrongredo", q -> submit(q, "redo"));
        r.put("Service/createpointsdetail", q -> {
            String uid = q.user().s("key_id"), pid = q.need("paper_id", "缺少paper_id");
            if (q.db.find("papers", "key_id", pid) == null) throw new Req.Fail(1, "试卷不存在");
            return report(q, uid, "p" + pid, answers(q.db, uid, pid, ""), questions(q.db, pid).size(), "0");
        });
        r.put("Service/randmtitleanswer", q -> {
            String uid = q.user().s("key_id");
            Row set = q.db.find("randsets", "unique", q.need("unique", "缺少unique"));
            if (set == null || !set.s("uid").equals(uid)) throw new Req.Fail(1, "练习记录不存在");
            return report(q, uid, "r" + set.s("unique"), answers(q.db, uid, null, set.s("unique")), set.s("titles").split(",").length, "0");
        });
        r.put("Service/submittestactiv", Exam::submitActivity);
        r.put("Service/gettestactiv", Exam::activity);
        r.put("Service/getrankingdetail", Exam::ranking);
        r.put("Service/getschedule", Exam::schedule);
        r.put("Service/getmyerrorpaper", Exam::errorPapers);
        r.put("Service/getmyerrortitle", q -> {
            String uid = q.user().s("key_id"), pid = q.str("paper_id");
            return q.db.where("errors", e -> e.s("uid").equals(uid) && (pid == null || e.s("paper_id").equals(pid))).stream()
                    .map(e -> subject(q, q.db.find("questions", "key_id", e.s("title_id")), uid, "").with("process_id", e.s("process_id"), "thisAnswer", ""))
                    .collect(Collectors.toList());
        });
        r.put("Service/deletetitle", q -> {
            String uid = q.user().s("key_id"), id = q.need("processid", "缺少processid");
            if (!q.db.list("errors").removeIf(e -> e.s("process_id").equals(id) && e.s("uid").equals(uid))) throw new Req.Fail(1, "移除失败");
            q.msg = "移除成功";
            return null;
        });
        r.put("Service/addcollection", q -> {
            String uid = q.user().s("key_id"), t = title(q, "titleid").s("key_id");
            if (fav(q.db, uid, t)) throw new Req.Fail(1, "该题目已收藏");
            q.db.add("favs", Row.of("uid", uid, "title_id", t, "add_time", Db.nowS()));
            q.msg = "添加成功";
            return null;
        });
        r.put("Service/cancelcollection", q -> {
            String uid = q.user().s("key_id"), t = q.need("titleid", "缺少titleid");
            if (!q.db.list("favs").removeIf(f -> f.s("uid").equals(uid) && f.s("title_id").equals(t))) throw new Req.Fail(1, "取消失败");
            q.msg = "取消成功";
            return null;
        });
        r.put("Service/getcollection", q -> {
            String uid = q.user().s("key_id");
            List<Row> favs = q.db.where("favs", f -> f.s("uid").equals(uid));
            Collections.reverse(favs);
            return Req.page(favs.stream().map(f -> subject(q, q.db.find("questions", "key_id", f.s("title_id")), uid, "")).collect(Collectors.toList()), q.pageNo(), 10);
        });
        r.put("Service/gettitle", q -> {
            Row u = q.userOpt();
            return subject(q, title(q, "titelid"), u == null ? null : u.s("key_id"), "");
        });
        r.put("Service/gettitleevaluation", q -> {
            String t = q.need("titleid", "缺少titleid");
            List<Row> rows = q.db.where("comments", c -> c.s("title_id").equals(t));
            Collections.reverse(rows);
            return Req.page(rows.stream().map(c -> Row.of("key_id", c.s("key_id"), "title_id", t, "content", c.s("content"), "uid", c.s("uid"),
                    "add_time", c.s("add_time"), "uimg", Account.portrait(q, c.s("uid")), "uname", Account.name(q.db, c.s("uid")),
                    "time_difference", Db.ago(c.s("add_time")))).collect(Collectors.toList()), q.pageNo(), 10);
        });
        r.put("Service/submitevaluation", q -> {
            String uid = q.user().s("key_id"), t = title(q, "title_id").s("key_id");
            q.db.add("comments", Row.of("title_id", t, "content", q.need("content", "请输入评论内容"), "uid", uid, "add_time", Db.nowS()));
            q.msg = "评论成功";
            return null;
        });
    }

    static Row title(Req q, String param) {
        Row t = q.db.find("questions", "key_id", q.need(param, "缺少" + param));
        if (t == null) throw new Req.Fail(1, "题目不存在");
        return t;
    }

    static List<Row> questions(Db db, String paperId) {
        List<Row> l = db.where("questions", t -> t.s("paper_id").equals(paperId));
        l.sort(Comparator.comparingLong(t -> Long.parseLong(t.s("key_id"))));
        return l;
    }

    /** The user's answers, by paper (null = any) and random set ("" = plain practice). */
    static List<Row> answers(Db db, String uid, String paperId, String unique) {
        return db.where("answers", a -> a.s("uid").equals(uid) && a.s("unique").equals(unique) && (paperId == null || a.s("paper_id").equals(paperId)));
    }

    static boolean fav(Db db, String uid, String titleId) {
        return uid != null && !db.where("favs", f -> f.s("uid").equals(uid) && f.s("title_id").equals(titleId)).isEmpty();
    }

    static String letter(int i) {
        return String.valueOf((char) ('A' + i));
    }

    /** SubjectEntity JSON; option ids are the question id followed by the option number. */
    static Row subject(Req q, Row t, String uid, String unique) {
        String pid = t.s("paper_id"), tid = t.s("key_id");
        Row paper = q.db.find("papers", "key_id", pid), act = q.db.find("activities", "paper_id", pid);
        List<Row> qs = questions(q.db, pid);
        int done = uid == null ? 0 : answers(q.db, uid, pid, "").size();
        List<Row> mine = uid == null ? List.of() : q.db.where("answers", a -> a.s("uid").equals(uid) && a.s("title_id").equals(tid) && a.s("unique").equals(unique));
        List<Row> opts = new ArrayList<>();
        List<?> o = (List<?>) t.get("opts");
        for (int i = 0; i < o.size(); i++) {
            boolean ok = letter(i).equals(t.s("right"));
            opts.add(Row.of("key_id", tid + (i + 1), "model_id", "1", "add_time", paper.s("add_time"), "title_id", tid, "anser_num", letter(i),
                    "answer_title", String.valueOf(o.get(i)), "is_true", ok ? "1" : "0", "answer_pasing", t.s("why"), "is_true_name", ok ? "正确" : "错误"));
        }
        return Row.of("key_id", tid, "model_id", "1", "add_time", paper.s("add_time"), "class_id", paper.s("class_id"), "type_id", paper.s("type_id"),
                "paper_id", pid, "activity_id", act == null ? "" : act.s("key_id"), "topic", "单选题", "title", t.s("title"), "qustion", "",
                "sort", String.valueOf(qs.indexOf(t) + 1), "points", String.valueOf(100 / Math.max(1, qs.size())), "title_img", "",
                "is_favorite", fav(q.db, uid, tid) ? "1" : "0", "title_count", String.valueOf(qs.size()), "schedule", done,
                "schedule_msg", done + "/" + qs.size(), "category_id", pid, "category_number_msg", "已答" + done + "题", "category_number", done,
                "unique", unique, "process_id", "", "thisAnswer", mine.isEmpty() ? "" : mine.get(0).s("answer_id"), "answer_list", opts);
    }

    static Object chapters(Req q) {
        Row u = q.userOpt();
        String cls = q.str("class_id"), type = q.str("type_id");
        List<Row> rows = q.db.where("papers", p -> p.s("class_id").equals(cls) && (type == null || type.equals("0") || p.s("type_id").equals(type)))
                .stream().map(p -> p.copy().with("model_id", "1", "type", "1", "total_count", String.valueOf(questions(q.db, p.s("key_id")).size()),
                        "category_number", String.valueOf(u == null ? 0 : answers(q.db, u.s("key_id"), p.s("key_id"), "").size())))
                .collect(Collectors.toList());
        return Req.page(rows, q.pageNo(), 10);
    }

    static Object start(Req q) {
        String uid = q.user().s("key_id"), pid;
        if (q.str("activity_id") != null && q.str("paper_id") == null) {
            Row a = q.db.find("activities", "key_id", q.str("activity_id"));
            if (a == null) throw new Req.Fail(1, "活动不存在");
            pid = a.s("paper_id");
        } else {
            pid = q.need("paper_id", "缺少paper_id");
        }
        if (q.db.find("papers", "key_id", pid) == null) throw new Req.Fail(1, "试卷不存在");
        return Req.page(questions(q.db, pid).stream().map(t -> subject(q, t, uid, "")).collect(Collectors.toList()), q.pageNo(), 10);
    }

    static Object randomTest(Req q) {
        String uid = q.user().s("key_id"), pid = q.str("paperid"), cls = q.str("class_id");
        int n = Math.max(1, q.num("rand", 10));
        List<Row> pool = pid == null ? new ArrayList<>() : questions(q.db, pid);
        if (pool.size() < n && cls != null) {
            for (Row t : q.db.list("questions")) {
                Row p = q.db.find("papers", "key_id", t.s("paper_id"));
                if (p != null && p.s("class_id").equals(cls) && !pool.contains(t)) pool.add(t);
            }
        }
        if (pool.isEmpty()) throw new Req.Fail(1, "暂无题目");
        Collections.shuffle(pool, q.s.random);
        List<Row> pick = pool.subList(0, Math.min(n, pool.size()));
        Row set = q.db.add("randsets", "unique", Row.of("uid", uid, "paper_id", pid == null ? "" : pid,
                "titles", pick.stream().map(t -> t.s("key_id")).collect(Collectors.joining(","))));
        String unique = "R" + set.s("unique");
        set.put("unique", unique);
        return Req.page(pick.stream().map(t -> subject(q, t, uid, unique)).collect(Collectors.toList()), 1, Math.max(1, pick.size()));
    }

    /** Records one pick; a wrong one goes into the error book. */
    static Object submit(Req q, String unique) {
        String uid = q.user().s("key_id");
        Row t = title(q, "titleid");
        String tid = t.s("key_id"), ans = q.need("answerid", "请选择答案");
        List<?> o = (List<?>) t.get("opts");
        int idx = -1;
        for (int i = 0; i < o.size(); i++) if (ans.equals(tid + (i + 1))) idx = i;
        if (idx < 0) throw new Req.Fail(1, "选项不存在");
        if (!unique.isEmpty() && !unique.equals("redo")) {
            Row set = q.db.find("randsets", "unique", unique);
            if (set == null || !set.s("uid").equals(uid)) throw new Req.Fail(1, "练习记录不存在");
        }
        boolean ok = letter(idx).equals(t.s("right"));
        q.db.list("answers").removeIf(a -> a.s("uid").equals(uid) && a.s("title_id").equals(tid) && a.s("unique").equals(unique));
        q.db.add("answers", Row.of("uid", uid, "title_id", tid, "paper_id", t.s("paper_id"), "answer_id", ans, "ok", ok ? "1" : "0",
                "unique", unique, "category_id", q.str("categoryid") == null ? "" : q.str("categoryid"), "add_time", Db.nowS()));
        if (!ok && q.db.where("errors", e -> e.s("uid").equals(uid) && e.s("title_id").equals(tid)).isEmpty())
            q.db.add("errors", "process_id", Row.of("uid", uid, "title_id", tid, "paper_id", t.s("paper_id"), "add_time", Db.nowS()));
        q.msg = ok ? "回答正确" : "回答错误";
        return Row.of("paper_id", t.s("paper_id"), "is_true", ok ? "1" : "0");
    }

    /** PointsdetailEntity from stored answers; the score is kept for the ranking under key. */
    static Row report(Req q, String uid, String key, List<Row> ans, int total, String money) {
        int count = (int) ans.stream().filter(a -> a.s("ok").equals("1")).count();
        int score = total == 0 ? 0 : Math.round(100f * count / total);
        q.db.list("scores").removeIf(s -> s.s("uid").equals(uid) && s.s("key").equals(key));
        q.db.add("scores", Row.of("uid", uid, "key", key, "score", String.valueOf(score)));
        return Row.of("score", String.valueOf(score), "total_score", "100", "ranking", String.valueOf(rank(q.db, key, score)),
                "money", money, "count", String.valueOf(count), "total_count", String.valueOf(total));
    }

    static int rank(Db db, String key, int score) {
        return 1 + db.where("scores", s -> s.s("key").equals(key) && s.i("score") > score).size();
    }

    static Object submitActivity(Req q) {
        String uid = q.user().s("key_id"), id = q.need("activityid", "缺少activityid");
        Row a = q.db.find("activities", "key_id", id);
        if (a == null) throw new Req.Fail(1, "活动不存在");
        Row done = q.db.where("joined", j -> j.s("uid").equals(uid) && j.s("activity").equals(id)).stream().findFirst().orElse(null);
        if (done != null) {
            List<Row> s = q.db.where("scores", x -> x.s("uid").equals(uid) && x.s("key").equals("a" + id));
            int score = s.isEmpty() ? 0 : s.get(0).i("score");
            return Row.of("score", String.valueOf(score), "total_score", "100", "ranking", String.valueOf(rank(q.db, "a" + id, score)),
                    "money", done.s("money"), "count", done.s("count"), "total_count", done.s("total"));
        }
        List<Row> ans = answers(q.db, uid, a.s("paper_id"), "");
        long right = ans.stream().filter(x -> x.s("ok").equals("1")).count();
        String money = String.format("%.2f", right * Double.parseDouble(a.s("money_per_right")));
        Row rep = report(q, uid, "a" + id, ans, questions(q.db, a.s("paper_id")).size(), money);
        q.db.add("joined", Row.of("uid", uid, "activity", id, "money", money, "count", rep.s("count"), "total", rep.s("total_count")));
        if (right > 0) Jobs.credit(q.db, uid, "1", "答题红包：" + a.s("acti_name"), money);
        q.msg = "提交成功";
        return rep;
    }

    static Object activity(Req q) {
        String uid = q.user().s("key_id");
        long now = Db.now();
        Row a = q.db.list("activities").stream().filter(x -> x.i("acti_start") <= now && now <= Long.parseLong(x.s("acti_end"))).findFirst().orElse(null);
        if (a == null) throw new Req.Fail(1, "暂无活动");
        boolean joined = !q.db.where("joined", j -> j.s("uid").equals(uid) && j.s("activity").equals(a.s("key_id"))).isEmpty();
        return a.copy().with("model_id", "1", "is_participate", joined ? 1 : 0, "is_participate_name", joined ? "已参与" : "未参与");
    }

    static Object ranking(Req q) {
        String key = q.str("activity_id") != null ? "a" + q.str("activity_id") : q.str("paperid") != null ? "p" + q.str("paperid") : null;
        if (key == null) throw new Req.Fail(1, "缺少参数");
        List<Row> s = q.db.where("scores", x -> x.s("key").equals(key));
        s.sort(Comparator.comparingInt((Row x) -> x.i("score")).reversed());
        Row u = q.userOpt();
        Row mine = u == null ? null : s.stream().filter(x -> x.s("uid").equals(u.s("key_id"))).findFirst().orElse(null);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("test_scroe", s.stream().map(x -> Row.of("uid", x.s("uid"), "uname", Account.name(q.db, x.s("uid")), "scroe", x.s("score"))).collect(Collectors.toList()));
        m.put("score", mine == null ? "" : mine.s("score"));
        m.put("ranking", mine == null ? "" : String.valueOf(rank(q.db, key, mine.i("score"))));
        return m;
    }

    static Object schedule(Req q) {
        String uid = q.user().s("key_id");
        int total = (int) q.db.list("questions").stream().filter(t -> q.db.find("activities", "paper_id", t.s("paper_id")) == null).count();
        List<Row> ans = q.db.where("answers", a -> a.s("uid").equals(uid) && a.s("unique").isEmpty());
        int right = (int) ans.stream().filter(a -> a.s("ok").equals("1")).count();
        return Row.of("schedule", String.valueOf(total == 0 ? 0 : 100 * ans.size() / total), "schedule_msg", "已答" + ans.size() + "/" + total + "题",
                "total_count", String.valueOf(total), "answer_count", String.valueOf(ans.size()), "right_count", String.valueOf(right),
                "error_count", String.valueOf(ans.size() - right));
    }

    static Object errorPapers(Req q) {
        String uid = q.user().s("key_id");
        Map<String, Integer> n = new LinkedHashMap<>();
        for (Row e : q.db.where("errors", e -> e.s("uid").equals(uid))) n.merge(e.s("paper_id"), 1, Integer::sum);
        List<Row> out = new ArrayList<>();
        n.forEach((pid, c) -> {
            Row p = q.db.find("papers", "key_id", pid);
            out.add(Row.of("key_id", pid, "paper_id", pid, "paper_name", p.s("paper_name"), "class_id", p.s("class_id"), "count", String.valueOf(c)));
        });
        return out;
    }
}
