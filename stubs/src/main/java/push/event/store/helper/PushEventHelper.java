// Stand-in for the maker's push event store (push.event.store.helper): keeps the pushes received
// while the app runs (their type and title), newest last.
package push.event.store.helper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PushEventHelper {
    public static final PushEventHelper instance = new PushEventHelper();

    private final List<String[]> messages = Collections.synchronizedList(new ArrayList<>());

    private PushEventHelper() {
    }

    public void saveMessage(String type, String title) {
        messages.add(new String[]{type, title});
    }
}
