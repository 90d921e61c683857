/*
 * Gives out Hibernate data sets for three entity classes of the SIA_OPTICO schema, all over one
 * SIGES instance. Each getter returns a new data set, which gets its session from the instance
 * through a method reference.
 */
package pt.bratevex.siges.model.schemas;

import pt.bratevex.dif.model.dataset.HibernateDataSet;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.data.sia_optico.CfgTurAutoriz;
import pt.bratevex.siges.model.data.sia_optico.DocumentosMat;
import pt.bratevex.siges.model.data.sia_optico.MatriculasSiaOpt;

/**
 * O esquema SIA_OPTICO (matriculas feitas no SIA): os data sets das suas entidades.
 */
public class SIAOpticoSchema {

	private final ISIGESInstance instance;

	public SIAOpticoSchema(ISIGESInstance instance) {
		this.instance = instance;
	}

	/**
	 * A new data set on every call; callers that need to share one must keep the returned object.
	 */
	public HibernateDataSet<CfgTurAutoriz> getCfgTurAutorizDataSet() {
		return new HibernateDataSet<CfgTurAutoriz>(CfgTurAutoriz.class, instance::getSession);
	}

	public HibernateDataSet<DocumentosMat> getDocumentosMatDataSet() {
		return new HibernateDataSet<DocumentosMat>(DocumentosMat.class, instance::getSession);
	}

	public HibernateDataSet<MatriculasSiaOpt> getMatriculasSiaOptDataSet() {
		return new HibernateDataSet<MatriculasSiaOpt>(MatriculasSiaOpt.class, instance::getSession);
	}
}
