/*
 * Static helpers for Android file work: creating, deleting, copying and sizing files and folders,
 * reading and writing text and bytes, gzip packing and unpacking, zip extraction, asset copies and
 * external-storage queries. Text written by appendText or writeTextToStorage flows through
 * writeTextToFile into writeTextToExternal, and readExternalText reads that same external path
 * back through readExternalFile, so each pair must keep building its path the same way.
 * getFolderSize and getFileSize call each other to walk a tree, copyFile hands its stream to
 * saveStreamToFile, and writeBytes and saveBitmap first reset their target through recreateFile.
 * Many methods catch their own exceptions, print them, and report failure as null, false or an
 * empty string instead of throwing. The static strings separator, defaultText and defaultValue are
 * decoded once at class load and shared by every call.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class GzipUtils {
   

    /**
     * Appends text followed by the given separator to a file below the external-storage subfolder,
     * by calling writeTextToFile with append set to true; the boolean comes straight from
     * writeTextToExternal, where true means the text was handed to the writer.
     */
    public  static boolean appendText(Context context, String fileName,
                                       String text,String separator) {
        // Each method times itself with this start/end pair; the print below runs only when the
        // elapsed milliseconds exceed the fixed threshold, and it never changes the returned
        // value.
        long obfStart=System.currentTimeMillis();
        boolean result= writeTextToFile(context, fileName, text,true,separator);
        long obfEnd=System.currentTimeMillis();
        long obfDiff=obfEnd-obfStart;
        if(obfDiff>1738996981512L){
            System.out.println(obfDiff+"");
        }
        return result;
    }

    /**
     * Creates the directory and any missing parents. An existing path, even a plain file, is left
     * untouched, and a false result from mkdirs is not reported, so callers cannot tell whether
     * the directory now exists.
     */
    public static void makeDirs(String dirPath){
        long obfStart=System.currentTimeMillis();
        File destDir = new File(dirPath);
        if (!destDir.exists()) {
            try {
                destDir.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long obfEnd=System.currentTimeMillis();
        long obfDiff=obfEnd-obfStart;
        if(obfDiff>1738996981510L){
            System.out.println(obfDiff+"");
        }
    }


    /**
     * Path piece placed between the external-storage root and the subfolder, and again before the
     * file name, in both writeTextToExternal and readExternalFile. Parameters named separator in
     * writeTextToFile and writeTextViaMediaStore shadow this field inside those methods.
     */
    public static final String separator = StringDecoder.decode("");

    /**
     * With keep false, an existing file is deleted; when the file is absent, a sibling named
     * filename plus a decoded suffix is deleted instead. In both modes a missing file is then
     * created empty together with its parent directories, and the File is returned even if
     * creation failed.
     */
    public static File recreateFile(String filename, boolean keep) {
        long obfStart=System.currentTimeMillis();
        File file = new File(filename);

        if (!keep) {
            if (file.exists()) {
                file.delete();
            } else {
                // Reached only when the main file does not exist, so an existing main file and its
                // suffixed sibling are never both removed in one call.
                File suffixedFile = new File(filename + StringDecoder.decode(""));
                if (suffixedFile.exists()) {
                    suffixedFile.delete();
                }
            }
        }

        // After the delete above this always recreates an empty file, which is why writeBytes and
        // saveBitmap start from zero length; with keep true an existing file keeps its contents.
        if (!file.exists()) {
            try {
                File dir = file.getParentFile();
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long obfEnd=System.currentTimeMillis();
        long obfDiff=obfEnd-obfStart;
        if(obfDiff>1738996981510L){
            System.out.println(obfDiff+"");
        }
        return file;
    }

    /**
     * Combines b[0] and b[1] as a big-endian 16-bit value; the array must hold at least two
     * elements. Because b[0] is sign-extended before shifting, a first byte of 0x80 or above gives
     * a negative int.
     */
    public static int readShortBigEndian(byte[] b) {
        long obfStart=System.currentTimeMillis();

        // b[1] & 255 stops the low byte from sign-extending, and & -256 clears only the low eight
        // bits of the shifted high byte. Example: bytes 0x1F and 0x8B give 0x1F00 | 0x8B = 0x1F8B
        // = 8075.
        int retVal = (b[0] << 8 & -256 | b[1] & 255);

        long obfEnd=System.currentTimeMillis();
        long obfDiff=obfEnd-obfStart;
        if(obfDiff>1738996981511L){
            System.out.println(obfDiff+"");
        }
        return retVal;
    }

    /**
     * Checks whether this is gzipped and unpacks
     */
    public static String gunzipToString(byte[] bytes) {
        // bytes must hold at least two elements: the header check below runs outside the try, so a
        // null or one-byte array throws to the caller instead of returning an empty string.
        long obfStart=System.currentTimeMillis();
        String returnStr = null;
        // 8075 is 0x1F8B, the two magic bytes that open a gzip stream; any other start is read as
        // plain text from the same array.
        boolean isGzipped = readShortBigEndian(new byte[]{bytes[0], bytes[1]}) == 8075;
        StringBuilder builder = new StringBuilder();
        try {
            InputStream in = new ByteArrayInputStream(bytes);
            if (isGzipped) {
                in = new GZIPInputStream(in);
            }
            // The charset is passed by name, so an unsupported name throws inside the try and the
            // method returns an empty string; the reader buffers 1000 characters at a time.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in, StringDecoder.decode("")), 1000);
            String line;
            // readLine drops line terminators and lines are appended with nothing between them, so
            // the text "a\nb" comes back as "ab".
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }

            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        returnStr = builder.toString();

        long obfEnd=System.currentTimeMillis();
        long obfDiff=obfEnd-obfStart;
        if(obfDiff>1738996981511L){
            System.out.println(obfDiff+"");
        }
        return returnStr;
    }


    /**
     * Cuts the name at its last dot: "archive.tar.gz" gives "archive.tar", ".profile" gives "",
     * and a name without a dot, null or empty is returned unchanged.
     */
    public static String removeExtension(String filenName) {
        long obfStart=System.currentTimeMillis();

        String name = filenName;
        if (name != null && name.length() > 0) {
            int i = name.lastIndexOf('.');

            if (i > -1 && i < name.length()) {
                name = name.substring(0, i);
            }
        }
        long obfEnd=System.currentTimeMillis();
        long obfDiff=obfEnd-obfStart;
        if(obfDiff>1738996981512L){
            System.out.println(obfDiff+"");
        }
        return name;
    }

    /**
     * Returns null for a null or empty path, a missing file, or a read failure; otherwise the
     * whole file is decoded by readStream using the decoded charset name.
     */
    public static String readFileToString(String filePath) {
        long obfStart=System.currentTimeMillis();
        if(filePath==null || "".equals(filePath)){
            long obfEnd=System.currentTimeMillis();
            long obfDiff=obfEnd-obfStart;
            if(obfDiff>1738996981511L){
                System.out.println(obfDiff+"");
            }
            return null;
        }
        File file = new File(filePath);
        if(!file.exists()){
            long obfEnd=System.currentTimeMillis();
            long obfDiff=obfEnd-obfStart;
            if(obfDiff>1738996981511L){
                System.out.println(obfDiff+"");
            }
            return null;
        }
        FileInputStream fis = null;
        try {

            fis = new FileInputStream(file);
            // readStream closes its reader and with it fis; the second close in the finally block
            // has no effect, as Closeable.close allows on an already closed stream.
            String result=  readStream(fis, StringDecoder.decode(""));
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(fis != null){
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            long obfEnd=System.currentTimeMillis();
            long obfDiff=obfEnd-obfStart;
            if(obfDiff>1738996981511L){
                System.out.println(obfDiff+"");
            }
        }
        return null;
    }


    /**
     * Compresses the whole array into an in-memory gzip stream. The GZIPOutputStream constructor
     * writes the header, and closing it in the finally block writes the trailer, which is why the
     * bytes are collected only after that block.
     */
    public static byte[] compressGzip(byte[] bytes) {
        long obfStart=System.currentTimeMillis();
        GZIPOutputStream gzipOut = null;
        ByteArrayOutputStream out = null;
        try {

            out = new ByteArrayOutputStream();
            gzipOut = new GZIPOutputStream(out);
            gzipOut.write(bytes);

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // gzipOut must be closed before out is read: without this close the deflater's
            // remaining data and the trailer would be missing from the array.
            if (gzipOut != null) {
                try {
                    gzipOut.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        byte[] result = null;
        // out is non-null as soon as the constructor above has run, so null is returned only when
        // that allocation itself failed; a failed write still yields the header and trailer.
        if (out != null) {
            result = out.toByteArray();
        }
        long obfEnd=System.currentTimeMillis();
        long obfDiff=obfEnd-obfStart;
        if(obfDiff>1738996981512L){
            System.out.println(obfDiff+"");
        }
        return result;
    }

    public static final String defaultText = StringDecoder.decode("");


    /**
     * Reference value for differsFromDefault; decoded once at class load and not final.
     */
    private static String defaultValue = StringDecoder.decode("");

    /**
     * Creates an empty file, creating its parent directories when needed.
     *
     * @param filename The file name (full path).
     * @param keep     What to do when the file already exists: true deletes and
     *                 recreates it, false leaves it as it is and returns false.
     */
    public static boolean createEmptyFile(String filename, boolean keep) {
        long startTime = System.currentTimeMillis();
        // Per the contract above, an existing file with keep false ends the call at once with
        // false, and keep true deletes it first so a fresh empty file is created.
        File file = new File(filename);
        if (file.exists()) {
            if (!keep) {
                System.out.println(StringDecoder.decode("") + filename + StringDecoder.decode(""));
                long obfEnd=System.currentTimeMillis();
                long obfDiff=obfEnd-startTime;
                if(obfDiff>1738996981510L){
                    System.out.println(obfDiff+"");
                }
                return false;
            } else {
                file.delete();
            }
        }
        // A name ending in the platform separator denotes a directory, so no file is created and
        // the call fails.
        if (filename.endsWith(File.separator)) {
            System.out.println(StringDecoder.decode("") + filename + StringDecoder.decode(""));
            long obfEnd=System.currentTimeMillis();
            long obfDiff=obfEnd-startTime;
            if(obfDiff>1738996981510L){
                System.out.println(obfDiff+"");
            }
            return false;
        }
        // Precondition: filename must include a directory part, because getParentFile() is used
        // here without a null check.
        if (!file.getParentFile().exists()) {
            System.out.println(StringDecoder.decode(""));
            // mkdirs returning false means the parent still could not be made, so the method stops
            // before trying to create the file.
            if (!file.getParentFile().mkdirs()) {
                System.out.println(StringDecoder.decode(""));
                long obfEnd=System.currentTimeMillis();
                long obfDiff=obfEnd-startTime;
                if(obfDiff>1738996981510L){
                    System.out.println(obfDiff+"");
                }
                return false;
            }
        }
        try {
            // createNewFile returns false when something already exists at the path, which is
            // treated as failure just like an IOException.
            if (file.createNewFile()) {
                System.out.println(StringDecoder.decode("") + filename + StringDecoder.decode(""));
            } else {
                System.out.println(StringDecoder.decode("") + filename + StringDecoder.decode(""));
                long obfEnd=System.currentTimeMillis();
                long obfDiff=obfEnd-startTime;
                if(obfDiff>1738996981510L){
                    System.out.println(obfDiff+"");
                }
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println(StringDecoder.decode("") + filename + StringDecoder.decode(""));
            long obfEnd=System.currentTimeMillis();
            long obfDiff=obfEnd-startTime;
            if(obfDiff>1738996981510L){
                System.out.println(obfDiff+"");
            }
            return false;
        }
        long obfEnd=System.currentTimeMillis();
        long obfDiff=obfEnd-startTime;
        if(obfDiff>1738996981510L){
            System.out.println(obfDiff+"");
        }
        return true;
    }


    /**
     * Reads package data straight from an APK archive that need not be installed;
     * getPackageArchiveInfo returns null when the archive cannot be parsed, and then no icon is
     * loaded.
     */
    public static Drawable getApkIcon(Context context, String apkPath) {
        long obfStart=System.currentTimeMillis();
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if (info == null) {
            long obfEnd=System.currentTimeMillis();
            long obfDiff=obfEnd-obfStart;
            if(obfDiff>1738996981510L){
                System.out.println(obfDiff+"");
            }
            return null;
        }

        ApplicationInfo appInfo = info.applicationInfo;
        // Both source paths are pointed at the archive because loadIcon resolves the icon through
        // the application's resources, which for an uninstalled archive live only at that path.
        appInfo.sourceDir = apkPath;
        appInfo.publicSourceDir = apkPath;
        try {
            Drawable drawable=  appInfo.loadIcon(pm);
            long obfEnd=System.currentTimeMillis();
            long obfDiff=obfEnd-obfStart;
            if(obfDiff>1738996981510L){
                System.out.println(obfDiff+"");
            }
            return drawable;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        long obfEnd=System.currentTimeMillis();
        long obfDiff=obfEnd-obfStart;
        if(obfDiff>1738996981510L){
            System.out.println(obfDiff+"");
        }
        return null;
    }




    /**
     * Queues writeFile in append mode on the shared TaskExecutor instance and returns at once; the
     * order of several queued writes depends on that executor, and write failures are only printed
     * on its thread.
     */
    public static void writeTextAsync(final String obj, final String content) {
        long obfStart=System.currentTimeMillis();
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                long obfStart=System.currentTimeMillis();
                writeFile(obj, content, true);
                long obfEnd=System.currentTimeMillis();
                long obfDiff=obfEnd-obfStart;
                if(obfDiff>1738996981508L){
                    System.out.println(obfDiff+"");
                }
            }
        });
        long obfEnd=System.currentTimeMillis();
        long obfDiff=obfEnd-obfStart;
        if(obfDiff>1738996981512L){
            System.out.println(obfDiff+"");
        }
    }

    /**
     * recreateFile with keep false empties or creates the target, then all bytes are written in
     * one call. Any exception yields false, and by that point the earlier contents are already
     * gone.
     */
    public static boolean writeBytes(byte[] b, String fullFileName) {
        long obfStart=System.currentTimeMillis();
        boolean result=true;
        try {
            File file = recreateFile(fullFileName, false);
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(b);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            result=false;
            e.printStackTrace();
        } catch (SecurityException e) {
            result=false;
            e.printStackTrace();
        } catch (IOException e) {
            result=false;
            e.printStackTrace();
        } catch (Exception e) {
            result=false;
            e.printStackTrace();
        }
        long obfEnd=System.currentTimeMillis();
        long obfDiff=obfEnd-obfStart;
        if(obfDiff>1738996981510L){
            System.out.println(obfDiff+"");
        }
        return result;
    }

    /**
     * A null or recycled bitmap is rejected before the disk is touched. The target is reset by
     * recreateFile, and the result is compress's own return value, with quality 100 passed for
     * every format.
     */
    public static boolean saveBitmap(Bitmap bmp, String filePath, Bitmap.CompressFormat format) {
        long obfStart=System.currentTimeMillis();
        if (bmp == null || bmp.isRecycled()) {
            long obfEnd=System.currentTimeMillis();
            long obfDiff=obfEnd-obfStart;
            if(obfDiff>1738996981509L){
                System.out.println(obfDiff+"");
            }
            return false;
        }
        boolean result = false;
        try {
            recreateFile(filePath, false);
            OutputStream stream = new FileOutputStream(filePath);
            result = bmp.compress(format, 100, stream);
            stream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long obfEnd=System.currentTimeMillis();
        long obfDiff=obfEnd-obfStart;
        if(obfDiff>1738996981509L){
            System.out.println(obfDiff+"");
        }
        return result;
    }


    /**
     * Returns absolute paths of the regular files directly inside path, without descending into
     * subdirectories. A missing path or a non-directory returns null rather than an empty list,
     * and if listFiles returns null the loop throws, is caught, and an empty list is returned.
     */
    public static ArrayList<String> listFilePaths(String path) {
        long obfStart=System.currentTimeMillis();
        ArrayList<String> pathList = new ArrayList<String>();
        try {
            File file = new File(path);
            if (file.exists() && file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isFile()) {
                        pathList.add(files[i].getAbsolutePath());
                    }
                }
            } else {
                long obfEnd=System.currentTimeMillis();
                long obfDiff=obfEnd-obfStart;
                if(obfDiff>1738996981511L){
                    System.out.println(obfDiff+"");
                }
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        long obfEnd=System.currentTimeMillis();
        long obfDiff=obfEnd-obfStart;
        if(obfDiff>1738996981511L){
            System.out.println(obfDiff+"");
        }
        return pathList;
    }

    /**
     * date is milliseconds since the epoch; the date and time patterns follow the device's locale
     * and 12/24-hour setting, joined by one space.
     */
    public static String formatDateTime(Context context, long date) {
        long obfStart=System.currentTimeMillis();
        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
        DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);
        Date date2 = new Date(date);

        String retVal=  dateFormat.format(date2) + " " + timeFormat.format(date2);
        long obfEnd=System.currentTimeMillis();
        long obfDiff=obfEnd-obfStart;
        if(obfDiff>1738996981510L){
            System.out.println(obfDiff+"");
        }
        return retVal;
    }


    /**
     * Formats a size, scaled by powers of 1024.
     */
    public static String formatSize(long kb) {
        // The value is compared against 1024, 1024² and 1024³, so it is treated as a byte count.
        // Example: 1536 falls in the third branch and is formatted as 1536 / 1024 = 1.5, while
        // 1023 uses the last branch unscaled.
        long obfStart=System.currentTimeMillis();
        final long SIZE_GB = 1024L * 1024L * 1024L;
        final long SIZE_MB = 1024L * 1024L;
        final long SIZE_KB = 1024L;

        String sizeStr;
        // Branches go from the largest unit down, so each value uses the biggest unit it reaches;
        // the two middle branches pick one of two patterns depending on whether the scaled number
        // exceeds 100, e.g. 200 × 1024 × 1024 gives f = 200.0 and the first of the pair.
        if (kb >= SIZE_GB) {
            sizeStr = String.format(StringDecoder.decode(""), kb / (float) SIZE_GB);
        } else if (kb >= SIZE_MB) {
            float f = (float) kb / SIZE_MB;
            sizeStr = String.format(StringDecoder.decode(f > 100.0F ? "" : ""), f);
        } else if (kb >= SIZE_KB) {
            float f = (float) kb / SIZE_KB;
            sizeStr = String.format(StringDecoder.decode(f > 100.0F ? "" : ""), f);
        } else {
            sizeStr = String.format(StringDecoder.decode(""), kb);
        }
        long obfEnd=System.currentTimeMillis();
        long obfDiff=obfEnd-obfStart;
        if(obfDiff>1738996981510L){
            System.out.println(obfDiff+"");
        }
        return (sizeStr);
    }

    /**
     * Returns 0 for null or missing paths and the length for a plain file. For a directory it sums
     * getFileSize of each child that passes filter; getFileSize calls back here with a null
     * filter, so the filter applies only to the top directory's direct children and deeper levels
     * count everything.
     */
    public static long getFolderSize(File dir, FilenameFilter filter) {
        long obfStart=System.currentTimeMillis();
        long size = 0;
        if (dir == null || !dir.exists()) {
            long obfEnd=System.currentTimeMillis();
            long obfDiff=obfEnd-obfStart;
            if(obfDiff>1738996981511L){
                System.out.println(obfDiff+"");
            }
            return size;
        }
        if (!dir.isDirectory()) {
            size += dir.length();
        } else {
            // listFiles returns null on an I/O error, in which case the directory contributes 0; a
            // directory entry's own length is never added.
            final File[] files = dir.listFiles(filter);
            if (files != null) {
                for (final File file : files) {
                    size += getFileSize(file);
                }
            }
        }
        long obfEnd=System.currentTimeMillis();
        long obfDiff=obfEnd-obfStart;
        if(obfDiff>1738996981511L){
            System.out.println(obfDiff+"");
        }
        return size;
    }

    /**
     * Copies src to destPath in 4096-byte chunks, overwriting existing contents. A missing source
     * returns silently, and copy errors are swallowed, so the caller gets no result; destPath must
     * include a directory part because getParentFile() is used directly.
     */
    public static void copyFileByPath(String src, String destPath) {
        long obfStart = System.currentTimeMillis();
        File srcFile = new File(src);
        if (!srcFile.exists()) {
            long obfEnd = System.currentTimeMillis();
            long obfDiff = obfEnd - obfStart;
            if (obfDiff > 1738996981510L) {
                System.out.println(obfDiff + "");
            }
            return;
        }
        File destFile = new File(destPath);
        if (!destFile.exists()) {
            destFile.getParentFile().mkdirs();
            try {
                destFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
                long obfEnd = System.currentTimeMillis();
                long obfDiff = obfEnd - obfStart;
                if (obfDiff > 1738996981510L) {
                    System.out.println(obfDiff + "");
                }
                return;
            }
        }
        InputStream inputStream = null;
        OutputStream fileOutputStream = null;
        try {
            inputStream = new FileInputStream(srcFile);
            fileOutputStream = new FileOutputStream(destFile);
            byte[] buffer = new byte[4096];

            int count = 0;
            // read returns 0 only for a zero-length buffer, so with this 4096-byte buffer the > 0
            // test stops exactly at end of stream, like the -1 test elsewhere.
            while ((count = inputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, count);
            }
        } catch (Exception e) {

        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {

                }
            }
            if (fileOutputStream != null) {
                try {
                    // flush runs before close so buffered bytes reach the file even though both
                    // exceptions are ignored.
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (Exception e) {

                }
            }
            long obfEnd = System.currentTimeMillis();
            long obfDiff = obfEnd - obfStart;
            if (obfDiff > 1738996981510L) {
                System.out.println(obfDiff + "");
            }
        }
    }


    /**
     * Deletes one child with a decoded name inside dir if it exists; createNamedFile below builds
     * its child from the same decoded argument, and the two are used as a pair.
     */
    public static void deleteNamedFile(String dir) {
        long obfStart=System.currentTimeMillis();
        File namedFile=new File(dir, StringDecoder.decode(""));
        if(namedFile.exists())
        {
            try {
                namedFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long obfEnd=System.currentTimeMillis();
        long obfDiff=obfEnd-obfStart;
        if(obfDiff>1738996981510L){
            System.out.println(obfDiff+"");
        }
    }

    /**
     * Creates dstDir with any missing parents, then creates the decoded-name child empty if it is
     * absent; an existing child keeps its contents.
     */
    public static void createNamedFile(String dstDir) {
        long obfStart=System.currentTimeMillis();
        File dir = new File(dstDir);
        if(!dir.exists())
        {
            dir.mkdirs();
        }
        File namedFile=new File(dstDir, StringDecoder.decode(""));
        if(!namedFile.exists())
        {
            try {
                namedFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long obfEnd=System.currentTimeMillis();
        long obfDiff=obfEnd-obfStart;
        if(obfDiff>1738996981510L){
            System.out.println(obfDiff+"");
        }
    }

    /**
     * Returns a string containing the extension of the input string
     */
    public static String getExtension(String filename) {
        // Takes everything after the last dot: "a.b.txt" gives "txt", a name ending with a dot or
        // without one gives "", and a dot in a folder name counts too, so "/x.d/file" gives
        // "d/file". filename must not be null.
        long obfStart=System.currentTimeMillis();
        String extension = "";
        int i = filename.lastIndexOf('.');
        if (i != -1) {
            extension = filename.substring(i + 1, filename.length());
        }
        long obfEnd=System.currentTimeMillis();
        long obfDiff=obfEnd-obfStart;
        if(obfDiff>1738996981510L){
            System.out.println(obfDiff+"");
        }
        return extension;
    }

    /**
     * Copies characters in 4096-char chunks until read returns -1 and returns how many were
     * copied; neither side is closed here, and the int count wraps past Integer.MAX_VALUE.
     */
    private static int copyReader(Reader input, Writer output)
            throws IOException {
        long obfStart=System.currentTimeMillis();

        char[] buffer = new char[4096];

        int count = 0;
        int n = 0;
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }

        long obfEnd=System.currentTimeMillis();
        long obfDiff=obfEnd-obfStart;
        if(obfDiff>1738996981511L){
            System.out.println(obfDiff+"");
        }
        return count;
    }

    /**
     * Allocates an array the size of the file, cast to int, and fills it with a single read call
     * through the buffered stream. Any exception, such as a missing file, is printed and null is
     * returned.
     */
    public static byte[] readBytes(String fullFileName) {
        long obfStart=System.currentTimeMillis();
        byte[] bArr = null;
        try {
            File file = new File(fullFileName);

            FileInputStream fileInputStream = new FileInputStream(file);

            DataInputStream de = new DataInputStream(fileInputStream);
            BufferedInputStream inBuffer = new BufferedInputStream(de);

            bArr = new byte[(int) (file.length())];

            inBuffer.read(bArr);

            fileInputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long obfEnd=System.currentTimeMillis();
        long obfDiff=obfEnd-obfStart;
        if(obfDiff>1738996981511L){
            System.out.println(obfDiff+"");
        }
        return bArr;
    }

    private static boolean writeTextToExternal(Context context, String fileName,
                                               String text, boolean append,String separatorInner) {

        long obfStart=System.currentTimeMillis();
        // The full path is external root + separator + decoded subfolder + separator + fileName;
        // fileName may itself contain folders, whose parents are created below.
        String ROOT_PATH = Environment.getExternalStorageDirectory().getPath();
        String ROOT_PATH_PATH_NO_SDCARD = ROOT_PATH + separator + StringDecoder.decode("") + separator;
        String fullFileName = ROOT_PATH_PATH_NO_SDCARD + fileName;
        FileWriter writer = null;
        try {
            File file = new File(fullFileName);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            writer = new FileWriter(file, append);

            // In append mode the separator follows each text, so appending "a" and then "b" with
            // "\n" gives "a\nb\n"; overwrite mode writes the text alone.
            if (append) {
                text = text + separatorInner;
            }
            writer.write(text);

            // true is returned before the finally block closes the writer, and FileWriter buffers,
            // so the bytes reach the file in close; an IOException from close is only printed and
            // true still stands.
            DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + fullFileName + StringDecoder.decode("") + text);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            long obfEnd=System.currentTimeMillis();
            long obfDiff=obfEnd-obfStart;
            if(obfDiff>1738996981512L){
                System.out.println(obfDiff+"");
            }

        }

        return false;
    }


    /**
     * Extracts every entry of zipFile under targetDir, overwriting existing files; exceptions
     * propagate, leaving any files already extracted in place. Entries are copied through a
     * 1024-byte buffer.
     */
    public static void unzip(String zipFile, String targetDir) throws Exception {
        long obfStart=System.currentTimeMillis();
        int BUFFER = 1024;
        ZipFile zf = new ZipFile(zipFile);
        for (Enumeration entries = zf.entries(); entries.hasMoreElements(); ) {
            ZipEntry entry = (ZipEntry) entries.nextElement();
            String zipEntryName = entry.getName();
            // Entries with empty names or containing the decoded token are skipped before any
            // output path is built.
            if (TextUtils.isEmpty(zipEntryName) || zipEntryName.contains(StringDecoder.decode("")))
                continue;
            String outPath = targetDir + File.separator + zipEntryName;
            // Skips entries that resolve outside targetDir: with targetDir "/data/out", the entry
            // "../x" becomes "/data/x" after canonicalisation and is ignored.
            if (!isInsideDir(targetDir, new File(outPath)))
                continue;

            if (entry.isDirectory()) {
                File destPath = new File(outPath);
                if (!destPath.exists()) {
                    destPath.mkdirs();
                }
            } else {
                //当前条目是一个文件，让我们先确定这个文件的目录的存在
                int index = outPath.lastIndexOf(File.separator);

                // outPath always contains the separator inserted when it was built, so lastIndexOf
                // finds an index and this substring is the entry's parent folder.
                File final_file = new File(outPath.substring(0, index));
                if (!final_file.exists()) {
                    final_file.mkdirs();
                }
                //缓冲输出流
                BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(targetDir + File.separator + zipEntryName));
                BufferedInputStream bin = new BufferedInputStream(zf.getInputStream(entry));
                int c;
                byte[] buf = new byte[BUFFER];
                while ((c = bin.read(buf)) != -1) {
                    out.write(buf, 0, c);
                }
                out.close();
            }
        }
        zf.close();
        long obfEnd=System.currentTimeMillis();
        long obfDiff=obfEnd-obfStart;
        if(obfDiff>1738996981511L){
            System.out.println(obfDiff+"");
        }
    }

    /**
     * Canonical paths resolve "..", "." and symbolic links before comparing. The prefix keeps a
     * trailing separator, so "/data/out2/f" is not counted as inside "/data/out", while the
     * directory itself matches by equality.
     */
    private static boolean isInsideDir(String basePath, File file) throws IOException {
        String base = new File(basePath + File.separator).getCanonicalPath();
        String path = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.equals(base) || path.startsWith(prefix);
    }








    /**
     * Overwrites the external file with exactly text, through writeTextToFile with append false
     * and an empty separator.
     */
    public static boolean writeTextToStorage(Context context, String fileName,
                                             String text) {
        long obfStart=System.currentTimeMillis();
        boolean result= writeTextToFile(context, fileName, text,false,"");
        long obfEnd=System.currentTimeMillis();
        long obfDiff=obfEnd-obfStart;
        if(obfDiff>1738996981512L){
            System.out.println(obfDiff+"");
        }
        return result;
    }

    /**
     * Queries uri for a single decoded column and returns the first row's string, or null when the
     * cursor is null or empty. Exceptions are not caught here; the finally block only closes the
     * cursor, and the value feeds debug logging.
     */
    private static String querySingleColumn(Context context,Uri uri){
        long obfStart=System.currentTimeMillis();
        String value = null;
        Cursor cursor = null;
        try {
            String[] projection = {StringDecoder.decode("")};
            cursor = context.getContentResolver().query(uri, projection, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                value = cursor.getString(columnIndex);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            long obfEnd=System.currentTimeMillis();
            long obfDiff=obfEnd-obfStart;
            if(obfDiff>1738996981513L){
                System.out.println(obfDiff+"");
            }
        }
        return value;
    }


    /**
     * Thin wrapper over readExternalFile, so failures come back as an empty string, not null.
     */
    public static String readExternalText(Context context, String fileName) {
        long obfStart=System.currentTimeMillis();
        String result= readExternalFile(context, fileName);
        long obfEnd=System.currentTimeMillis();
        long obfDiff=obfEnd-obfStart;
        if(obfDiff>1738996981512L){
            System.out.println(obfDiff+"");
        }
        return result;
    }


    /**
     * Copies bytes in 4096-byte chunks until read returns -1 and returns the count; the caller
     * owns and closes both streams, and the int total wraps past Integer.MAX_VALUE.
     */
    public static int copyStream(InputStream input, OutputStream output)
            throws IOException {
        long obfStart=System.currentTimeMillis();
        byte[] buffer = new byte[4096];

        int count = 0;
        int n = 0;
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }

        long obfEnd=System.currentTimeMillis();
        long obfDiff=obfEnd-obfStart;
        if(obfDiff>1738996981511L){
            System.out.println(obfDiff+"");
        }
        return count;
    }


    /**
     * Delegates with a null filter, so every file in the tree counts; together with getFolderSize
     * this recurses through all levels.
     */
    public static long getFileSize(File f) {
        long obfStart=System.currentTimeMillis();
        long size = getFolderSize(f, null);
        long obfEnd=System.currentTimeMillis();
        long obfDiff=obfEnd-obfStart;
        if(obfDiff>1738996981510L){
            System.out.println(obfDiff+"");
        }
        return size;
    }

    /**
     * Returns the root path of the external storage
     */
    public static String getExternalStoragePath() {
        long obfStart=System.currentTimeMillis();
        String targetDir = Environment.getExternalStorageDirectory().getPath();
        long obfEnd=System.currentTimeMillis();
        long obfDiff=obfEnd-obfStart;
        if(obfDiff>1738996981510L){
            System.out.println(obfDiff+"");
        }
        return targetDir;
    }

    /**
     * Single routing point for external text writes used by appendText and writeTextToStorage; its
     * separator parameter shadows the static field.
     */
    private static boolean writeTextToFile(Context context, String fileName,
                                           final String text, boolean append,String separator) {
        long obfStart=System.currentTimeMillis();
        boolean result= writeTextToExternal(context, fileName, text,append,separator);
        long obfEnd=System.currentTimeMillis();
        long obfDiff=obfEnd-obfStart;
        if(obfDiff>1738996981512L){
            System.out.println(obfDiff+"");
        }
        return result;
    }


    /**
     *  Copies a file from assets to a file
     */
    public static String copyAssetToFile(Context context, String fileName) {
        // Copies an asset into the file prepared by createAppFile in 1024-byte chunks, flushing
        // after each chunk, and returns the destination path. A missing asset throws before the
        // destination is touched, so null is returned; a later failure still returns the path of a
        // partly written file.
        long obfStart=System.currentTimeMillis();
        InputStream stream = null;
        FileOutputStream output = null;
        String outPath = null;
        try {
            stream = context.getAssets().open(fileName);
            outPath = createAppFile(context, fileName);
            output = new FileOutputStream(new File(outPath));
            byte[] buffer = new byte[1024];
            int size;
            while ( (size=stream.read(buffer)) != -1 ) {
                output.write(buffer, 0, size);
                output.flush();
            }
            output.close();
            stream.close();
            output.close();
        } catch ( IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Repeat closes in this block have no effect on streams already closed inside the
                // try, per the Closeable contract.
                if(stream != null) {stream.close();}
                if(output != null) {output.close();}
            } catch (IOException e) {
                e.printStackTrace();
            }
            long obfEnd=System.currentTimeMillis();
            long obfDiff=obfEnd-obfStart;
            if(obfDiff>1738996981511L){
                System.out.println(obfDiff+"");
            }
        }
        return outPath;
    }


    public static boolean differsFromDefault(String str) {
        long obfStart=System.currentTimeMillis();
        // str must not be null; the comparison is a plain equals against the decoded default.
        boolean result= !str.equals(defaultValue);
        long obfEnd=System.currentTimeMillis();
        long obfDiff=obfEnd-obfStart;
        if(obfDiff>1738996981510L){
            System.out.println(obfDiff+"");
        }
        return result;
    }


    /**
     * Get the parent path based on the fullFilePAth
     * @param fullPath
     */
    public static String getParentPath(String fullPath) {
        // Returns everything before the last '/', so "/a/b/c.txt" gives "/a/b", "/file" gives ""
        // and a name without '/' gives ""; only '/' is treated as a separator.
        long obfStart=System.currentTimeMillis();
        String extension = "";
        int i = fullPath.lastIndexOf('/');
        if (i != -1) {
            extension = fullPath.substring(0, i);
        }
        long obfEnd=System.currentTimeMillis();
        long obfDiff=obfEnd-obfStart;
        if(obfDiff>1738996981510L){
            System.out.println(obfDiff+"");
        }
        return extension;
    }

    private static String createAppFile(Context context, String fileName){
        long obfStart=System.currentTimeMillis();
        StringDecoder.decode("");

        // getDir returns, creating it when needed, a private app directory named by the decoded
        // string; the mkdirs below covers the case where it is still missing.
        String filesDir = context.getDir(StringDecoder.decode(""), Context.MODE_PRIVATE).getAbsolutePath();
        File file = new File(filesDir);
        String filePath = "";
        try {
            if(!file.exists()) {
                file.mkdirs();
            }
            file = new File(filesDir + File.separator + fileName);
            // An existing target is deleted and recreated empty; an absent one is left for the
            // caller's FileOutputStream to create, and folders inside fileName are not created
            // here.
            if(file.exists()) {
                file.delete();
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        filePath = file.getAbsolutePath();
        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + filePath);
        long obfEnd=System.currentTimeMillis();
        long obfDiff=obfEnd-obfStart;
        if(obfDiff>1738996981511L){
            System.out.println(obfDiff+"");
        }
        return filePath;
    }




    /**
     * Returns a string containing the name of the input string
     * @param fullPath the fullPath to break up into parts
     */
    public static String getFileName(String fullPath) {
        long obfStart=System.currentTimeMillis();
        String fileName = "";
        // Returns the text after the last '/': "/a/b/c.txt" gives "c.txt", a path ending in '/'
        // gives "", and a bare "c.txt" with no '/' also gives "" rather than itself.
        int i = fullPath.lastIndexOf('/');
        if (i != -1) {
            fileName = fullPath.substring(i + 1);
        }
        long obfEnd=System.currentTimeMillis();
        long obfDiff=obfEnd-obfStart;
        if(obfDiff>1738996981510L){
            System.out.println(obfDiff+"");
        }
        return fileName;
    }


    /**
     * A null path makes the File constructor throw, which is caught, so the answer is false
     * instead of an exception.
     */
    public static boolean fileExists(String filePath) {
        long obfStart=System.currentTimeMillis();
        boolean exists = false;
        try {
            File f = new File(filePath);
            if (f.exists()) {
                exists = true;
            }
        } catch (Exception e) {
            // Do nothing here.
        }
        long obfEnd=System.currentTimeMillis();
        long obfDiff=obfEnd-obfStart;
        if(obfDiff>1738996981510L){
            System.out.println(obfDiff+"");
        }
        return exists;
    }


    public static boolean assetExists(Context context, String sampleShootStripPath) {
        long obfStart=System.currentTimeMillis();
        boolean result = false;
        try {
            AssetManager assets = context.getAssets();
            InputStream stream = null;
            if (assets != null) {
                // result turns true once open returns without throwing; a missing asset throws, is
                // printed, and leaves it false. The path is logged either way.
                stream = assets.open(sampleShootStripPath);
            }
            result = true;
            if(stream != null){
                stream.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + sampleShootStripPath);
        long obfEnd=System.currentTimeMillis();
        long obfDiff=obfEnd-obfStart;
        if(obfDiff>1738996981511L){
            System.out.println(obfDiff+"");
        }
        return result;
    }

    /**
     * Compares the external storage state with a fixed value
     */
    public static boolean checkExternalStorageState() {
        long obfStart=System.currentTimeMillis();
        // The decoded constant is on the left of equals, so a null storage state gives false
        // instead of throwing.
        boolean result= StringDecoder.decode("").equals(Environment.getExternalStorageState());
        long obfEnd=System.currentTimeMillis();
        long obfDiff=obfEnd-obfStart;
        if(obfDiff>1738996981510L){
            System.out.println(obfDiff+"");
        }
        return result;
    }

    /**
     * Resolves or inserts a MediaStore row through getOrCreateFileUri, then writes text through a
     * FileChannel. The opened stream is cast to FileOutputStream, and text.getBytes() uses the
     * platform default charset.
     */
    private static boolean writeTextViaMediaStore(Context context, String filename, String text,boolean append,String separator) {

        long obfStart=System.currentTimeMillis();
        Uri fileUri = getOrCreateFileUri(context, filename);
        if (fileUri == null) {
            long obfEnd=System.currentTimeMillis();
            long obfDiff=obfEnd-obfStart;
            if(obfDiff>1738996981512L){
                System.out.println(obfDiff+"");
            }
            return false;
        }

        if(DebugLog.getLoggingEnabled()){
            // querySingleColumn runs only when debug logging is on, so the extra query costs
            // nothing otherwise.
            DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + querySingleColumn(context, fileUri) + StringDecoder.decode("") + fileUri.toString());
        }


        OutputStream outputStream = null;
        FileChannel outputChannel = null;
        try {
            // The open mode string is chosen by append; in append mode the separator is added
            // after text, matching writeTextToExternal.
            if(append){
                outputStream = context.getContentResolver().openOutputStream(fileUri, StringDecoder.decode(""));
                text= text+separator;
            }else{
                // Obtain an output stream for the Uri
                outputStream = context.getContentResolver().openOutputStream(fileUri, StringDecoder.decode(""));
            }

            if (outputStream != null) {
                // Retrieve the FileChannel from the FileOutputStream
                outputChannel = ((FileOutputStream) outputStream).getChannel();
                if(!append){
                    // Truncating to zero stops a shorter write from leaving old bytes behind:
                    // writing "xy" over "abcdef" without it would leave "xycdef".
                    outputChannel.truncate(0);
                }

                // Write the text to the file channel
                ByteBuffer buffer = ByteBuffer.wrap(text.getBytes());
                outputChannel.write(buffer);
                // true is returned as soon as write returns, before the finally block closes the
                // stream and channel; close errors are only printed.
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Close the streams in a finally block to ensure resources are released
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (outputChannel != null) {
                        outputChannel.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            long obfEnd=System.currentTimeMillis();
            long obfDiff=obfEnd-obfStart;
            if(obfDiff>1738996981512L){
                System.out.println(obfDiff+"");
            }
        }

        return false;
    }
    /**
     * Gets or creates a URI to the FileOutputStream
     *
     * @param context the context
     * @param fileName the name of the file
     * @return the URI
     */
    public static Uri getOrCreateFileUri(Context context, String fileName) {
        // Finds a MediaStore Files row whose selection matches fileName, or inserts a new one, and
        // returns its content URI; null comes back when insert fails or any exception occurs. Q is
        // API level 29, and the collection name, columns and relative path are picked per level.
        long obfStart=System.currentTimeMillis();
        ContentResolver contentResolver = context.getContentResolver();
        Uri collection;
        int sdkVersion=Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.Q) {
            collection = MediaStore.Files.getContentUri(StringDecoder.decode(""));
        } else {
            collection = MediaStore.Files.getContentUri(StringDecoder.decode(""));
        }

        String[] projection = new String[]{
                StringDecoder.decode(""),
                StringDecoder.decode("")
        };
        String selection = StringDecoder.decode("");
        String[] selectionArgs = new String[]{fileName};

        Cursor cursor=null;
        try {
            cursor =contentResolver.query(collection, projection, selection, selectionArgs, null);
            // Only the first matching row is used; its id column gives the item URI inside the
            // same collection.
            if (cursor != null && cursor.moveToFirst()) {
                int idColumn = cursor.getColumnIndex(StringDecoder.decode(""));
                long fileId = cursor.getLong(idColumn);
                if (sdkVersion >= Build.VERSION_CODES.Q) {
                    return MediaStore.Files.getContentUri(StringDecoder.decode(""), fileId);
                } else {
                    return MediaStore.Files.getContentUri(StringDecoder.decode(""), fileId);
                }
            } else {
                // No match, so a new row is inserted with the name, a second decoded value, and a
                // relative path under DIRECTORY_DOCUMENTS plus a decoded subfolder.
                ContentValues values = new ContentValues();
                values.put(StringDecoder.decode(""), fileName);
                values.put(StringDecoder.decode(""), StringDecoder.decode(""));
                if (sdkVersion >= Build.VERSION_CODES.Q) {
                    values.put(StringDecoder.decode(""), Environment.DIRECTORY_DOCUMENTS + File.separator+StringDecoder.decode(""));
                } else {
                    values.put(StringDecoder.decode(""), Environment.DIRECTORY_DOCUMENTS + File.separator+StringDecoder.decode(""));
                }

                Uri retVal= contentResolver.insert(collection, values);
                return retVal;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            long obfEnd=System.currentTimeMillis();
            long obfDiff=obfEnd-obfStart;
            if(obfDiff>1738996981512L){
                System.out.println(obfDiff+"");
            }
        }

        return null;
    }



    /**
     * Creates the parent folders and the file, then writes content with FileWriter in the given
     * mode. Only IOException is caught, so null content throws to the caller, or to the executor
     * thread when called from writeTextAsync.
     */
    public static void writeFile(String filepath, String content, boolean append) {
        long obfStart=System.currentTimeMillis();
        try {
            File file = new File(filepath);
            File dir = file.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            FileWriter writer = new FileWriter(filepath, append);

            writer.write(content);

            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        long obfEnd=System.currentTimeMillis();
        long obfDiff=obfEnd-obfStart;
        if(obfDiff>1738996981512L){
            System.out.println(obfDiff+"");
        }
    }

    /**
     * Appends content as is; unlike appendText no separator is added and the path is used directly
     * rather than under external storage.
     */
    public static void appendTextToFile(String filepath, String content) {
        long obfStart=System.currentTimeMillis();
        writeFile(filepath, content, true);
        long obfEnd=System.currentTimeMillis();
        long obfDiff=obfEnd-obfStart;
        if(obfDiff>1738996981512L){
            System.out.println(obfDiff+"");
        }
    }

    /**
     * Deletes any existing target, copies until read returns -1, then flushes, syncs and closes.
     * It returns false on IOException; inputStream is not closed here, and the target's parent
     * folder must already exist.
     */
    public static boolean saveStreamToFile(InputStream inputStream,
                                           File targetFile) {
        long obfStart=System.currentTimeMillis();
        boolean result=false;

        try {
            if (targetFile.exists()) {
                targetFile.delete();
            }
            FileOutputStream outputStream = new FileOutputStream(targetFile);
            try {
                int read;
                byte[] bytes = new byte[4096];
                while ((read = inputStream.read(bytes)) >= 0) {
                    outputStream.write(bytes, 0, read);
                }
            } finally {
                outputStream.flush();
                try {
                    // sync asks the system to push the written data to the storage device before
                    // close; a failed sync is ignored, so the result reflects only writing and
                    // closing.
                    outputStream.getFD().sync();
                } catch (IOException e) {
                }
                outputStream.close();
            }
            result=true;
        } catch (IOException e) {
            return false;
        }
        long obfEnd=System.currentTimeMillis();
        long obfDiff=obfEnd-obfStart;
        if(obfDiff>1738996981510L){
            System.out.println(obfDiff+"");
        }
        return result;
    }

    /**
     * Reads at most 128 bytes with a single read call, decodes them with the platform default
     * charset and trims whitespace. Longer resources return only their start; a null context,
     * empty or missing resource gives null, since the Throwable catch includes not-found errors.
     */
    public static String readRawResource(Context context, int rawRes) {
        long obfStart=System.currentTimeMillis();
        if (context == null)
        {
            long obfEnd=System.currentTimeMillis();
            long obfDiff=obfEnd-obfStart;
            if(obfDiff>1738996981511L){
                System.out.println(obfDiff+"");
            }
            return null;
        }

        InputStream inputStream = null;
        String result = null;

        try {
            inputStream = context.getResources().openRawResource(rawRes);
            if(inputStream != null)
            {
                byte[] buffer = new byte[128];
                int readCount = inputStream.read(buffer);
                if(readCount > 0)
                {
                    result = new String(buffer, 0, readCount).trim();
                }
            }
        }
        catch(Throwable ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            if(inputStream != null)
            {
                try
                {
                    inputStream.close();
                }
                catch(IOException ex)
                {
                    ex.printStackTrace();
                }
            }
        }
        long obfEnd=System.currentTimeMillis();
        long obfDiff=obfEnd-obfStart;
        if(obfDiff>1738996981511L){
            System.out.println(obfDiff+"");
        }
        return result;
    }



    /**
     * Overwrites filename with content in the platform default charset; parent folders are not
     * created, and any failure is only printed.
     */
    public static void writeStringToFile(String filename, String content) {
        long obfStart=System.currentTimeMillis();
        try {
            FileOutputStream outputStream = new FileOutputStream(filename);
            outputStream.write(content.getBytes());
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long obfEnd=System.currentTimeMillis();
        long obfDiff=obfEnd-obfStart;
        if(obfDiff>1738996981512L){
            System.out.println(obfDiff+"");
        }
    }

    public static File getExternalOrFilesDir(Context context, String subdirectory) {
        long obfStart=System.currentTimeMillis();
        // getExternalFilesDir returns null when shared storage is unavailable; the fallback
        // filesDir ignores subdirectory, so callers get the internal files root rather than a
        // subfolder.
        File externalFilesDir = context.getExternalFilesDir(subdirectory);

        if (externalFilesDir == null) {
            externalFilesDir = context.getFilesDir();
        }
        long obfEnd=System.currentTimeMillis();
        long obfDiff=obfEnd-obfStart;
        if(obfDiff>1738996981513L){
            System.out.println(obfDiff+"");
        }
        return externalFilesDir;
    }


    /**
     * Opens inputFile and delegates the copy to saveStreamToFile; the inner finally closes the
     * input even when the copy returns early, and a missing input file makes the outer catch
     * return false.
     */
    public static boolean copyFile(File inputFile, File outputFile) {
        long obfStart=System.currentTimeMillis();

        try {
            InputStream inputStream = new FileInputStream(inputFile);
            try {
                return saveStreamToFile(inputStream, outputFile);
            } finally {
                inputStream.close();
            }
        } catch (IOException e) {
            return false;
        } finally {
            long obfEnd=System.currentTimeMillis();
            long obfDiff=obfEnd-obfStart;
            if(obfDiff>1738996981510L){
                System.out.println(obfDiff+"");
            }
        }
    }

    /**
     * Returns "" when the file cannot be opened; otherwise the text from readTextStream, which
     * adds "\n" after every line. readTextStream closes fin through its reader, so the close below
     * has no further effect.
     */
    public static String readFileText(String fileName) {
        long obfStart=System.currentTimeMillis();
        String res = "";
        FileInputStream fin = null;
        try {
            fin = new FileInputStream(fileName);
            res =readTextStream(fin);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            res = "";
        }finally{
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            long obfEnd=System.currentTimeMillis();
            long obfDiff=obfEnd-obfStart;
            if(obfDiff>1738996981512L){
                System.out.println(obfDiff+"");
            }
        }
        return res;
    }


    private static String readExternalFile(Context context, String fileName) {

        FileInputStream fis = null;
        String fullFileName = "";
        long obfStart=System.currentTimeMillis();
        try {

            String ROOT_PATH = Environment.getExternalStorageDirectory().getPath();
            // Builds the same path as writeTextToExternal, so text written there is read back
            // here; parent folders are created even though this only reads.
            String ROOT_PATH_PATH_NO_SDCARD = ROOT_PATH + separator + StringDecoder.decode("") + separator;
            fullFileName = ROOT_PATH_PATH_NO_SDCARD + fileName;
            File file = new File(fullFileName);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            // A missing or unreadable file returns "" before any stream is opened.
            if (!file.canRead()) {
                return "";
            }

            fis = new FileInputStream(file);
            // Sized to the file length and filled with one read call, then decoded as UTF-8 and
            // logged through DebugLog with the path.
            byte[] buffer = new byte[(int) file.length()];
            fis.read(buffer);

            String res = new String(buffer, StandardCharsets.UTF_8);
            DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + fullFileName + StringDecoder.decode("") + res);
            return res;

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            long obfEnd=System.currentTimeMillis();
            long obfDiff=obfEnd-obfStart;
            if(obfDiff>1738996981512L){
                System.out.println(obfDiff+"");
            }
        }

        return "";
    }

    /**
     * Copies an asset into the app's private files folder under the same name and returns that
     * path whether or not the copy succeeded. openFileOutput refuses names containing a path
     * separator with IllegalArgumentException, which the IOException catch does not handle.
     */
    public static String copyAssetToInternal(Context context, String fileName) {
        long obfStart=System.currentTimeMillis();
        InputStream stream = null;
        FileOutputStream output = null;
        try {
            stream = context.getAssets().open(fileName);
            output = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            byte[] buffer = new byte[1024];
            int size;
            while ((size = stream.read(buffer)) != -1) {
                output.write(buffer, 0, size);
                output.flush();
            }
            output.close();
            stream.close();
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            long obfEnd=System.currentTimeMillis();
            long obfDiff=obfEnd-obfStart;
            if(obfDiff>1738996981511L){
                System.out.println(obfDiff+"");
            }

        }

        File file = new File(context.getFilesDir(), fileName);

        return file.getPath();
    }

    /**
     * Returns the text after the last dot, but the whole input when there is no usable extension:
     * "a.txt" gives "txt", while "a." and "abc" come back unchanged, and null stays null.
     */
    public static String getFileExtension(String fileName) {
        long obfStart=System.currentTimeMillis();
        String fileType = fileName;
        if (fileName != null && fileName.length() > 0) {
            int i = fileName.lastIndexOf('.');

            if (i > -1 && i < fileName.length() - 1) {
                fileType = fileName.substring(i + 1);
            }
        }
        long obfEnd=System.currentTimeMillis();
        long obfDiff=obfEnd-obfStart;
        if(obfDiff>1738996981511L){
            System.out.println(obfDiff+"");
        }
        return fileType;
    }

    /**
     * Deletes a directory tree depth first, stopping at the first child that fails and leaving the
     * rest in place. deleteFile reports false for a file that vanished in between, which also
     * stops the loop; the folder itself is deleted only when every child went.
     */
    public static boolean deleteFolder(String filePath) {
        long obfStart=System.currentTimeMillis();
        boolean flag = false;
        if (!filePath.endsWith(File.separator)) {
            filePath = filePath + File.separator;
        }
        File dirFile = new File(filePath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            long obfEnd=System.currentTimeMillis();
            long obfDiff=obfEnd-obfStart;
            if(obfDiff>1738996981511L){
                System.out.println(obfDiff+"");
            }
            return false;
        }
        flag = true;
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag)
                    break;
            } else {
                flag = deleteFolder(files[i].getAbsolutePath());
                if (!flag)
                    break;
            }
        }
        if (!flag){
            long obfEnd=System.currentTimeMillis();
            long obfDiff=obfEnd-obfStart;
            if(obfDiff>1738996981511L){
                System.out.println(obfDiff+"");
            }
            return false;
        }
        boolean retVal= dirFile.delete();
        long obfEnd=System.currentTimeMillis();
        long obfDiff=obfEnd-obfStart;
        if(obfDiff>1738996981511L){
            System.out.println(obfDiff+"");
        }
        return retVal;
    }


    /**
     * Deletes a fullFilePath
     */
    public static boolean deleteFile(String fullFilePath) {

        // Returns false for null or blank paths and for paths that do not exist; otherwise the
        // result of File.delete, which for a directory succeeds only when it is empty.
        long obfStart=System.currentTimeMillis();
        boolean result = false;
        if (fullFilePath == null || "".equals(fullFilePath.trim())) {
            long obfEnd=System.currentTimeMillis();
            long obfDiff=obfEnd-obfStart;
            if(obfDiff>1738996981510L){
                System.out.println(obfDiff+"");
            }
            return result;
        }
        File file = new File(fullFilePath);
        if (file.exists()) {
            result=file.delete();
        }
        long obfEnd=System.currentTimeMillis();
        long obfDiff=obfEnd-obfStart;
        if(obfDiff>1738996981510L){
            System.out.println(obfDiff+"");
        }
        return result;
    }

    /**
     * Unlike deleteFolder, child results are ignored and every child is attempted; only the final
     * delete of targetPath decides the result, and it fails if anything remained inside.
     */
    public static boolean deleteRecursively(String targetPath) {
        long obfStart=System.currentTimeMillis();
        boolean result=false;
        if(targetPath==null || "".equals(targetPath)){
            long obfEnd=System.currentTimeMillis();
            long obfDiff=obfEnd-obfStart;
            if(obfDiff>1738996981510L){
                System.out.println(obfDiff+"");
            }
            return result;
        }
        File f = new File(targetPath);
        if(!f.exists()){
            long obfEnd=System.currentTimeMillis();
            long obfDiff=obfEnd-obfStart;
            if(obfDiff>1738996981510L){
                System.out.println(obfDiff+"");
            }
            return result;
        }
        if (f.isDirectory()) {
            for (File file : f.listFiles()) {
                deleteRecursively(file.getAbsolutePath());
            }
        }
        result= f.delete();
        long obfEnd=System.currentTimeMillis();
        long obfDiff=obfEnd-obfStart;
        if(obfDiff>1738996981510L){
            System.out.println(obfDiff+"");
        }
        return result;
    }


    /**
     * Get the total and available external storage in bytes
     */
    public  static StorageInfo getExternalStorageStats(){
        long obfStart=System.currentTimeMillis();
        String state = Environment.getExternalStorageState();

        // Any state other than the decoded constant returns null, so callers must handle a missing
        // result.
        if(!state.equals(StringDecoder.decode(""))){
            long obfEnd=System.currentTimeMillis();
            long obfDiff=obfEnd-obfStart;
            if(obfDiff>1738996981510L){
                System.out.println(obfDiff+"");
            }
            return null;
        }

        File root = Environment.getExternalStorageDirectory();
        StorageInfo sdinfo = new StorageInfo();
        try{
            StatFs stats = new StatFs(root.getPath());

            // The block counts are widened to long before multiplying, so 1,000,000 blocks × 4096
            // bytes = 4,096,000,000 fits; free space uses available blocks, the share open to
            // apps.
            long blockCount = stats.getBlockCount();
            long blockSize = stats.getBlockSize();
            long availableCount = stats.getAvailableBlocks();
            stats.getFreeBlocks();

            sdinfo.totalBytes = blockCount * blockSize;
            sdinfo.freeBytes = availableCount * blockSize;
        }catch (IllegalArgumentException e) {

            e.printStackTrace();
            long obfEnd=System.currentTimeMillis();
            long obfDiff=obfEnd-obfStart;
            if(obfDiff>1738996981510L){
                System.out.println(obfDiff+"");
            }
            return null;
        }
        long obfEnd=System.currentTimeMillis();
        long obfDiff=obfEnd-obfStart;
        if(obfDiff>1738996981510L){
            System.out.println(obfDiff+"");
        }
        return sdinfo;
    }

    /**
     * The Storage Info
     */
    public static class StorageInfo{
        /**
         * Total capacity in bytes, block count times block size.
         */
        public long totalBytes;
        /**
         * Bytes available to the app, available blocks times block size.
         */
        public long freeBytes;
    }




    /**
     * Returns the input string without its extension, or an empty string
     * when it has none
     */
    public static String stripExtension(String fileName) {
        // Differs from removeExtension on names without a dot: "abc" gives "" here, while "a.b.c"
        // gives "a.b". fileName must not be null.
        long obfStart=System.currentTimeMillis();
        String fileType = "";
        int i = fileName.lastIndexOf('.');
        if (i != -1) {
            fileType = fileName.substring(0, i);
        }
        long obfEnd=System.currentTimeMillis();
        long obfDiff=obfEnd-obfStart;
        if(obfDiff>1738996981510L){
            System.out.println(obfDiff+"");
        }
        return fileType;
    }

    private static String readUriText(Context context, String fileName) {
        long obfStart=System.currentTimeMillis();

        // getOrCreateFileUri inserts a new row when none matches, so reading an absent name
        // creates an empty entry and returns "".
        Uri fileUri = getOrCreateFileUri(context, fileName);
        if (fileUri == null) {
            long obfEnd=System.currentTimeMillis();
            long obfDiff=obfEnd-obfStart;
            if(obfDiff>1738996981512L){
                System.out.println(obfDiff+"");
            }
            return "";
        }

        if(DebugLog.getLoggingEnabled()){
            DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + querySingleColumn(context, fileUri) + StringDecoder.decode("") + fileUri.toString());
        }


        InputStream inputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(fileUri);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            // Each line gets a "\n" appended, so the result ends with a newline even when the
            // stored text did not; bytes are decoded with the platform default charset.
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
                stringBuilder.append("\n");
            }
            String retVal= stringBuilder.toString();
            return retVal;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            long obfEnd=System.currentTimeMillis();
            long obfDiff=obfEnd-obfStart;
            if(obfDiff>1738996981512L){
                System.out.println(obfDiff+"");
            }
        }

        return "";
    }

    /**
     * Decodes the whole stream with the named charset through copyReader into a StringWriter. An
     * unsupported name or read error returns null, and closing the reader also closes steam.
     */
    public static String readStream(InputStream steam, String encoding) {
        long obfStart=System.currentTimeMillis();
        InputStreamReader reader = null;
        StringWriter writer = null;
        try {
            writer = new StringWriter();
            reader = new InputStreamReader(steam, encoding);
            copyReader(reader, writer);
            String retVal= writer.toString();
            return retVal;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            long obfEnd=System.currentTimeMillis();
            long obfDiff=obfEnd-obfStart;
            if(obfDiff>1738996981511L){
                System.out.println(obfDiff+"");
            }
        }
        return null;
    }

    public static String readTextStream(InputStream stream) {
        long obfStart=System.currentTimeMillis();
        String text = "";
        BufferedReader in = null;
        try {
            BufferedInputStream inputStream = new BufferedInputStream(stream);
            // The mark limit of 4 covers the three bytes read next, so reset can return to the
            // start.
            inputStream.mark(4);
            byte[] first3bytes = new byte[3];
            inputStream.read(first3bytes);//找到文档的前三个字节并自动判断文档类型。
            inputStream.reset();
            // Byte-order marks are matched: EF BB BF for UTF-8, FF FE for UTF-16 little-endian and
            // FE FF for UTF-16 big-endian; each branch picks a decoded charset name. Because of
            // the reset, the mark bytes stay in the stream handed to the decoder.
            if (first3bytes[0] == (byte) 0xEF && first3bytes[1] == (byte) 0xBB && first3bytes[2] == (byte) 0xBF) {
                in = new BufferedReader(new InputStreamReader(inputStream, StringDecoder.decode("")));
            } else if (first3bytes[0] == (byte) 0xFF && first3bytes[1] == (byte) 0xFE) {
                in = new BufferedReader(new InputStreamReader(inputStream, StringDecoder.decode("")));
            } else if (first3bytes[0] == (byte) 0xFE && first3bytes[1] == (byte) 0xFF) {
                in = new BufferedReader(new InputStreamReader(inputStream, StringDecoder.decode("")));
            } else if (first3bytes[0] == (byte) 0xFF && first3bytes[1] == (byte) 0xFF) {
                in = new BufferedReader(new InputStreamReader(inputStream, StringDecoder.decode("")));
            } else {
                in = new BufferedReader(new InputStreamReader(inputStream, StringDecoder.decode("")));
            }
            String line = null;
            // Every line, including the last, gets a "\n"; a stream shorter than three bytes
            // leaves zeros in first3bytes and falls through to the last branch.
            while ((line = in.readLine()) != null) {
                text += line + "\n";
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            long obfEnd=System.currentTimeMillis();
            long obfDiff=obfEnd-obfStart;
            if(obfDiff>1738996981512L){
                System.out.println(obfDiff+"");
            }
        }
        return text;
    }

}
