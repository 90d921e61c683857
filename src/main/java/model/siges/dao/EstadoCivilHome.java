package model.siges.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

/**
 *@description Modelo de dados para a tabela: T_TBEST_CIVIL
 *@project SIGESN
 **/

public abstract class EstadoCivilHome extends DaoHome < EstadoCivilData > {
    
    /**
     * Field names equal the column aliases in the Oracle query, so ID_EST_CIVIL is read as
     * IdEstadoCivil.
     */
    public static final String FIELD_ID_ESTADO_CIVIL = "IdEstadoCivil";
    public static final String FIELD_DS_ESTADO_CIVIL = "DsEstadoCivil";
    public static final String FIELD_ACTIVO = "Activo";
    /**
     * Subclasses pass this class to the row mapper to build each result.
     */
    protected final Class < EstadoCivilData > DATA_OBJECT_CLASS = EstadoCivilData.class;

    /********************************************************************************
     *@description Metodo responsavel por buscar a lista de estados civil
     **********************************************************************************/
    public abstract ArrayList < EstadoCivilData > findAll() throws SQLException;

    
}
