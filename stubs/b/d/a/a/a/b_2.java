// Stand-in for the StartApp helper that names a field's JSON key: the field's own name, which is
// also the name that com.startapp.common.d.a_2 reads it back by.
package b.d.a.a.a;

import java.lang.reflect.Field;

public class b_2 {

    public static String a(Field field) {
        return field.getName();
    }
}
