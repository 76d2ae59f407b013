/*
 * Screen that offers to set a bundled image as the device wallpaper. Clicks on the back icon, the
 * title or the back row leave the screen. The apply button sets the wallpaper, clears the
 * first-start flag and opens the one-click acceleration screen, passing this class name as
 * START_SOURCE. Start arguments are read in onViewStateRestored, which runs before any click can
 * reach back(), so back() already sees startSource when it decides where to go.
 */
package com.vellerio.app.ui.fragment.set_wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.navigation.fragment.NavHostFragment;

import com.vellerio.app.R;
import com.vellerio.app.common.CommonData;
import com.vellerio.app.common.PAGE;
import com.vellerio.app.ui.base.BaseFragment;
import com.vellerio.app.ui.base.BaseViewModel;
import com.vellerio.app.ui.fragment.permission.PermissionFragment;
import com.vellerio.app.utils.RxView;

import java.io.IOException;

public class SetWallpaperFragment extends BaseFragment<BaseViewModel> implements RxView.Action1<View> {

    private ImageView imageViewBack;
    private TextView textViewTitle;
    private LinearLayout linearLayoutBack;
    private TextView textViewApply;

    @Override
    protected void initView() {

        textViewApply = findViewById(R.id.textViewApply);
        imageViewBack = findViewById(R.id.imageViewBack);
        textViewTitle = findViewById(R.id.textViewTitle);
        linearLayoutBack = findViewById(R.id.linearLayoutBack);
        RxView.setOnClickListeners(this::onClick, textViewApply, textViewTitle, linearLayoutBack, imageViewBack);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        // Marks this page as current before the base class restores state.
        CommonData.setCurrentPage(PAGE.SetWallpaperFragment);
        super.onViewStateRestored(savedInstanceState);
        if (getArguments() != null) {
            startSource = getArguments().getString("START_SOURCE");
            startTarget = getArguments().getString("START_TARGET");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_set_wallpaper;
    }

    /**
     * Arriving from the permission screen means popping would return there, so that case navigates
     * to home instead; every other source simply pops. Both paths first clear the first-start
     * flag.
     */
    private void back() {
        CommonData.getInstance().setFirstStart(false);
        if (PermissionFragment.class.getCanonicalName().equals(startSource))
            NavHostFragment.findNavController(this).navigate(R.id.action_setWallpaperFragment_to_homeFragment);
        else
            NavHostFragment.findNavController(this).popBackStack();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imageViewBack || view.getId() == R.id.textViewTitle || view.getId() == R.id.linearLayoutBack) back();
        else if (view.getId() == R.id.textViewApply) {
            // Runs synchronously on the main thread before navigating; a failure is only printed,
            // so navigation happens either way.
            setWallpaper();
            CommonData.getInstance().setFirstStart(false);
            Bundle bundle = new Bundle();
            bundle.putString("START_SOURCE", SetWallpaperFragment.class.getCanonicalName());
            NavHostFragment.findNavController(this).navigate(R.id.action_setWallpaperFragment_to_oneClickAccelerationFragment, bundle);
        }
    }

    /**
     * Above API 21 the drawable is rendered onto an ARGB_8888 bitmap of its intrinsic size, which
     * also covers drawables that are not bitmaps. API 21 and below decode the resource directly.
     */
    private static Bitmap getBitmap(Context context, int drawableId) {
        Bitmap bitmap = null;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            Drawable drawable = context.getDrawable(drawableId);
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The bounds must cover the whole canvas, otherwise draw paints nothing or only part
            // of the bitmap.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } else {
            bitmap = BitmapFactory.decodeResource(context.getResources(), drawableId);
        }
        return bitmap;
    }

    private void setWallpaper() {
        WallpaperManager wallpaperManager = (WallpaperManager) getActivity().getSystemService(Context.WALLPAPER_SERVICE);
        // If the wallpaper service is unavailable, the method returns without changing anything.
        if (null == wallpaperManager) return;
        try {
            wallpaperManager.setBitmap(getBitmap(getContext(), R.mipmap.image_wallpaper));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
