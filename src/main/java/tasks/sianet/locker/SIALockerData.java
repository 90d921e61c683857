/*
 * Builds the lock entry for one student in one course. LockerData receives a numeric code derived
 * from both identifiers plus the session id, and the two identifiers are kept here for later
 * reads.
 */
package tasks.sianet.locker;

import tasks.lockerpool.LockerData;

public class SIALockerData extends LockerData {

    private Long cdAluno = null;
    private Integer cdCurso = null;

    public SIALockerData(Long cdAluno, Integer cdCurso, String sessionId) {
        super(getCode(cdAluno, cdCurso), sessionId);
        setCdAluno(cdAluno);
        setCdCurso(cdCurso);
    }

    /**
     * The code is the String hash of the two values concatenated, boxed as a Long. For example,
     * cdAluno 5 and cdCurso 7 give "57", whose hash is 53*31+55 = 1698. A null operand contributes
     * the text "null".
     */
    public static Long getCode(Long cdAluno, Integer cdCurso) {
        return new Long(("" + cdAluno + cdCurso).hashCode());
    }

    public Long getCdAluno() {
        return cdAluno;
    }

    private void setCdAluno(Long cdAluno) {
        this.cdAluno = cdAluno;
    }

    public Integer getCdCurso() {
        return cdCurso;
    }

    private void setCdCurso(Integer cdCurso) {
        this.cdCurso = cdCurso;
    }
}
