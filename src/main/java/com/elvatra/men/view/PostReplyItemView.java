/*
 * Renders one nested reply as a single styled line of text: the author name in blue, an image tag
 * when the author's uid equals the uid passed in, an optional reply-target prefix, the content,
 * and a grey time suffix. The caller supplies the entity and the uid together through
 * setPostChildEntity, which stores them and rebuilds the text at once. No other state is kept, so
 * every call replaces the previous text completely.
 */
package com.elvatra.men.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.elvatra.men.model.PostDerailsEntity;
import com.elvatra.men.utils.TagImageSpan;
import com.vanniktech.emoji.EmojiTextView;
import com.jaltarix.utils.XViewUtil;

/**
 * 回复信息的回复
 */

public class PostReplyItemView extends EmojiTextView {
    /**
     * Stays null until setPostChildEntity runs; setData dereferences it without a check.
     */
    public PostDerailsEntity.ChildBean postChildEntity;
    Context mContext;
    /**
     * Compared with the child's uid to decide whether the tag span is shown; a null value just
     * makes the comparison false.
     */
    private String uid;
    public PostReplyItemView(Context context) {
        super(context);
        mContext=context;
        // Only this constructor sets the emoji size (22sp converted to px); views inflated from
        // XML keep the default size.
        setEmojiSize((int)XViewUtil.sp2px(context,22));
    }

    public PostReplyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Kept because setPostChildEntity has no Context argument and passes this one into
        // setData.
        mContext=context;
    }

    /**
     * Rebuilds the whole text from postChildEntity, reapplying 10dp top and bottom padding each
     * time; for uname "A", content "hi", time "1m" and no reply name, the text is "A ", tag, " :
     * hi  ", "\t 1m".
     */
    private void setData(Context context) {
        setPadding(0, (int)XViewUtil.dip2px(context,10), 0, (int) XViewUtil.dip2px(context, 10));
        setLineSpacing(0, 1.2f);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        SpannableString sp = new SpannableString(postChildEntity.getUname() + " ");
        sp.setSpan(new ForegroundColorSpan(0xFF2677DD), 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.append(sp);
        // getUid() must be non-null here or this line throws; the two outer branches differ only
        // in whether the tag span is appended.
        if (postChildEntity.getUid().equals(uid)){
            SpannableString louzhu = new SpannableString("楼主");
            // The span covers the whole tag string, so its text is drawn by TagImageSpan at 11sp
            // converted to px rather than as plain characters.
            TagImageSpan span= new TagImageSpan(XViewUtil.sp2px(mContext,11));
            louzhu.setSpan(span,0,louzhu.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(louzhu);

            // An empty reply name selects the direct form "name : content"; getReply_name() must
            // not return null.
            if (postChildEntity.getReply_name().isEmpty()) {
                SpannableString zw = new SpannableString(" : "+ postChildEntity.getContent() + "  ");
                stringBuilder.append(zw);
                SpannableString sj = new SpannableString("\t " + postChildEntity.getTime_msg());
                sj.setSpan(new ForegroundColorSpan(0xFFCDCDCD), 0, sj.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.append(sj);
                setText(stringBuilder);
            } else {
                // The reply form inserts the reply label and the target name, both left in the
                // default text color, before the content.
                SpannableString reply = new SpannableString("回复 ");
                stringBuilder.append(reply);
                SpannableString rpname = new SpannableString(postChildEntity.getReply_name() + " : ");
                stringBuilder.append(rpname);
                SpannableString zw = new SpannableString(" " + postChildEntity.getContent() + "  ");
                stringBuilder.append(zw);
                SpannableString sj = new SpannableString("\t " + postChildEntity.getTime_msg());
                sj.setSpan(new ForegroundColorSpan(0xFFCDCDCD), 0, sj.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.append(sj);
                setText(stringBuilder);
            }
        }else {
            // Same two layouts as above, without the tag.
            if (postChildEntity.getReply_name().isEmpty()) {
                SpannableString zw = new SpannableString(" : "+ postChildEntity.getContent() + "  ");
                stringBuilder.append(zw);
                SpannableString sj = new SpannableString("\t " + postChildEntity.getTime_msg());
                sj.setSpan(new ForegroundColorSpan(0xFFCDCDCD), 0, sj.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.append(sj);
                setText(stringBuilder);
            } else {
                SpannableString reply = new SpannableString("回复 ");
                stringBuilder.append(reply);
                SpannableString rpname = new SpannableString(postChildEntity.getReply_name() + " : ");
                stringBuilder.append(rpname);
                SpannableString zw = new SpannableString(" " + postChildEntity.getContent() + "  ");
                stringBuilder.append(zw);
                SpannableString sj = new SpannableString("\t " + postChildEntity.getTime_msg());
                sj.setSpan(new ForegroundColorSpan(0xFFCDCDCD), 0, sj.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.append(sj);
                setText(stringBuilder);
            }
        }

    }

    /**
     * Sole entry point: stores both values, then builds the text, so the uid must be supplied in
     * the same call as the entity.
     */
    public void setPostChildEntity(PostDerailsEntity.ChildBean postChildEntity,String uid) {
        this.postChildEntity = postChildEntity;
        this.uid=uid;
        setData(mContext);
    }

}
