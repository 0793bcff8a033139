/*
 * Gives the path of the plain clean rules, first rewriting that file from the stored copy whenever
 * one exists, so each call refreshes it.
 */
package common;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import mobi.caldador.booster.util.FileAES;

/**
 * The clean rules in plain form, which a patch applies to: files/cleanrule.xml, decrypted from the
 * stored files/cleanrule. Without stored rules the file does not exist.
 */
public class RuleFileLocator {
    public static File locate(Context context) throws IOException {
        File stored = context.getFileStreamPath("cleanrule");
        File plain = context.getFileStreamPath("cleanrule.xml");
        if (stored.exists()) {
            try {
                FileUtil.write(FileAES.decryptFile(FileAES.defaultKey(), stored), plain.getAbsolutePath());
            } catch (IOException e) {
                // IO failures pass through unchanged and any other failure from decryption is
                // wrapped, so callers only ever handle IOException.
                throw e;
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
        return plain;
    }
}
