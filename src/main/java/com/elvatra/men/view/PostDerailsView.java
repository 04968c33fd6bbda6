/*
 * Header for a post's detail page. It loads the post by barid and fills the title, avatar,
 * nickname, body text, posting date and a three-column image grid. initView calls getData, so the
 * request goes out as soon as the view is built. Tapping an image builds a list of ImageEntity
 * from the post's image URLs, stores it on the application object, and opens ShowImageActivity at
 * the tapped position.
 */
package com.elvatra.men.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.men.MyApp;
import com.elvatra.men.R;
import com.elvatra.men.adapter.PostReplyListAdapter;
import com.elvatra.men.adapter.TitleImgAdapter;
import com.elvatra.men.model.PostDerailsEntity;
import com.elvatra.men.model.PostListEntity;
import com.elvatra.men.model.factory.PostFactory;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.vanniktech.emoji.EmojiTextView;
import com.jaltarix.activity.ShowImageActivity;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XResult;
import com.jaltarix.model.ImageEntity;
import com.jaltarix.utils.XDateUtil;
import com.jaltarix.view.XGridViewForScrollView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class PostDerailsView extends LinearLayout {
    Context mContext;
    String barid;
    PostReplyListAdapter postReplyListAdapter;
    XGridViewForScrollView gridView;
    private PostDerailsEntity postDerailsEntity;
    private TextView tv_send_date;
    private TextView tv_nickname;
    private EmojiTextView tv_describe;
    private TextView tv_title;
    private ImageOptions options;
    private ImageView iv_head;
    int mWidth;
    int mHeight;

    public PostDerailsView(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    /**
     * The fields are set before initView because initView calls getData at once. getData reads
     * barid, and its callback later reads mWidth and mHeight.
     */
    public PostDerailsView(Context context,String barid,int mWidth,int mHeight) {
        super(context);
        mContext = context;
        this.barid = barid;
		this.mWidth = mWidth;
		this.mHeight = mHeight;
        initView(context);
    }

    private void initView(Context context){
        options = new ImageOptions.Builder()
                .setIgnoreGif(true)
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setLoadingDrawableId(R.mipmap.userpicture_default)
                .setFailureDrawableId(R.mipmap.userpicture_default)
                .build();
        View view = View.inflate(context, R.layout.men_post_details_header,null);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        iv_head = (ImageView) view.findViewById(R.id.iv_head);
        tv_send_date = (TextView) view.findViewById(R.id.tv_send_date);
        tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
        tv_describe = (EmojiTextView) view.findViewById(R.id.tv_describe);
        gridView = (XGridViewForScrollView) view.findViewById(R.id.gridImage);
        addView(view);
        // The request is sent during construction and results arrive through the callback. Until
        // then the views show their layout defaults.
        getData();
    }

    public void setPostDerailsEntity(PostDerailsEntity postDerailsEntity){
        this.postDerailsEntity = postDerailsEntity;
    }

    /**
     * On success every field is filled from result.data. The error, cancel and finish callbacks do
     * nothing, so a failed load leaves the header as inflated.
     */
    public void getData(){
        PostFactory.getTitle(mContext, barid, new Callback<XResult<PostListEntity>>() {
            @Override
            public void onSuccess(final XResult<PostListEntity> result) {
                tv_title.setText(result.data.getTitle());
                if (!TextUtils.isEmpty(result.data.getAdd_time())) {
                    // add_time is read as seconds since the epoch and multiplied by 1000 to get
                    // milliseconds, so "1500000000" becomes 1500000000000 before formatting as
                    // yyyy-MM-dd. An empty value leaves the date text unchanged.
                    tv_send_date.setText(XDateUtil.getStringByFormat(Long.parseLong(result.data.getAdd_time()) * 1000, "yyyy-MM-dd"));
                }
                tv_nickname.setText(result.data.getUname());
                tv_describe.setText(result.data.getContent());
                x.image().bind(iv_head, result.data.getUimg(), options);

                // mWidth and mHeight are passed to the adapter unchanged. The grid always uses
                // three columns.
                TitleImgAdapter adapter = new TitleImgAdapter(mContext, result.data.getImg_list(), mWidth, mHeight);
                gridView.setNumColumns(3);
                gridView.setAdapter(adapter);
                // The listener captures result, so each tap rebuilds the image list from the same
                // response.
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        NBSEventTraceEngine.onItemClickEnter(view, position, this);
                        List<ImageEntity> imageEntities = new ArrayList<>();
                        for (int i = 0; i < result.data.getImg_list().length; i++) {
                            ImageEntity imageEntity = new ImageEntity();
                            // The full image and the thumbnail use the same URL, with ".jpg"
                            // appended for the thumbnail. A URL ending "/p1" gets a thumbnail
                            // ending "/p1.jpg".
                            imageEntity.image = result.data.getImg_list()[i];
                            try {
                                imageEntity.thumbnail = result.data.getImg_list()[i];
                                imageEntity.thumbnail = imageEntity.thumbnail+".jpg";
                            }catch (Exception e){}

                            imageEntities.add(imageEntity);
                        }
                        // The list travels through the application object's setObject, not the
                        // intent. Only the tapped position goes as the "current" extra.
                        MyApp.getInstance().setObject(imageEntities);
                        Intent intent = new Intent(mContext, ShowImageActivity.class);
                        intent.putExtra("current", position);
                        mContext.startActivity(intent);
                        NBSEventTraceEngine.onItemClickExit();
                    }
                });

            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


}
