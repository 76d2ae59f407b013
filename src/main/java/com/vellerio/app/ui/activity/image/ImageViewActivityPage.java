package com.vellerio.app.ui.activity.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.vellerio.app.R;
import com.vellerio.app.ui.base.BaseAppCompatActivity;
import com.vellerio.app.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows images full screen, one page per path, starting at the tapped image.
 */
public class ImageViewActivityPage extends BaseAppCompatActivity {

    private static final String PATH = "path";

    /**
     * The list can hold thousands of paths, more than an Intent may carry, so it is handed over
     * here. Only the starting path travels in the Intent.
     */
    private static List<String> startPaths;

    private ViewPager2 viewPager2;
    private List<String> paths = new ArrayList<>();

    public static void start(Context context, List<String> paths, String path) {
        startPaths = new ArrayList<>(paths);
        Intent intent = new Intent(context, ImageViewActivityPage.class);
        intent.putExtra(PATH, path);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_view_page;
    }

    @Override
    protected void initView() {
        viewPager2 = findViewById(R.id.viewPager2);

        String path = getIntent().getStringExtra(PATH);
        // After the process was restarted the list is gone; the starting image is still shown.
        if (startPaths != null) {
            paths.addAll(startPaths);
        }
        if (path != null && !paths.contains(path)) {
            paths.add(0, path);
        }

        viewPager2.setAdapter(new ImageAdapter());
        int index = paths.indexOf(path);
        if (index > 0) {
            viewPager2.setCurrentItem(index, false);
        }
    }

    private class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            GlideUtils.load((ImageView) holder.itemView, paths.get(position));
        }

        @Override
        public int getItemCount() {
            return paths.size();
        }
    }
}
