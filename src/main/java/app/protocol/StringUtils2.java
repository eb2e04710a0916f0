/*
 * Static helpers for joining values, checking text for emptiness, equality and digits, reading a
 * stream fully into bytes, and looking up a zip entry by path.
 */
package app.protocol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class StringUtils2 {

    public static String join(Iterable<?> iterable,  String separator) {
        return iterable == null?null:join(iterable.iterator(), separator);
    }

    /**
     * Null elements add nothing but keep their separators, e.g. [a, null, c] with "," gives
     * "a,,c". A single element comes back as its own toString, or null if it is null. A null
     * separator joins with nothing between elements.
     */
    public static String join(Iterator<?> iterator,  String separator) {
        if(iterator == null) {
            return null;
        } else if(!iterator.hasNext()) {
            return "";
        } else {
            Object first = iterator.next();
            if(!iterator.hasNext()) {
                return first != null?first.toString():null;
            } else {
                StringBuilder buf = new StringBuilder(256);
                if(first != null) {
                    buf.append(first);
                }

                while(iterator.hasNext()) {
                    if(separator != null) {
                        buf.append(separator);
                    }

                    Object obj = iterator.next();
                    if(obj != null) {
                        buf.append(obj);
                    }
                }

                return buf.toString();
            }
        }
    }

    public static boolean isEmpty( CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    public static boolean isEqual( Object obj1,  Object obj2) {
        return obj1 == null?obj2 == null: obj1.equals(obj2);
    }

    /**
     * Reads in 1024-byte chunks until end of stream and closes the input stream even when reading
     * fails, so the caller cannot reuse it afterwards.
     */
    public static byte[] readBytes(InputStream inputStream) throws IOException {
        try{
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            try {
                return baos.toByteArray();
            } finally {
                baos.close();
            }
        }finally {
            inputStream.close();
        }
    }

    /**
     * Each char is tested with Character.isDigit, so digits from other scripts pass while signs,
     * decimal points and empty input fail; "-1" gives false.
     */
    public static boolean isNumeric(CharSequence cs) {
        if (isEmpty(cs)) {
            return false;
        } else {
            int sz = cs.length();
            for (int i = 0; i < sz; i++) {
                if (!Character.isDigit(cs.charAt(i))) {
                    return false;
                }
            }
            return true;
        }
    }

    public static ZipEntry getZipEntry(ZipFile zipFile,String zipEntryPath){
        // Gives null when the archive has no entry at that path.
        return zipFile.getEntry(zipEntryPath);
    }

}
