/*
 * Holds one institution as three string properties: its code, name and short name, all null until
 * set. The names match the FIELD_ aliases that InstituicaoOracleHome selects its columns as.
 */
package model.siges.dao;

import model.dao.ObjectData;

/**
 * Institution (instituição, an organic unit of the school) row.
 */
public class InstituicaoData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String cdInstituic = null;
	private String dsInstituic = null;
	private String dsInstAbr = null;

	public String getCdInstituic() {
		return cdInstituic;
	}

	public void setCdInstituic(String cdInstituic) {
		this.cdInstituic = cdInstituic;
	}

	public String getDsInstituic() {
		return dsInstituic;
	}

	public void setDsInstituic(String dsInstituic) {
		this.dsInstituic = dsInstituic;
	}

	public String getDsInstAbr() {
		return dsInstAbr;
	}

	public void setDsInstAbr(String dsInstAbr) {
		this.dsInstAbr = dsInstAbr;
	}
}
