// Stand-in for the maker SDK's base.common.util.resource.ResourceHelper (not served by any registry):
// a string of the app's resources without a Context at hand (GetCommentListResult).
package base.common.util.resource;

import com.evratix.common.config.ApplicationConfig;

public final class ResourceHelper {

    private ResourceHelper() {
    }

    public static String getString(int resId) {
        return ApplicationConfig.context.getString(resId);
    }
}
