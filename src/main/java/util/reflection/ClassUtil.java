package util.reflection;

import org.apache.commons.lang.ClassUtils;
import org.apache.commons.lang.reflect.ConstructorUtils;

/**
 * Creation of objects from class names kept in the database (alert business logic, channel
 * plugins).
 */
public class ClassUtil {

	/**
	 * New instance of the named class through its constructor without arguments.
	 */
	public static Object createNewInstance(String className) throws ReflectiveOperationException {
		return createNewInstance(className, new Object[0]);
	}

	/**
	 * New instance of the named class through the constructor that takes the given arguments. A
	 * Boolean argument also matches a boolean parameter.
	 */
	public static Object createNewInstance(String className, Object[] params) throws ReflectiveOperationException {
		return ConstructorUtils.invokeConstructor(ClassUtils.getClass(className), params);
	}
}
