/*
 * Turns a byte count into a readable size using binary steps of 1024. It picks the largest of GB,
 * MB or KB that the count reaches and formats the scaled value with one decimal place.
 * byteToStringUnit returns the number and unit joined in one string. byteToStringUnitS returns
 * them as a two-element array, so callers can style the two parts separately.
 */
package com.vellerio.app.utils;

import java.text.DecimalFormat;

/**
 * 字节数转换方法
 */
public class ByteSizeToStringUnitUtils {

    /**
     * byte转String类型的方法
     */
    public static String byteToStringUnit(long bytes) {
        StringBuffer fileSizeString = new StringBuffer();
        //DecimalFormat 设置数的格式
        DecimalFormat df = new DecimalFormat("###.0");
        // Thresholds are checked from largest down, so the first match wins. For example, 1536
        // bytes fails the GB and MB tests and lands in KB as 1536 / 1024.0 = 1.5, giving "1.5KB".
        // The "###.0" pattern always keeps one fraction digit, so exactly 1024 bytes gives
        // "1.0KB".
        if (bytes >= 1024 * 1024 * 1024) { // GB 级
            double i = ((bytes / (1024.0 * 1024.0 * 1024.0)));
            fileSizeString.append(df.format(i));
            fileSizeString.append("GB");
        } else if (bytes >= 1024 * 1024) { // MB 级
            double i = (bytes / (1024.0 * 1024.0));
            fileSizeString.append(df.format(i));
            fileSizeString.append("MB");
        } else if (bytes >= 1024) { // KB 级
            double i = (bytes / 1024.0);
            fileSizeString.append(df.format(i));
            fileSizeString.append("KB");
        } else if (bytes < 1024) {
            if (bytes <= 0) {
                fileSizeString.append("0B"); // bytes <= 0
            } else { // 只剩 bytes 级
                // Below 1024 the count fits an int and is shown as a whole number, with no
                // decimal.
                fileSizeString.append((int) bytes);
                fileSizeString.append("B");
            }
        }
        return fileSizeString.toString();
    }

    /**
     * byte转数值字符串和单位字符串的方法
     */
    public static String[] byteToStringUnitS(long bytes) {
        if (bytes == 0) {
            return new String[]{"0", "B"};
        }
        //DecimalFormat 设置数的格式
        DecimalFormat df = new DecimalFormat("###.0");
        if (bytes >= 1024 * 1024 * 1024) { // GB 级
            double i = ((bytes / (1024.0 * 1024.0 * 1024.0)));
            return new String[]{df.format(i), "GB"};
        } else if (bytes >= 1024 * 1024) { // MB 级
            double i = (bytes / (1024.0 * 1024.0));
            return new String[]{df.format(i), "MB"};
        } else if (bytes >= 1024) { // KB 级
            double i = (bytes / 1024.0);
            return new String[]{df.format(i), "KB"};
        } else if (bytes < 1024) {
            if (bytes <= 0) {
                return new String[]{df.format(0), "B"}; // bytes <= 0
            } else { // 只剩 bytes 级
                // Unlike the string variant, a small byte count here still goes through the
                // one-decimal pattern, so 512 becomes "512.0".
                return new String[]{df.format(bytes), "B"};
            }
        }
        return new String[0];
    }

}
