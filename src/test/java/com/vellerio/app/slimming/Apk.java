/*
 * Builds a zip whose only entry is a binary AndroidManifest.xml with one manifest element carrying
 * a package attribute. write lays out a pool of three strings and wraps it in an XML chunk with a
 * start and an end element that refer to those strings by index. It patches the chunk sizes once
 * the lengths are known, then zips the result.
 */
package com.vellerio.app.slimming;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * An install package of the test's own making: a zip holding only a compiled AndroidManifest.xml,
 * {@code <manifest package="...">}, enough for PackageManager.getPackageArchiveInfo.
 */
final class Apk {

    private Apk() {
    }

    static File write(File file, String packageName) throws Exception {
        String[] strings = {"package", "manifest", packageName};
        ByteBuffer pool = ByteBuffer.allocate(1024).order(ByteOrder.LITTLE_ENDIAN);
        ByteBuffer chars = ByteBuffer.allocate(1024).order(ByteOrder.LITTLE_ENDIAN);
        // The strings start after the 28-byte header and one 4-byte offset per string: 28 + 4 * 3
        // = 40.
        pool.putShort((short) 0x0001).putShort((short) 28).putInt(0).putInt(strings.length).putInt(0).putInt(0)
                .putInt(28 + 4 * strings.length).putInt(0);
        for (String s : strings) {
            // Each string is its UTF-16 length, its chars and a zero char; "package" takes 2 + 14
            // + 2 = 18 bytes.
            pool.putInt(chars.position());
            chars.putShort((short) s.length());
            for (char c : s.toCharArray()) {
                chars.putChar(c);
            }
            chars.putShort((short) 0);
        }
        // Pads the string data to a multiple of four; e.g. with "com.example.game", 18 + 20 + 36 =
        // 74 bytes become 76.
        while (chars.position() % 4 != 0) {
            chars.put((byte) 0);
        }
        pool.put(chars.array(), 0, chars.position());
        // Writes the pool's final length into its size field at offset 4.
        pool.putInt(4, pool.position());

        ByteBuffer xml = ByteBuffer.allocate(2048).order(ByteOrder.LITTLE_ENDIAN);
        xml.putShort((short) 0x0003).putShort((short) 8).putInt(0);
        xml.put(pool.array(), 0, pool.position());
        // <manifest package="...">
        xml.putShort((short) 0x0102).putShort((short) 16).putInt(16 + 20 + 20).putInt(1).putInt(-1)
                .putInt(-1).putInt(1).putShort((short) 20).putShort((short) 20).putShort((short) 1)
                .putShort((short) 0).putShort((short) 0).putShort((short) 0);
        // The one attribute has name string 0, "package", and string 2, the package name, as both
        // its raw and its typed value.
        xml.putInt(-1).putInt(0).putInt(2).putShort((short) 8).put((byte) 0).put((byte) 0x03).putInt(2);
        // </manifest>
        xml.putShort((short) 0x0103).putShort((short) 16).putInt(24).putInt(1).putInt(-1).putInt(-1).putInt(1);
        // Writes the whole document's length at offset 4, once both elements are in.
        xml.putInt(4, xml.position());

        // Creates missing folders such as Download before writing.
        file.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(xml.array(), 0, xml.position());
            zip.closeEntry();
        }
        return file;
    }
}
