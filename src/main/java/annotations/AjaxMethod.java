package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a task method that may be called through an ajax request. resultType tells how the result
 * goes back: "XML" for methods that fill the given Document, "JSON" for methods that return the
 * JSON text.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AjaxMethod {

	String resultType();
}
