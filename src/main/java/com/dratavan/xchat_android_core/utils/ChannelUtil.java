/*
 * Resolves the app's channel string. It prefers a value cached in a text file under external
 * storage and falls back to a manifest metadata entry. getChannel reads the file through
 * ReadTxtFile and readFromLocal. When that yields nothing, it reads the metadata with
 * readMetaDataIntStr and writes it back with saveFile, so later calls find it in the file.
 * Exceptions are swallowed at each step, so callers get an empty string or null instead of an
 * exception.
 */
package com.dratavan.xchat_android_core.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.dratavan.xchat_android_library.utils.config.BasicConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ChannelUtil {

    /**
     * Together these form the cache path <external storage>/FOLDER_NAME/FILE_CHANNEL, which both
     * getChannel and saveFile build.
     */
    public static final String FOLDER_NAME = "com.feiyan.bibi";
    public static final String FILE_CHANNEL = "app_channel";

    public static String getChannel() {
        String channel = "";
        try {
            String filePath = Environment.getExternalStorageDirectory().toString() + File.separator + FOLDER_NAME + File.separator + FILE_CHANNEL;
            final String fileSourceChannel = ReadTxtFile(filePath);
            // readFromLocal ends every line with a newline, so a file holding abc reads as abc\n
            // and the trim yields abc.
            if (!TextUtils.isEmpty(fileSourceChannel)) {
                channel = fileSourceChannel.trim();
            } else {
                // This returns null when the metadata key is missing; that null becomes the
                // returned channel and is also handed to saveFile.
                channel = readMetaDataIntStr(BasicConfig.INSTANCE.getAppContext(), "UMENG_CHANNEL");
                saveFile(FILE_CHANNEL, channel);
            }
        } catch (Exception e) {
        }
        return channel;
    }

    public static String readMetaDataIntStr(Context context, String metaDataKey) {
        try {
            String pkgName = context.getPackageName();
            ApplicationInfo app = context.getPackageManager().
                    getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            Bundle metaData = app.metaData;
            // toString lets numeric metadata values come back as strings. A missing key makes get
            // return null, and the resulting exception lands in the catch that returns null.
            return metaData.get(metaDataKey).toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
            // not found
            return null;
        }
    }

    public static String ReadTxtFile(String strFilePath) {
        String path = strFilePath;
        String content = ""; //文件内容字符串
        //打开文件
        File file = new File(path);
        //如果path是传递过来的参数，可以做一个非目录的判断
        if (!file.isDirectory()) {
            // A directory yields the empty string. A missing path is not a directory, so it goes
            // to readFromLocal, which returns the empty string when the file cannot be opened.
            return readFromLocal(content, file);
        }
        return content;
    }

    private static String readFromLocal(String content, File file) {
        InputStream instream = null;
        BufferedReader buffreader = null;
        try {
            instream = new FileInputStream(file);
            if (instream != null) {
                InputStreamReader inputreader = new InputStreamReader(instream);
                buffreader = new BufferedReader(inputreader);
                String line = "";
                //分行读取
                while ((line = buffreader.readLine()) != null) {
                    // Each line is appended with a trailing newline. If an IOException occurs
                    // partway, whatever was read so far is returned.
                    content += line + "\n";
                }
            }
        } catch (IOException e) {

        } finally {
            try {
                if (instream != null) {
                    instream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (buffreader != null) {
                    buffreader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return content;
    }

    public static String saveFile(String fileName, String toSaveString) {
        String basePath;
        // The file is written under external storage when it is mounted, otherwise under the
        // download cache directory; getChannel only reads the external storage path.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            basePath = Environment.getExternalStorageDirectory().toString() + File.separator + FOLDER_NAME + File.separator + fileName;
        } else {
            basePath = Environment.getDownloadCacheDirectory().toString() + File.separator + FOLDER_NAME + File.separator + fileName;
        }
        if (!TextUtils.isEmpty(basePath)) {
            FileOutputStream outStream = null;
            try {
                File file = new File(basePath);
                // Parent folders are created only when the file does not exist yet.
                if (!file.exists()) {
                    File parent = new File(file.getParent());
                    parent.mkdirs();
                    file.createNewFile();
                }
                outStream = new FileOutputStream(file);
                // This overwrites any earlier content using the platform default charset. The path
                // is returned whether or not the write succeeded.
                outStream.write(toSaveString.getBytes());
            } catch (Exception e) {
            } finally {
                try {
                    if (outStream != null) {
                        outStream.close();
                    }
                } catch (IOException e) {
                }
            }
        }
        return basePath;
    }

}
