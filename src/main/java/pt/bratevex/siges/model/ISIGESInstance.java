package pt.bratevex.siges.model;

import org.hibernate.engine.spi.SessionImplementor;

import pt.bratevex.siges.model.schemas.CSDSchema;
import pt.bratevex.siges.model.schemas.CSEMestradosSchema;
import pt.bratevex.siges.model.schemas.CSESchema;
import pt.bratevex.siges.model.schemas.CXASchema;
import pt.bratevex.siges.model.schemas.SIAOpticoSchema;
import pt.bratevex.siges.model.schemas.SIGESSchema;

/**
 * Uma instancia do modelo SIGES: a sessao Hibernate sobre a base de dados academica e os data sets
 * e DAOs das entidades de cada esquema. A sessao e a da thread: todos os data sets de uma instancia
 * (e de outras instancias na mesma thread) correm nela e na sua transaccao.
 */
public interface ISIGESInstance {

	/**
	 * @return a sessao Hibernate desta thread, aberta se ainda nao houver
	 */
	public SessionImplementor getSession();

	public CSESchema getCSE();

	public CSDSchema getCSD();

	public CXASchema getCXA();

	public SIGESSchema getSIGES();

	public SIAOpticoSchema getSIAOptico();

	public CSEMestradosSchema getCSE_MESTRADOS();
}
