// Stand-in for the framework's @OACalculatedProperty: only what this program uses.
package com.cyvavan.annotation;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OACalculatedProperty {
    String displayName();
    int displayLength();
    String[] properties();
    int columnLength() default 0;
    String outputFormat() default "";
    String enumPropertyName() default "";
}
