/*
 * Converts objects to JSON text by reflection, and JSON text back into objects. b walks the
 * object's class chain, reads each instance field and picks a JSON form from the field's declared
 * type. c is the per-element step for lists, sets and map values: boxed primitives and strings
 * stay as they are, and anything else goes back through b, which gives nested objects. a(Object)
 * turns b's result into a string, and a(String, Class) hands the text to an a_2 reader.
 */
package com.startapp.common.d;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class b_2 {

    static {
        com.startapp.common.b.c_2.a(b_2.class);
    }

    /**
     * Returns boxed primitives and strings as they are; any other object is turned into a JSON object.
     */
    public static Object c(Object value) {
        Class<? extends Object> cls = value.getClass();

        // The test compares exact classes, so an enum or a BigDecimal, for example, fails it and
        // is turned into an object by b.
        if (!cls.equals(Boolean.class) && !cls.equals(Integer.class) && !cls.equals(Character.class) &&
                !cls.equals(Byte.class) && !cls.equals(Short.class) && !cls.equals(Double.class) &&
                !cls.equals(Long.class) && !cls.equals(Float.class) && !cls.equals(String.class)) {
            return b(value);
        }
        return value;
    }

    /**
     * Builds a JSON object from the non-static, non-transient, non-null fields of the given object
     * and of its superclasses.
     */
    public static JSONObject b(Object object) {
        // With a null object, a(Object) returns the text "null", because String.valueOf prints a
        // null reference that way.
        if (object == null) {
            return null;
        }
        Class<?> cls = object.getClass();
        List<Field> fields = new ArrayList<Field>();
        // Fields are gathered from the runtime class upward and stop before Object. Subclass
        // fields come first, so if a superclass field maps to the same key, its later put replaces
        // the subclass value.
        while (cls != null && !Object.class.equals(cls)) {
            fields.addAll(Arrays.asList(cls.getDeclaredFields()));
            cls = cls.getSuperclass();
        }

        JSONObject jsonObject = new JSONObject();
        for (Field field : fields) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)) {
                continue;
            }

            // If reading or putting one field throws, only that field is dropped and the loop goes
            // on. Null-valued fields are skipped, so they are absent rather than JSON null.
            try {
                field.setAccessible(true);
                if (field.get(object) != null) {
                    String key = b.d.a.a.a.b_2.a(field); // Get the JSON key to associate this field with.
                    boolean isNested = false;

                    // Check for the nested annotation.
                    if (field.getDeclaredAnnotations() != null && field.getDeclaredAnnotations().length != 0) {
                        // Only the first declared annotation is checked. The field counts as
                        // nested when that annotation is an e whose a() returns true.
                        Annotation annotation = field.getDeclaredAnnotations()[0];
                        if (annotation.annotationType().equals(e.class)) {
                            isNested = ((e) annotation).a();
                        }
                    }

                    // This branch is tested first, so a nested field goes whole through b even
                    // when its type is a list, set or map.
                    if (isNested) {
                        jsonObject.put(key, b(field.get(object)));
                    } else if (List.class.isAssignableFrom(field.getType())) {
                        JSONArray array = new JSONArray();
                        for (Object listObject : (List<?>) field.get(object)) {
                            array.put(c(listObject));
                        }
                        jsonObject.put(key, array);
                    } else if (Set.class.isAssignableFrom(field.getType())) {
                        JSONArray array = new JSONArray();
                        for (Object setObject : (Set<?>) field.get(object)) {
                            array.put(c(setObject));
                        }
                        jsonObject.put(key, array);
                    } else if (Map.class.isAssignableFrom(field.getType())) {
                        JSONObject map = new JSONObject();
                        // Map keys become JSON names through toString, so the keys 1 and "1" share
                        // a name and the entry met later in iteration wins.
                        for (Map.Entry<?, ?> entry : ((Map<?, ?>) field.get(object)).entrySet()) {
                            Object keyObject = entry.getKey();
                            Object valueObject = entry.getValue();
                            map.put(keyObject.toString(), c(valueObject));
                        }
                        jsonObject.put(key, map);
                    } else {
                        jsonObject.put(key, field.get(object));
                    }
                }
            } catch (IllegalArgumentException e) {
                // ignore
            } catch (JSONException e) {
                // ignore
            } catch (IllegalAccessException e) {
                // ignore
            }
        }

        return jsonObject;
    }

    /**
     * Turn an object to its String representation (using JSON format to list out the fields).
     */
    public static String a(Object object) {
        return String.valueOf(b(object));
    }

    /**
     * Builds an instance of the given class from the given JSON string.
     */
    @SuppressWarnings("unchecked")
    public static <T> T a(String str, Class<T> cls) {
        a_2 jsonReader = null;
        // The reader is closed in finally whether the read returns or throws. An IOException from
        // close is dropped, so the caller sees only the read's result or its exception.
        try {
            jsonReader = new a_2(str);
            // The cast is unchecked, so a mismatched type surfaces only where the caller uses the
            // result as T.
            return (T) jsonReader.a(cls, null);
        } finally {
            if (jsonReader != null) {
                try {
                    jsonReader.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
