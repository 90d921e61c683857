/*
 * Bundles a SIGES model instance: its identifier, six schema objects built once per instance, and
 * access to the Hibernate session. Each schema receives this instance, and the rule classes reach
 * the session through getSession.
 */
package pt.bratevex.siges.model.impl;

import org.hibernate.engine.spi.SessionImplementor;

import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.SIGESFactory;
import pt.bratevex.siges.model.schemas.CSDSchema;
import pt.bratevex.siges.model.schemas.CSEMestradosSchema;
import pt.bratevex.siges.model.schemas.CSESchema;
import pt.bratevex.siges.model.schemas.CXASchema;
import pt.bratevex.siges.model.schemas.SIAOpticoSchema;
import pt.bratevex.siges.model.schemas.SIGESSchema;

/**
 * A instancia do modelo SIGES sobre a base de dados academica (netpaDS), com a sessao Hibernate da
 * thread (SIGESFactory.getCurrentSession).
 */
public class SIGESDirectoryImpl implements ISIGESInstance {

	private final String instanceId;

	/**
	 * Field initializers run before the constructor body, so instanceId is still null while the
	 * schemas are being built, and their constructors must not rely on getInstanceId.
	 */
	private final CSESchema cse = new CSESchema(this);

	private final CSDSchema csd = new CSDSchema(this);

	private final CXASchema cxa = new CXASchema(this);

	private final SIGESSchema siges = new SIGESSchema(this);

	private final SIAOpticoSchema siaOptico = new SIAOpticoSchema(this);

	private final CSEMestradosSchema cseMestrados = new CSEMestradosSchema(this);

	/**
	 * @param instanceId o identificador da instancia; null para a base de dados academica
	 */
	public SIGESDirectoryImpl(String instanceId) {
		this.instanceId = instanceId;
	}

	public String getInstanceId() {
		return instanceId;
	}

	/**
	 * The session is looked up on every call, never stored, so siges::getSession in CSERules gets
	 * the current session at query time. The cast fails if that session is not a
	 * SessionImplementor.
	 */
	public SessionImplementor getSession() {
		return (SessionImplementor) SIGESFactory.getCurrentSession();
	}

	public CSESchema getCSE() {
		return cse;
	}

	public CSDSchema getCSD() {
		return csd;
	}

	public CXASchema getCXA() {
		return cxa;
	}

	public SIGESSchema getSIGES() {
		return siges;
	}

	public SIAOpticoSchema getSIAOptico() {
		return siaOptico;
	}

	public CSEMestradosSchema getCSE_MESTRADOS() {
		return cseMestrados;
	}
}
