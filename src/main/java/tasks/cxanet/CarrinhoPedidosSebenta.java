/*
 * Fixes the cart to type "S" documents, ignoring the request's type.
 */
package tasks.cxanet;

@Deprecated
public class CarrinhoPedidosSebenta extends CarrinhoPedidosDocumentos {
		

	@Override
	public void loadTipoDocumento() {

		tipoDocumento = "S";
	}
	

}
