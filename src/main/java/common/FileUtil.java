/*
 * Writes a byte array to a path, creating or overwriting the file and closing the stream even when
 * the write fails.
 */
package common;

import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {
    public static void write(byte[] data, String path) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(data);
        }
    }
}
