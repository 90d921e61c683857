package pt.bratevex.siges.rgpd;

import pt.bratevex.dif.rgpd.api.RGPDManager;
import pt.bratevex.dif.rgpd.api.exceptions.RGPDException;
import pt.bratevex.siges.model.data.siges.Individuo;

/**
 * Os consentimentos do RGPD que o SIGES pede as pessoas, e o que cada um deixa usar dos seus dados.
 */
public class ConsentsSIGES {

	/** A pessoa deixa que o seu e-mail seja usado para lhe enviar mensagens. */
	public static final String INDIVIDUO_CONTACTO_EMAIL = "individuosContactoEmail";

	/**
	 * @return o e-mail do individuo, se ele consentiu que o seu e-mail seja usado; null se nao
	 *         consentiu
	 */
	public static String getAllowedEmailForIndividuo(Individuo individuo) throws RGPDException {
		if (RGPDManager.getInstance().hasGivenConsentToUserByBusinessID(String.valueOf(individuo.getIdIndividuo()),
				INDIVIDUO_CONTACTO_EMAIL)) {
			return individuo.getEmail();
		}
		return null;
	}
}
