package model;

/**
 * Converte os objectos das pesquisas da base de dados de configuracao nos objectos de valor que as
 * tarefas leem.
 */
public class BeanConverterUtil {

	/**
	 * @return o objecto de valor do objecto (os objectos das pesquisas ja o sao: e o proprio)
	 */
	public static Object beanToValueObj(Object bean) {
		return bean;
	}
}
