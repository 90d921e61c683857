/*
 * Holds the data for a printable list of Multibanco payment references for one student and course:
 * name, code, address, tax number, year, course, branch and a map of references. The second
 * constructor copies those fields from AlunoData and its arguments. It then walks the
 * current-account items once and groups them by reference in first-seen order. Each reference
 * carries its value, due date and entity, plus the descriptions of every item that uses it.
 */
package model.sia.dao;

import java.util.Iterator;
import java.util.LinkedHashMap;

import model.cse.dao.AlunoData;
import model.cxa.ItemContaCorrenteData;
import model.pdf.dao.PdfData;

import util.NumberUtil;

public class ReferenciasMBData extends PdfData{
	
	private String Aluno;
	private String ano;
	private String cdAluno;
	private String cdCurso;
	private String cdRamo;
	private String curso;
	private String institui;
	private String morada;
	private String NIF;
	private String ramo;
	/**
	 * Keyed by reference number. LinkedHashMap keeps references in the order their first item
	 * appeared, which is also the order they are read back in.
	 */
	private LinkedHashMap<String, MBData> referencias = new LinkedHashMap<String, MBData>();
	
	public ReferenciasMBData(){}
	
	/**
	 * Consumes the iterator completely, and dadosAluno must be non-null.
	 */
	public ReferenciasMBData(AlunoData dadosAluno, String cdLectivo, String cdRamo, String dsRamo, String cdCurso, String dsCurso, String nomeInstituicao,
			Iterator<ItemContaCorrenteData> iteratorContaCorr){
		String itemRefMB;
		ItemContaCorrenteData itemContaCorr;
		String moeda = "EUR";
		MBData refData;
		String valor;
		setAluno(dadosAluno.getNmAlunoInt());
		setCdAluno(dadosAluno.getCdAluno());
		setAno(cdLectivo);
		setCdRamo(cdRamo);
		setRamo(dsRamo);
		setNIF(dadosAluno.getNrContrib());
		setMorada(dadosAluno.getDsMorada());
		setInstitui(nomeInstituicao);
		setCdCurso(cdCurso);
		setCurso(dsCurso);
		
		refData = new MBData();
		// group the account items by their Multibanco reference
		while(iteratorContaCorr.hasNext()){
			itemContaCorr = iteratorContaCorr.next();
			itemRefMB = itemContaCorr.getRefMB();
			// Later items for a known reference only add their description, while value, date and
			// entity come from the first item with that reference. So two items with reference R
			// give one entry holding two descriptions.
			if(getReferencias().containsKey(itemRefMB)){
				getReferencias().get(itemRefMB).getPagamentos().add(itemContaCorr.getDescricao());
			}else{
				if(!itemContaCorr.getDescTotalDivida().equals("") && moeda.equals("")){
					try{
						moeda = itemContaCorr.getDescTotalDividaRefMB().substring(itemContaCorr.getDescTotalDividaRefMB().indexOf(" "));
					}catch(Exception ex){
					}
				}
				refData = new MBData();
				// The value is the formatted reference total followed by a space and the currency.
				// For example, if formatCurrency returns "12,50", the value is "12,50 EUR".
				valor = NumberUtil.formatCurrency(itemContaCorr.getTotalDividaRefMB());
				valor += " " + moeda;
				refData.setValor(valor);
				
				// Uses the item's limit date when it is non-null and non-empty, otherwise its due
				// date in the third format.
				refData.setDataLim(itemContaCorr.getDataLimite() != null && !"".equals(itemContaCorr.getDataLimite()) ? itemContaCorr.getDataLimite() : itemContaCorr.getDataVencimentoFormato3());
				refData.setEntidade(itemContaCorr.getNrEntidade());
				refData.setReferencia(itemRefMB);
				refData.getPagamentos().add(itemContaCorr.getDescricao());
				getReferencias().put(itemRefMB, refData);
			}
		}
	}
	
	public String getAluno() {
		return Aluno;
	}

	public String getAno() {
		return ano;
	}

	public String getCdAluno() {
		return cdAluno;
	}

	public String getCdCurso() {
		return cdCurso;
	}

	public String getCdRamo() {
		return cdRamo;
	}

	public String getCurso() {
		return curso;
	}

	public String getInstitui() {
		return institui;
	}

	public String getMorada() {
		return morada;
	}

	public String getNIF() {
		return NIF;
	}

	public String getRamo() {
		return ramo;
	}

	public LinkedHashMap<String, MBData> getReferencias() {
		return referencias;
	}

	public void setAluno(String aluno) {
		Aluno = aluno;
	}

	public void setAno(String ano) {
		this.ano = ano;
	}

	public void setCdAluno(String cdAluno) {
		this.cdAluno = cdAluno;
	}

	public void setCdCurso(String cdCurso) {
		this.cdCurso = cdCurso;
	}

	public void setCdRamo(String cdRamo) {
		this.cdRamo = cdRamo;
	}

	public void setCurso(String curso) {
		this.curso = curso;
	}

	public void setInstitui(String institui) {
		this.institui = institui;
	}

	public void setMorada(String morada) {
		this.morada = morada;
	}

	public void setNIF(String nif) {
		NIF = nif;
	}

	public void setRamo(String ramo) {
		this.ramo = ramo;
	}

	/**
	 * Replaces the whole map, and the constructor fills whichever map getReferencias currently
	 * returns.
	 */
	public void setReferencias(LinkedHashMap<String, MBData> referencias) {
		this.referencias = referencias;
	}
}
