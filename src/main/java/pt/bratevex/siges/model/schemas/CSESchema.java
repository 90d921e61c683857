/*
 * Gives access to the CSE schema's entities over one SIGES instance: a DAO for students and
 * Hibernate data sets for five entity classes. Each getter builds a new object on every call, so
 * nothing is cached here. The data sets obtain their session from the instance through a method
 * reference.
 */
package pt.bratevex.siges.model.schemas;

import pt.bratevex.dif.model.dataset.HibernateDataSet;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.dao.cse.AlunosDAO;
import pt.bratevex.siges.model.data.cse.Alunos;
import pt.bratevex.siges.model.data.cse.Histalun;
import pt.bratevex.siges.model.data.cse.PrescPlano;
import pt.bratevex.siges.model.data.cse.TableEpoava;
import pt.bratevex.siges.model.data.cse.TableMotivosCoincide;

/**
 * O esquema CSE (cursos, alunos, historicos, avaliacoes): os data sets e DAOs das suas entidades.
 */
public class CSESchema {

	/**
	 * The only state; every getter builds its result over this instance.
	 */
	private final ISIGESInstance instance;

	public CSESchema(ISIGESInstance instance) {
		this.instance = instance;
	}

	public AlunosDAO getAlunosDAO() {
		// The DAO is given the whole instance, while the data sets below receive only its
		// getSession reference.
		return new AlunosDAO(instance);
	}

	public HibernateDataSet<Alunos> getAlunosDataSet() {
		// Each data set is tied to its entity class and asks the instance for a session through
		// the reference only when it needs one.
		return new HibernateDataSet<Alunos>(Alunos.class, instance::getSession);
	}

	public HibernateDataSet<Histalun> getHistalunDataSet() {
		return new HibernateDataSet<Histalun>(Histalun.class, instance::getSession);
	}

	public HibernateDataSet<PrescPlano> getPrescPlanoDataSet() {
		return new HibernateDataSet<PrescPlano>(PrescPlano.class, instance::getSession);
	}

	public HibernateDataSet<TableEpoava> getTableEpoavaDataSet() {
		return new HibernateDataSet<TableEpoava>(TableEpoava.class, instance::getSession);
	}

	public HibernateDataSet<TableMotivosCoincide> getTableMotivosCoincideDataSet() {
		return new HibernateDataSet<TableMotivosCoincide>(TableMotivosCoincide.class, instance::getSession);
	}
}
