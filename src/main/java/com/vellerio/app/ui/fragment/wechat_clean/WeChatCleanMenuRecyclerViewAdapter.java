/*
 * Builds a collapsible menu of chat-media categories, one row per Item, showing an icon, a title
 * with its file count, a total byte size and an expandable preview of the files. The outer adapter
 * binds each Item and, by its type, installs one of five nested adapters (image, video, voice,
 * file, emoji) over the same path list. Expanded state lives in each Item's open flag and survives
 * rebinds; a row click flips it and rebinds every row. The nested adapters cap their preview at
 * four grid tiles or three list rows, and a "more" tile or text navigates to WeChatCleanFragment
 * with the category title.
 */
package com.vellerio.app.ui.fragment.wechat_clean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellerio.app.R;
import com.vellerio.app.common.CommonData;
import com.vellerio.app.ui.fragment.FragmentManager;
import com.vellerio.app.utils.ByteSizeToStringUnitUtils;
import com.vellerio.app.utils.GlideUtils;
import com.vellerio.app.utils.ThreadPoolUtils;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * Keeps the Item list passed in by reference and reads it on each bind, so changes to that list
 * show only after a notify call.
 */
public class WeChatCleanMenuRecyclerViewAdapter extends RecyclerView.Adapter {

    /**
     * One menu row: icon is a drawable resource id, paths are the file paths counted, sized and
     * previewed, type picks the branch in onBindViewHolder, and open records whether the nested
     * list is expanded; the row's click listener changes open in place.
     */
    public static class Item {
        public int icon;
        public List<String> paths;
        public int type;
        /**
         * Starts collapsed unless the four-argument constructor sets it.
         */
        public boolean open = false;

        public Item(int icon, List<String> paths, int type) {
            this.icon = icon;
            this.paths = paths;
            this.type = type;
        }


        public Item(int icon, List<String> paths, int type, boolean open) {
            this.icon = icon;
            this.paths = paths;
            this.type = type;
            this.open = open;
        }
    }

    /**
     * Category codes for Item.type, compared with == in onBindViewHolder; a type outside these
     * five gets no title or nested list set.
     */
    public static final int ITEM_TYPE_IMAGE = 10;
    public static final int ITEM_TYPE_VIDEO = 20;
    public static final int ITEM_TYPE_VOICE = 30;
    public static final int ITEM_TYPE_FILE = 40;
    public static final int ITEM_TYPE_EMOJI = 50;

    /**
     * Used both to inflate rows and to resolve the icon and arrow drawables.
     */
    private Context context;
    private List<Item> datas;

    public WeChatCleanMenuRecyclerViewAdapter(Context context, List<Item> datas) {
        this.context = context;
        this.datas = datas;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so the row takes the parent's layout params but is attached by
        // RecyclerView itself, not by the inflater.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_item_wechat_clean_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder of this adapter only creates this ViewHolder.
        final ViewHolder viewHolder = (ViewHolder) holder;
        final Item item = datas.get(position);
        viewHolder.imageViewLogo1.setImageDrawable(context.getDrawable(item.icon));
        // Only the last row loses its divider; with the five items the repository supplies,
        // position 4 has no line.
        if (position == datas.size() - 1) {
            viewHolder.viewLine1.setVisibility(View.GONE);
        } else {
            viewHolder.viewLine1.setVisibility(View.VISIBLE);
        }
        // Down arrow for an expanded row, right arrow for a collapsed one.
        if (item.open) {
            viewHolder.imageViewEnter1.setImageDrawable(context.getDrawable(R.mipmap.image_gray_down));
        } else {
            viewHolder.imageViewEnter1.setImageDrawable(context.getDrawable(R.mipmap.image_gray_right));
        }
        // A new listener is set on every bind and captures this bind's item, so a recycled view
        // toggles the item it now shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flipping the flag alone changes nothing on screen; notifyDataSetChanged rebinds
                // every row, which re-reads open for the arrow, the nested list and the more text.
                item.open = !item.open;
                notifyDataSetChanged();
            }
        });

        // Sum the file sizes off the main thread, then show the total
        viewHolder.textViewLength.setTag(item);
        // A size task starts on every bind, including each full rebind after a toggle, so totals
        // are recomputed each time.
        ThreadPoolUtils.getInstance().runSubThread(new Runnable() {
            @Override
            public void run() {
                // File.length() gives 0 for a path that does not exist, so such paths add nothing,
                // and an empty list totals 0.
                long totalLength = 0;
                for (String path : item.paths) {
                    File file = new File(path);
                    totalLength = totalLength + file.length();
                }
                // A final copy is needed because the inner Runnable may capture only effectively
                // final locals, and totalLength is reassigned in the loop.
                final long finalTotalLength = totalLength;
                // The text is set back on the main thread, since views may only be changed there.
                ThreadPoolUtils.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reference check against the tag set at bind time: if the holder was
                        // rebound to another item before the task ended, the tag holds that item
                        // and this total is dropped.
                        if (viewHolder.textViewLength.getTag() == item) {
                            viewHolder.textViewLength.setText(ByteSizeToStringUnitUtils.byteToStringUnit(finalTotalLength));
                        }
                    }
                });
            }
        });

        // Image branch; the title carries the count, so 12 paths give a title ending in (12), and
        // a fresh adapter and grid are installed on every bind.
        if (item.type == ITEM_TYPE_IMAGE) {
            viewHolder.textViewTitle1.setText("聊天图片(" + item.paths.size() + ")");
            ImageAdapter adapter = new ImageAdapter(context, item.paths);
            viewHolder.recyclerView.setAdapter(adapter);
            viewHolder.textViewMore.setVisibility(View.GONE);
            // Four columns match ImageAdapter's cap of four tiles, so the preview fills one row.
            viewHolder.recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
            // The nested list is shown only when expanded; expanded with no paths it is visible
            // but has zero rows.
            if (item.open) {
                viewHolder.recyclerView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.recyclerView.setVisibility(View.GONE);
            }
            // An empty category shows textView1 in place of the size and arrow.
            if (item.paths.size() == 0) {
                viewHolder.textView1.setVisibility(View.VISIBLE);
                viewHolder.textViewLength.setVisibility(View.GONE);
                viewHolder.imageViewEnter1.setVisibility(View.GONE);
            } else {
                viewHolder.textView1.setVisibility(View.GONE);
                viewHolder.textViewLength.setVisibility(View.VISIBLE);
                viewHolder.imageViewEnter1.setVisibility(View.VISIBLE);
            }
            viewHolder.textViewMore.setVisibility(View.GONE);
        } else if (item.type == ITEM_TYPE_VIDEO) {
            // Video mirrors the image branch with VideoAdapter, whose tiles carry a play icon.
            viewHolder.textViewTitle1.setText("聊天小视频(" + item.paths.size() + ")");
            VideoAdapter adapter = new VideoAdapter(context, item.paths);
            viewHolder.recyclerView.setAdapter(adapter);
            viewHolder.recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
            if (item.open) {
                viewHolder.recyclerView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.recyclerView.setVisibility(View.GONE);
            }
            if (item.paths.size() == 0) {
                viewHolder.textView1.setVisibility(View.VISIBLE);
                viewHolder.textViewLength.setVisibility(View.GONE);
                viewHolder.imageViewEnter1.setVisibility(View.GONE);
            } else {
                viewHolder.textView1.setVisibility(View.GONE);
                viewHolder.textViewLength.setVisibility(View.VISIBLE);
                viewHolder.imageViewEnter1.setVisibility(View.VISIBLE);
            }
            viewHolder.textViewMore.setVisibility(View.GONE);
        } else if (item.type == ITEM_TYPE_VOICE) {
            // Voice rows show name and date, so a vertical LinearLayoutManager is used instead of
            // a grid.
            viewHolder.textViewTitle1.setText("聊天语音(" + item.paths.size() + ")");
            VoiceAdapter adapter = new VoiceAdapter(context, item.paths);
            viewHolder.recyclerView.setAdapter(adapter);
            viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            if (item.open) {
                viewHolder.recyclerView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.recyclerView.setVisibility(View.GONE);
            }
            if (item.paths.size() == 0) {
                viewHolder.textView1.setVisibility(View.VISIBLE);
                viewHolder.textViewLength.setVisibility(View.GONE);
                viewHolder.imageViewEnter1.setVisibility(View.GONE);
            } else {
                viewHolder.textView1.setVisibility(View.GONE);
                viewHolder.textViewLength.setVisibility(View.VISIBLE);
                viewHolder.imageViewEnter1.setVisibility(View.VISIBLE);
            }
            // The more text appears only for a non-empty, expanded voice row; it leads to the full
            // list, since VoiceAdapter shows at most three files.
            if (item.paths.size() > 0 && item.open) {
                viewHolder.textViewMore.setVisibility(View.VISIBLE);
            } else {
                viewHolder.textViewMore.setVisibility(View.GONE);
            }
            viewHolder.textViewMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Navigates with the category title string, the same text as the row title
                    // without the count.
                    FragmentManager.natigation(WeChatCleanFragment.getInstance(), "聊天语音");
                }
            });
        } else if (item.type == ITEM_TYPE_FILE) {
            // File mirrors the voice branch with FileAdapter, which also picks an icon by
            // extension.
            viewHolder.textViewTitle1.setText("聊天文件(" + item.paths.size() + ")");
            FileAdapter adapter = new FileAdapter(context, item.paths);
            viewHolder.recyclerView.setAdapter(adapter);
            viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            if (item.open) {
                viewHolder.recyclerView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.recyclerView.setVisibility(View.GONE);
            }
            if (item.paths.size() == 0) {
                viewHolder.textView1.setVisibility(View.VISIBLE);
                viewHolder.textViewLength.setVisibility(View.GONE);
                viewHolder.imageViewEnter1.setVisibility(View.GONE);
            } else {
                viewHolder.textView1.setVisibility(View.GONE);
                viewHolder.textViewLength.setVisibility(View.VISIBLE);
                viewHolder.imageViewEnter1.setVisibility(View.VISIBLE);
            }
            // Same rule as voice: more text only when there are paths and the row is expanded.
            if (item.paths.size() > 0 && item.open) {
                viewHolder.textViewMore.setVisibility(View.VISIBLE);
            } else {
                viewHolder.textViewMore.setVisibility(View.GONE);
            }
            viewHolder.textViewMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentManager.natigation(WeChatCleanFragment.getInstance(), "聊天文件");
                }
            });
        } else if (item.type == ITEM_TYPE_EMOJI) {
            // Emoji mirrors the image branch; the grid's fourth tile, not the more text, opens the
            // full list.
            viewHolder.textViewTitle1.setText("聊天表情包(" + item.paths.size() + ")");
            EmojiAdapter adapter = new EmojiAdapter(context, item.paths);
            viewHolder.recyclerView.setAdapter(adapter);
            viewHolder.recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
            if (item.open) {
                viewHolder.recyclerView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.recyclerView.setVisibility(View.GONE);
            }
            if (item.paths.size() == 0) {
                viewHolder.textView1.setVisibility(View.VISIBLE);
                viewHolder.textViewLength.setVisibility(View.GONE);
                viewHolder.imageViewEnter1.setVisibility(View.GONE);
            } else {
                viewHolder.textView1.setVisibility(View.GONE);
                viewHolder.textViewLength.setVisibility(View.VISIBLE);
                viewHolder.imageViewEnter1.setVisibility(View.VISIBLE);
            }
            viewHolder.textViewMore.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // One row per Item, so the menu has as many rows as the list holds.
        return datas.size();
    }


    /**
     * Looks up the row's views once per inflated layout; textView1 is the text shown for an empty
     * category.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageViewLogo1;
        private TextView textViewTitle1;
        private TextView textViewLength;
        private ImageView imageViewEnter1;
        private TextView textView1;
        private View viewLine1;
        private RecyclerView recyclerView;
        private TextView textViewMore;

        public ViewHolder(@NonNull View view) {
            super(view);
            imageViewLogo1 = view.findViewById(R.id.imageViewLogo1);
            textViewTitle1 = view.findViewById(R.id.textViewTitle1);
            textViewLength = view.findViewById(R.id.textViewLength);
            imageViewEnter1 = view.findViewById(R.id.imageViewEnter1);
            textView1 = view.findViewById(R.id.textView1);
            viewLine1 = view.findViewById(R.id.viewLine1);
            recyclerView = view.findViewById(R.id.recyclerView);
            textViewMore = view.findViewById(R.id.textViewMore);
        }
    }

    /**
     * Previews up to four emoji files in the grid, each with its image and formatted size.
     */
    static class EmojiAdapter extends RecyclerView.Adapter {

        private Context context;
        private List<String> datas;

        public EmojiAdapter(Context context, List<String> datas) {
            this.context = context;
            this.datas = datas;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_item_wechat_clean_emoji, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            String path = datas.get(position);
            File file = new File(path);
            // Position 3 exists only when there are at least four paths, since getItemCount caps
            // at four; then three thumbnails show and the fourth slot becomes the more tile, e.g.
            // 10 paths give 3 thumbnails plus more, and exactly 4 paths show only the first three
            // files.
            if (datas.size() >= 3) {
                // The fourth tile opens the full list
                if (position == 3) {
                    GlideUtils.load(viewHolder.imageView, R.mipmap.image_more);
                    viewHolder.textViewSize.setVisibility(View.GONE);
                    viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            FragmentManager.natigation(WeChatCleanFragment.getInstance(), "聊天表情包");
                        }
                    });
                } else {
                    GlideUtils.load(viewHolder.imageView, file);
                    // byteToStringUnit turns the raw byte count into display text; a missing file
                    // shows length 0.
                    viewHolder.textViewSize.setText(ByteSizeToStringUnitUtils.byteToStringUnit(file.length()));
                }
            } else {
                GlideUtils.load(viewHolder.imageView, file);
                viewHolder.textViewSize.setText(ByteSizeToStringUnitUtils.byteToStringUnit(file.length()));
            }
        }

        @Override
        public int getItemCount() {
            // Caps the preview at four tiles, one row of the four-column grid.
            if (datas.size() > 4) {
                return 4;
            } else {
                return datas.size();
            }
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public TextView textViewSize;

            public ViewHolder(@NonNull View view) {
                super(view);
                imageView = view.findViewById(R.id.imageView);
                textViewSize = view.findViewById(R.id.textViewSize);
            }
        }
    }


    /**
     * Lists up to three files as rows with name, last-modified date and an extension icon.
     */
    static class FileAdapter extends RecyclerView.Adapter {

        private Context context;
        private List<String> datas;

        public FileAdapter(Context context, List<String> datas) {
            this.context = context;
            this.datas = datas;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_item_wechat_clean_file, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            String path = datas.get(position);
            File file = new File(path);
            viewHolder.textViewName.setText(file.getName());
            // lastModified() is 0 for a missing file, which formats as the epoch day.
            viewHolder.textViewDate.setText(CommonData.yyyy_MM_dd.format(new Date(file.lastModified())));


            // Suffix match is case-sensitive and covers only these five endings; the first match
            // sets the icon.
            if (file.getName().endsWith(".mp3")) {
                viewHolder.imageViewLogo.setImageDrawable(context.getDrawable(R.mipmap.image_music));
            } else if (file.getName().endsWith(".txt")) {
                viewHolder.imageViewLogo.setImageDrawable(context.getDrawable(R.mipmap.image_logo_txt));
            } else if (file.getName().endsWith(".docx")) {
                viewHolder.imageViewLogo.setImageDrawable(context.getDrawable(R.mipmap.image_logo_word));
            } else if (file.getName().endsWith(".xlsx")) {
                viewHolder.imageViewLogo.setImageDrawable(context.getDrawable(R.mipmap.image_logo_xlsx));
            } else if (file.getName().endsWith(".pptx")) {
                viewHolder.imageViewLogo.setImageDrawable(context.getDrawable(R.mipmap.image_logo_ppt));
            }
        }

        @Override
        public int getItemCount() {
            // At most three rows; the menu row's more text opens the full list.
            if (datas.size() > 3) {
                return 3;
            }else {
                return datas.size();
            }
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageViewLogo;
            public TextView textViewName;
            public TextView textViewDate;
            public View viewLine;

            public ViewHolder(@NonNull View view) {
                super(view);
                imageViewLogo = view.findViewById(R.id.imageViewLogo);
                textViewName = view.findViewById(R.id.textViewName);
                textViewDate = view.findViewById(R.id.textViewDate);
            }
        }
    }

    /**
     * Lists up to three voice files as rows with name and last-modified date only.
     */
    static class VoiceAdapter extends RecyclerView.Adapter {

        private Context context;
        private List<String> datas;

        public VoiceAdapter(Context context, List<String> datas) {
            this.context = context;
            this.datas = datas;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_item_wechat_clean_voice, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            String path = datas.get(position);
            File file = new File(path);
            viewHolder.textViewName.setText(file.getName());
            viewHolder.textViewDate.setText(CommonData.yyyy_MM_dd.format(new Date(file.lastModified())));
        }

        @Override
        public int getItemCount() {
            if (datas.size() > 3) {
                return 3;
            }else {
                return datas.size();
            }
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageViewLogo;
            public TextView textViewName;
            public TextView textViewDate;
            public View viewLine;

            public ViewHolder(@NonNull View view) {
                super(view);
                imageViewLogo = view.findViewById(R.id.imageViewLogo);
                textViewName = view.findViewById(R.id.textViewName);
                textViewDate = view.findViewById(R.id.textViewDate);
                viewLine = view.findViewById(R.id.viewLine);
            }
        }
    }

    /**
     * Same tile logic as EmojiAdapter; its more tile navigates with the image title.
     */
    static class ImageAdapter extends RecyclerView.Adapter {

        private Context context;
        private List<String> datas;

        public ImageAdapter(Context context, List<String> datas) {
            this.context = context;
            this.datas = datas;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_item_wechat_clean_image, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            String path = datas.get(position);
            File file = new File(path);
            // With five or more paths the fourth of the four tiles is replaced by the more tile;
            // with exactly four paths the fourth image is not shown.
            if (datas.size() >= 3) {
                // The fourth tile opens the full list
                if (position == 3) {
                    GlideUtils.load(viewHolder.imageView, R.mipmap.image_more);
                    viewHolder.textViewSize.setVisibility(View.GONE);
                    viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            FragmentManager.natigation(WeChatCleanFragment.getInstance(), "聊天图片");
                        }
                    });
                } else {
                    GlideUtils.load(viewHolder.imageView, file);
                    viewHolder.textViewSize.setText(ByteSizeToStringUnitUtils.byteToStringUnit(file.length()));
                }
            } else {
                GlideUtils.load(viewHolder.imageView, file);
                viewHolder.textViewSize.setText(ByteSizeToStringUnitUtils.byteToStringUnit(file.length()));
            }
        }

        @Override
        public int getItemCount() {
            // Caps the preview at four tiles to fit the four-column grid.
            if (datas.size() > 4) {
                return 4;
            } else {
                return datas.size();
            }
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public TextView textViewSize;

            public ViewHolder(@NonNull View view) {
                super(view);
                imageView = view.findViewById(R.id.imageView);
                textViewSize = view.findViewById(R.id.textViewSize);
            }
        }
    }

    /**
     * Same tile logic as ImageAdapter, with a play overlay on each video tile.
     */
    static class VideoAdapter extends RecyclerView.Adapter {

        private Context context;
        private List<String> datas;

        public VideoAdapter(Context context, List<String> datas) {
            this.context = context;
            this.datas = datas;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_item_wechat_clean_video, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            String path = datas.get(position);
            File file = new File(path);
            if (datas.size() >= 3) {
                // The fourth tile opens the full list
                if (position == 3) {
                    GlideUtils.load(viewHolder.imageView, R.mipmap.image_more);
                    viewHolder.textViewSize.setVisibility(View.GONE);
                    // The more tile hides the play overlay so only the more image shows.
                    viewHolder.imageViewPlay.setVisibility(View.GONE);
                    viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            FragmentManager.natigation(WeChatCleanFragment.getInstance(), "聊天小视频");
                        }
                    });
                } else {
                    GlideUtils.load(viewHolder.imageView, file);
                    viewHolder.textViewSize.setText(ByteSizeToStringUnitUtils.byteToStringUnit(file.length()));
                }
            } else {
                GlideUtils.load(viewHolder.imageView, file);
                viewHolder.textViewSize.setText(ByteSizeToStringUnitUtils.byteToStringUnit(file.length()));
            }
        }

        @Override
        public int getItemCount() {
            if (datas.size() > 4) {
                return 4;
            } else {
                return datas.size();
            }
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            TextView textViewSize;
            ImageView imageViewPlay;

            public ViewHolder(@NonNull View view) {
                super(view);
                imageView = view.findViewById(R.id.imageView);
                textViewSize = view.findViewById(R.id.textViewSize);
                imageViewPlay = view.findViewById(R.id.imageViewPlay);
            }
        }
    }

}
