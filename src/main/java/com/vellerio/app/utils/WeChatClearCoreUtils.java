package com.vellerio.app.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Lists the files WeChat keeps on the shared storage, by kind. WeChat's data folder is
 * tencent/MicroMsg on older versions and Android/data/com.tencent.mm/MicroMsg on newer ones; both
 * are searched. Chat images, videos, voice messages and emoji live in each account's folder (named
 * by a 32-digit hex id); received files live in the Download folder beside the accounts.
 * Every method returns a new list of absolute paths, empty when WeChat left nothing.
 */
public class WeChatClearCoreUtils {

    private static final Pattern ACCOUNT_FOLDER = Pattern.compile("[0-9a-f]{32}");

    /**
     * 聊天图片
     */
    public static List<String> image() {
        return accountFiles("image2");
    }

    /**
     * 聊天小视频. The video folders also hold the preview pictures; only the videos are listed.
     */
    public static List<String> video() {
        List<String> videos = new ArrayList<>();
        for (String path : accountFiles("video")) {
            if (path.toLowerCase().endsWith(".mp4")) {
                videos.add(path);
            }
        }
        return videos;
    }

    /**
     * 聊天语音
     */
    public static List<String> voice2() {
        return accountFiles("voice2");
    }

    /**
     * 聊天文件: the files received in chats.
     */
    public static List<String> receiveFiles() {
        List<String> files = new ArrayList<>();
        for (File root : roots()) {
            listFiles(new File(root, "Download"), files);
        }
        return files;
    }

    /**
     * 聊天表情包: every file in the emoji folders.
     */
    public static List<String> emoji() {
        return accountFiles("emoji");
    }

    /**
     * The emoji files that are plain pictures (GIF, PNG, JPEG or WebP), so that they can be shown;
     * WeChat's other emoji files are left out.
     */
    public static List<String> emojiFilter() {
        List<String> images = new ArrayList<>();
        for (String path : emoji()) {
            if (isImage(new File(path))) {
                images.add(path);
            }
        }
        return images;
    }

    private static List<File> roots() {
        File storage = Environment.getExternalStorageDirectory();
        List<File> roots = new ArrayList<>();
        roots.add(new File(storage, "tencent/MicroMsg"));
        roots.add(new File(storage, "Android/data/com.tencent.mm/MicroMsg"));
        return roots;
    }

    /**
     * All files under the named folder of every account.
     */
    private static List<String> accountFiles(String folder) {
        List<String> files = new ArrayList<>();
        for (File root : roots()) {
            File[] accounts = root.listFiles();
            if (accounts == null) {
                continue;
            }
            Arrays.sort(accounts);
            for (File account : accounts) {
                if (account.isDirectory() && ACCOUNT_FOLDER.matcher(account.getName()).matches()) {
                    listFiles(new File(account, folder), files);
                }
            }
        }
        return files;
    }

    /**
     * Adds every file under dir, searching subfolders. Hidden entries such as .nomedia are skipped.
     */
    private static void listFiles(File dir, List<String> files) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                listFiles(child, files);
            } else if (child.isFile()) {
                files.add(child.getAbsolutePath());
            }
        }
    }

    /**
     * Tells a picture by the first bytes of the file, since WeChat's files have no extension.
     */
    private static boolean isImage(File file) {
        byte[] head = new byte[12];
        int read = 0;
        try (InputStream inputStream = new FileInputStream(file)) {
            int n;
            while (read < head.length && (n = inputStream.read(head, read, head.length - read)) > 0) {
                read += n;
            }
        } catch (IOException e) {
            return false;
        }
        // GIF87a / GIF89a
        if (read >= 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8') {
            return true;
        }
        // PNG
        if (read >= 4 && (head[0] & 0xFF) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return true;
        }
        // JPEG
        if (read >= 3 && (head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xD8 && (head[2] & 0xFF) == 0xFF) {
            return true;
        }
        // WebP: RIFF....WEBP
        return read >= 12 && head[0] == 'R' && head[1] == 'I' && head[2] == 'F' && head[3] == 'F'
                && head[8] == 'W' && head[9] == 'E' && head[10] == 'B' && head[11] == 'P';
    }
}
