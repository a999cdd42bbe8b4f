// Stand-in for the maker SDK's lib.common.util.file.PathUtils (not served by any registry): the size
// check of a file chosen to send (BaseCommentViewModel.isMediaSizeValid).
package lib.common.util.file;

import java.io.File;
import java.util.Locale;

public final class PathUtils {

    private PathUtils() {
    }

    /** Whether the file at path is larger than limit units ("B", "KB", "MB" or "GB"). */
    public static boolean isSizeExceeded(String path, String unit, long limit) {
        long factor;
        switch (unit.toUpperCase(Locale.ROOT)) {
            case "GB":
                factor = 1L << 30;
                break;
            case "MB":
                factor = 1L << 20;
                break;
            case "KB":
                factor = 1L << 10;
                break;
            default:
                factor = 1;
        }
        return new File(path).length() > limit * factor;
    }
}
