// Stand-in for the butterfork library's page annotation: layout, title, overlay and app bar.
package com.fenvolin.lib.butterfork.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ContentView {

    int value();

    int title() default 0;

    boolean overlay() default false;

    boolean appbar() default true;
}
