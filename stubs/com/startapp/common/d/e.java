// Stand-in for the StartApp field annotation that com.startapp.common.d.b_2 reads: a() true writes
// the field as a nested JSON object of its own fields.
package com.startapp.common.d;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface e {

    boolean a();
}
