/*
 * Saves a student's authorisation choice and then redisplays the student's information. init
 * requires the "RW" operation before the inherited init reads "autoriza". run writes that value
 * through updateInformacoesAluno and reloads the record. It then appends the Editable and
 * InformacoesAluno elements and writes the task attributes.
 */
package tasks.netpa;

import controller.exceptions.DIFException;
import controller.exceptions.TaskException;

import java.sql.SQLException;

import model.cse.dao.AlunoData;
import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFRequest;

  public class GravarInformacoesAluno extends InformacoesAluno {

  public GravarInformacoesAluno() { 
    super();
	}
	
  public boolean init() {
    DIFRequest request = super.getContext().getDIFRequest();
    boolean hasReadWrite;
    try {
      hasReadWrite = getContext().getDIFUser().hasOperation(request.getProvider(),
              request.getApplication(),
              request.getMedia(),
              request.getService(),
              request.getStage(),
              request.getConfig(),
              "RW"
      );
    } catch (DIFException e) {
      hasReadWrite = false;
    }
    // Without permission, super.init is never called, so the "autoriza" value is not read.
    if(!hasReadWrite) return false;

	  return super.init();
  }

  public boolean run() {
    try {
      Document dom = getContext().getXMLDocument();
      Element root = dom.getDocumentElement();

      updateInformacoes(dom, root);
      getEditable();
      getInformacoes();

      WriteTaskAttributes();
    } catch (SQLException e) {
      throw new TaskException("Erro em GravarInformacoesAluno .", e);
    }
    return true;
  }
  
  private void updateInformacoes(Document dom, Element root) throws SQLException {

    AlunoData aluno = new AlunoData();
    aluno.setCdAutoriz(getAutoriza());
    aluno.setCdAluno(getCdAluno().toString());
    aluno.setCdCurso(getCdCurso().toString());
    CSEFactory fact = CSEFactoryHome.getFactory();
    fact.updateInformacoesAluno(aluno);
    // The record is reloaded after the update, replacing any copy set earlier, so getInformacoes
    // shows the stored value.
    setInfoAluno(CSEFactoryHome.getFactory().getInformacoesAluno(getCdCurso(), getCdAluno()));
  }
}
