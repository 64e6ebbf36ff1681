/*
 * Extracts a native library packaged as a class-loader resource into a folder under the app's
 * files directory, then loads it with System.load. loadSo drives the flow: copySoToDataLib picks
 * the resource path from Build.CPU_ABI, removes earlier copies whose names start with lib plus the
 * library name, recreates the folder, and hands off to copyResourceToFile. copyResourceToFile
 * opens the resource and streams it to disk through copyStream. The loader needs a Context only
 * for getFilesDir, and holds it in a shared instance created on the first getInstance call.
 * isX86Device and hasNeonSupport are separate static probes of the CPU.
 */
package com.alibaba.security.biometrics.jni.build;

import android.content.Context;
import android.os.Build;

import com.alibaba.security.common.log.Logging;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

public class NativeLibLoader {
    /**
     * 日志tag
     */
    public final static String TAG = "c";
    /**
     * getInstance assigns this only while it is null, so the first Context given is the one every
     * later caller shares.
     */
    public static NativeLibLoader instance;

    public NativeLibLoader(Context context) {
        this.context = context;
    }


    /**
     * Synchronized on the class so that two threads making the first call at the same time still
     * get one instance; the context argument of later calls is ignored.
     */
    public synchronized static NativeLibLoader getInstance(Context context) {
        if (instance == null) {
            instance = new NativeLibLoader(context);
        }
        return instance;
    }

    public final String x86Abi = "x86";
    public final String arm64Abi = "arm64";
    /**
     * copySoToDataLib uses this folder for every ABI it accepts; armeabiSoLibDir holds the same
     * value.
     */
    public final String armeabiLibDir = "lib/armeabi/";
    public final String armeabiAbi = "armeabi";
    public final String armeabiSoLibDir = "lib/armeabi/";
    public Context context;

    /**
     * 清除文件
     *
     * @param fileOrDirectory 要删除的文件或目录
     */
    private void deleteRecursively(File fileOrDirectory) {
        // A missing path is only logged, so callers can request deletion without checking first.
        if (!fileOrDirectory.exists()) {
            Logging.d(TAG, "File to be delete is not found");
            return;
        }

        if (fileOrDirectory.isFile()) {
            fileOrDirectory.delete();
        } else if (fileOrDirectory.isDirectory()) {
            // Children are deleted depth-first so the directory is empty by the time the final
            // delete below runs.
            File[] fileArray = fileOrDirectory.listFiles();
            for (int i =0; i<fileArray.length; i++) {
                deleteRecursively(fileArray[i]);
            }

        } else {
            // An entry that is neither a file nor a directory is left in place.
            return;
        }

        // Removes the directory itself once its children are gone; for a plain file this repeats
        // the delete above.
        fileOrDirectory.delete();
    }

    /**
     * Deletes each entry directly under directory whose name starts with prefixToMatch, e.g.
     * prefix libfoo removes libfoo.so and libfoo_old. If directory does not exist, listFiles
     * returns null, and the resulting exception in the loop is caught and logged, so a first run
     * passes through.
     */
    private void deleteMatching(File directory, String prefixToMatch) {
        try {
            File[] readSoFile = directory.listFiles(new PrefixFileFilter(prefixToMatch));
            for (File file : readSoFile) {
                deleteRecursively(file);
            }
        } catch (Exception e) {
            Logging.e(TAG, e.toString());
        }
    }


    /**
     * Returns true when either reported ABI equals x86 ignoring case, or contains x86 once
     * lowercased, so x86_64 also counts; null ABIs fall through to false.
     */
    public static boolean isX86Device() {
        if ("x86".equalsIgnoreCase(Build.CPU_ABI) || "x86".equalsIgnoreCase(Build.CPU_ABI2)) {
            return true;
        }

        if (Build.CPU_ABI != null && Build.CPU_ABI.toLowerCase().contains("x86")) {
            return true;
        }

        if (Build.CPU_ABI2 != null && Build.CPU_ABI2.toLowerCase().contains("x86")) {
            return true;
        }

        return false;
    }

    /**
     * 根据文件流复制so库
     *
     * @param in  从jar包中读取的so文件输入流
     * @param out copy到指定目录的目标文件
     * @return TRUE, 如果写入成功, FALSE 如果失败
     */
    private boolean copyStream(InputStream in, File out) {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        boolean result = false;
        try {
            // Removes any existing target so the output starts as a new empty file.
            if (out.exists()) {
                out.delete();
            }
            out.createNewFile();
            inputStream = new BufferedInputStream(in);
            outputStream = new FileOutputStream(out);
            bufferedOutputStream = new BufferedOutputStream(outputStream);

            byte[] buffer = new byte[1024];
            int dataSize;
            // Copies in 1024-byte chunks until read returns -1, writing only the dataSize bytes
            // actually read, e.g. 2500 bytes arrive as 1024, 1024 and 452.
            while ((dataSize = inputStream.read(buffer)) != -1) {
                bufferedOutputStream.write(buffer, 0, dataSize);
            }
            bufferedOutputStream.flush();
            outputStream.flush();
            // Set only after the whole stream is written and flushed; an IOException before this
            // point leaves it false.
            result = true;
        } catch (FileNotFoundException fe) {
            Logging.e(TAG, fe.toString());
        } catch (IOException ie) {
            Logging.e(TAG, ie.toString());
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
                }
            } catch (IOException e) {
                Logging.e(TAG, e.toString());
                // A failure while closing also reports the copy as failed, even if every byte was
                // written.
                result = false;
            }

        }
        return result;
    }

    /**
     * 将so从资源中复制到数据目录下的指定文件夹
     */
    private boolean copySoToDataLib(String directory, String JniconfigDirectory, String soName) {
        // x86, any armeabi* ABI and any arm64* ABI all resolve to lib/armeabi/lib<soName>.so; any
        // other ABI returns false before anything on disk changes.
        String androidAbi = Build.CPU_ABI;
        String soBaseName = "lib" + soName + ".so";
        Logging.d(TAG, "copySo2DataLib, dataDirectory=" + directory + ", soFolder=" + JniconfigDirectory
                + ", soName=" + soName + ", Build.CPU_ABI=" + androidAbi + ",soLibName=" + soBaseName);

        String so_path;
        if ("x86".equals(androidAbi)) {
            so_path = armeabiLibDir + soBaseName;
        } else if (androidAbi.startsWith(armeabiAbi)) {
            so_path = armeabiLibDir + soBaseName;
        } else if (androidAbi.startsWith(arm64Abi)) {
            so_path = armeabiLibDir + soBaseName;
        } else {
            Logging.e(TAG, "model is not support for the so:" + soName);
            return false;
        }
        try {
            File soDirectory = new File(directory + File.separator + JniconfigDirectory);
            File so = new File(soDirectory.toString() + File.separator + soBaseName);
            // Delete old copies of the library in soDirectory.
            String matchingLibOutPref = "lib" + soName;
            // For soName foo this clears every entry in the folder starting with libfoo before the
            // new copy is written.
            deleteMatching(soDirectory, matchingLibOutPref);
            // Create soDirectory.
            soDirectory.mkdirs();
            // With loadSo's arguments the target is <filesDir>/foo_bak/libfoo.so for soName foo.
            return copyResourceToFile(directory, so_path, soBaseName, so);
        } catch (Exception e) {
            Logging.e(TAG, e.toString());
        }
        return false;
    }

    private boolean copyResourceToFile(String directory, String so_path, String soBaseName, File so) {
        // A null stream means the resource path is not on the class loader, which ends in false.
        InputStream inputStream = NativeLibLoader.class.getClassLoader().getResourceAsStream(so_path);
        if (inputStream != null) {
            // A null directory is only logged; the copy still goes ahead because the target File
            // was already built by the caller.
            if (directory == null) {
                Logging.e(TAG, "directory is null");
            }

            boolean loadSucc = copyStream(inputStream, so);
            try {
                inputStream.close();
            } catch (IOException e) {
                Logging.e(TAG, e.toString());
            }

            return loadSucc;
        } else {
            Logging.d(TAG, "error: can't find " + soBaseName + " in apk");
        }
        return false;
    }


    /**
     * 判断CPU是否有neon指令，有就返回true
     */
    public static boolean hasNeonSupport() {
        // Scans /proc/cpuinfo for the first line that starts with features after trimming and
        // lowercasing; that line alone decides the result. The result is true if any
        // space-separated token contains neon or equals asimd, and false otherwise.
        try {
            final String pattern = "features";
            FileInputStream fis = new FileInputStream("/proc/cpuinfo");
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader br = new BufferedReader(isr);
            try {
                String text;
                while (true) {
                    text = br.readLine();
                    if (text == null) {
                        break;
                    }
                    text = text.trim().toLowerCase();
                    if (text.startsWith(pattern)) {
                        String[] features = text.split(" ");
                        for (String s : features) {
                            if (s.contains("neon") || "asimd".equals(s)) {
                                br.close();
                                isr.close();
                                fis.close();
                                return true;
                            }
                        }
                        br.close();
                        isr.close();
                        fis.close();
                        return false;
                    }
                }
            } catch (Throwable t) {
                // 读取出错时同样先关闭文件再抛出
                br.close();
                isr.close();
                fis.close();
                throw t;
            }

            // Reached only when no features line exists; the method then returns false.
            br.close();
            isr.close();
            fis.close();
        } catch (Exception e) {
            // Failing to open or read the file also yields false.
            e.printStackTrace();
        }
        return false;
    }

    public boolean loadSo(String soName) {
        // 将SO从aar中copy出来
        String soDirectory = soName + "_bak";
        File dataDirectory = context.getFilesDir();

        // 获得存储在data/data/app/files/目录下面的文件
        Logging.d(TAG, "loadSO" + soName);
        if (copySoToDataLib(dataDirectory.toString(), soDirectory, soName)) {
            String soLibName = "lib" + soName + ".so";
            String soLoadPath = soDirectory + File.separator + soLibName;
            File file = new File(dataDirectory.toString() + File.separator + soLoadPath);
            // Checks the copied file before loading, so a missing file returns false instead of
            // reaching System.load.
            if (!file.exists()) {
                String error = String.format(Locale.ENGLISH, "error can't find %1$s lib in plugins_lib", soName);
                Logging.d(TAG, error);
                return false;
            }
            try {
                Logging.d(TAG, "System.load:" + file.toString());
                // getFilesDir supplies the absolute path that System.load needs.
                System.load(file.toString());
                return true;
            } catch (UnsatisfiedLinkError error) {
                Logging.e(TAG, error.toString());
                return false;
            }
        } else {
            String error = String.format(Locale.ENGLISH, "error copy %1$s lib fail", soName);
            Logging.e(TAG, error);
            return false;
        }
    }

    /**
     * Accepts an entry when its plain file name, not its full path, starts with prefix.
     */
    private class PrefixFileFilter implements FileFilter {
        public String prefix = "";

        public PrefixFileFilter(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public boolean accept(File file) {
            return file.getName().startsWith(prefix);
        }

    }
}
