/*
 * Fixes the cart to type "N" documents and always checks for sent requests first.
 */
package tasks.cxanet;

@Deprecated
public class CarrinhoPedidosVerificaDocumento extends CarrinhoPedidosDocumentos {
	
		
	@Override
	public void loadTipoDocumento() {
		
		tipoDocumento = "N";
	}
	@Override
	public void loadVerificarEnvio() {
		
		verificarEnvio = "S";
	}
}
