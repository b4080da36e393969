// Stand-in for the framework's @OAClass: only what this program uses.
package com.cyvavan.annotation;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface OAClass {
    String lowerName() default "";
    String pluralName() default "";
    String shortName() default "";
    String displayName() default "";
    String displayProperty() default "";
    boolean isLookup() default false;
    boolean isPreSelect() default false;
    boolean isProcessed() default false;
    boolean localOnly() default false;
    boolean useDataSource() default true;
    boolean noPojo() default false;
    boolean pojoSingleton() default false;
    boolean singleton() default false;
    String[] rootTreePropertyPaths() default {};
    Class[] filterClasses() default {};
}
