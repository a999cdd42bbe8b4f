/*
 * Declares how swipeable rows are tracked and controlled. Implementers register each SwipeLayout,
 * open or close rows by position under an Attributes.Mode, and report which positions and layouts
 * are currently open.
 */
package swipe;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;

import java.util.List;

public interface SwipeItemManager {
    void setMode(Attributes.Mode mode);

    Attributes.Mode getMode();

    void openItem(int position);

    void closeAllExcept(SwipeLayout layout); // close the others

    void closeAllItems();

    void closeItem(int position);

    boolean isOpen(int position);

    /**
     * add a SwipeLayout to SwipeItemManger
     */
    void addSwipeLayout(SwipeLayout layout);

    List<Integer> getOpenPositions();

    List<SwipeLayout> getOpenLayouts();

}
