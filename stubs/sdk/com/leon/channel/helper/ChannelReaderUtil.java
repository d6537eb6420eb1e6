/*
 * Stand-in for VasDolly's ChannelReaderUtil (reads the channel written into the installed APK),
 * written for this project from its callers. Own convention: a packaging step that sets a
 * channel adds the entry META-INF/channel (the channel name as UTF-8 text) before signing.
 */
package com.leon.channel.helper;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ChannelReaderUtil {
    private static final String CHANNEL_ENTRY = "META-INF/channel";

    private ChannelReaderUtil() {
    }

    /** 渠道名；APK 不存在或未写入渠道时返回 null */
    public static String getChannel(Context context) {
        String apk = context.getApplicationInfo().sourceDir;
        if (TextUtils.isEmpty(apk)) {
            return null;
        }
        try (ZipFile zip = new ZipFile(apk)) {
            ZipEntry entry = zip.getEntry(CHANNEL_ENTRY);
            if (entry == null) {
                return null;
            }
            try (InputStream in = zip.getInputStream(entry)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[256];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                String channel = out.toString("UTF-8").trim();
                return channel.isEmpty() ? null : channel;
            }
        } catch (Exception e) {
            return null;
        }
    }
}
