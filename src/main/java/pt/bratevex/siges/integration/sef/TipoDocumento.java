package pt.bratevex.siges.integration.sef;

/**
 * Os tipos de documento de identificacao do servico de certificacao do SEF, para onde
 * SEFConfiguration traduz os tipos de identificacao do SIGES: B (bilhete de identidade), C
 * (cartao de cidadao), P (passaporte), T (titulo de residencia) e V (visto).
 */
public enum TipoDocumento {
	B, C, P, T, V
}
