/*
 * Creates a rule group by reflection. It scans the class's public static getInstance methods and
 * picks one whose parameter count matches the context. It then checks that count and invokes the
 * method, wrapping reflection failures in RuleGroupException.
 */
package pt.bratevex.dif.rules;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import pt.bratevex.dif.rules.exceptions.MissingContextException;
import pt.bratevex.dif.rules.exceptions.TooManyContextParamsException;
import pt.bratevex.dif.rules.exceptions.rules.RuleGroupException;

/**
 * Cria os grupos de regras pelo seu metodo estatico getInstance, com os parametros do contexto.
 */
public class RulesManagerImpl implements IRulesManager {

	public Object getRuleGroupInstance(Class<?> ruleGroup, Object[] context)
			throws RuleGroupException, MissingContextException, TooManyContextParamsException {
		// A null context counts as zero parameters, so it still matches a no-argument getInstance.
		Object[] parameters = context == null ? new Object[0] : context;
		Method getInstance = null;
		for (Method method : ruleGroup.getMethods()) {
			// The first static getInstance found is kept; a later one replaces it only when its
			// arity equals the context length, so getInstance(a, b) given one value ends in
			// MissingContextException.
			if ("getInstance".equals(method.getName()) && Modifier.isStatic(method.getModifiers())
					&& (getInstance == null || method.getParameterCount() == parameters.length)) {
				getInstance = method;
			}
		}
		if (getInstance == null) {
			throw new RuleGroupException(ruleGroup.getName() + " nao e um grupo de regras (sem getInstance)");
		}
		if (parameters.length < getInstance.getParameterCount()) {
			throw new MissingContextException(ruleGroup.getSimpleName() + " precisa de " + getInstance.getParameterCount()
					+ " parametros de contexto e recebeu " + parameters.length);
		}
		if (parameters.length > getInstance.getParameterCount()) {
			throw new TooManyContextParamsException(ruleGroup.getSimpleName() + " precisa de " + getInstance.getParameterCount()
					+ " parametros de contexto e recebeu " + parameters.length);
		}
		try {
			// The target is null because the method is static.
			return getInstance.invoke(null, parameters);
		} catch (IllegalAccessException | IllegalArgumentException e) {
			throw new RuleGroupException("Contexto invalido para " + ruleGroup.getSimpleName(), e);
		} catch (InvocationTargetException e) {
			// Uses the exception thrown inside getInstance as the cause, rather than the
			// reflection wrapper.
			throw new RuleGroupException("Erro ao criar " + ruleGroup.getSimpleName(), e.getCause());
		}
	}
}
