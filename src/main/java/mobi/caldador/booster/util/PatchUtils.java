package mobi.caldador.booster.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import io.sigpipe.jbsdiff.Patch;

/** bspatch: builds the new file from the old one and a bsdiff patch. */
public class PatchUtils {
    /** Returns 0 on success, -1 on failure. */
    public static int patch(String oldPath, String newPath, String patchPath) {
        try (OutputStream out = new FileOutputStream(newPath)) {
            Patch.patch(Files.readAllBytes(new File(oldPath).toPath()), Files.readAllBytes(new File(patchPath).toPath()), out);
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }
}
