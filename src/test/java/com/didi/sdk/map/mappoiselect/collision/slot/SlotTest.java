package com.didi.sdk.map.mappoiselect.collision.slot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SlotTest {

    @Test
    public void overlapCountsTheSlotShiftedLeftByItsWidthButNotTouchingEdges() {
        Slot a = new Slot(new Rectangle(0, 0, 10, 10));
        Slot touching = new Slot(new Rectangle(10, 0, 10, 10));
        Slot right = new Slot(new Rectangle(15, 0, 10, 10));
        Slot below = new Slot(new Rectangle(0, 20, 10, 10));

        assertFalse(a.intersects(touching));
        assertFalse(a.intersects(right));
        assertTrue(a.overlaps(right));
        assertFalse(a.overlaps(below));
        assertTrue(a.overlapsWithPadding(touching, 1));
        assertFalse(a.overlapsWithPadding(right, 1));
    }

    @Test
    public void slotsSortByCentreX() {
        List<Slot> slots = new ArrayList<>();
        Slot left = new Slot(new Rectangle(-5, 0, 1, 1));
        Slot mid = new Slot(new Rectangle(0, 9, 1, 1));
        Slot far = new Slot(new Rectangle(7, 0, 1, 1));
        slots.add(far);
        slots.add(left);
        slots.add(mid);
        Collections.sort(slots);
        assertEquals(left, slots.get(0));
        assertEquals(mid, slots.get(1));
        assertEquals(far, slots.get(2));
        assertEquals(0, mid.compareX(new Slot(new Rectangle(0, 3, 2, 2))));
    }
}
