/*
 * Turns a map of user detail strings into typed key objects: AlunoPK from course and aluno codes,
 * FuncionarioPK from one code, and CandidatoPK from a lectivo string and candidate code. Each
 * constructor reads only its own keys, parses the numeric ones and leaves a field null when its
 * key is absent, and the setters allow later changes. The three classes are inner, non-static
 * classes, so each must be created through an enclosing UserPK instance, as in userPK.new
 * AlunoPK(map).
 */
package modules.validatedynamicinfo.implementation.sigesnet.util;

import java.util.HashMap;

/**
 * User Primary Key.
 */
public class UserPK
{

    public class AlunoPK
    {

        Integer cdCurso = null;
        Long    cdAluno = null;

        /**
         * cd_aluno is parsed as a Long and cd_curso as an Integer, so a value such as "12a" throws
         * NumberFormatException, while a missing key just leaves that field null.
         */
        public AlunoPK(HashMap<String, String> userDetails)
        {
            if (userDetails.get("cd_aluno") != null)
            {
                cdAluno = new Long(userDetails.get("cd_aluno"));
            }
            if (userDetails.get("cd_curso") != null)
            {
                cdCurso = new Integer(userDetails.get("cd_curso"));
            }
        }

        public Integer getCdCurso()
        {
            return cdCurso;
        }

        public void setCdCurso(Integer cdCurso)
        {
            this.cdCurso = cdCurso;
        }

        public Long getCdAluno()
        {
            return cdAluno;
        }

        public void setCdAluno(Long cdAluno)
        {
            this.cdAluno = cdAluno;
        }
    }

    public class FuncionarioPK
    {

        Integer cdFuncionario = null;

        /**
         * Only cd_funcionario is read; any other entries in the map are ignored.
         */
        public FuncionarioPK(HashMap<String, String> userDetails)
        {
            if (userDetails.get("cd_funcionario") != null)
            {
                cdFuncionario = new Integer(userDetails.get("cd_funcionario"));
            }
        }

        public Integer getCdFuncionario()
        {
            return cdFuncionario;
        }

        public void setCdFuncionario(Integer cdFuncionario)
        {
            this.cdFuncionario = cdFuncionario;
        }

    }

    public class CandidatoPK
    {

        String cdLectivo   = null;
        Long   cdCandidato = null;

        /**
         * cd_lectivo is kept as the raw string without parsing, while cd_candidato is parsed as a
         * Long and throws NumberFormatException on non-numeric text.
         */
        public CandidatoPK(HashMap<String, String> userDetails)
        {
            if (userDetails.get("cd_lectivo") != null)
            {
                cdLectivo = userDetails.get("cd_lectivo");
            }
            if (userDetails.get("cd_candidato") != null)
            {
                cdCandidato = new Long(userDetails.get("cd_candidato"));
            }
        }

        public String getCdLectivo()
        {
            return cdLectivo;
        }

        public void setCdLectivo(String cdLectivo)
        {
            this.cdLectivo = cdLectivo;
        }

        public Long getCdCandidato()
        {
            return cdCandidato;
        }

        public void setCdCandidato(Long cdCandidato)
        {
            this.cdCandidato = cdCandidato;
        }
    }

}
