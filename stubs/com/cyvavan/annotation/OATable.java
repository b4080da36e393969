// Stand-in for the framework's @OATable: only what this program uses.
package com.cyvavan.annotation;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface OATable {
    OAIndex[] indexes() default {};
}
