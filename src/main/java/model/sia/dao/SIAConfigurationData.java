/*
 * Holds one set of configuration values as plain text, each in its own private String field that
 * is read and written only through a matching public getter and setter. Nothing is computed,
 * parsed or checked: each setter stores the reference it receives and the matching getter hands
 * that same reference back, so a value round-trips exactly, null included. A fresh instance starts
 * with every field null. Fields may be filled in any order or not at all, because no method reads
 * any field other than its own. Callers that need numbers, dates or flags from these values must
 * convert the text themselves.
 */
package model.sia.dao;

/**
 * No constructor is declared, so Java supplies the public no-argument one and every field begins
 * as null. The class does not override equals, hashCode or toString, so two instances holding
 * identical text are still unequal under equals. No field is volatile and no method is
 * synchronized, so a value written by one thread is guaranteed visible to another only if the
 * callers order those accesses themselves.
 */
public class SIAConfigurationData {
	/**
	 * Written only by setPeriodo and read only by getPeriodo; it is not kept in step with
	 * periodosDisponiveis or any other period field, each of which holds its own separate value.
	 */
	private String periodo;
	/**
	 * Its getter and setter sit near the end of the accessor list, not beside the field. Callers
	 * see only getPeriodoIncricaoTurmas and setPeriodoIncricaoTurmas, so the private field can be
	 * renamed freely, but the method names as spelled are what callers depend on.
	 */
	private String periodoIncricaoTurmas;
	private String descricaoPeriodo;
	private String escolhaTurmasIncrDef;
	private String anoLectivo;
	private String periodosDisponiveis;
	/**
	 * This and the start/end pairs that follow are kept as text. No setter compares one end of a
	 * pair with the other, so either end may be set first, or alone, and nothing checks that the
	 * two values are in any order.
	 */
	private String dtPreparacaoInicial;
	private String dtPreparacaoFinal;
	private String dataInicial;
	private String dataFinal;
	private String dtReinscInicial;
	private String dtReinscFinal;
	private String diasUteisAposInscricao;
	private String atribPrimeiraDisp;
	private String multInstExtraCurriculares;
	private String modoEscolhaTurmas;
	private String ambitoEscolhaTurmas;
	private String inscricaoAdiantadas;
	private String atribTurmaDisAdiantadas;
	private String inscricaoTopologias;
	private String grausPreparacao;
	private String exePrepMat;
	private String gerarPropinas;
	private String calcularPropinasPrep;
	private String sitAlunoExclPrep;
	/**
	 * Held as text like every field; a caller that wants a number must parse it. For example,
	 * Integer.parseInt on a stored "5" yields 5, while null or non-numeric text makes parseInt
	 * throw NumberFormatException.
	 */
	private String maxAltPermitidas;
	private String actListaTurAutoriz;
	private String exclASHistAntUltPlanEst;
	private String tipoAlunoInscricao;
	private String prepMatAlteracaoregEstudo;
	private String prepMatAmbitoAltRegEstd;
	/**
	 * The only field whose name starts with an upper-case letter. Its accessors are
	 * getSituacoesAlunoExclusao and setSituacoesAlunoExclusao, and JavaBeans introspection derives
	 * property names from accessor names, so it reports this property as situacoesAlunoExclusao.
	 * Anything that reads declared fields by name sees SituacoesAlunoExclusao instead.
	 */
	private String SituacoesAlunoExclusao;
	private String tornarDefenitivas;
	private String autoAtribTurmas;
	private String tipoValidacaoDivida;
	private String baseAtribTurmas;
	private String copiarHistorico;
	private String trancarTurmasAtrib;
	private String mostraHistorico;
	private String atribTurmaDisAnoAluno;
	private String inscricaoMelhorias;
	private String imprimirDocInsc;
	private String diasAvisoFimInsc;
	private String diasAvisoIniInsc;
	private String dataInicioTurmas;
	private String dataFimTurmas;
	private String calculaPropinasSemValidacao;
	private String gerarCC;
	private String inscricaoAtrasada;
	private String mostraHistReinsc;
	private String rejeitarInscricao;
	private String impressaoAuto;
	private String tiposAlunoExclHistAnt;
	private String sitAlunoExclHistAnt;
	private String imprimirRefMB;
	private String filtrarCiclo;
	private String atribuirRefMB;
	private String imprimirDuplicadoRefMB;
	private String periodoAntesReinscricao;
	private String gerarFactura;
	private String utilizarRegimeTurmas;
	private String ectsModular;
	private String utilizarCursoTurmas;
	private String turmaAcessoExclusiva;
	private String ambitoAltTurmaUnica;
	private String ambitoAltRamo;
	private String ambitoAltPlano;
	private String ambitoAltRegEstudos;
	private String ambitoAltTurmaAcesso;
	private String ambitoAltTegimeFrequencia;
	private String escolherTurmaAcesso;
	private String ambitoAltTipoAluno;
	private String periodoEntreIscrEscTurmas;
	private String permFinSemDisciplinas;
	private String periodoReinscricao;
	private String inscComInterrupcao;
	private String alterarTodasTurmasReinscricao;
	private String autoCaixa;
	private String inscricaoExtraCur;
	private String autoASCur;
	private String escolherModalidadePrep;

	/**
	 * These three fields, and the groups declared below them, behave exactly like the fields
	 * above. Their getters appear near the top of the accessor list and their setters near the
	 * bottom, so look in both places when changing one.
	 */
	private String turmasAcesso;
	private String ambitoASCur;
	private String periodoPreparacao;

	/**
	 * Seven of these eight fields have their getters together near the start of the accessor list
	 * and their setters together near the end. alteracaoTurmaUnica is the exception: its pair sits
	 * in the middle, next to the turmaAcessoExclusiva accessors.
	 */
	private String alteracaoAcesso;
	private String alteracaoTipoAluno;
	private String alteracaoRegime;
	private String alteracaoPlano;
	private String alteracaoRamo;
	private String alteracaoRegimeEstudo;
	private String alteracaoTurmaUnica;
	private String alteracaoASCur;

	private String gerarFacturaPrest;
	private String graus;
	private String ignorarPrenchBoletimMatr;
	private String escTurmasImpComprovativoDup;
	private String escTurmasImpHorario;
	private String escTurmasImpComprovativo;
	private String escTurmasImpPlanoPag;
	private String impressaoDuplicado;

	private String impressaoHorario;

	/**
	 * A separate field from ambitoEscolhaTurmas declared earlier. Each has its own accessor pair,
	 * and setting one leaves the other untouched.
	 */
	private String ambitoEscolhaTurmasDefinitivas;

	/**
	 * @return the alteracaoAcesso
	 */
	public String getAlteracaoAcesso() {
		// Returns whatever reference setAlteracaoAcesso last stored, or null if that setter was
		// never called on this instance.
		return alteracaoAcesso;
	}

	/**
	 * @return the alteracaoASCur
	 */
	public String getAlteracaoASCur() {
		return alteracaoASCur;
	}

	/**
	 * @return the alteracaoPlano
	 */
	public String getAlteracaoPlano() {
		return alteracaoPlano;
	}

	/**
	 * @return the alteracaoRamo
	 */
	public String getAlteracaoRamo() {
		return alteracaoRamo;
	}

	/**
	 * @return the alteracaoRegime
	 */
	public String getAlteracaoRegime() {
		return alteracaoRegime;
	}

	/**
	 * @return the alteracaoRegimeEstudo
	 */
	public String getAlteracaoRegimeEstudo() {
		return alteracaoRegimeEstudo;
	}

	/**
	 * @return the alteracaoTipoAluno
	 */
	public String getAlteracaoTipoAluno() {
		return alteracaoTipoAluno;
	}

	/**
	 * @return the ambitoASCur
	 */
	public String getAmbitoASCur() {
		return ambitoASCur;
	}

	public String getPeriodo() {
		return periodo;
	}

	public void setPeriodo(String periodo) {
		// Overwrites any earlier value, so the last call wins, and passing null puts the field
		// back to its initial state. No check is made, so blank or malformed text is stored
		// exactly as given.
		this.periodo = periodo;
	}

	public String getDescricaoPeriodo() {
		return descricaoPeriodo;
	}

	public void setDescricaoPeriodo(String descricaoPeriodo) {
		this.descricaoPeriodo = descricaoPeriodo;
	}

	public String getEscolhaTurmasIncrDef() {
		return escolhaTurmasIncrDef;
	}

	public void setEscolhaTurmasIncrDef(String escolhaTurmasIncrDef) {
		this.escolhaTurmasIncrDef = escolhaTurmasIncrDef;
	}

	/**
	 * @return the periodoPreparacao
	 */
	public String getPeriodoPreparacao() {
		// Kept apart from dtPreparacaoInicial and dtPreparacaoFinal; the class never derives any
		// one of these three values from the others.
		return periodoPreparacao;
	}

	public String getAnoLectivo() {
		return anoLectivo;
	}

	public void setAnoLectivo(String anoLectivo) {
		this.anoLectivo = anoLectivo;
	}

	public String getPeriodosDisponiveis() {
		return periodosDisponiveis;
	}

	public void setPeriodosDisponiveis(String periodosDisponiveis) {
		// Stores the whole value as a single string. If it carries several entries, splitting them
		// is up to the caller, because this class never parses it.
		this.periodosDisponiveis = periodosDisponiveis;
	}

	public String getDtPreparacaoInicial() {
		return dtPreparacaoInicial;
	}

	public void setDtPreparacaoInicial(String dtPreparacaoInicial) {
		this.dtPreparacaoInicial = dtPreparacaoInicial;
	}

	public String getDtPreparacaoFinal() {
		return dtPreparacaoFinal;
	}

	public void setDtPreparacaoFinal(String dtPreparacaoFinal) {
		// Setting this value does not touch dtPreparacaoInicial, so a caller reading both must
		// cope with either one still being null.
		this.dtPreparacaoFinal = dtPreparacaoFinal;
	}

	public String getDataInicial() {
		return dataInicial;
	}

	public void setDataInicial(String dataInicial) {
		this.dataInicial = dataInicial;
	}

	public String getDataFinal() {
		return dataFinal;
	}

	public void setDataFinal(String dataFinal) {
		this.dataFinal = dataFinal;
	}

	public String getDtReinscInicial() {
		return dtReinscInicial;
	}

	public void setDtReinscInicial(String dtReinscInicial) {
		this.dtReinscInicial = dtReinscInicial;
	}

	public String getDtReinscFinal() {
		return dtReinscFinal;
	}

	public void setDtReinscFinal(String dtReinscFinal) {
		this.dtReinscFinal = dtReinscFinal;
	}

	public String getDiasUteisAposInscricao() {
		return diasUteisAposInscricao;
	}

	public void setDiasUteisAposInscricao(String diasUteisAposInscricao) {
		this.diasUteisAposInscricao = diasUteisAposInscricao;
	}

	public String getAtribPrimeiraDisp() {
		return atribPrimeiraDisp;
	}

	public void setAtribPrimeiraDisp(String atribPrimeiraDisp) {
		this.atribPrimeiraDisp = atribPrimeiraDisp;
	}

	public String getMultInstExtraCurriculares() {
		return multInstExtraCurriculares;
	}

	public void setMultInstExtraCurriculares(String multInstExtraCurriculares) {
		this.multInstExtraCurriculares = multInstExtraCurriculares;
	}

	public String getModoEscolhaTurmas() {
		return modoEscolhaTurmas;
	}

	public void setModoEscolhaTurmas(String modoEscolhaTurmas) {
		// Independent of setAmbitoEscolhaTurmas and setEscolhaTurmasIncrDef. Each writes only its
		// own field, so callers that need these values to agree must set all of them.
		this.modoEscolhaTurmas = modoEscolhaTurmas;
	}

	public String getAmbitoEscolhaTurmas() {
		return ambitoEscolhaTurmas;
	}

	public void setAmbitoEscolhaTurmas(String ambitoEscolhaTurmas) {
		this.ambitoEscolhaTurmas = ambitoEscolhaTurmas;
	}

	public String getInscricaoAdiantadas() {
		return inscricaoAdiantadas;
	}

	public void setInscricaoAdiantadas(String inscricaoAdiantadas) {
		this.inscricaoAdiantadas = inscricaoAdiantadas;
	}

	public String getAtribTurmaDisAdiantadas() {
		return atribTurmaDisAdiantadas;
	}

	public void setAtribTurmaDisAdiantadas(String atribTurmaDisAdiantadas) {
		this.atribTurmaDisAdiantadas = atribTurmaDisAdiantadas;
	}

	public String getInscricaoTopologias() {
		return inscricaoTopologias;
	}

	public void setInscricaoTopologias(String inscricaoTopologias) {
		this.inscricaoTopologias = inscricaoTopologias;
	}

	public String getGrausPreparacao() {
		return grausPreparacao;
	}

	public void setGrausPreparacao(String grausPreparacao) {
		this.grausPreparacao = grausPreparacao;
	}

	public String getExePrepMat() {
		return exePrepMat;
	}

	public void setExePrepMat(String exePrepMat) {
		this.exePrepMat = exePrepMat;
	}

	public String getGerarPropinas() {
		return gerarPropinas;
	}

	public void setGerarPropinas(String gerarPropinas) {
		this.gerarPropinas = gerarPropinas;
	}

	public String getCalcularPropinasPrep() {
		return calcularPropinasPrep;
	}

	public void setCalcularPropinasPrep(String calcularPropinasPrep) {
		this.calcularPropinasPrep = calcularPropinasPrep;
	}

	public String getSitAlunoExclPrep() {
		return sitAlunoExclPrep;
	}

	public void setSitAlunoExclPrep(String sitAlunoExclPrep) {
		this.sitAlunoExclPrep = sitAlunoExclPrep;
	}

	public String getMaxAltPermitidas() {
		return maxAltPermitidas;
	}

	public void setMaxAltPermitidas(String maxAltPermitidas) {
		this.maxAltPermitidas = maxAltPermitidas;
	}

	public String getActListaTurAutoriz() {
		return actListaTurAutoriz;
	}

	public void setActListaTurAutoriz(String actListaTurAutoriz) {
		this.actListaTurAutoriz = actListaTurAutoriz;
	}

	public String getExclASHistAntUltPlanEst() {
		return exclASHistAntUltPlanEst;
	}

	public void setExclASHistAntUltPlanEst(String exclASHistAntUltPlanEst) {
		this.exclASHistAntUltPlanEst = exclASHistAntUltPlanEst;
	}

	public String getTipoAlunoInscricao() {
		return tipoAlunoInscricao;
	}

	public void setTipoAlunoInscricao(String tipoAlunoInscricao) {
		this.tipoAlunoInscricao = tipoAlunoInscricao;
	}

	public String getPrepMatAlteracaoregEstudo() {
		return prepMatAlteracaoregEstudo;
	}

	public void setPrepMatAlteracaoregEstudo(String prepMatAlteracaoregEstudo) {
		this.prepMatAlteracaoregEstudo = prepMatAlteracaoregEstudo;
	}

	public String getPrepMatAmbitoAltRegEstd() {
		return prepMatAmbitoAltRegEstd;
	}

	public void setPrepMatAmbitoAltRegEstd(String prepMatAmbitoAltRegEstd) {
		this.prepMatAmbitoAltRegEstd = prepMatAmbitoAltRegEstd;
	}

	public String getSituacoesAlunoExclusao() {
		return SituacoesAlunoExclusao;
	}

	public void setSituacoesAlunoExclusao(String situacoesAlunoExclusao) {
		// Assigns without this. because the parameter name differs from the field only in the case
		// of its first letter, so the unqualified name SituacoesAlunoExclusao resolves to the
		// field. If the parameter were renamed to match the field exactly, this line would assign
		// the parameter to itself and leave the field null.
		SituacoesAlunoExclusao = situacoesAlunoExclusao;
	}

	public String getTornarDefenitivas() {
		return tornarDefenitivas;
	}

	public void setTornarDefenitivas(String tornarDefenitivas) {
		this.tornarDefenitivas = tornarDefenitivas;
	}

	public String getAutoAtribTurmas() {
		return autoAtribTurmas;
	}

	public void setAutoAtribTurmas(String autoAtribTurmas) {
		this.autoAtribTurmas = autoAtribTurmas;
	}

	public String getTipoValidacaoDivida() {
		return tipoValidacaoDivida;
	}

	public void setTipoValidacaoDivida(String tipoValidacaoDivida) {
		this.tipoValidacaoDivida = tipoValidacaoDivida;
	}

	public String getBaseAtribTurmas() {
		return baseAtribTurmas;
	}

	public void setBaseAtribTurmas(String baseAtribTurmas) {
		this.baseAtribTurmas = baseAtribTurmas;
	}

	public String getCopiarHistorico() {
		return copiarHistorico;
	}

	public void setCopiarHistorico(String copiarHistorico) {
		this.copiarHistorico = copiarHistorico;
	}

	public String getTrancarTurmasAtrib() {
		return trancarTurmasAtrib;
	}

	public void setTrancarTurmasAtrib(String trancarTurmasAtrib) {
		this.trancarTurmasAtrib = trancarTurmasAtrib;
	}

	public String getMostraHistorico() {
		return mostraHistorico;
	}

	public void setMostraHistorico(String mostraHistorico) {
		this.mostraHistorico = mostraHistorico;
	}

	public String getAtribTurmaDisAnoAluno() {
		return atribTurmaDisAnoAluno;
	}

	public void setAtribTurmaDisAnoAluno(String atribTurmaDisAnoAluno) {
		this.atribTurmaDisAnoAluno = atribTurmaDisAnoAluno;
	}

	public String getInscricaoMelhorias() {
		return inscricaoMelhorias;
	}

	public void setInscricaoMelhorias(String inscricaoMelhorias) {
		this.inscricaoMelhorias = inscricaoMelhorias;
	}

	public String getImprimirDocInsc() {
		return imprimirDocInsc;
	}

	public void setImprimirDocInsc(String imprimirDocInsc) {
		this.imprimirDocInsc = imprimirDocInsc;
	}

	public String getDiasAvisoFimInsc() {
		return diasAvisoFimInsc;
	}

	public void setDiasAvisoFimInsc(String diasAvisoFimInsc) {
		// Stored as text and separate from diasAvisoIniInsc. Nothing here compares the two values
		// or checks either one against the stored start and end values.
		this.diasAvisoFimInsc = diasAvisoFimInsc;
	}

	public String getDiasAvisoIniInsc() {
		return diasAvisoIniInsc;
	}

	public void setDiasAvisoIniInsc(String diasAvisoIniInsc) {
		this.diasAvisoIniInsc = diasAvisoIniInsc;
	}

	public String getDataInicioTurmas() {
		return dataInicioTurmas;
	}

	public void setDataInicioTurmas(String dataInicioTurmas) {
		// Independent of dataInicial and dataFinal above. Each pair is set and read on its own,
		// and no setter copies one pair into the other.
		this.dataInicioTurmas = dataInicioTurmas;
	}

	public String getDataFimTurmas() {
		return dataFimTurmas;
	}

	public void setDataFimTurmas(String dataFimTurmas) {
		this.dataFimTurmas = dataFimTurmas;
	}

	public String getCalculaPropinasSemValidacao() {
		return calculaPropinasSemValidacao;
	}

	public void setCalculaPropinasSemValidacao(String calculaPropinasSemValidacao) {
		this.calculaPropinasSemValidacao = calculaPropinasSemValidacao;
	}

	public String getGerarCC() {
		return gerarCC;
	}

	public void setGerarCC(String gerarCC) {
		this.gerarCC = gerarCC;
	}

	public String getInscricaoAtrasada() {
		return inscricaoAtrasada;
	}

	public void setInscricaoAtrasada(String inscricaoAtrasada) {
		this.inscricaoAtrasada = inscricaoAtrasada;
	}

	public String getMostraHistReinsc() {
		return mostraHistReinsc;
	}

	public void setMostraHistReinsc(String mostraHistReinsc) {
		this.mostraHistReinsc = mostraHistReinsc;
	}

	public String getRejeitarInscricao() {
		return rejeitarInscricao;
	}

	public void setRejeitarInscricao(String rejeitarInscricao) {
		this.rejeitarInscricao = rejeitarInscricao;
	}

	public String getImpressaoAuto() {
		return impressaoAuto;
	}

	public void setImpressaoAuto(String impressaoAuto) {
		this.impressaoAuto = impressaoAuto;
	}

	public String getTiposAlunoExclHistAnt() {
		return tiposAlunoExclHistAnt;
	}

	public void setTiposAlunoExclHistAnt(String tiposAlunoExclHistAnt) {
		this.tiposAlunoExclHistAnt = tiposAlunoExclHistAnt;
	}

	public String getSitAlunoExclHistAnt() {
		return sitAlunoExclHistAnt;
	}

	public void setSitAlunoExclHistAnt(String sitAlunoExclHistAnt) {
		this.sitAlunoExclHistAnt = sitAlunoExclHistAnt;
	}

	public String getImprimirRefMB() {
		return imprimirRefMB;
	}

	public void setImprimirRefMB(String imprimirRefMB) {
		this.imprimirRefMB = imprimirRefMB;
	}

	public String getFiltrarCiclo() {
		return filtrarCiclo;
	}

	public void setFiltrarCiclo(String filtrarCiclo) {
		this.filtrarCiclo = filtrarCiclo;
	}

	public String getImprimirDuplicadoRefMB() {
		return imprimirDuplicadoRefMB;
	}

	public void setImprimirDuplicadoRefMB(String imprimirDuplicadoRefMB) {
		this.imprimirDuplicadoRefMB = imprimirDuplicadoRefMB;
	}

	public String getPeriodoAntesReinscricao() {
		return periodoAntesReinscricao;
	}

	public void setPeriodoAntesReinscricao(String periodoAntesReinscricao) {
		this.periodoAntesReinscricao = periodoAntesReinscricao;
	}

	public String getGerarFactura() {
		return gerarFactura;
	}

	public void setGerarFactura(String gerarFactura) {
		this.gerarFactura = gerarFactura;
	}

	public String getUtilizarRegimeTurmas() {
		return utilizarRegimeTurmas;
	}

	public void setUtilizarRegimeTurmas(String utilizarRegimeTurmas) {
		this.utilizarRegimeTurmas = utilizarRegimeTurmas;
	}

	public String getEctsModular() {
		return ectsModular;
	}

	public void setEctsModular(String ectsModular) {
		this.ectsModular = ectsModular;
	}

	public String getUtilizarCursoTurmas() {
		return utilizarCursoTurmas;
	}

	public void setUtilizarCursoTurmas(String utilizarCursoTurmas) {
		this.utilizarCursoTurmas = utilizarCursoTurmas;
	}

	public String getAtribuirRefMB() {
		return atribuirRefMB;
	}

	public void setAtribuirRefMB(String atribuirRefMB) {
		this.atribuirRefMB = atribuirRefMB;
	}

	/**
	 * Like the other setters, it only records the text. Whatever effect the value has elsewhere
	 * depends entirely on the code that reads it through this getter.
	 */
	public String getAlterarTodasTurmasReinscricao() {
		return alterarTodasTurmasReinscricao;
	}

	public void setAlterarTodasTurmasReinscricao(String alterarTodasTurmasReinscricao) {
		this.alterarTodasTurmasReinscricao = alterarTodasTurmasReinscricao;
	}

	public String getAutoCaixa() {
		return autoCaixa;
	}

	public void setAutoCaixa(String autoCaixa) {
		this.autoCaixa = autoCaixa;
	}

	public String getAlteracaoTurmaUnica() {
		// Its field is declared with the other alteracao fields, but its accessors sit here. It
		// neither reads nor updates ambitoAltTurmaUnica, whose accessors follow.
		return alteracaoTurmaUnica;
	}

	public void setAlteracaoTurmaUnica(String alteracaoTurmaUnica) {
		this.alteracaoTurmaUnica = alteracaoTurmaUnica;
	}

	public String getTurmaAcessoExclusiva() {
		return turmaAcessoExclusiva;
	}

	public void setTurmaAcessoExclusiva(String turmaAcessoExclusiva) {
		this.turmaAcessoExclusiva = turmaAcessoExclusiva;
	}

	public String getAmbitoAltTurmaUnica() {
		return ambitoAltTurmaUnica;
	}

	public void setAmbitoAltTurmaUnica(String ambitoAltTurmaUnica) {
		this.ambitoAltTurmaUnica = ambitoAltTurmaUnica;
	}

	public String getAmbitoAltRamo() {
		return ambitoAltRamo;
	}

	public void setAmbitoAltRamo(String ambitoAltRamo) {
		this.ambitoAltRamo = ambitoAltRamo;
	}

	public String getAmbitoAltPlano() {
		return ambitoAltPlano;
	}

	public void setAmbitoAltPlano(String ambitoAltPlano) {
		this.ambitoAltPlano = ambitoAltPlano;
	}

	public String getAmbitoAltRegEstudos() {
		return ambitoAltRegEstudos;
	}

	public void setAmbitoAltRegEstudos(String ambitoAltRegEstudos) {
		this.ambitoAltRegEstudos = ambitoAltRegEstudos;
	}

	public String getAmbitoAltTurmaAcesso() {
		return ambitoAltTurmaAcesso;
	}

	public void setAmbitoAltTurmaAcesso(String ambitoAltTurmaAcesso) {
		this.ambitoAltTurmaAcesso = ambitoAltTurmaAcesso;
	}

	public String getEscolherTurmaAcesso() {
		return escolherTurmaAcesso;
	}

	public void setEscolherTurmaAcesso(String escolherTurmaAcesso) {
		this.escolherTurmaAcesso = escolherTurmaAcesso;
	}

	/**
	 * The accessor names repeat the field spelling exactly, so callers must use
	 * getAmbitoAltTegimeFrequencia and setAmbitoAltTegimeFrequencia as written.
	 */
	public String getAmbitoAltTegimeFrequencia() {
		return ambitoAltTegimeFrequencia;
	}

	public void setAmbitoAltTegimeFrequencia(String ambitoAltTegimeFrequencia) {
		this.ambitoAltTegimeFrequencia = ambitoAltTegimeFrequencia;
	}

	public String getAmbitoAltTipoAluno() {
		return ambitoAltTipoAluno;
	}

	public void setAmbitoAltTipoAluno(String ambitoAltTipoAluno) {
		this.ambitoAltTipoAluno = ambitoAltTipoAluno;
	}

	public String getPeriodoEntreIscrEscTurmas() {
		return periodoEntreIscrEscTurmas;
	}

	public void setPeriodoEntreIscrEscTurmas(String periodoEntreIscrEscTurmas) {
		this.periodoEntreIscrEscTurmas = periodoEntreIscrEscTurmas;
	}

	public String getPermFinSemDisciplinas() {
		return permFinSemDisciplinas;
	}

	public void setPermFinSemDisciplinas(String permFinSemDisciplinas) {
		this.permFinSemDisciplinas = permFinSemDisciplinas;
	}

	public String getPeriodoReinscricao() {
		return periodoReinscricao;
	}

	public void setPeriodoReinscricao(String periodoReinscricao) {
		// Separate from periodoAntesReinscricao and from the dtReinscInicial/dtReinscFinal pair;
		// nothing in the class derives any of these from another.
		this.periodoReinscricao = periodoReinscricao;
	}

	public String getPeriodoIncricaoTurmas() {
		return periodoIncricaoTurmas;
	}

	public void setPeriodoIncricaoTurmas(String periodoIncricaoTurmas) {
		this.periodoIncricaoTurmas = periodoIncricaoTurmas;
	}

	public String getInscComInterrupcao() {
		return inscComInterrupcao;
	}

	public void setInscComInterrupcao(String inscComInterrupcao) {
		this.inscComInterrupcao = inscComInterrupcao;
	}

	public String getGraus() {
		return graus;
	}

	public void setGraus(String graus) {
		// Independent of grausPreparacao: setting one leaves the other as it was, and no getter
		// merges the two.
		this.graus = graus;
	}

	/**
	 * @return the inscricaoExtraCur
	 */
	public String getInscricaoExtraCur() {
		// Its setter comes further down, after setImpressaoHorario, and unlike its neighbours that
		// setter has no doc comment. It still stores the value in the same way.
		return inscricaoExtraCur;
	}

	/**
	 * @return the autoASCur
	 */
	public String getAutoASCur() {
		return autoASCur;
	}

	/**
	 * @return the escolherModalidadePrep
	 */
	public String getEscolherModalidadePrep() {
		return escolherModalidadePrep;
	}

	/**
	 * @return the gerarFacturaPrest
	 */
	public String getGerarFacturaPrest() {
		return gerarFacturaPrest;
	}

	/**
	 * @return the escTurmasImpComprovativoDup
	 */
	public String getEscTurmasImpComprovativoDup() {
		// Independent of impressaoDuplicado and imprimirDuplicadoRefMB. Each of these values is
		// reached only through its own getter and setter.
		return escTurmasImpComprovativoDup;
	}

	/**
	 * @return the escTurmasImpHorario
	 */
	public String getEscTurmasImpHorario() {
		return escTurmasImpHorario;
	}

	/**
	 * @return the escTurmasImpComprovativo
	 */
	public String getEscTurmasImpComprovativo() {
		return escTurmasImpComprovativo;
	}

	/**
	 * @return the escTurmasImpPlanoPag
	 */
	public String getEscTurmasImpPlanoPag() {
		return escTurmasImpPlanoPag;
	}

	/**
	 * @return the impressaoDuplicado
	 */
	public String getImpressaoDuplicado() {
		return impressaoDuplicado;
	}

	/**
	 * @return the impressaoHorario
	 */
	public String getImpressaoHorario() {
		return impressaoHorario;
	}

	/**
	 * @return the turmasAcesso
	 */
	public String getTurmasAcesso() {
		// A separate value from turmaAcessoExclusiva, escolherTurmaAcesso and
		// ambitoAltTurmaAcesso, each held in its own field with its own accessors.
		return turmasAcesso;
	}

	/**
	 * @return the ambitoEscolhaTurmasDefinitivas
	 */
	public String getAmbitoEscolhaTurmasDefinitivas() {
		return ambitoEscolhaTurmasDefinitivas;
	}

	/**
	 * @return the ignorarPrenchBoletimMatr
	 */
	public String getIgnorarPrenchBoletimMatr() {
		return ignorarPrenchBoletimMatr;
	}

	/**
	 * @param alteracaoAcesso the alteracaoAcesso to set
	 */
	public void setAlteracaoAcesso(String alteracaoAcesso) {
		// Stores the argument reference directly, with no copy. Because a String cannot change
		// after it is created, a caller that keeps its own reference cannot later alter what
		// getAlteracaoAcesso returns.
		this.alteracaoAcesso = alteracaoAcesso;
	}

	/**
	 * @param alteracaoASCur the alteracaoASCur to set
	 */
	public void setAlteracaoASCur(String alteracaoASCur) {
		this.alteracaoASCur = alteracaoASCur;
	}

	/**
	 * @param alteracaoPlano the alteracaoPlano to set
	 */
	public void setAlteracaoPlano(String alteracaoPlano) {
		this.alteracaoPlano = alteracaoPlano;
	}

	/**
	 * @param alteracaoRamo the alteracaoRamo to set
	 */
	public void setAlteracaoRamo(String alteracaoRamo) {
		this.alteracaoRamo = alteracaoRamo;
	}

	/**
	 * @param alteracaoRegime the alteracaoRegime to set
	 */
	public void setAlteracaoRegime(String alteracaoRegime) {
		this.alteracaoRegime = alteracaoRegime;
	}

	/**
	 * @param alteracaoRegimeEstudo the alteracaoRegimeEstudo to set
	 */
	public void setAlteracaoRegimeEstudo(String alteracaoRegimeEstudo) {
		this.alteracaoRegimeEstudo = alteracaoRegimeEstudo;
	}

	/**
	 * @param alteracaoTipoAluno the alteracaoTipoAluno to set
	 */
	public void setAlteracaoTipoAluno(String alteracaoTipoAluno) {
		this.alteracaoTipoAluno = alteracaoTipoAluno;
	}

	/**
	 * @param ambitoASCur the ambitoASCur to set
	 */
	public void setAmbitoASCur(String ambitoASCur) {
		// Pairs with getAmbitoASCur near the top of the class. The two are far apart in the file
		// but read and write the same field.
		this.ambitoASCur = ambitoASCur;
	}

	/**
	 * @param autoASCur the autoASCur to set
	 */
	public void setAutoASCur(String autoASCur) {
		this.autoASCur = autoASCur;
	}

	/**
	 * @param escolherModalidadePrep the escolherModalidadePrep to set
	 */
	public void setEscolherModalidadePrep(String escolherModalidadePrep) {
		this.escolherModalidadePrep = escolherModalidadePrep;
	}

	/**
	 * @param gerarFacturaPrest the gerarFacturaPrest to set
	 */
	public void setGerarFacturaPrest(String gerarFacturaPrest) {
		this.gerarFacturaPrest = gerarFacturaPrest;
	}

	/**
	 * @param escTurmasImpComprovativoDup the escTurmasImpComprovativoDup to set
	 */
	public void setEscTurmasImpComprovativoDup(String escTurmasImpComprovativoDup) {
		this.escTurmasImpComprovativoDup = escTurmasImpComprovativoDup;
	}

	/**
	 * @param escTurmasImpHorario the escTurmasImpHorario to set
	 */
	public void setEscTurmasImpHorario(String escTurmasImpHorario) {
		this.escTurmasImpHorario = escTurmasImpHorario;
	}

	/**
	 * @param escTurmasImpComprovativo the escTurmasImpComprovativo to set
	 */
	public void setEscTurmasImpComprovativo(String escTurmasImpComprovativo) {
		this.escTurmasImpComprovativo = escTurmasImpComprovativo;
	}

	/**
	 * @param escTurmasImpPlanoPag the escTurmasImpPlanoPag to set
	 */
	public void setEscTurmasImpPlanoPag(String escTurmasImpPlanoPag) {
		this.escTurmasImpPlanoPag = escTurmasImpPlanoPag;
	}

	/**
	 * @param impressaoDuplicado the impressaoDuplicado to set
	 */
	public void setImpressaoDuplicado(String impressaoDuplicado) {
		this.impressaoDuplicado = impressaoDuplicado;
	}

	/**
	 * @param ignorarPrenchBoletimMatr the ignorarPrenchBoletimMatr to set
	 */
	public void setIgnorarPrenchBoletimMatr(String ignorarPrenchBoletimMatr) {
		// Stored as given. The text itself is never interpreted here, so which values count as
		// meaningful is decided by whatever code reads it back.
		this.ignorarPrenchBoletimMatr = ignorarPrenchBoletimMatr;
	}

	/**
	 * @param impressaoHorario the impressaoHorario to set
	 */
	public void setImpressaoHorario(String impressaoHorario) {
		this.impressaoHorario = impressaoHorario;
	}

	public void setInscricaoExtraCur(String inscricaoExtraCur) {
		this.inscricaoExtraCur = inscricaoExtraCur;
	}

	/**
	 * @param ambitoEscolhaTurmasDefinitivas the ambitoEscolhaTurmasDefinitivas to set
	 */
	public void setAmbitoEscolhaTurmasDefinitivas(String ambitoEscolhaTurmasDefinitivas) {
		// Writes only ambitoEscolhaTurmasDefinitivas. A caller setting both this and
		// ambitoEscolhaTurmas must call both setters, since neither one forwards to the other.
		this.ambitoEscolhaTurmasDefinitivas = ambitoEscolhaTurmasDefinitivas;
	}

	/**
	 * @param periodoPreparacao the periodoPreparacao to set
	 */
	public void setPeriodoPreparacao(String periodoPreparacao) {
		// Pairs with getPeriodoPreparacao near the top of the class. Calling it again replaces the
		// previous text and does not merge with it.
		this.periodoPreparacao = periodoPreparacao;
	}

	/**
	 * @param turmasAcesso the turmasAcesso to set
	 */
	public void setTurmasAcesso(String turmasAcesso) {
		// As with every setter, a second call replaces the earlier value rather than appending to
		// it, so a value holding several entries must be passed complete in one call.
		this.turmasAcesso = turmasAcesso;
	}

}
