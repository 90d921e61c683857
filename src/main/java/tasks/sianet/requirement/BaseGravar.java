/*
 * Base for save steps. init lets the subclass fill requirementId, and run then deletes that
 * requirement's pre-requisite row for the session's lective and matricula.
 */
package tasks.sianet.requirement;

import controller.exceptions.TaskException;

import java.sql.SQLException;

import model.sia.dao.SIAFactoryHome;

import tasks.sianet.baselogic.MatriculasBaseLogic;

public abstract class BaseGravar extends MatriculasBaseLogic {

    protected String requirementId;

    public BaseGravar() {
        super();
    }

    @Override
    public boolean init() {
        super.init();
        // setRequirementId must run during init, because run reads getRequirementId to choose the
        // row to delete.
        setRequirementId();
        return true;
    }

    /**
     * An SQL failure while deleting the pre-requisite is printed and thrown as a TaskException.
     */
    @Override
    public boolean run() {
        // The result of super.run is ignored, so the delete is attempted whatever it returns.
        super.run();
        try {
            SIAFactoryHome.getFactory().deletePreRequisitoMatricula(super.getSessionMatricula().getCdLectivo(), super.getSessionMatricula().getCdMatricula(), getRequirementId());
        } catch (SQLException e) {
            e.printStackTrace();
            throw new TaskException(e);
        }
        return true;
    }

    public abstract String getRequirementId();

    public abstract void setRequirementId();
}
