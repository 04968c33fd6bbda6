package backend;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** Part of the stand-in for the app's backend (BackendServer). Post bar: posts, floors and their children, thumbs and reports. */
class Social {
    static final int SIZE = 10;

    static void register(Map<String, BackendServer.H> r) {
        r.put("Service/getlistpostbar", q -> q.str("parentid") != null ? replies(q) : posts(q));
        r.put("Service/getonepostbar", q -> post(q, bar(q), q.userOpt()));
        r.put("Service/thumbposbar", q -> {
            String uid = q.user().s("key_id"), id = bar(q).s("key_id");
            if (thumbed(q.db, uid, id)) throw new Req.Fail(1, "您已经点过赞了");
            q.db.add("thumbs", Row.of("uid", uid, "bar", id));
            q.msg = "点赞成功";
            return null;
        });
        r.put("Service/releasepostbar", q -> {
            Row u = q.user();
            String title = q.need("title", "请输入标题"), content = q.need("content", "请输入内容");
            String imgs = q.str("imglist") == null ? "" : q.str("imglist").replaceAll("[\\[\\]\\s\"]", "");
            Row p = q.db.add("posts", Row.of("prentid", "0", "post_id", "", "title", title, "content", content, "uid", u.s("key_id"),
                    "add_time", Db.nowS(), "top", "0", "img_list", imgs, "level", "0", "level_name", "", "reply_name", "", "status", "1"));
            p.put("post_id", p.s("key_id"));
            q.msg = "发布成功";
            return post(q, p, u);
        });
        r.put("Service/replypostbar", q -> {
            Row u = q.user(), parent = bar(q);
            String content = q.need("content", "请输入回复内容");
            boolean floor = parent.s("prentid").equals("0");
            int level = floor ? q.db.where("posts", x -> x.s("prentid").equals(parent.s("key_id"))).size() + 1 : 0;
            q.db.add("posts", Row.of("prentid", parent.s("key_id"), "post_id", parent.s("post_id"), "title", "", "content", content,
                    "uid", u.s("key_id"), "add_time", Db.nowS(), "top", "0", "img_list", "", "level", String.valueOf(level),
                    "level_name", floor ? level + "楼" : "", "reply_name", q.str("replyname") == null ? "" : q.str("replyname"), "status", "1"));
            q.msg = "回复成功";
            return null;
        });
        r.put("Service/barreport", q -> {
            q.db.add("reports", Row.of("uid", q.user().s("key_id"), "bar", bar(q).s("key_id"),
                    "content", q.str("content") == null ? "举报" : q.str("content"), "add_time", Db.nowS()));
            q.msg = "举报成功";
            return null;
        });
    }

    static Row bar(Req q) {
        Row b = q.db.find("posts", "key_id", q.need("barid", "缺少barid"));
        if (b == null) throw new Req.Fail(1, "帖子不存在");
        return b;
    }

    static boolean thumbed(Db db, String uid, String id) {
        return uid != null && !db.where("thumbs", t -> t.s("uid").equals(uid) && t.s("bar").equals(id)).isEmpty();
    }

    static String uname(Req q, Row r) {
        return r.s("uid").equals("0") ? r.s("uname") : Account.name(q.db, r.s("uid"));
    }

    static String uimg(Req q, Row r) {
        return r.s("uid").equals("0") ? q.abs(r.s("uimg")) : Account.portrait(q, r.s("uid"));
    }

    /** PostListEntity JSON. */
    static Row post(Req q, Row p, Row u) {
        String id = p.s("key_id");
        String imgs = java.util.Arrays.stream(p.s("img_list").split(",")).filter(s -> !s.isEmpty()).map(q::abs).collect(Collectors.joining(","));
        return p.copy().with("uname", uname(q, p), "uimg", uimg(q, p), "time_msg", Db.ago(p.s("add_time")), "model_id", "1", "img_list", imgs,
                "reply_number", String.valueOf(q.db.where("posts", x -> x.s("post_id").equals(id) && !x.s("key_id").equals(id)).size()),
                "thumb_member", q.db.where("thumbs", t -> t.s("bar").equals(id)).size(),
                "is_thumb", thumbed(q.db, u == null ? null : u.s("key_id"), id) ? "1" : "0");
    }

    /** Posts, pinned then newest, in chunks after last_id. */
    static Object posts(Req q) {
        Row u = q.userOpt();
        List<Row> all = q.db.where("posts", p -> p.s("prentid").equals("0"));
        all.sort(Comparator.comparing((Row p) -> p.s("top")).thenComparingLong(p -> Long.parseLong(p.s("key_id"))).reversed());
        int from = 0;
        String last = q.str("last_id");
        for (int i = 0; last != null && i < all.size(); i++) if (all.get(i).s("key_id").equals(last)) from = i + 1;
        List<Row> rows = all.stream().map(p -> post(q, p, u)).collect(Collectors.toList());
        Map<String, Object> page = Req.page(rows.subList(from, rows.size()), 1, SIZE);
        page.put("page", from / SIZE + 1);
        page.put("total", all.size());
        page.put("totalPages", Math.max(1, (all.size() + SIZE - 1) / SIZE));
        return page;
    }

    /** Direct replies to parentid, oldest first, each with its children; page_no or the rows after last_id. */
    static Object replies(Req q) {
        String parent = q.str("parentid"), last = q.str("last_id");
        List<Row> all = q.db.where("posts", x -> x.s("prentid").equals(parent));
        int from = (q.pageNo() - 1) * SIZE;
        for (int i = 0; last != null && i < all.size(); i++) if (all.get(i).s("key_id").equals(last)) from = i + 1;
        List<Row> rows = all.subList(Math.min(from, all.size()), Math.min(from + SIZE, all.size())).stream().map(x -> Row.of("key_id", x.s("key_id"),
                "uid", x.s("uid"), "uname", uname(q, x), "uimg", uimg(q, x), "content", x.s("content"), "add_time", x.s("add_time"),
                "time_msg", Db.ago(x.s("add_time")), "level_name", x.s("level_name"), "reply_name", x.s("reply_name"),
                "child", q.db.where("posts", c -> c.s("prentid").equals(x.s("key_id"))).stream().map(c -> Row.of("key_id", c.s("key_id"),
                        "uid", c.s("uid"), "uname", uname(q, c), "reply_name", c.s("reply_name"), "content", c.s("content"),
                        "time_msg", Db.ago(c.s("add_time")))).collect(Collectors.toList()))).collect(Collectors.toList());
        Map<String, Object> page = Req.page(rows, 1, SIZE);
        page.put("page", q.pageNo());
        page.put("total", all.size());
        page.put("totalPages", Math.max(1, (all.size() + SIZE - 1) / SIZE));
        return page;
    }
}
