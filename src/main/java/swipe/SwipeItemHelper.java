/*
 * Declares two callbacks, one mapping a list position to an int swipe type, one signalling data
 * changes.
 */
package swipe;

public interface SwipeItemHelper {
    int getSwipeItemType(int position);

    void notifyDataChanged();
}
