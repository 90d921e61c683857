/*
 * Carries one row from either the habilitacao lookups or the profession lookups. Each query fills
 * only the fields it selects, so a habilitacao entry leaves the profession fields null and a
 * profession entry leaves the habilitacao fields null. cdTipoEnsino and tipoGrau are set only by
 * the single-habilitacao lookup, where tipoGrau stays null when no grau row joins.
 */
package model.siges.dao;

/**
 *@description Modelo de dados para a tabela: T_TBHABILITACOES e t_tbprofissoes
 *@project SIGESN
 **/

public class HablitacoesProfissoesData {

  
	private String cdHablitacao;
	private String cdProfissao;
	private String descHablitacao;
	private String descProfissao;
	private String cdTipoEnsino;
    private String tipoGrau;
	
	public String getCdHablitacao() {
		return cdHablitacao;
	}

	public String getCdProfissao() {
		return cdProfissao;
	}

	public String getCdTipoEnsino() {
		return cdTipoEnsino;
	}

	public String getDescHablitacao() {
		return descHablitacao;
	}

	public String getDescProfissao() {
		return descProfissao;
	}

    public String getTipoGrau() {
        return tipoGrau;
    }

	public void setCdHablitacao(String cdHablitacao) {
		this.cdHablitacao = cdHablitacao;
	}

	public void setCdProfissao(String cdProfissao) {
		this.cdProfissao = cdProfissao;
	}

	public void setCdTipoEnsino(String cdTipoEnsino) {
		this.cdTipoEnsino = cdTipoEnsino;
	}

	public void setDescHablitacao(String descHablitacao) {
		this.descHablitacao = descHablitacao;
	}

	public void setDescProfissao(String descProfissao) {
		this.descProfissao = descProfissao;
	}

    public void setTipoGrau(String tipoGrau) {
        this.tipoGrau = tipoGrau;
    }

}
