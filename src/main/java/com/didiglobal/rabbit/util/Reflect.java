package com.didiglobal.rabbit.util;

import java.lang.reflect.Field;

public final class Reflect {

    private Reflect() {
    }

    /** Sets the named field, declared on the object's class or a superclass, even when final. */
    public static void setField(String name, Object target, Object value) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                field.set(target, value);
                return;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("no field " + name + " in " + target.getClass());
    }
}
