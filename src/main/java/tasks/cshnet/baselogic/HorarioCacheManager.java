/*
 * Builds and caches timetable data for the schedule views. getEstruturaHorario loads an
 * institution's structure through the CSH factory and keeps it in a static map, reloading an entry
 * once it is older than four hours. desenhaCelula turns each class record into a timetable cell.
 * It either creates and places a new cell or, outside expanded mode, merges the record into the
 * cell already built for the same day, hour, subject and span. It relies on processObservacoes to
 * handle the OBSERVACOES marker and on BGRColorToJavaColor for the colour.
 */
package tasks.cshnet.baselogic;

import java.awt.Color;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.HashMap;

import model.csh.dao.AbstractDetalheAulaData;
import model.csh.dao.CSHFactoryHome;
import model.csh.dao.ConfiguracaoHorarioData;

import pt.bratevex.utils.common.StringUtils;

import tasks.taglibs.transferobjects.timetable.TimeTableBuilder;
import tasks.taglibs.transferobjects.timetable.TimeTableCellInterface;

public class HorarioCacheManager {
	
	/**
	 * 60*60*1000*4 = 14,400,000 milliseconds.
	 */
	private static final Long							CACHE_DURATION				= (long) ((60 * 60 * 1000) * 4);						// 4 Horas												  
	/**
	 * Only read and written inside the synchronized getEstruturaHorario; entries are replaced,
	 * never removed.
	 */
	private static HashMap<String, EstruturaHorarioInstituicao>		estruturasHorarioInstituicao	= new HashMap<String, EstruturaHorarioInstituicao>();
    
	public static final String			 				OBSERVACOES				= "OBSERVACOES";
	
	
	
	public static String BGRColorToJavaColor(String 	HexBGRColor) {
		// Reads the hex as BGR, with the lowest byte as red. E.g. "FF8000" gives red 0x00, green
		// 0x80, blue 0xFF, returned as "#0080FF"; non-hex input throws NumberFormatException.
		int		BGRColorNumber	= (int) Integer.parseInt(HexBGRColor,16);
		Color	color			= new Color(BGRColorNumber&0xFF, (BGRColorNumber>>8)&0xFF, (BGRColorNumber>>16)&0xFF );
		
		String red	= Integer.toString(color.getRed(),16);
		String green 	= Integer.toString(color.getGreen(),16);
		String blue 	= Integer.toString(color.getBlue(),16);
		
		// Integer.toString drops leading zeros, so single-digit parts are padded to keep six hex
		// digits.
		if (red.length()==1){
			red = "0" + red;
		}
		if (green.length()==1){
			green = "0" + green;
		}
		if (blue.length()==1){
			blue = "0" + blue;
		}
		
		return new String("#"+red+green+blue).toUpperCase();
	}
	

	
    /**
     * Builds a timetable cell based on the aula data in the timetable 
     * @param aula Data of the current cell
     * @param listCelulas List of the cells
     * @param timeTable
     */
	public static TimeTableCellInterface desenhaCelula(AbstractDetalheAulaData aula, HashMap<String, TimeTableCellInterface> listCelulas, TimeTableBuilder<ConfiguracaoHorarioData> timeTable, boolean expanded) {
		// Room and class group are not in the key, so records differing only in those share one
		// cell.
		String key = aula.getDiaSemana() + "-" + aula.getHoraInicio() + "-" + aula.getCdDiscip() + "-" + aula.getTotalCelulas();
		
		String sala = aula.getDescSala();
		if ("".equals(aula.getDescSala())){
			sala = "(sem sala)";
		}
		
		
		TimeTableCellInterface cell;
		// In expanded mode every record gets a new cell, and the map entry is overwritten by the
		// newest one.
		if (listCelulas.containsKey(key) && !expanded) { // reutiliza a celula existente
			
			cell = listCelulas.get(key);
			
			cell.addNewDetail("-", " ");
			
			// A new room becomes a new "room - group" line. For a room already shown, the group is
			// inserted after its "room - " prefix, e.g. "Sala1 - T1" plus T2 gives "Sala1 - T2,
			// T1".
			if (!cell.getCellText().contains(sala)) {
				String desc = cell.getCellText() + "<br />" + sala + " - " + aula.getCdTurma();
				cell.setCellText(desc);
				cell.setCellDetailsText(desc);
			}
			else 
			if (!cell.getCellText().contains(", " + aula.getCdTurma()) && !cell.getCellText().contains(" - " + aula.getCdTurma())) {
				int idx = cell.getCellText().startsWith(sala + " - ") ? (sala + " - ").length() : cell.getCellText().indexOf("<br />" + sala + " - ") + ("<br />" + sala + " - ").length();
				String desc = cell.getCellText().substring(0, idx) +  aula.getCdTurma() + ", " + cell.getCellText().substring(idx, cell.getCellText().length());
				cell.setCellText(desc);
				cell.setCellDetailsText(desc);
			}
			
			// Separates this record's tooltip text, appended below, from the previous records'.
			cell.setToolTip(cell.getToolTip() + "&#xa;&#xa;");

			
		}
		else { // Cria nova celula
			
			cell = timeTable.createCell();
			cell.setColumn(aula.getDiaSemana());
			cell.setRow(aula.getHoraInicio());
			
			String text = "";
			
			if (StringUtils.isNotBlank(aula.getDsDiscip())){
                text = aula.getDsDiscip().replaceAll("\\n", " ").replaceAll("\\r", "") + "<br />";
            }
			text = text + sala + (StringUtils.isBlank(aula.getCdTurma()) ? "" : " - " + aula.getCdTurma());
            if(StringUtils.isBlank(aula.getCdTurma())){
                // Without a class group, the occupation type description goes on top.
                text = aula.getDescTipoOcupacao() + "<br />" + text;
            }
            
			if(!expanded){
				cell.setCellText(text);
				cell.setCellDetailsText(text);
			}
			else{
				//lines on descricao aula are separated through "||"
                if(StringUtils.isNotBlank(aula.getCdTurma())){
                    // Full description replaces the built text only when a class group exists.
                    text = aula.getDescricaoAula().replace("||", "<br /> ");
                }
                
				cell.setCellText(text);
				cell.setCellDetailsText("");
			}
			
			cell.setColor(BGRColorToJavaColor(aula.getCdCor()));
			cell.setMergeValue(Integer.parseInt(aula.getTotalCelulas(),10));
			cell.setToolTip("");
			timeTable.placeCell(cell);
		
		}
				
		// Stored after both branches so later records with the same key find this cell.
		listCelulas.put(key, cell);
		
		// With null observations the marker is always stripped and no detail is added.
		String desc = processObservacoes(cell, aula.getDescricaoAula(), null, "Observa&ccedil;&otilde;es"); //Label Observacoes
        if (StringUtils.isNotBlank(desc)){
            desc = desc.replaceAll("\\n", " ").replaceAll("\\r", "");
        }
        if(expanded){
            cell.setCellDetailsText((cell.getCellDetailsText()+desc).replace("||", "<br />"));
		}
        
		cell.setToolTip((cell.getToolTip() + desc).replace("||", "&#xa;"));
			
		return cell;
	}
	
	public static synchronized EstruturaHorarioInstituicao getEstruturaHorario(Integer codeInstituicao, String cdLectivo, Boolean configBaseInstituicao, String instituicoes) throws SQLException {
		// The key ignores configBaseInstituicao and instituicoes, so cached occupation dates
		// follow the first loader's arguments until expiry.
		String key = codeInstituicao.toString() + "-" + cdLectivo;
		EstruturaHorarioInstituicao estruturaHorarioInstituicao = estruturasHorarioInstituicao.get(key);
		if ((estruturaHorarioInstituicao == null) || (Calendar.getInstance().getTimeInMillis() > (estruturaHorarioInstituicao.getCreatonTime() + CACHE_DURATION))) {
			estruturaHorarioInstituicao = new EstruturaHorarioInstituicao();
			
			
			estruturaHorarioInstituicao.listConfInstituicao			= CSHFactoryHome.getFactory().getConfiguracoesInstituicao(codeInstituicao, cdLectivo);
			estruturaHorarioInstituicao.listDiasSemana				= CSHFactoryHome.getFactory().getDiasSemana(codeInstituicao, cdLectivo, null);
			estruturaHorarioInstituicao.listHorasInicio				= CSHFactoryHome.getFactory().getHoras(codeInstituicao, cdLectivo);
			estruturaHorarioInstituicao.listConfiguracoes			= CSHFactoryHome.getFactory().getConfiguracoes(codeInstituicao, cdLectivo);
			estruturaHorarioInstituicao.datasOcupacao				= CSHFactoryHome.getFactory().getDatasOcupacao(codeInstituicao, cdLectivo, configBaseInstituicao, instituicoes);
			
			// Reached only after all five loads succeed; an SQLException leaves any old entry in
			// place.
			estruturasHorarioInstituicao.put(key, estruturaHorarioInstituicao);
		} 
		
		
		return estruturasHorarioInstituicao.get(key);
	}
	
	public static String processObservacoes(TimeTableCellInterface cell, String descricaoAula, String observacoes, String msgObservacoes) {
		// Every marker occurrence is replaced by the label, and the observations are added as a
		// detail, only when observations are non-empty.
		if (descricaoAula.contains(OBSERVACOES) && observacoes!=null && !observacoes.equals("")) {
			descricaoAula = descricaoAula.replace(OBSERVACOES, msgObservacoes);
			cell.addNewDetail(OBSERVACOES, observacoes);
		}
		else if (descricaoAula.contains(OBSERVACOES)) {
			descricaoAula = descricaoAula.replace(OBSERVACOES, "");
		}		
		return descricaoAula;
	}
	
}
