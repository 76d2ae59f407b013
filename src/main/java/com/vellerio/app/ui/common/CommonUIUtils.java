/*
 * Picks a file's icon from the suffix of its name and sets it on an ImageView, loading the mipmap
 * drawable through the view's own Context. Nothing is kept between calls, and the file itself is
 * never opened; only getName() is read.
 */
package com.vellerio.app.ui.common;

import android.widget.ImageView;

import com.vellerio.app.R;

import java.io.File;

public class CommonUIUtils {

    /**
     * Suffixes are tested in order and the first match wins, so each call sets exactly one
     * drawable, with the last branch as the fallback.
     */
    public static void setFileIcon(ImageView imageView,File file) {
        // endsWith is case-sensitive, so a file named report.TXT matches no suffix branch and gets
        // the fallback icon.
        if (file.getName().endsWith(".txt")) {
            imageView.setImageDrawable(imageView.getContext().getDrawable(R.mipmap.android_module_image_txt));
        } else if (file.getName().endsWith(".zip")) {
            imageView.setImageDrawable(imageView.getContext().getDrawable(R.mipmap.android_module_image_zip));
        } else if (file.getName().endsWith(".xlsx") || file.getName().endsWith(".xls")){
            imageView.setImageDrawable(imageView.getContext().getDrawable(R.mipmap.android_module_image_excel));
        } else if (file.getName().endsWith(".ppt") || file.getName().endsWith(".pptx")){
            imageView.setImageDrawable(imageView.getContext().getDrawable(R.mipmap.android_module_image_ppt));
        }  else if (file.getName().endsWith(".doc") || file.getName().endsWith(".docx")){
            imageView.setImageDrawable(imageView.getContext().getDrawable(R.mipmap.android_module_image_word));
        } else if (file.getName().endsWith(".pdf")){
            imageView.setImageDrawable(imageView.getContext().getDrawable(R.mipmap.android_module_image_pdf));
        } else if (file.getName().endsWith(".amr")){
            imageView.setImageDrawable(imageView.getContext().getDrawable(R.mipmap.image_logo_voice));
        } else if (file.getName().endsWith(".mp3")){
            imageView.setImageDrawable(imageView.getContext().getDrawable(R.mipmap.image_music_1));
        } else {
            imageView.setImageDrawable(imageView.getContext().getDrawable(R.mipmap.android_module_image_other));
        }
    }
}
