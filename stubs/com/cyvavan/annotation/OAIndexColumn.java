// Stand-in for the framework's @OAIndexColumn: only what this program uses.
package com.cyvavan.annotation;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface OAIndexColumn {
    String name();
}
