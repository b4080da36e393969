// Stand-in for the framework's @OAFkey: only what this program uses.
package com.cyvavan.annotation;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface OAFkey {
    String fromProperty();
    String toProperty() default "id";
}
