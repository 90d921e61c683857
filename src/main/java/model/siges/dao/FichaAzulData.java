package model.siges.dao;

/**
 *@project SIGESN
 **/

public class FichaAzulData {
	
}
