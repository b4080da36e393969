// Stand-in for the framework's @OAOne: only what this program uses.
package com.cyvavan.annotation;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OAOne {
    String displayName() default "";
    String reverseName() default "";
    boolean required() default false;
    boolean allowCreateNew() default true;
    boolean allowAddExisting() default true;
    OAFkey[] fkeys() default {};
    boolean isCalculated() default false;
    boolean isProcessed() default false;
    String selectFromPropertyPath() default "";
}
