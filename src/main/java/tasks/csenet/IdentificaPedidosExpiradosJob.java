/*
 * Marks revision requests that have stayed in appraisal too long as expired, as a job built on
 * DIFJobProcessThread. run reads the number of days from the REV_NOTAS_DIASPEDIDO parameter and
 * counts that many business days back from now. It then asks the CSE factory to move older
 * requests from EM_APRECIACAO to EXPIRADO. Start, end and error messages are all logged through
 * the process listener.
 */
package tasks.csenet;

import java.sql.SQLException;
import java.util.Date;

import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.EstadosPedidoRevisaoData;
import model.ejb.session.ParameterSessionLocal;
import model.ejb.session.ParameterSessionUtil;
import model.interfaces.ParameterData;

import tasks.job.DIFJobErrorMessage;
import tasks.job.DIFJobProcessThread;

import util.dateutils.DateConverter;

/**
 * 
 * Job para identificar pedidos que ficam em aprecia&ccedil;&atilde;o durante X dias;
 * o prazo &eacute; configurado por par&acirc;metro.
 *
 */
public class IdentificaPedidosExpiradosJob
	extends DIFJobProcessThread {

	public void run() {

		try {
			super.setProcessState((byte) 1);
			super
					.getDifProcessListener()
					.logProcessError(
							new DIFJobErrorMessage("IdentificaPedidosExpiradosJob - Start",
									""));

			// When mayProcessData is false the update is skipped, but the end message is still
			// logged.
			if (mayProcessData()) {
				
				ParameterSessionLocal psl = ParameterSessionUtil.getLocalHome().create();		
				ParameterData pd = psl.getParameter(new Short((short)1), new Short( (short) 3), "REV_NOTAS_DIASPEDIDO");
				
				if(pd != null && pd.getValue() != null){
					
					// A non-numeric parameter value throws NumberFormatException, which the
					// generic catch below handles; with a value of 5, the cutoff is five business
					// days before the current date.
					Integer daysToAdd = new Integer(pd.getValue());
					
					//subtrai o numero de dias uteis
					Date dtToExpire = DateConverter.addBusinessDays(new Date() , - daysToAdd);
					
				// Marca como expirados os pedidos com data excedida
					CSEFactory fact = CSEFactoryHome.getFactory();
					fact.updateExpiredRequests(EstadosPedidoRevisaoData.EM_APRECIACAO,
											   EstadosPedidoRevisaoData.EXPIRADO,
											   dtToExpire);			
				}
				else{
					super
							.getDifProcessListener()
							.logProcessError(
									new DIFJobErrorMessage(
											"ERROR - Parameter REV_NOTAS_DIASPEDIDO  not defined", ""));
				}
			}
			super
.getDifProcessListener().logProcessError(
					new DIFJobErrorMessage("IdentificaPedidosExpiradosJob - End",  ""));
		}
		catch (SQLException sqlEx) {
			super.getDifProcessListener().logProcessError(
					new DIFJobErrorMessage("ERROR - DB Error Ocurred ", sqlEx
							.getMessage()));
			return;
		} catch (Exception e) {
			super
.getDifProcessListener()
					.logProcessError(
							new DIFJobErrorMessage(
									"ERROR - Exception ocurred while executing IdentificaPedidosExpiradosJob",
									e.getMessage()));
			return;
		} finally {
			// Runs after normal completion and after the returns in both catches, so the final
			// state and processFinished are reported on every path.
			super.setProcessState((byte) 4);
			super.getDifProcessListener().processFinished();
		}
	}
}
