/*
 * Shows one or more pictures full screen in a ViewPager, with an "n/total" counter and a progress
 * panel. onCreate builds the URL list from an intent extra or from the object the application
 * holds. Each page then loads its URL through xUtils and records success in loaded, which
 * showState reads whenever the visible page changes. Progress text and hiding the panel act only
 * for the page on screen, since neighbouring pages load at the same time.
 */
package com.jaltarix.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltarix.R;
import com.jaltarix.XApplication;
import com.jaltarix.model.ImageEntity;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pictures. Extra "image" shows one URL; otherwise the List&lt;ImageEntity&gt; left in
 * XApplication.getObject() is paged, starting at extra "current".
 */
public class ShowImageActivity extends XActivity {
    private final List<String> urls = new ArrayList<String>();
    /**
     * One flag per URL, set once that page's image has loaded, so returning to a loaded page hides
     * the panel at once.
     */
    private boolean[] loaded;
    private ViewPager pager;
    private View progressView;
    private TextView progressText, textCursor;
    private ImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);
        pager = (ViewPager) findViewById(R.id.pager_image);
        progressView = findViewById(R.id.progress_view);
        progressText = (TextView) findViewById(R.id.progress_text);
        textCursor = (TextView) findViewById(R.id.text_cursor);
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        options = new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.FIT_CENTER).build();

        int current = 0;
        String image = getIntent().getStringExtra("image");
        Object object = ((XApplication) getApplication()).getObject();
        // The single-image extra takes precedence; the application's object is then ignored and
        // current stays 0.
        if (image != null) {
            urls.add(image);
        } else if (object instanceof List) {
            for (Object o : (List<?>) object) {
                if (o instanceof ImageEntity)
                    urls.add(((ImageEntity) o).image);
            }
            // Clamped into range; with an empty list, min gives -1 and max lifts it to 0.
            current = Math.max(0, Math.min(getIntent().getIntExtra("current", 0), urls.size() - 1));
        }
        loaded = new boolean[urls.size()];
        pager.setAdapter(new ImagePagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showState(position);
            }
        });
        pager.setCurrentItem(current);
        // Called directly because setCurrentItem does not fire onPageSelected for page 0, which is
        // already current.
        showState(current);
    }

    /**
     * "n/total" and the progress panel for the page on screen.
     */
    private void showState(int position) {
        textCursor.setText(urls.isEmpty() ? "" : (position + 1) + "/" + urls.size());
        // With no URLs, loaded[position] is never read, so the empty array cannot throw.
        progressView.setVisibility(urls.isEmpty() || loaded[position] ? View.GONE : View.VISIBLE);
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Each page's callbacks capture its position, so a late callback for a page scrolled
            // away still sets that page's flag but leaves the shared progress views alone.
            x.image().bind(imageView, urls.get(position), options, new Callback.ProgressCallback<Drawable>() {
                @Override
                public void onLoading(long total, long current, boolean isDownloading) {
                    // Whole-number percent; for example, 300 of 1200 bytes gives 25%. A total of 0
                    // is skipped so there is no division by zero.
                    if (position == pager.getCurrentItem() && total > 0)
                        progressText.setText(current * 100 / total + "%");
                }

                @Override
                public void onSuccess(Drawable result) {
                    loaded[position] = true;
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    if (position == pager.getCurrentItem())
                        progressText.setText("加载失败");
                }

                @Override
                public void onFinished() {
                    // onFinished follows both success and error, so the loaded check keeps the
                    // panel, with its failure text, visible after an error.
                    if (position == pager.getCurrentItem() && loaded[position])
                        progressView.setVisibility(View.GONE);
                }

                @Override
                public void onWaiting() {
                }

                @Override
                public void onStarted() {
                }

                @Override
                public void onCancelled(CancelledException cex) {
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
