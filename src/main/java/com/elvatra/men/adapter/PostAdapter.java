/*
 * Renders forum post rows, each with an avatar, name, title, content, time, reply count, like
 * count and icon, a pin icon and an image grid. Every getView call builds a new PostBarImgAdapter
 * and new listeners for the row's entity. Tapping an image puts the post's full image list on the
 * app singleton and opens ShowImageActivity at the tapped index. Tapping like sends a request
 * through PostFactory.clickThumb; on success the entity is marked liked and the list redraws.
 * setList and setAllList do not redraw.
 */
package com.elvatra.men.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.men.MyApp;
import com.elvatra.men.R;
import com.elvatra.men.model.PostListEntity;
import com.elvatra.men.model.factory.PostFactory;
import com.elvatra.men.view.CanDoBlankGridView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.jaltarix.activity.ShowImageActivity;
import com.jaltarix.http.XResultNoData;
import com.jaltarix.model.ImageEntity;
import com.jaltarix.utils.XToastUtil;
import com.jaltarix.view.FontIconView;
import com.jaltarix.view.XBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class PostAdapter extends BaseAdapter {
    private Context mContext;
    private List<PostListEntity> list;
    private ImageOptions options;

    private int screenWidth;
    private int screenHeight;

    /**
     * Only the width is passed on, to each row's image-grid adapter; the height is stored.
     */
    public PostAdapter(Context mContext, int screenWidth, int screenHeight) {
        this.mContext = mContext;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        //为图片添加下载参数
        options = new ImageOptions.Builder()
                .setIgnoreGif(true)
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setLoadingDrawableId(R.mipmap.userpicture_default)
                .setFailureDrawableId(R.mipmap.userpicture_default)
                .build();
    }

    public void setList(List<PostListEntity> list) {
        this.list = list;
    }

    public void setAllList(List<PostListEntity> list) {
        // Appends into the list stored by setList, so setList must run first.
        this.list.addAll(list);
    }

    public List<PostListEntity> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public PostListEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    boolean isThumb = false;
    private int i = 0;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.men_item_post, null);
        }

        LinearLayout btn_thumb = XBaseViewHolder.get(convertView, R.id.bt_thumb);
        ImageView image = XBaseViewHolder.get(convertView, R.id.img_uimg);
        TextView tv_uname = XBaseViewHolder.get(convertView, R.id.tv_uname);
        TextView tv_content = XBaseViewHolder.get(convertView, R.id.tv_content);
        TextView tv_addtime = XBaseViewHolder.get(convertView, R.id.tv_add_time);
        TextView tv_title = XBaseViewHolder.get(convertView, R.id.tv_post_title);
        TextView tv_reply = XBaseViewHolder.get(convertView, R.id.reply_number);
        FontIconView iv_top = XBaseViewHolder.get(convertView, R.id.fiv_top);
        FontIconView iv_thumb = XBaseViewHolder.get(convertView, R.id.iv_thumb);
        TextView tv_thumb = XBaseViewHolder.get(convertView, R.id.thumb_member);
        CanDoBlankGridView gridView = XBaseViewHolder.get(convertView, R.id.gridImage);

        // The entity is final so the click listeners below can capture it. Because the listeners
        // are replaced on every bind, a recycled row always acts on the post it currently shows.
        final PostListEntity entity = list.get(position);

        tv_uname.setText(entity.getUname());
        tv_content.setText(entity.getContent());
        tv_addtime.setText(entity.getTime_msg());
        tv_title.setText(entity.getTitle());
        tv_reply.setText(entity.getReply_number());
        tv_thumb.setText("" + entity.thumb_member);

        // is_thumb and top must be integer strings, or parseInt throws. A value above zero means
        // liked (primary color) or pinned (icon visible). Both branches set state, so recycled
        // rows are reset.
        if (Integer.parseInt(entity.getIs_thumb()) > 0) {
            iv_thumb.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            iv_thumb.setTextColor(mContext.getResources().getColor(R.color.color_adadad));
        }

        if (Integer.parseInt(entity.getTop()) > 0) {
            iv_top.setVisibility(View.VISIBLE);
        } else {
            iv_top.setVisibility(View.GONE);
        }

        x.image().bind(image, entity.getUimg(), options);


        // A new image adapter is set on every bind, so the grid always shows this post's images
        // and not those of a recycled row.
        PostBarImgAdapter imgAdapter = new PostBarImgAdapter(mContext, entity.getImg_list(), screenWidth);
        gridView.setAdapter(imgAdapter);
        gridView.setOnTouchInvalidPositionListener(new CanDoBlankGridView.OnTouchInvalidPositionListener() {
            @Override
            public boolean onTouchInvalidPosition(int motionEvent) {
                return false;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The trace enter and exit calls bracket the handler body; the exit must stay
                // reachable on every path.
                NBSEventTraceEngine.onItemClickEnter(view, position, this);

                // Here list and i are locals that hide the adapter fields of the same names. Each
                // image URL gets a thumbnail URL with ".jpg" added, so "a/b" gives thumbnail
                // "a/b.jpg".
                List<ImageEntity> list = new ArrayList<>();

                for (int i = 0; i < entity.getImg_list().length; i++) {


                    ImageEntity imageEntity = new ImageEntity();
                    imageEntity.image = entity.getImg_list()[i];
                    imageEntity.thumbnail = entity.getImg_list()[i] + ".jpg";
                    list.add(imageEntity);
                }

                // The image list goes through the app singleton rather than the Intent. "current"
                // holds the tapped grid position, which is the click parameter that hides
                // getView's position.
                MyApp.getInstance().setObject(list);
                Intent intent = new Intent(mContext, ShowImageActivity.class);
                intent.putExtra("current", position);
                mContext.startActivity(intent);
                NBSEventTraceEngine.onItemClickExit();
            }
        });

        btn_thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // A request is sent only when the post is not yet liked; tapping a liked post does
                // nothing apart from the trace calls.
                if (Integer.parseInt(entity.getIs_thumb()) == 0) {
                    PostFactory.clickThumb(mContext, entity.getKey_id(), new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            XResultNoData xResultNoData = new XResultNoData(result, mContext);
                            // Code 0 is success: the entity's count goes up and is_thumb becomes
                            // "1". notifyDataSetChanged then redraws visible rows from entity
                            // state, so the count and icon color come from the entity.
                            if (xResultNoData.code == 0) {
                                XToastUtil.showToast(mContext, "点赞成功");
                                tv_thumb.setText("" + (entity.thumb_member++));
                                entity.setIs_thumb("1");
                                notifyDataSetChanged();
                                iv_thumb.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                            } else if (xResultNoData.code != 5) {
                                XToastUtil.showToast(mContext, xResultNoData.msg);
                            }
                        }

                        // Errors, cancellation and completion are ignored, so a failed request
                        // leaves the row and the entity unchanged.
                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {

                        }

                        @Override
                        public void onCancelled(CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return convertView;
    }


}
