package com.didi.sdk.map.mappoiselect.marker.layout;

import com.didi.sdk.map.mappoiselect.collision.slot.Rectangle;
import com.didi.sdk.map.mappoiselect.collision.slot.Slot;
import com.didi.sdk.map.mappoiselect.recommend.marker.Alignable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Puts each recommended marker's label right of its point, or left of it where the right side
 * would leave the screen or cover a label already placed (collision slots, left to right).
 */
public final class MarkerLayoutUtils {

    private MarkerLayoutUtils() {
    }

    public static void layout(List<Alignable> items, int screenWidth) {
        if (items == null || items.isEmpty()) {
            return;
        }
        Collections.sort(items);
        List<Slot> placed = new ArrayList<>();
        for (Alignable item : items) {
            item.setAlignmentSilently(Alignable.ALIGN_RIGHT);
            Slot slot = slotOf(item);
            if (slot.getBounds().getX() + item.getWidth() / 2 > screenWidth || collides(slot, placed)) {
                item.setAlignmentSilently(Alignable.ALIGN_LEFT);
                Slot left = slotOf(item);
                if (left.getBounds().getX() - item.getWidth() / 2 < 0 || collides(left, placed)) {
                    item.setAlignmentSilently(Alignable.ALIGN_RIGHT);
                } else {
                    slot = left;
                }
            }
            placed.add(slot);
            item.applyAlignment();
        }
    }

    /** The label's screen box; Rectangle takes the centre. */
    private static Slot slotOf(Alignable item) {
        return new Slot(new Rectangle(item.getX() + item.getWidth() / 2, item.getY(), item.getWidth(), item.getHeight()));
    }

    private static boolean collides(Slot slot, List<Slot> placed) {
        for (Slot other : placed) {
            if (slot.intersects(other)) {
                return true;
            }
        }
        return false;
    }
}
