/*
 * Applies one edit to a news item. init reads the operation from the OPER value, then gets either
 * the id of the news to delete or a full NewsData built from the request. validator rejects the
 * request when no operation was found, and run carries out the delete or update through the
 * repository factory and sets the redirection stage. The three fields carry this state from init
 * to run. Multipart form posts are parsed here so that an uploaded image reaches NewsData as
 * bytes; other requests are read by the superclass from request attributes.
 */
package tasks.news;

import controller.exceptions.TaskException;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import model.news.dao.NewsData;
import model.news.dao.RepositoryFactory;
import model.news.dao.RepositoryFactoryHome;

import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.fileupload.servlet.ServletRequestContext;

import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFTrace;

import util.CommonFunctions;
import util.io.FileUtil;

public class ChangeNews extends CommonTasksNews {

  private String   newsID = null;
  private NewsData newsInfo = null;
  /**
   * Taken from the OPER request attribute in init, then replaced by the multipart OPER field when
   * the request is multipart; null makes validator fail.
   */
  private String   operation = null;

  public String getNewsID() {
    return newsID;
  }

  public NewsData getNewsInfo() {
    return newsInfo;
  }

  public String getOperation() {
    return operation;
  }

  public boolean init() {
    // Trace object
    DIFTrace objTrace = getContext().getDIFTrace();
    DIFRequest request = getContext().getDIFRequest();
    try {
      setOperation( (String) request.getAttribute("OPER"));

      // Only the exact, case-sensitive value "delete" takes the delete path; any other non-null
      // value builds the full news data instead.
      if (getOperation() != null && getOperation().equals("delete")) {
        setNewsID( (String) request.getAttribute("newsID"));
      }
      else {
        // For a multipart request this call also resets operation, so a missing multipart OPER
        // field leaves operation null even when the attribute read above had a value.
        setNewsInfo( preencheDadosNoticia());
      }
      return true;
    }
    catch (Exception e) {
      e.printStackTrace();
      objTrace.doTrace("...." + DIFTrace.causeMessage(e),
                       0);
      return false;
    }
  }

  /**
   * Returns one map entry per form field, keyed by field name, with text decoded as ISO-8859-1; a
   * repeated field name keeps only its last value. A file field adds two entries: its field name
   * plus "Value" maps to the client's file name, and its field name maps to the content, as a byte
   * array when getBytes is true or as ISO-8859-1 text otherwise.
   */
  private HashMap<String, Object> parseHttpMultipart(HttpServletRequest httpRequest,boolean getBytes)
      throws FileUploadException, UnsupportedEncodingException {

    HashMap<String, Object> parameters = new HashMap<String,Object>();

    // A size threshold of 0 makes the factory keep each uploaded item in a file under the temp
    // directory rather than in memory.
    DiskFileItemFactory itemFactory = new DiskFileItemFactory(0, new File(FileUtil.getTempDir()));
    ServletFileUpload upload = new ServletFileUpload(itemFactory);
    List items = upload.parseRequest(httpRequest);
    Iterator iter = items.iterator();
    while (iter.hasNext()) {
      DiskFileItem item = (DiskFileItem) iter.next();
      if (item.isFormField()) {
        //get regular field using ISO-8859-1 encoding
        parameters.put(item.getFieldName(), item.getString("ISO-8859-1"));
      } else {
        //get file name, and the content as bytes or as ISO-8859-1 text
        parameters.put(item.getFieldName() + "Value", item.getName());
        if (getBytes)
          parameters.put(item.getFieldName(), item.get());
          else
            parameters.put(item.getFieldName(), item.getString("ISO-8859-1"));
        }
      }

    return parameters;
  }

  private void performeOperation() throws Exception {

    RepositoryFactory fact = RepositoryFactoryHome.getFactory();
    if (getOperation() != null && getOperation().equals("delete")) {
      if (getNewsID() != null) {
        // A newsID that is not a whole number throws NumberFormatException here, which run turns
        // into stage 1; a null id skips the delete without error.
        fact.deleteNews(new Integer(getNewsID()));
      }
    }
    else {
      // Null news data, as returned after a multipart parse error, means no update is made.
      if (getNewsInfo() != null)
        fact.updateNews(getNewsInfo());
    }
  }

  /**
   * Multipart requests are parsed here; other requests go to the superclass. Any parse or cast
   * error is printed and null is returned, so no partial news data is saved.
   */
  protected NewsData preencheDadosNoticia() {
    DIFRequest request = this.getContext().getDIFRequest();
    NewsData newsData = new NewsData();

    ServletRequestContext requestContext = new ServletRequestContext(request.getHTTPRequest());
    boolean isMultipart = ServletFileUpload.isMultipartContent(requestContext);

    if (isMultipart) {
    	// A null return from the catch below reaches performeOperation, which then skips the
    	// update while run still reports success.
    	try {
	      HashMap<String, Object> params =parseHttpMultipart(request.getHTTPRequest(),true);
	      setOperation( (String) params.get("OPER"));
	      newsData.setNewsID( (String) params.get("newsID"));
	      newsData.setTitle( (String) params.get("title"));
	      newsData.setDescription( (String) params.get("description"));
	      newsData.setBody( (String) params.get("body"));
	      newsData.setPubDate(CommonFunctions.parseDateFromRequest(params, "pubDate"));
	      newsData.setStartDate(CommonFunctions.parseDateFromRequest(params, "startDate"));
	      newsData.setExpireDate(CommonFunctions.parseDateFromRequest(params, "expireDate"));

	      String head =  (String) params.get("headline");
	      // The checkbox counts as set only for "on" or "checked" in any case, stored as "S"; a
	      // missing field or any other value gives "N".
	      newsData.setHeadline( head != null  && (head.equalsIgnoreCase("on") || head.equalsIgnoreCase("checked")) ? "S" : "N");
	      newsData.setImportanceID( (String) params.get("importanceID"));
	      newsData.setAuthGroupID( (String) params.get("authGroupID"));
	      newsData.setLanguageID( (String) params.get("languageID"));
	      newsData.setInstitutionID( (String) params.get("institutionID"));
	      newsData.setCategoryID( (String) params.get("categoryID"));
	      newsData.setUrl( (String) params.get("url"));
	      // The file name comes from the extra "Value" entry that parseHttpMultipart adds for each
	      // file field, while the bytes sit under the field's own name.
	      newsData.setFileNameImage( (String) params.get("fileNameImageValue"));
  		  newsData.setClearImage((String) params.get("clearImage"));
	      newsData.setTextToFilter((String) params.get("texto"));
	      
  		  // Image bytes are attached only when a file name was sent; with a null or empty name the
  		  // image stays unset.
  		  if (newsData.getFileNameImage() != null && !newsData.getFileNameImage().equals(""))
	      	newsData.setImage( (byte[]) params.get("fileNameImage"));
    	}
    	catch (Exception e) {e.printStackTrace(); return null;} 
  		return newsData;
    }
    else {
      return super.preencheDadosNoticia(request);
    }
  }

  public boolean run() {
    // Trace object
    DIFTrace objTrace = getContext().getDIFTrace();

    try {

      DIFRedirection difRed = this.getContext().getDIFRequest().getDefaultRedirector();
      // The success stage is set before the operation runs, so the catch block must overwrite it
      // with stage 1 when the operation fails.
      difRed.setStage(Short.valueOf("5"));
      this.getContext().getDIFRequest().setRedirection(difRed);

      performeOperation();

      return true;
    }
    catch (Exception e) {
      DIFRedirection difRed = this.getContext().getDIFRequest().getDefaultRedirector();
      difRed.setStage(Short.valueOf("1"));
      this.getContext().getDIFRequest().setRedirection(difRed);
      e.printStackTrace();
      objTrace.doTrace("...." + DIFTrace.causeMessage(e));

      return false;
    }
  }

  public void setNewsID(String newsID) {
    this.newsID = newsID;
  }

  public void setNewsInfo(NewsData newsInfo) {
    this.newsInfo = newsInfo;
  }

  public void setOperation(String operation) {
    this.operation = operation;
  }

  /**
   * Only checks that some operation was set; its value is not checked, so any value other than
   * "delete" is handled as an update.
   */
  @Override
  public void validator() throws TaskException {
    if (getOperation() == null) {
      throw new TaskException(".....Parametro 'OPER' desconhecido.");
    }
  }

}
