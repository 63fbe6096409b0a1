/*
 * An annotation, kept in class files and shown in generated docs, that tags a field with a
 * required text naming the kind of regular expression it holds.
 */
package annotations.doc;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the kind of regular expression that a field holds.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface RegexType {

    String value();
}
