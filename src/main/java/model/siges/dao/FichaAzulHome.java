package model.siges.dao;

import java.sql.SQLException;

import model.dao.DaoHome;

/**
 *@project SIGESN
 **/

public abstract class FichaAzulHome extends DaoHome < ParametrosData > {

	/********************************************************************************
	 *@description Metodo responsavel por buscar o estado da ficha azul
	 **********************************************************************************/
	public abstract String findDevolveEstadoFichaAzul(String parmLectivo, Long parmCdCurso, Long parmCdAluno)
		throws SQLException;

	
}
