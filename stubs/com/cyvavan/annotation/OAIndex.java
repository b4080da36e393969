// Stand-in for the framework's @OAIndex: only what this program uses.
package com.cyvavan.annotation;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface OAIndex {
    String name();
    boolean fkey() default false;
    OAIndexColumn[] columns();
}
