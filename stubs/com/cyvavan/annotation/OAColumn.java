// Stand-in for the framework's @OAColumn: only what this program uses.
package com.cyvavan.annotation;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OAColumn {
    String name();
    /** 0: taken from the getter's return type. */
    int sqlType() default 0;
    int maxLength() default 0;
}
