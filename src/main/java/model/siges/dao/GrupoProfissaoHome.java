/*
 * Declares the two profession-group lookups: all groups, or one group by its code. The FIELD_
 * constants and DATA_OBJECT_CLASS give subclasses the property names and the target class their
 * queries map rows onto.
 */
package model.siges.dao;

import java.sql.SQLException;
import java.util.List;

import model.dao.DaoHome;

/**
 *@description {Modelo dados para da tabela t_tbgrupo_prof}
 *@project SIGESN
 **/

public abstract class GrupoProfissaoHome  extends DaoHome<GrupoProfissaoData> {

    /*Propriedades do objecto*/
    public static final String FIELD_CD_GRUPO_PROF = "cdGrupoProf";       
    public static final String FIELD_DS_GRUPO_PROF = "dsGrupoProf";
   
    protected final Class<GrupoProfissaoData> DATA_OBJECT_CLASS = GrupoProfissaoData.class;
    
    
    public abstract List<GrupoProfissaoData> findAllGrupoProfissao() throws SQLException;

    public abstract GrupoProfissaoData findGrupoProfissaoById(Integer grupoProfissaoId) throws SQLException;   
    
}
