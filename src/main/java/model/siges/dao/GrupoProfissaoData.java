/*
 * Holds one profession-group row from t_tbgrupo_prof as a code and a description, both kept as
 * strings. Its property names match the column aliases used by the group queries.
 */
package model.siges.dao;

/**
 *@description {Modelo dados para da tabela t_tbgrupo_prof}
 *@project SIGESN
 **/
 
public class GrupoProfissaoData {
    
    private String cdGrupoProf; 
    private String dsGrupoProf; 
    
    public String getCdGrupoProf() {
        return cdGrupoProf;
    }
    
    public void setCdGrupoProf(String cdGrupoProf) {
        this.cdGrupoProf = cdGrupoProf;
    }
    
    public String getDsGrupoProf() {
        return dsGrupoProf;
    }
    
    public void setDsGrupoProf(String dsGrupoProf) {
        this.dsGrupoProf = dsGrupoProf;
    }
}
