/*
 * Renders one top-level reply of a post as styled text: the author name in blue, an optional reply
 * label and target name, the content, and the time in grey on its own line. setPostDerailsEntity
 * stores the entity and rebuilds the text right away, so no separate refresh call is needed.
 */
package com.elvatra.men.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.elvatra.men.model.PostDerailsEntity;
import com.vanniktech.emoji.EmojiTextView;
import com.jaltarix.utils.XViewUtil;

/**
 * 帖子详情回复楼层
 */

public class PostReplyListView extends EmojiTextView {
    /**
     * Stays null until setPostDerailsEntity runs; setData reads it without a check.
     */
    public PostDerailsEntity postDerailsEntity;
    private String barid;
    Context mContext;


    public PostReplyListView(Context context) {
        super(context);
        mContext=context;
    }
    public PostReplyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
    }

    /**
     * Unlike the item view, no space follows the name; the separators added below supply the
     * spacing.
     */
    private void setData(Context context) {
        setPadding(0, (int)XViewUtil.dip2px(context,10), 0, (int) XViewUtil.dip2px(context, 10));
        setLineSpacing(0, 1.2f);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

        SpannableString sp = new SpannableString(postDerailsEntity.getUname());
        sp.setSpan(new ForegroundColorSpan(0xFF2677DD), 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.append(sp);
        // An empty reply name gives "name  :   content   " followed by a newline and the time, so
        // the time always starts a new line; getReply_name() must not be null.
        if (postDerailsEntity.getReply_name().isEmpty()) {
            SpannableString zw = new SpannableString("  :   " + postDerailsEntity.getContent() + "   ");
            stringBuilder.append(zw);
            SpannableString sj = new SpannableString("\n " + postDerailsEntity.getTime_msg());
            sj.setSpan(new ForegroundColorSpan(0xFFCDCDCD), 0, sj.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(sj);
            setText(stringBuilder);
        } else {
            SpannableString reply = new SpannableString("  回复  ");
            stringBuilder.append(reply);
            // This branch ends the target name with a full-width colon, unlike the ASCII colon in
            // the other branch.
            SpannableString rpname = new SpannableString(postDerailsEntity.getReply_name() + "：");
            stringBuilder.append(rpname);
            SpannableString zw = new SpannableString("\t " + postDerailsEntity.getContent() + "   ");
            stringBuilder.append(zw);
            SpannableString sj = new SpannableString("\n " + postDerailsEntity.getTime_msg());
            sj.setSpan(new ForegroundColorSpan(0xFFCDCDCD), 0, sj.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(sj);
            setText(stringBuilder);
        }


    }

    /**
     * Stores the entity and builds the text immediately, using the Context saved by either
     * constructor.
     */
    public void setPostDerailsEntity(PostDerailsEntity postDerailsEntity) {
        this.postDerailsEntity = postDerailsEntity;
        setData(mContext);
    }

}
