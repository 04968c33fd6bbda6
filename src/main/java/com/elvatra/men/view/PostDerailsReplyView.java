/*
 * Displays one reply in a post's thread: avatar, nickname, floor label, text and time, with a list
 * of the reply's child replies below. setPostDerailsEntity stores the reply and a user id, gives
 * the child list to the adapter and fills the views. Clicks are passed outward through EventBus.
 * The reply button posts event type 1 with the reply. Tapping a child reply posts type 2 with the
 * child's user name, then type 3 with the parent reply. The more button opens ReplyMoreActivity
 * with the reply's fields.
 */
package com.elvatra.men.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvatra.men.R;
import com.elvatra.men.activity.post.ReplyMoreActivity;
import com.elvatra.men.adapter.PostReplyListAdapter;
import com.elvatra.men.model.EventEntity;
import com.elvatra.men.model.PostDerailsEntity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.vanniktech.emoji.EmojiTextView;

import org.greenrobot.eventbus.EventBus;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class PostDerailsReplyView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    Context mContext;

    private PostReplyListAdapter postReplyListAdapter;
    private PostDerailsEntity postDerailsEntity;
    private ListView lv_teply_list;
    private ImageView iv_head;
    private TextView tv_send_date;
    private TextView tv_nickname;
    private EmojiTextView tv_describe;
    private TextView tv_floor;
    private TextView btn_huifu,btn_more;
    private ImageOptions options;
    private String uid;

    private int page = 1;

    public PostDerailsReplyView(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    private void initView(Context context){
        postReplyListAdapter = new PostReplyListAdapter(context);

        // Avatar options: GIFs are not animated, images are fit-centred, and the default user
        // picture shows both while loading and when loading fails.
        options = new ImageOptions.Builder()
                .setIgnoreGif(true)
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setLoadingDrawableId(R.mipmap.userpicture_default)
                .setFailureDrawableId(R.mipmap.userpicture_default)
                .build();
        View view = View.inflate(context, R.layout.men_post_details_reply, null);
        iv_head = (ImageView) view.findViewById(R.id.iv_head);
        tv_send_date = (TextView) view.findViewById(R.id.tv_send_date);
        tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
        tv_describe = (EmojiTextView) view.findViewById(R.id.tv_describe);
        tv_floor = (TextView) view.findViewById(R.id.tv_floor);
        lv_teply_list = (ListView) view.findViewById(R.id.lv_teply_list);
        btn_huifu = (TextView) view.findViewById(R.id.btn_huifu);
        btn_more = (TextView) view.findViewById(R.id.btn_more);
        // Only the reply button is wired here. The more button gets its listener in setdata, once
        // an entity is present.
        btn_huifu.setOnClickListener(this);
        lv_teply_list.setAdapter(postReplyListAdapter);
        lv_teply_list.setOnItemClickListener(this);
        addView(view);
    }

    /**
     * The view shows no reply data until this is called. Before then the entity is null, and the
     * reply button's event carries null.
     */
    public void setPostDerailsEntity(PostDerailsEntity postDerailsEntity,String uid){

        this.postDerailsEntity = postDerailsEntity;
        this.uid = uid;
        postReplyListAdapter.notifyDataSetChanged();
        setdata();
    }

    /**
     * A null entity changes nothing, so the views keep their inflated state.
     */
    private void setdata(){
        if(postDerailsEntity != null){
            postReplyListAdapter.setList(postDerailsEntity.getChildBeen(),uid);
            try{
                // Fewer than three children hides the more button. A null child list throws here,
                // and the catch hides the button too. This method only ever hides the button and
                // never makes it visible again.
                if(postDerailsEntity.getChildBeen().size() < 3){
                    btn_more.setVisibility(GONE);
                }
            }catch(Exception e){
                //子回复为空
                btn_more.setVisibility(GONE);
            }


            tv_floor.setText(postDerailsEntity.getLevel_name());
            x.image().bind(iv_head, postDerailsEntity.getUimg(), options);
            tv_nickname.setText(postDerailsEntity.getUname());
            tv_describe.setText(postDerailsEntity.getContent());
            tv_send_date.setText(postDerailsEntity.getTime_msg());
            // The listener reads postDerailsEntity at click time, so it uses the latest entity
            // set, not the one present when it was attached.
            btn_more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    Intent intent = new Intent(mContext, ReplyMoreActivity.class);
                    // Passes the reply's display fields and its key_id as string-keyed extras.
                    intent.putExtra("name",postDerailsEntity.getUname());
                    intent.putExtra("head",postDerailsEntity.getUimg());
                    intent.putExtra("floor",postDerailsEntity.getLevel_name());
                    intent.putExtra("content",postDerailsEntity.getContent());
                    intent.putExtra("time",postDerailsEntity.getTime_msg());
                    intent.putExtra("key_id",postDerailsEntity.getKey_id());
                    mContext.startActivity(intent);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Type 1 carries the whole reply entity. The integer is what tells the three event kinds
        // from this view apart.
        EventEntity eventEntity = new EventEntity(1,postDerailsEntity);
        EventBus.getDefault().post(eventEntity);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The clicked position indexes the adapter's list directly, which holds only while the
        // list view has no header rows.
        PostDerailsEntity.ChildBean childBeanEntity = postReplyListAdapter.getList().get(position);
        String name = childBeanEntity.getUname();
        // Two events go out in this order: type 2 with the child author's name, then type 3 with
        // the parent reply.
        EventEntity eventEntity = new EventEntity(2,name);
        EventBus.getDefault().post(eventEntity);
        EventEntity eventEntity1 = new EventEntity(3,postDerailsEntity);
        EventBus.getDefault().post(eventEntity1);
        NBSEventTraceEngine.onItemClickExit();
    }
}
