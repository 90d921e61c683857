package controller;

import java.io.IOException;
import java.io.InputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import util.io.StreamUtil;

/**
 * Servlet que responde com o conteudo de um ficheiro: a subclasse cria o contexto do pedido, da o
 * conteudo e o seu tipo. Sem conteudo, a resposta e 404.
 */
public abstract class FileLoader extends HttpServlet {

	private static final long serialVersionUID = 1L;

	/**
	 * @return o estado deste pedido
	 */
	public abstract Context createContext(HttpServletRequest request, HttpServletResponse response);

	/**
	 * @return o conteudo pedido, ou null se nao existir
	 */
	public abstract InputStream getDataStream(HttpServletRequest request, Context context) throws IOException;

	/**
	 * @return o tipo MIME do conteudo
	 */
	public abstract String getContentType(Context context);

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		Context context = createContext(request, response);
		InputStream data = getDataStream(request, context);
		if (data == null) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		response.setContentType(getContentType(context));
		StreamUtil.copy(data, response.getOutputStream(), true);
	}
}
