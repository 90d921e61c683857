/*
 * Each constant overrides toString to return a one-letter code, so printing or concatenating a
 * constant yields that code; name() still gives the constant name.
 */
package tasks.sianet.data;

public enum AmbitoAlteracoes {

	AMBOS {
		@Override
		public String toString() {
			return "A";
		}
	},
	INSCRICOES {
		@Override
		public String toString() {
			return "I";
		}
	},
	MATRICULAS {
		@Override
		public String toString() {
			return "M";
		}
	},
	REINSCRICOES {
		@Override
		public String toString() {
			return "R";
		}
	},
	TODOS {
		@Override
		public String toString() {
			return "T";
		}
	}
}
