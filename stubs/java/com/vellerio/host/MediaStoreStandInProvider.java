package com.vellerio.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the phone's MediaStore provider: Robolectric has none, so the launcher and the
 * tests register this one under the "media" authority
 * (Robolectric.setupContentProvider(MediaStoreStandInProvider.class, "media")). Not Robolectric
 * code itself: plain main code.
 * <p>
 * Answers queries of the external files table, MediaStore.Files.getContentUri("external")
 * (content://media/external/file), the only table the app reads, from the files really on
 * external storage (Environment.getExternalStorageDirectory(), walked recursively, folders left
 * out, rows in path order). Columns: _id (1, 2, ... in that order), _data, _display_name, title
 * (the name without its extension), mime_type (from the extension, own table below; null when
 * unknown), size, date_added and date_modified (both the file's last-modified time in seconds).
 * A projection picks columns; the app passes no selection and no sort order, and this stand-in
 * takes none (a query with either is refused). Nothing is written: insert, update and delete are
 * refused.
 */
public class MediaStoreStandInProvider extends ContentProvider {
    private static final String[] COLUMNS = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.TITLE,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
    };

    private static final Map<String, String> MIME_TYPES = new HashMap<>();

    static {
        MIME_TYPES.put("jpg", "image/jpeg");
        MIME_TYPES.put("jpeg", "image/jpeg");
        MIME_TYPES.put("png", "image/png");
        MIME_TYPES.put("gif", "image/gif");
        MIME_TYPES.put("webp", "image/webp");
        MIME_TYPES.put("mp4", "video/mp4");
        MIME_TYPES.put("3gp", "video/3gpp");
        MIME_TYPES.put("avi", "video/x-msvideo");
        MIME_TYPES.put("mkv", "video/x-matroska");
        MIME_TYPES.put("mp3", "audio/mpeg");
        MIME_TYPES.put("wav", "audio/x-wav");
        MIME_TYPES.put("aac", "audio/aac");
        MIME_TYPES.put("flac", "audio/flac");
        MIME_TYPES.put("amr", "audio/amr");
        MIME_TYPES.put("doc", "application/msword");
        MIME_TYPES.put("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        MIME_TYPES.put("xls", "application/vnd.ms-excel");
        MIME_TYPES.put("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        MIME_TYPES.put("ppt", "application/vnd.ms-powerpoint");
        MIME_TYPES.put("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        MIME_TYPES.put("pdf", "application/pdf");
        MIME_TYPES.put("txt", "text/plain");
        MIME_TYPES.put("zip", "application/zip");
        MIME_TYPES.put("apk", "application/vnd.android.package-archive");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!uri.equals(MediaStore.Files.getContentUri("external"))) {
            throw new IllegalArgumentException("stand-in MediaStore has no table " + uri);
        }
        if (selection != null || sortOrder != null) {
            throw new UnsupportedOperationException("stand-in MediaStore takes no selection or sort order");
        }
        String[] columns = projection == null ? COLUMNS : projection;
        int[] picked = new int[columns.length];
        for (int i = 0; i < columns.length; i++) {
            picked[i] = Arrays.asList(COLUMNS).indexOf(columns[i]);
            if (picked[i] < 0) {
                throw new IllegalArgumentException("stand-in MediaStore has no column " + columns[i]);
            }
        }

        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), files);
        MatrixCursor cursor = new MatrixCursor(columns, files.size());
        long id = 0;
        for (File file : files) {
            Object[] row = row(++id, file);
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row[picked[i]];
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    private static void collect(File dir, List<File> files) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, files);
            } else {
                files.add(child);
            }
        }
    }

    /**
     * One row in the order of COLUMNS.
     */
    private static Object[] row(long id, File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String title = dot > 0 ? name.substring(0, dot) : name;
        String extension = dot >= 0 ? name.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
        long seconds = file.lastModified() / 1000;
        return new Object[]{id, file.getAbsolutePath(), name, title, MIME_TYPES.get(extension),
                file.length(), seconds, seconds};
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("stand-in MediaStore is read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("stand-in MediaStore is read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("stand-in MediaStore is read-only");
    }
}
