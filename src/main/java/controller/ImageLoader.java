/*
 * Serves image bytes for a request, either from a temporary file named by the fileTmp parameter or
 * from a stored news image looked up by the idImage parameter, with "-1" mapped to a bundled blank
 * image. createContext supplies the ImageLoaderContext that getDataStream casts and fills from the
 * request. If neither parameter is set, or the lookup finds nothing, getDataStream returns null.
 */
package controller;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import model.news.dao.RepositoryFactory;
import model.news.dao.RepositoryFactoryHome;

import util.io.FileUtil;

public class ImageLoader extends FileLoader {
	class ImageLoaderContext extends Context {
		public String idImage = "";
		public String fileTmp = "";
		public String contentType = "";
		public static final String EMPTY_IMAGE_URL = "/images/blank.gif";
		
		ImageLoaderContext() {
			super();
		}	
	}
	
	private static final long serialVersionUID = 1L;
	
	public InputStream getDataStream(
		HttpServletRequest 	request,
		Context 			context
	) throws IOException {
	
		// The cast depends on the context having come from createContext below; any other Context
		// subtype throws ClassCastException here.
		ImageLoaderContext ctx = (ImageLoaderContext)context;
		ctx.idImage = request.getParameter("idImage");
		ctx.fileTmp = request.getParameter("fileTmp");
		//
  		// Check if the file requested is in the temp dir
  		//
		if (ctx.fileTmp != null && !ctx.fileTmp.equals("")) {
			// Do not allow leaving the temp dir
			if (ctx.fileTmp.contains(".."))
				return null;
			// The parameter is appended straight to the temp dir path with no separator added, and
			// a missing file raises FileNotFoundException, which reaches the caller as an
			// IOException.
			return new FileInputStream(new File(FileUtil.getTempDir()+ctx.fileTmp));
		} else if (ctx.idImage != null && !ctx.idImage.equals("")) {

			// The "-1" id is checked before the repository is used, so the placeholder never costs
			// a database call.
			if(ctx.idImage.equals("-1")) {
				return getServletContext().getResourceAsStream(ImageLoaderContext.EMPTY_IMAGE_URL);
			}

			RepositoryFactory fact = RepositoryFactoryHome.getFactory();
			try {
				byte[] image = fact.getNewsImage(ctx.idImage);
				if (image == null)
					return null;
				else
					return new ByteArrayInputStream(image);
			} catch(SQLException e) {	
				// A database failure is only logged, so the caller gets null just as for an
				// unknown id.
				getServletContext().log("Failed to fetch news image " + ctx.idImage, e);
		    }
			return null;
		} else {
			return null;
		}		
	}
	
	public String getContentType(Context context) {
		// The same GIF type is reported whether the bytes came from a temp file, the database or
		// the placeholder.
		return "image/gif";
	}
	
	public Context createContext(
		HttpServletRequest request, 
		HttpServletResponse response
	) {
		return new ImageLoaderContext();
	}
}
