package pt.bratevex.siges.model.rules.fuc;

import pt.bratevex.siges.model.ISIGESInstance;

/**
 * Regras das fichas das unidades curriculares (FUC), para um perfil ("docentes", ...). As fichas
 * sao da aplicacao FUC, que nao faz parte desta instalacao (nao esta registada: DEMRegistryImpl):
 * nenhuma ficha esta publicada.
 */
public class FichaRules {

	private final ISIGESInstance siges;

	private final String perfil;

	private FichaRules(ISIGESInstance siges, String perfil) {
		this.siges = siges;
		this.perfil = perfil;
	}

	/**
	 * @return as regras das fichas sobre a instancia, para o perfil
	 */
	public static FichaRules getInstance(ISIGESInstance siges, String perfil) {
		return new FichaRules(siges, perfil);
	}

	public ISIGESInstance getSIGESInstance() {
		return siges;
	}

	public String getPerfil() {
		return perfil;
	}

	/**
	 * @return true se a ficha da disciplina na instituicao e no ano lectivo (e, se dados, no curso,
	 *         plano e ramo) esta publicada
	 */
	public Boolean isFUCPublicada(Long cdDiscip, Long cdInstituic, String cdLectivo, Long cdCurso, Long cdPlano, Long cdRamo) {
		return Boolean.FALSE;
	}
}
