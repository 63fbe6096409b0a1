/*
 * Declares a documentation annotation for methods and parameters that is kept in class files but
 * is not readable at runtime. Its string constants supply the default texts for paramDoc and
 * returnDoc, and both boolean elements default to false.
 */
package annotations.doc;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describes where an annotated parameter or method takes its value from and where it goes.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.PARAMETER, ElementType.METHOD})
public @interface ParameterDoc {

    @annotations.TextConstant
    final public static String PARAM_DESCRIPTION =
            "The method argument (if parameter was annotated) or this container (if instance method was annotated)";

    @annotations.TextConstant
    final public static String THIS_VALUE = "this";

    @annotations.TextConstant
    final public static String CONTAINER_DESCRIPTION =
            "This container (if the parameter was annotated) or the return value (if instance method was annotated)";

    @annotations.TextConstant
    final public static String RETURN_DESCRIPTION =
            "The return value of this method";

    @annotations.TextConstant
    final public static String THIS_ALIAS = "this";

    // An annotation that sets nothing describes the value as the argument or the container.
    public String paramDoc() default PARAM_DESCRIPTION;

    public boolean deprecated() default false;

    // The default is CONTAINER_DESCRIPTION, not RETURN_DESCRIPTION.
    public String returnDoc() default CONTAINER_DESCRIPTION;

    public boolean optional() default false;


}
