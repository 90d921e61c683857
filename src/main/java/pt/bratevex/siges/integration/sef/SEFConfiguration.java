/*
 * Holds the certification service settings, read through the IoC registry's IConfigurations
 * implementation with the @ConfigDefault values as defaults, and exposes them through a lazily
 * created static instance. On first use getInstance also builds two static tables: upper-case ISO3
 * country code to Locale, and Siges document type code to one of the type names B, C, P, T or V,
 * parsed from comma-separated settings. getTipoDocumentoSEF and
 * getISO3CountryCodeToIso2CountryCode read those tables, so getInstance must have run before
 * either is called.
 */
package pt.bratevex.siges.integration.sef;

import java.util.HashMap;
import java.util.Locale;

import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.config.IConfigurations;
import pt.bratevex.utils.config.annotations.ConfigDefault;
import pt.bratevex.utils.config.annotations.ConfigID;
import pt.bratevex.utils.config.annotations.ConfigIgnore;
import pt.bratevex.utils.config.annotations.ConfigSectionID;
import pt.bratevex.utils.config.annotations.ConfigVirtualPathForNode;

/**
 * Class to load SEF Configuration
 */
@ConfigID ("SEF")
@ConfigSectionID("Config/General")
@ConfigVirtualPathForNode("SIGES/SIAnet/Pré Requisitos/SEF")
public class SEFConfiguration {

	// Null until the first getInstance call or a setConfiguration call.
	private static SEFConfiguration configuration = null;

	// Filled once by getInstance and read by getISO3CountryCodeToIso2CountryCode.
	private static volatile HashMap<String, Locale> localeMap = null;

	// Splits list settings such as "1,4" into "1" and "4"; values are not trimmed, so "1, 4"
	// yields " 4" as a key.
	private static final String SEPARATOR = ",";

	// Maps Siges document type codes to service type names, built once from the tipoDocumento and
	// subTipo settings.
	private static volatile HashMap<String, String> tiposDocumentoMap = null;

	private String password;
	private String server;
	// Codes listed in subTipoPD, subTipoPO or subTipoPS are all mapped to type P.
	private String subTipoPD;
	private String subTipoPO;
	private String subTipoPS;
	private String timeOut;
	private String tipoDocumentoB;
	private String tipoDocumentoC;

	private String tipoDocumentoP;

	private String tipoDocumentoT;

	private String tipoDocumentoV;


	private String userName;

	@ConfigIgnore
	public static SEFConfiguration getInstance() throws ConfigurationException {
		if (configuration == null) {
			configuration = DIFIoCRegistry.getRegistry().getImplementation(IConfigurations.class).readConfiguration(SEFConfiguration.class);
		}

		if (localeMap == null) {
			String[] countries = Locale.getISOCountries();
			HashMap<String, Locale> localeMap = new HashMap<String, Locale>(countries.length);
			for (String country : countries) {
				// Every ISO country is keyed by its upper-cased ISO3 code, so Locale("", "PT") is
				// stored under "PRT".
				Locale locale = new Locale("", country);
				localeMap.put(locale.getISO3Country().toUpperCase(), locale);
			}
			// The static field is assigned only after the local map is filled, so a reader of this
			// volatile field sees either null or the complete map.
			SEFConfiguration.localeMap = localeMap;
		}

		if(tiposDocumentoMap == null){
			HashMap<String, String> tiposDocumentoMap = new HashMap<String, String>();
			// Lists are applied in the order B, C, P, T, V, then PD, PO, PS, and a code found in
			// two lists keeps the later type; null or empty settings are skipped, so the defaults
			// give 1→B, 4→B and 3→T.
			if(configuration.getTipoDocumentoB()!= null && !"".equals(configuration.getTipoDocumentoB())){
				String splitTipoDocumentoB[] = configuration.getTipoDocumentoB().split(SEPARATOR);
				for(String tipoB:splitTipoDocumentoB){
					tiposDocumentoMap.put(tipoB , TipoDocumento.B.name());
				}
			}
			if(configuration.getTipoDocumentoC()!= null && !"".equals(configuration.getTipoDocumentoC())){
				String splitTipoDocumentoC[] = configuration.getTipoDocumentoC().split(SEPARATOR);
				for(String tipoC:splitTipoDocumentoC){
					 tiposDocumentoMap.put(tipoC,TipoDocumento.C.name());
				}
			}
			if(configuration.getTipoDocumentoP()!= null && !"".equals(configuration.getTipoDocumentoP())){
				String splitTipoDocumentoP[] = configuration.getTipoDocumentoP().split(SEPARATOR);
				for(String tipoP:splitTipoDocumentoP){
					tiposDocumentoMap.put(tipoP,TipoDocumento.P.name());
				}
			}
			if(configuration.getTipoDocumentoT()!= null && !"".equals(configuration.getTipoDocumentoT())){
				String splitTipoDocumentoT[] = configuration.getTipoDocumentoT().split(SEPARATOR);
				for(String tipoT:splitTipoDocumentoT){
					tiposDocumentoMap.put(tipoT,TipoDocumento.T.name());
				}
			}
			if(configuration.getTipoDocumentoV()!= null && !"".equals(configuration.getTipoDocumentoV())){
				String splitTipoDocumentoV[] = configuration.getTipoDocumentoV().split(SEPARATOR);
				for(String tipoV:splitTipoDocumentoV){
					tiposDocumentoMap.put(tipoV,TipoDocumento.V.name());
				}
			}
			// The three sub-type lists only add codes for type P.
			if(configuration.getSubTipoPD()!= null && !"".equals(configuration.getSubTipoPD())){
				String splitTipoDocumentoPD[] = configuration.getSubTipoPD().split(SEPARATOR);
				for(String tipoPD:splitTipoDocumentoPD){
					tiposDocumentoMap.put(tipoPD,TipoDocumento.P.name());
				}
			}
			if(configuration.getSubTipoPO()!= null && !"".equals(configuration.getSubTipoPO())){
				String splitTipoDocumentoPO[] = configuration.getSubTipoPO().split(SEPARATOR);
				for(String tipoPO:splitTipoDocumentoPO){
					tiposDocumentoMap.put(tipoPO,TipoDocumento.P.name());
				}
			}
			if(configuration.getSubTipoPS()!= null && !"".equals(configuration.getSubTipoPS())){
				String splitTipoDocumentoPS[] = configuration.getSubTipoPS().split(SEPARATOR);
				for(String tipoPS:splitTipoDocumentoPS){
					tiposDocumentoMap.put(tipoPS,TipoDocumento.P.name());
				}
			}
			SEFConfiguration.tiposDocumentoMap = tiposDocumentoMap;
		}
		return configuration;
	}

	@ConfigIgnore
	public static HashMap<String, Locale> getLocaleMap() {
		return localeMap;
	}

	// Only the settings object is replaced; maps that are already built are kept, so new type
	// lists have no effect until tiposDocumentoMap is null again.
	public static void setConfiguration(SEFConfiguration configuration) {
		SEFConfiguration.configuration = configuration;
	}

	// getInstance rebuilds the ISO3 table only when this is set to null.
	public static void setLocaleMap(HashMap<String, Locale> localeMap) {
		SEFConfiguration.localeMap = localeMap;
	}

	@ConfigIgnore
	public String getISO2CountryCodeToIso3CountryCode(String iso2CountryCode) {
		Locale locale = new Locale("", iso2CountryCode);
		return locale.getISO3Country();
	}

	@ConfigIgnore
	public String getISO3CountryCodeToIso2CountryCode(String iso3CountryCode) {
		return localeMap.get(iso3CountryCode).getCountry();
	}

	@ConfigDefault("password")
	public String getPassword() {
		return password;
	}

	@ConfigDefault("ceer.sef.pt")
	public String getServer() {
		return server;
	}

	@ConfigDefault("")
	public String getSubTipoPD() {
		return subTipoPD;
	}

	@ConfigDefault("")
	public String getSubTipoPO() {
		return subTipoPO;
	}

	@ConfigDefault("")
	public String getSubTipoPS() {
		return subTipoPS;
	}

	// Seconds; "0" makes connect leave the stub timeout unset.
	@ConfigDefault("10")
	public String getTimeOut() {
		return timeOut;
	}

	// Comma-separated Siges codes that map to type B.
	@ConfigDefault("1,4")
	public String getTipoDocumentoB() {
		return tipoDocumentoB;
	}

	@ConfigDefault("")
	public String getTipoDocumentoC() {
		return tipoDocumentoC;
	}

	@ConfigDefault("")
	public String getTipoDocumentoP() {
		return tipoDocumentoP;
	}

	@ConfigIgnore
	public String getTipoDocumentoSEF(String tipoDocumentoFromSiges){
		return tiposDocumentoMap.get(tipoDocumentoFromSiges);
	}

	// Comma-separated Siges codes that map to type T.
	@ConfigDefault("3")
	public String getTipoDocumentoT() {
		return tipoDocumentoT;
	}

	@ConfigDefault("")
	public String getTipoDocumentoV() {
		return tipoDocumentoV;
	}

	@ConfigDefault("userName")
	public String getUserName() {
		return userName;
	}

	public void setPassword(String password){
		this.password = password;
	}

	public void setServer(String server){
		this.server = server;
	}

	public void setSubTipoPD(String subTipoPD){
		this.subTipoPD = subTipoPD;
	}

	public void setSubTipoPO(String subTipoPO){
		this.subTipoPO = subTipoPO;
	}

	public void setSubTipoPS(String subTipoPS){
		this.subTipoPS = subTipoPS;
	}

	public void setTimeOut(String timeOut){
		this.timeOut = timeOut;
	}

	public void setTipoDocumentoB(String tipoDocumentoB){
		this.tipoDocumentoB = tipoDocumentoB;
	}

	public void setTipoDocumentoC(String tipoDocumentoC){
		this.tipoDocumentoC = tipoDocumentoC;
	}

	public void setTipoDocumentoP(String tipoDocumentoP){
		this.tipoDocumentoP = tipoDocumentoP;
	}

	public void setTipoDocumentoT(String tipoDocumentoT){
		this.tipoDocumentoT = tipoDocumentoT;
	}

	public void setTipoDocumentoV(String tipoDocumentoV){
		this.tipoDocumentoV = tipoDocumentoV;
	}

	public void setUserName(String userName){
		this.userName = userName;
	}
}
