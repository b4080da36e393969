// Stand-in for the framework's @OAObjCallback: only what this program uses.
package com.cyvavan.annotation;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OAObjCallback {
    String contextEnabledProperty() default "";
    String enabledProperty() default "";
    boolean enabledValue() default true;
}
