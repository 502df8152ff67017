/*
 * All state lives in the single list mImages, which the pager adapter, the index label and the
 * returned result all read, so a deletion shows up in all three at once. The list is saved across
 * recreation. Because finish is overridden, every way out (the back view, tapping an image,
 * deleting the last image) returns the current list.
 */
package com.mivedex.lukeim.ui.tool;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.mivedex.lukeim.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 多图预览: pages through the images of the "images" extra (local paths or URLs, an
 * ArrayList<String>), starting at "position". The current image can be deleted; on leaving, the
 * remaining list goes back as "images" with result code RESULT_CODE_IMAGES (222), which callers
 * started for a result match on.
 */
public class MultiImagePreviewActivity extends AppCompatActivity {
    /**
     * Callers check for this result code rather than RESULT_OK.
     */
    public static final int RESULT_CODE_IMAGES = 222;
    public static final String EXTRA_IMAGES = "images";
    public static final String EXTRA_POSITION = "position";

    private ArrayList<String> mImages;
    private ViewPager mViewPager;
    private TextView mIndexTv;
    private ImagesAdapter mAdapter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_image_preview);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Saved state takes precedence over the intent, so deletions made before the activity was
        // recreated are kept.
        Serializable images = savedInstanceState != null ? savedInstanceState.getSerializable(EXTRA_IMAGES)
                : getIntent().getSerializableExtra(EXTRA_IMAGES);
        // The copy keeps removals from changing the object the extra or bundle supplied. A missing
        // or non-list extra gives an empty list.
        mImages = images instanceof List ? new ArrayList<>((List<String>) images) : new ArrayList<>();
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        // Clamps the start page to a valid index: position 7 with 5 images gives 4, and with no
        // images min gives -1, which max raises to 0.
        initView(Math.max(0, Math.min(position, mImages.size() - 1)));
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(EXTRA_IMAGES, mImages);
    }

    private void initView(int position) {
        mViewPager = findViewById(R.id.multi_preview_pager);
        mIndexTv = findViewById(R.id.multi_preview_index_tv);
        findViewById(R.id.multi_preview_back_tv).setOnClickListener(v -> finish());
        findViewById(R.id.multi_preview_delete_tv).setOnClickListener(v -> deleteCurrent());
        mAdapter = new ImagesAdapter();
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndex();
            }
        });
        // The second argument, false, jumps straight to the start page without the scrolling
        // animation.
        mViewPager.setCurrentItem(position, false);
        // Sets the label directly, because for start page 0 no page change fires and
        // onPageSelected would never run.
        updateIndex();
    }

    private void updateIndex() {
        // e.g. "2/5"
        mIndexTv.setText(mImages.isEmpty() ? "0/0" : (mViewPager.getCurrentItem() + 1) + "/" + mImages.size());
    }

    private void deleteCurrent() {
        // Removing from an empty list would throw, so the screen simply closes.
        if (mImages.isEmpty()) {
            finish();
            return;
        }
        // Removes the image on the current page: with 5 images on page 4 (index 3), the fourth is
        // removed and 4 remain.
        mImages.remove(mViewPager.getCurrentItem());
        // Since getItemPosition returns POSITION_NONE, every page is destroyed and created again
        // from the shorter list.
        mAdapter.notifyDataSetChanged();
        if (mImages.isEmpty()) {
            finish();
            return;
        }
        // The label is read after the pager has adjusted to the shorter list, so it shows the page
        // now on screen.
        updateIndex();
    }

    @Override
    public void finish() {
        // The list is returned on every exit, even when nothing was deleted.
        Intent data = new Intent();
        data.putExtra(EXTRA_IMAGES, mImages);
        setResult(RESULT_CODE_IMAGES, data);
        super.finish();
    }

    private class ImagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page is a new ImageView. Tapping it closes the preview just as the back view
            // does.
            ImageView imageView = new ImageView(MultiImagePreviewActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(v -> finish());
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Glide loads either a local path or a URL and shows pic_error when loading fails.
            Glide.with(MultiImagePreviewActivity.this).load(mImages.get(position))
                    .error(R.drawable.pic_error).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the view itself, as returned by instantiateItem and matched by
            // isViewFromObject.
            container.removeView((View) object);
        }

        /**
         * Otherwise the pager would keep pages created for positions that shifted when an image
         * was removed.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            // Rebuild every page after a deletion.
            return POSITION_NONE;
        }
    }
}
