package com.didichuxing.kop.utils.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Untyped KOP data keeps whole numbers as Long; a field of the wrong type reads as null instead of failing the document. */
public class GsonUtilsTest {

    static class Order {
        String id;
        int count;
    }

    @Test
    public void untypedAndSafeParsing() {
        Map<String, Object> data = GsonUtils.fromJson("{\"id\":12,\"price\":3.5,\"tags\":[1,\"a\"]}",
                new TypeToken<Map<String, Object>>() { }.getType());
        assertEquals(12L, data.get("id"));
        assertEquals(3.5, data.get("price"));
        assertEquals(1L, ((List<?>) data.get("tags")).get(0));

        Order order = GsonUtils.fromJson("{\"id\":\"o1\",\"count\":{\"bad\":1}}", Order.class);
        assertEquals("o1", order.id);
        assertEquals(0, order.count);
        assertNull(GsonUtils.fromJson("{not json", Order.class));
    }
}
