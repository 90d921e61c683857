/*
 * Fixes the cart to type "N" documents and never checks for sent requests.
 */
package tasks.cxanet;

@Deprecated
public class CarrinhoPedidosNaoVerificaDocumento extends CarrinhoPedidosDocumentos {
	
		
	@Override
	public void loadTipoDocumento() {
		
		this.tipoDocumento = "N";
	}
	@Override
	public void loadVerificarEnvio() {
		
		this.verificarEnvio = null;
	}

}
