/*
 * Stand-in for the ObjCopier library, which no registry here serves: copies onto one object the
 * fields that another object of the same class sets.
 */
package io.github.thecarisma;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Objects;

public class ObjCopier {

    /**
     * Copies each field of {@code from} that is set, that is neither null nor equal to its value
     * in a newly constructed object, onto {@code to}; the named fields are left as they are.
     */
    public static void copyFields(Object to, Object from, String... kept) throws FatalObjCopierException {
        try {
            Object unset = from.getClass().getDeclaredConstructor().newInstance();
            for (Field field : from.getClass().getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || Arrays.asList(kept).contains(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(from);
                if (value != null && !Objects.equals(value, field.get(unset))) {
                    field.set(to, value);
                }
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new FatalObjCopierException(e);
        }
    }
}
