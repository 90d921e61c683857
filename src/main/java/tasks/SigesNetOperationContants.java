package tasks;

/**
 * Constantes de operação partilhadas pelas aplicações SigesNet.
 */
public class SigesNetOperationContants {

	/**
	 * Organização de um curso: por anos ou por semestres curriculares.
	 */
	public static enum OrganizacaoCurso {
		Anos("A"), Semestres("S");

		private final String value;

		private OrganizacaoCurso(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}

	/**
	 * Periodicidade de um curso (unidade da sua duração), pelo código A, S ou T.
	 */
	public static enum PERIOCIDADE {
		Anual("A"), Semestres("S"), Trimestres("T");

		/**
		 * Devolve a periodicidade do código indicado, ou null se o código não for conhecido.
		 */
		public static PERIOCIDADE eval(String code) {
			for (PERIOCIDADE periocidade : values()) {
				if (periocidade.code.equals(code)) {
					return periocidade;
				}
			}
			return null;
		}

		private final String code;

		private PERIOCIDADE(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}
	}
}
