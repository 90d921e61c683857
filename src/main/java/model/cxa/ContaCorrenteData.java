/*
 * Holds one account record as plain strings and, on demand, fetches the holder's Nome, Morada,
 * NrBI and NrContrib from another module's factory. tipoConta picks the source: an AlunoData for
 * "A", a FuncionarioData for "F", or a CandidatoData for "C". getDadosComuns builds and caches the
 * result in a map keyed by the four constants, and findNome reads the name from it. The type and
 * codes must be set before the first lookup, because later setter calls do not clear the cache.
 */
package model.cxa;

import java.sql.SQLException;
import java.util.HashMap;

import model.cse.dao.AlunoData;
import model.cse.dao.CSEFactoryHome;
import model.csp.dao.CSPFactoryHome;
import model.csp.dao.FuncionarioData;
import model.css.dao.CSSFactoryHome;
import model.css.dao.CandidatoData;

public class ContaCorrenteData {

    /**
     * Keys of the map built by getDadosComuns; a successful lookup puts all four, though a value
     * can be null when the source getter returns none.
     */
    public static final String NOME = "Nome";
    public static final String NRBI = "NrBI";
    public static final String MORADA = "Morada";
    public static final String NRCONTRIB = "NrContrib";


    /**
     * Compared with equals against "A", "F" and "C", so it must be set before getDadosComuns runs;
     * any other value yields an empty map that is then cached.
     */
    private String tipoConta;
    private String estado;
    private String dataAbertura;
    private String dataFecho;
    /**
     * Parsed as an Integer together with codAluno as a Long for type "A"; codFuncionario is parsed
     * as an Integer for "F" and codCandidato as a Long for "C".
     */
    private String codCurso;
    private String codConta;
    private String codAluno;
    private String codCandidato;
    private String codEntidade;
    private String codFuncionario;

    private String anoLectivoCandidato;

    /**
     * Lazy cache of the holder data; null means not yet loaded or the last load failed, so the
     * next call tries again.
     */
    private HashMap<String, String> dadosComuns;

    public String getAnoLectivoCandidato() {
        return anoLectivoCandidato;
    }

    public void setAnoLectivoCandidato(String anoLectivoCandidato) {
        this.anoLectivoCandidato = anoLectivoCandidato;
    }

    public String getCodAluno() {
        return codAluno;
    }

    public void setCodAluno(String codAluno) {
        this.codAluno = codAluno;
    }

    public String getCodCandidato() {
        return codCandidato;
    }

    public void setCodCandidato(String codCandidato) {
        this.codCandidato = codCandidato;
    }

    public String getCodConta() {
        return codConta;
    }

    public void setCodConta(String codConta) {
        this.codConta = codConta;
    }

    public String getCodCurso() {
        return codCurso;
    }

    public void setCodCurso(String codCurso) {
        this.codCurso = codCurso;
    }

    public String getCodEntidade() {
        return codEntidade;
    }

    public void setCodEntidade(String codEntidade) {
        this.codEntidade = codEntidade;
    }

    public String getCodFuncionario() {
        return codFuncionario;
    }

    public void setCodFuncionario(String codFuncionario) {
        this.codFuncionario = codFuncionario;
    }

    public String getDataAbertura() {
        return dataAbertura;
    }

    public void setDataAbertura(String dataAbertura) {
        this.dataAbertura = dataAbertura;
    }

    public String getDataFecho() {
        return dataFecho;
    }

    public void setDataFecho(String dataFecho) {
        this.dataFecho = dataFecho;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getTipoConta() {
        return tipoConta;
    }

    public void setTipoConta(String tipoConta) {
        this.tipoConta = tipoConta;
    }


    public HashMap<String, String> getDadosComuns() {
        if (dadosComuns == null) {
            try {
                // The map exists before any lookup, so an unmatched type or a source returning
                // null leaves an empty map that is kept and never retried.
                dadosComuns = new HashMap<>();
                if (this.getTipoConta().equals("A")) {
                    // Example: codCurso "12" and codAluno "3456" reach the factory as 12 and
                    // 3456L; a null or non-numeric code such as "12a" throws
                    // NumberFormatException, handled below.
                    AlunoData aluno = CSEFactoryHome.getFactory().getAluno(Integer.valueOf(this.getCodCurso()), Long.valueOf(this.getCodAluno()));
                    if (aluno != null) {
                        dadosComuns.put(NOME, aluno.getNmAlunoInt());
                        dadosComuns.put(MORADA, aluno.getDsMorada());
                        dadosComuns.put(NRBI, aluno.getNrBi());
                        dadosComuns.put(NRCONTRIB, aluno.getNrContrib());
                    }
                }

                if (this.getTipoConta().equals("F")) {
                    FuncionarioData funcionario = CSPFactoryHome.getFactory().getDadosPessoais(Integer.valueOf(this.getCodFuncionario()));
                    if (funcionario != null) {
                        dadosComuns.put(NOME, funcionario.getNome());
                        dadosComuns.put(MORADA, funcionario.getMorada1());
                        dadosComuns.put(NRBI, funcionario.getBi());
                        dadosComuns.put(NRCONTRIB, funcionario.getNumContribuinte());
                    }
                }

                if (this.getTipoConta().equals("C")) {
                    CandidatoData candidato = CSSFactoryHome.getFactory().getDadosPessoaisCandidato(this.getAnoLectivoCandidato(), Long.valueOf(this.getCodCandidato()));
                    if (candidato != null) {
                        dadosComuns.put(NOME, candidato.getNmCandidato());
                        dadosComuns.put(MORADA, candidato.getDsMorada());
                        dadosComuns.put(NRBI, candidato.getNrBi());
                        dadosComuns.put(NRCONTRIB, candidato.getNrContrib());
                    }
                }

            } catch (SQLException e) {
                // A database error is logged, the cache reset and null returned instead of thrown,
                // so callers must handle a null map.
                e.printStackTrace();
                dadosComuns = null;
                return null;
            } catch (NumberFormatException e) {
                // A bad code resets the cache so the next call parses again, then the exception
                // reaches the caller unchanged.
                dadosComuns = null;
                throw e;
            }
        }

        return dadosComuns;

    }

    /**
     * Returns null both after a database error and when the record has no name, so the two cases
     * look the same here.
     */
    public String findNome() {

        HashMap<String, String> dados = this.getDadosComuns();
        if (dados != null) {
            return dados.get(NOME);
        } else {
            return null;
        }
    }

    /**
     * Reads fields directly and leaves out dadosComuns, so printing never starts a lookup.
     */
    @Override
    public String toString() {
        final StringBuffer buf = new StringBuffer();
        buf.append("ContaCorrenteData");
        buf.append("{anoLectivoCandidato=").append(anoLectivoCandidato);
        buf.append(",tipoConta=").append(tipoConta);
        buf.append(",estado=").append(estado);
        buf.append(",dataAbertura=").append(dataAbertura);
        buf.append(",dataFecho=").append(dataFecho);
        buf.append(",codCurso=").append(codCurso);
        buf.append(",codConta=").append(codConta);
        buf.append(",codAluno=").append(codAluno);
        buf.append(",codCandidato=").append(codCandidato);
        buf.append(",codEntidade=").append(codEntidade);
        buf.append(",codFuncionario=").append(codFuncionario);
        buf.append('}');
        return buf.toString();
    }
}
