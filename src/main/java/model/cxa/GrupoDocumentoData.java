package model.cxa;

import java.io.Serializable;

/**
 * Grupo dos documentos
 */
public class GrupoDocumentoData implements Serializable {

    /**
     * Fixed version, so serialized groups stay readable while the field layout is unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Id do funcionário a notificar
     */
    private String codFuncionarioNotificar;


    /**
     * Id do grupo de documentos
     */
    private String codGrupo;

    /**
     * Descrição do grupo de documentos
     */
    private String descricao;


    /**
     * resumo do grupo de documentos
     */
    private String resumo;

    /**
     * sigla do grupo de documentos
     */
    private String sigla;

    /**
     * codGrupoPai do grupo de documentos
     */
    private String codGrupoPai;

    /**
     * público do grupo de documentos
     */
    private String publico;

    /**
     * tempoExecucao do grupo de documentos
     */
    private String tempoExecucao;

    /**
     * Dias para entrega do grupo
     */
    private String limiteDias;

    /**
     * Includes every field. Each value sits in single quotes, so a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "GrupoDocumentoData{" +
                "codFuncionarioNotificar='" + codFuncionarioNotificar + '\'' +
                ", codGrupo='" + codGrupo + '\'' +
                ", descricao='" + descricao + '\'' +
                ", resumo='" + resumo + '\'' +
                ", sigla='" + sigla + '\'' +
                ", codGrupoPai='" + codGrupoPai + '\'' +
                ", publico='" + publico + '\'' +
                ", tempoExecucao='" + tempoExecucao + '\'' +
                ", limiteDias='" + limiteDias + '\'' +
                '}';
    }

    /**
     * codFuncionarioNotificar Getter
     *
     * @return the codFuncionarioNotificar
     */
    public String getCodFuncionarioNotificar() {
        return this.codFuncionarioNotificar;
    }

    /**
     * codFuncionarioNotificar Setter
     *
     * @param codFuncionarioNotificar the codFuncionarioNotificar to set
     */
    public void setCodFuncionarioNotificar(String codFuncionarioNotificar) {
        this.codFuncionarioNotificar = codFuncionarioNotificar;
    }

    /**
     * codGrupo Getter
     *
     * @return the codGrupo
     */
    public String getCodGrupo() {
        return this.codGrupo;
    }

    /**
     * codGrupo Setter
     *
     * @param codGrupo the codGrupo to set
     */
    public void setCodGrupo(final String codGrupo) {
        this.codGrupo = codGrupo;
    }

    /**
     * codGrupoPai Getter
     *
     * @return the codGrupoPai
     */
    public String getCodGrupoPai() {
        // Kept as a plain string. This class does not resolve it to another group.
        return this.codGrupoPai;
    }

    /**
     * codGrupoPai Setter
     *
     * @param codGrupoPai the codGrupoPai to set
     */
    public void setCodGrupoPai(final String codGrupoPai) {
        this.codGrupoPai = codGrupoPai;
    }

    /**
     * descricao Getter
     *
     * @return the descricao
     */
    public String getDescricao() {
        return this.descricao;
    }

    /**
     * descricao Setter
     *
     * @param descricao the descricao to set
     */
    public void setDescricao(final String descricao) {
        this.descricao = descricao;
    }

    /**
     * limiteDias Getter
     *
     * @return the limiteDias
     */
    public String getLimiteDias() {
        // Stored as text. It is not parsed or checked against tempoExecucao here.
        return this.limiteDias;
    }

    /**
     * limiteDias Setter
     *
     * @param limiteDias the limiteDias to set
     */
    public void setLimiteDias(final String limiteDias) {
        this.limiteDias = limiteDias;
    }

    /**
     * publico Getter
     *
     * @return the publico
     */
    public String getPublico() {
        // Stored as text. This class gives its values no meaning.
        return this.publico;
    }

    /**
     * publico Setter
     *
     * @param publico the publico to set
     */
    public void setPublico(final String publico) {
        this.publico = publico;
    }

    /**
     * resumo Getter
     *
     * @return the resumo
     */
    public String getResumo() {
        return this.resumo;
    }

    /**
     * resumo Setter
     *
     * @param resumo the resumo to set
     */
    public void setResumo(final String resumo) {
        this.resumo = resumo;
    }

    /**
     * sigla Getter
     *
     * @return the sigla
     */
    public String getSigla() {
        return this.sigla;
    }

    /**
     * sigla Setter
     *
     * @param sigla the sigla to set
     */
    public void setSigla(final String sigla) {
        this.sigla = sigla;
    }

    /**
     * tempoExecucao Getter
     *
     * @return the tempoExecucao
     */
    public String getTempoExecucao() {
        return this.tempoExecucao;
    }

    /**
     * tempoExecucao Setter
     *
     * @param tempoExecucao the tempoExecucao to set
     */
    public void setTempoExecucao(final String tempoExecucao) {
        this.tempoExecucao = tempoExecucao;
    }
}
