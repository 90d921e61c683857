/*
 * Backs the user editing screen with SIGES-specific behaviour layered on the inherited edit logic.
 * When saving, fillUserInformation pulls cd_aluno, cd_curso, cd_funcionario, cd_lectivo and
 * cd_candidato values out of the groups string. It resolves an individual code through a stored
 * procedure inside a transaction and records the non-empty values as user details. When loading,
 * getUserDetailData picks the two identifying codes that match the user's group and writes a
 * UserSigesDetail status into the response XML. run first writes the child groups of six base
 * groups and then delegates to the inherited run, while init clears blank passwords for existing
 * users.
 */
package tasks.sigesadmin;

import controller.exceptions.TaskException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import model.cse.dao.AlunoData;
import model.cse.dao.CSEFactoryHome;
import model.csp.dao.CSPFactoryHome;
import model.csp.dao.FuncionarioData;
import model.css.dao.CSSFactoryHome;
import model.css.dao.CandidatoData;
import model.transferobjects.IMGroup;
import model.transferobjects.IMUserDetail;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pt.bratevex.dif.dem.annotations.siges.ISIGESInstanceInitializer;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.siges.config.SIGESConfigurations;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.storedprocs.ResultData;
import pt.bratevex.siges.model.storedprocs.SIGESStoredProcedures;
import pt.bratevex.siges.users.preferences.NetpaUserPreferencesException;

import tasks.SigesNetGroupConstants;
import tasks.businessobjects.DIFBOEditarUtilizador;
import tasks.core.GroupConstants;
import tasks.modules.DIFModules;

public class ChangeUtilizadores extends DIFBOEditarUtilizador {

	/**
	 * Base group ids, in the same order as groupBaseNames. orderGroups pairs the two arrays by
	 * index, so both must keep the same length and order. The values come from shortValue() so
	 * they can be turned back into Short for the group lookup.
	 */
	private static final int[] groupBase = {
										GroupConstants.GroupsIds.GUEST_GROUPID.shortValue(),
			 							SigesNetGroupConstants.GroupsIds.ALUNOS_GROUPID.shortValue(),
			 							SigesNetGroupConstants.GroupsIds.CANDIDATOS_GROUPID.shortValue(),
			 							SigesNetGroupConstants.GroupsIds.FUNCIONARIOS_GROUPID.shortValue(),
			 							GroupConstants.GroupsIds.DIFUSER_GROUPID.shortValue(),
			 							GroupConstants.GroupsIds.ADMIN_GROUPID.shortValue()
			 							};
							
	/**
	 * Element names for the entry of groupBase at the same index. Each must be a valid XML element
	 * name because createElement uses it directly.
	 */
	private static final String[] groupBaseNames= {
										"Guest",
			 							"Aluno",
			 							"Candidato",
			 							"Funcionario",
			 							"Webmaster",
			 							"Administrator"};
										
	/**
	 * Detail keys that fillUserInformation searches for inside the groups string, in this order.
	 */
	private static ArrayList<String> listDetailKeys = null;
	
	static
	{
		listDetailKeys = new ArrayList<String>();
		listDetailKeys.add("cd_aluno");
		listDetailKeys.add("cd_curso");
		listDetailKeys.add("cd_funcionario");
		listDetailKeys.add("cd_lectivo");
		listDetailKeys.add("cd_candidato");
	}
	
	
	/**
     * Reads the SIGES detail parameters from the groups string and adds them,
     * together with the individual code, as user details.
     */
    protected void fillUserInformation(){
    		int letfIndex = 0;
    		int rigthIndex = 0;
    		String sValorParametro = null;
    	   	IMUserDetail userDet = null;
    	   	// The inherited fill runs first, so the details added below come after whatever it has
    	   	// already set.
    	   	super.fillUserInformation();
    	   	try{
    		String gruposUtilizador = getGrupos();
    		
    		if (gruposUtilizador != null){
				boolean userDetailHasChanged = false; 
	    		Map <String, String> detalhesModificar = new HashMap<String, String>();
	    		String key = "";
	    		// procurar o cd_aluno, cd_curso, cd_funcionario, cd_lectivo, cd_candidato
	    		for (int i = 0; i < listDetailKeys.size(); i++) {
					key = listDetailKeys.get(i);
					// Finds "&key" and takes the text between the following '=' and the next '&'.
					// For example, with "&cd_aluno=123&cd_curso=&", cd_aluno yields "123" and
					// cd_curso yields an empty string, which is not recorded.
					letfIndex = gruposUtilizador.indexOf("&"+key, 0);
					if(letfIndex >= 0){
						letfIndex = gruposUtilizador.indexOf("=", letfIndex);
						rigthIndex  = gruposUtilizador.indexOf("&", letfIndex);
						sValorParametro = gruposUtilizador.substring(letfIndex+1, rigthIndex);
						if ( !sValorParametro.equals("") && !key.equalsIgnoreCase("key")){
							userDetailHasChanged = true;
							detalhesModificar.put(key, sValorParametro);
						}
						sValorParametro = null;
					}
					
				}
	    		// The database is touched only when at least one key carried a value. Otherwise
	    		// nothing more is added.
	    		if (userDetailHasChanged){
	    			ISIGESInstance sigesModel = DIFIoCRegistry.getRegistry().getImplementation(ISIGESInstanceInitializer.class).getSIGESInstance(null);
	    		    	          
		    	    // Starts all five keys as empty and then overlays the parsed values. The map
		    	    // passed to the stored procedure therefore always holds every key, with "" for
		    	    // those absent from the groups string.
		    	    Map<String, String> preferences = new HashMap<String, String>();
		    	    preferences.put("cd_aluno","");
		    	    preferences.put("cd_curso","");
		    	    preferences.put("cd_funcionario","");
		    	    preferences.put("cd_lectivo","");
		    	    preferences.put("cd_candidato","");
		    	    preferences.putAll(detalhesModificar);
	    	    	try{
	    	    		sigesModel.getSession().beginTransaction();
	    	        // The procedure receives the parsed values, the full preference map and the
	    	        // identity manager's read-only flag. It returns the individual code, which is
	    	        // stored under the configured individual key alongside the other details.
	    	        ResultData individuoData = SIGESStoredProcedures.getIndividuoResultData(sigesModel.getSession(),"cd_curso","cd_funcionario","cd_aluno","cd_lectivo","cd_candidato",SIGESConfigurations.getInstance().getKeyIndividuo(),detalhesModificar,preferences,DIFModules.identityManager().isReadOnly());
	    	        preferences.put(SIGESConfigurations.getInstance().getKeyIndividuo(), individuoData.getCodeIndividuo());
	    	        
	    	          
		    	    // Only non-empty values become user details, so keys left at "" above are
		    	    // skipped. The individual key is included if the procedure returned a
		    	    // non-empty code.
		    	    for (Map.Entry<String, String> entry : preferences.entrySet()) {
			    	      if (entry.getValue() != null && !"".equals(entry.getValue())){
			    	    	  userDet = new IMUserDetail();
			    	    	  userDet.setValue(entry.getValue());
			    	    	  userDet.setKey(entry.getKey());
			    	    	  addUserDetail(userDet);
			    	      }
		    	    }
		    	         
	    	    	}
	    	      catch(Exception e){
	    	          // Any failure in the procedure or while adding details rolls the transaction
	    	          // back and is rethrown. The outer catch then wraps it in a TaskException.
	    	          sigesModel.getSession().getTransaction().rollback();
	    	          throw new NetpaUserPreferencesException(e);
	    	      }
	    	      	// The commit happens only when the try block finished without an exception.
	    	      	sigesModel.getSession().getTransaction().commit();
	    		}
    		}
    	   	}
    	   	catch(Exception e){
    	   		e.printStackTrace();
    	   		// Every failure, including the rethrown preference exception, reaches the caller
    	   		// as a TaskException with this message.
    	   		throw new TaskException("Erro no preenchimento dos detalhes do utilizador.", e);
    	   	}
    }// fim de fillUserInformation

    
    /**
     * Loads the user data
     */
	protected void getUserDetailData(Long userId) {
		ArrayList<IMUserDetail> listDetail = null;
		IMUserDetail userDet = null;
        Document dom = getContext().getXMLDocument();
        Element root = dom.getDocumentElement();
        try{
        	 // Loads the inherited detail data first, because getListDetail below reads the
        	 // details it produced.
        	 super.getUserDetailData(userId);   
        	 String param1 = "";
             String param2 = "";
             //             
             //                      Search to see if you have any data in WebSiges
             //
             listDetail = getListDetail();
             
             // Chooses two lookup codes according to the user's group. Student groups (ALUNOS,
             // ALUNOS_LECCIONAMENTO, ALUMNI) take cd_curso and cd_aluno. Staff groups
             // (FUNCIONARIOS, DOCENTES) take cd_funcionario with an empty second code. The
             // candidate group takes cd_lectivo and cd_candidato, and any other group leaves both
             // codes empty.
             for (int i = 0; i < listDetail.size(); i++) {
     		    userDet = (IMUserDetail)listDetail.get(i);
     		   if (getGrupo().intValue() != SigesNetGroupConstants.GroupsIds.ALUNOS_GROUPID.shortValue() && getGrupo().intValue() != SigesNetGroupConstants.GroupsIds.ALUNOS_LECCIONAMENTO_GROUPID.shortValue() && getGrupo().intValue() != SigesNetGroupConstants.GroupsIds.ALUMNI_GROUPID.shortValue()) {
     			  if(getGrupo().intValue() != SigesNetGroupConstants.GroupsIds.FUNCIONARIOS_GROUPID.shortValue() && getGrupo().intValue() != SigesNetGroupConstants.GroupsIds.DOCENTES_GROUPID.shortValue())
     			  {
     					if(getGrupo().intValue() == SigesNetGroupConstants.GroupsIds.CANDIDATOS_GROUPID.shortValue()){
     						if (userDet.getKey().equals("cd_lectivo")){
     							param1 = userDet.getValue();
     						}
     						if (userDet.getKey().equals("cd_candidato")){
     							param2 = userDet.getValue();
     						}
     					}
     			  }else{
     					if (userDet.getKey().equals("cd_funcionario")){
     						param1 = userDet.getValue();
     					}
     					param2 = "";
     			  }
     			}
     			else{
     				if (userDet.getKey().equals("cd_curso")){
     					param1 = userDet.getValue();
     				}
     				if (userDet.getKey().equals("cd_aluno")){
     					param2 = userDet.getValue();
     				}
     			}
     		} 
      
             //End
             
        	Element rootElement = dom.createElement("UserSigesDetail");
        	root.appendChild(rootElement);
        	
        	final String EMPTY = "empty";
        	final String DONT_EXISTS = "dontExists";
        	
        	if (getGrupo().intValue() != SigesNetGroupConstants.GroupsIds.ALUNOS_GROUPID.shortValue() && getGrupo().intValue() != SigesNetGroupConstants.GroupsIds.ALUNOS_LECCIONAMENTO_GROUPID.shortValue() && getGrupo().intValue() != SigesNetGroupConstants.GroupsIds.ALUMNI_GROUPID.shortValue()) {
       			  if(getGrupo().intValue() != SigesNetGroupConstants.GroupsIds.FUNCIONARIOS_GROUPID.shortValue() && getGrupo().intValue() != SigesNetGroupConstants.GroupsIds.DOCENTES_GROUPID.shortValue())
       			  {
       					if(getGrupo().intValue() == SigesNetGroupConstants.GroupsIds.CANDIDATOS_GROUPID.shortValue()){
       						// Both codes blank means there is nothing to look up. If only
       						// cd_candidato is blank, parsing it with Long.valueOf fails and the
       						// status becomes dontExists.
       						if(param1.equals("") && param2.equals("")){
       							rootElement.setAttribute("status",EMPTY);
       						}
       						else{
       							try{
       								CandidatoData candidato = CSSFactoryHome.getFactory().getDadosPessoaisCandidato(param1, Long.valueOf(param2));
       								if (candidato != null)
       									rootElement.setAttribute("status",candidato.getNmCandidato());
       								else
       									rootElement.setAttribute("status",DONT_EXISTS);
       							}
       							catch(Exception e ){
       								rootElement.setAttribute("status",DONT_EXISTS);
       							}
       						}
       					}
       			  }
       			  else
       			  {
       					// Verifica se está preenchido
       					//
       					if(param1.equals("")){
       						rootElement.setAttribute("status",EMPTY);
       					}
       					else{
       						// Staff are looked up by cd_funcionario parsed as an Integer. A
       						// non-numeric code ends in dontExists through the catch.
       						try{
       							FuncionarioData funcionario = CSPFactoryHome.getFactory().getDadosPessoais(Integer.valueOf(param1));
       							if (funcionario != null)
       								rootElement.setAttribute("status",funcionario.getNome());
       							else
       								rootElement.setAttribute("status",DONT_EXISTS);
       						}
       						catch(Exception e)
       						{
       							rootElement.setAttribute("status",DONT_EXISTS);
       						}
       					}
       			}
       			
       		}else
       		{
         		// For students, both codes blank gives "empty". Otherwise cd_curso is parsed as an
         		// Integer and cd_aluno as a Long: cd_curso "9" and cd_aluno "123" call getAluno(9,
         		// 123L). A blank or non-numeric code falls into the catch as dontExists.
         		if(param1.equals("") && param2.equals("")){
       				rootElement.setAttribute("status",EMPTY);
       			}
         		// - Verificar se existe aluno.
         		else{
         			try{
         					AlunoData aluno = CSEFactoryHome.getFactory().getAluno(Integer.valueOf(param1), Long.valueOf(param2));
         					if (aluno != null)
         						rootElement.setAttribute("status",aluno.getNmAlunoInt());
         					else
         						rootElement.setAttribute("status",DONT_EXISTS);
         				}
         				catch(Exception e)
         				{
         					rootElement.setAttribute("status",DONT_EXISTS);
         				}
       			
       			}
        	}
        }catch(Exception e){
        	// Errors are printed and swallowed, so the response may lack the UserSigesDetail
        	// element and the caller is not told.
        	e.printStackTrace();
        }
        
	}
    /// fim getUserDetailData

    
    /**
     * Initialize the controller and update the session.
     */
	public boolean init(){
		// The inherited init runs first, and its result is returned unless the password handling
		// below throws.
		boolean result = super.init();
		try{
			if (getIdUtilizador() !=null){
				// For an existing user (positive id), an empty first password clears both password
				// fields to null. Later steps therefore see null instead of an empty string.
				if (getIdUtilizador().intValue() > 0){
					if (getPassword1() != null){
		    			   if (getPassword1().length() == 0){
		    				   setPassword1(null);
		    				   setPassword2(null);
		    			   }
					}
				}
			}
			
		}
		catch(Exception e){
			e.printStackTrace();
			// Any exception here makes init report failure, whatever the inherited result was.
			return false;
		}
		
		return result;
	}
	
	/**
     * Write in XML the groups ordered by base group.
     * Base groups:
     * 1 - Guest
     * 2 - Aluno
     * 3 - Candidato
     * 4 - Funcionario
     * 5 - Webmaster
     * 6 - Administrator
     */
    private void orderGroups(){
    
    	Element grupoElemnt = null;
    	Element carElement = null;
    	IMGroup grupo = null;
    	ArrayList<IMGroup> listGroups = null;
        Document dom = getContext().getXMLDocument();
    	 try{
    			// The whole OrderedGroups element is built first and appended to the document root
    			// only after every base group has been processed. A failure therefore leaves no
    			// partial element in the document.
    			Element resultElement = dom.createElement("OrderedGroups");
    			int i;
    			for (i = 0; i < groupBase.length; i++) {
    				grupoElemnt = dom.createElement(groupBaseNames[i]);
               	  	resultElement.appendChild(grupoElemnt);
               	  
	                  // Fetches the child groups of each base group. Each child becomes an L
	                  // element, holding the group's id and name, under the element named after
	                  // its base group.
	                  listGroups = DIFModules.identityManager().group().getChildGroups(new Short(""+groupBase[i]));
	                  
	                  for(int x = 0; x < listGroups.size(); x++) {
	                      grupo = (IMGroup)listGroups.get(x);
	                      carElement = dom.createElement("L");
	                      carElement.setAttribute("id", grupo.getGroupId().toString());
	                      carElement.setAttribute("name", grupo.getName());
	                      grupoElemnt.appendChild(carElement);
	                    
	                  }
    			}
               dom.getDocumentElement().appendChild(resultElement);
          } catch(Exception e) {
        	e.printStackTrace();
            // Rethrows with the cause of the caught exception rather than the exception itself.
            throw new TaskException("Erro na cria\u00ef\u00bf\u00bd\u00ef\u00bf\u00bdo de informa\u00ef\u00bf\u00bd\u00ef\u00bf\u00bdo de grupos.",e.getCause());
          }
    }
    
    /**
     * Writes the ordered groups into the XML and calls the main run().
     */
    public boolean run() {
    		// orderGroups runs before the inherited run. Any exception it throws propagates out of
    		// run, and the inherited run does not execute.
    		orderGroups();
    		boolean superRun = super.run();
    		
    	    	return superRun;
    }// Fim de run externo
    
    
}
