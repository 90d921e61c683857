/*
 * Orders enrolment items by curricular year or semester, then by duration code, then by subject
 * name ignoring case, moving to the next key only on a tie.
 */
package tasks.sianet.baselogic;

public abstract class ComparableInscricaoObject implements Comparable<ComparableInscricaoObject> {

	public abstract String getDsDisciplina();
	public abstract String getCdDuracao();
	public abstract String getAnoSemestreCurricular();
	
	public int compareTo(ComparableInscricaoObject o) {
		 // These are string comparisons, so for example "10" sorts before "2".
		 int compAno = getAnoSemestreCurricular().compareTo(o.getAnoSemestreCurricular());
		 
		 if(compAno == 0){
			 int compDuracao = getCdDuracao().compareTo(o.getCdDuracao());
			 
			 if(compDuracao == 0){
				 return getDsDisciplina().toLowerCase().compareTo(o.getDsDisciplina().toLowerCase());
			 }
			 else
			 {
				 return compDuracao;
			 }
			 
		 }
		 else
		 {
			 return compAno;
		 }
	}

}
