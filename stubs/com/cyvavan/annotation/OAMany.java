// Stand-in for the framework's @OAMany: only what this program uses.
package com.cyvavan.annotation;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OAMany {
    String displayName();
    Class toClass();
    String reverseName();
    boolean owner() default false;
    boolean cascadeSave() default false;
    boolean cascadeDelete() default false;
    boolean isProcessed() default false;
    boolean isCalculated() default false;
    boolean createMethod() default true;
}
