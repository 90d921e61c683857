/*
 * Answers a message request with a student's class timetable for a single day, as plain text put
 * in the output attribute "body". init reads the student and course codes from request attributes
 * and an optional day character from the message content, and validates them. run depends on the
 * fields init sets. It looks up the course's institution and the first current lective period,
 * picks the day, and fetches that day's classes and the configured hours. It then writes the date
 * as dd-MM-yyyy followed by the timetable: with a day given, every class of that day is listed;
 * without one, the message date is used and only classes not yet over among the first three are
 * listed.
 */
package tasks.consultas.csh;

import controller.exceptions.TaskException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;

import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.CursoData;
import model.cse.dao.PeriodoData;
import model.csh.dao.CSHFactory;
import model.csh.dao.CSHFactoryHome;
import model.csh.dao.ConfiguracaoHorarioData;
import model.csh.dao.DetalheAulaData;

import tasks.DIFTrace;
import tasks.message.MessageBusinessLogic;
import tasks.message.MessageDIFRequest;
import tasks.message.MessageTaskContext;
import tasks.output.TaskOutputHandler;

import util.dateutils.DateConverter;

public class MostraHorarioDia extends MessageBusinessLogic {
    /**
     * Caps how many entries of aulas the partial view examines; the cap is applied before the time
     * filter, so fewer classes may be printed.
     */
    private static final int MAX_AULAS_HORARIO_PARCIAL = 3;
    // constantes auxiliares ao parsing dos dias
    // da semana obtidos a partir do conteudo
    // da mensagem (lidas por reflexao pelo nome)
    private static final int PARAM_FIELD_2 = 2;
    private static final int PARAM_FIELD_3 = 3;
    private static final int PARAM_FIELD_4 = 4;
    private static final int PARAM_FIELD_5 = 5;
    private static final int PARAM_FIELD_6 = 6;
    /**
     * The suffix after PARAM_FIELD_ is the message content itself, and each value is a
     * Calendar.DAY_OF_WEEK number: 1 is Calendar.SUNDAY and 7 is Calendar.SATURDAY, so d and D
     * both give 1 and s and S both give 7, while 2 to 6 are MONDAY to FRIDAY.
     */
    private static final int PARAM_FIELD_D = 1;
    private static final int PARAM_FIELD_d = 1;
    private static final int PARAM_FIELD_S = 7;
    private static final int PARAM_FIELD_s = 7;
    /**
     * matches must cover the whole string, so the content must be exactly one of these characters,
     * and each has a PARAM_FIELD_ constant above for the reflection lookup in run.
     */
    private static final String WEEK_DAY_PARAM_REGEXP = "[2-6dDsS]{1}";

    private String codAluno = null;
    private String codCurso = null;
    private MessageTaskContext context = null;
    private CSHFactory cshFactory = null;
    private DIFTrace objTrace = null;
    private MessageDIFRequest request = null;
    /**
     * Raw message content: null or empty selects the partial view of the message date, otherwise
     * it names a PARAM_FIELD_ constant.
     */
    private String weekDay = null;

    /**
     * Lists every class in aulas, in list order, as three lines each: start time with duration in
     * minutes, discipline, and room description or "sem sala" when the room code is null or empty;
     * an empty list gives "Nenhum horario disponivel.".
     */
    private String buildFullDayHorario(ArrayList<DetalheAulaData> aulas,
            ArrayList<ConfiguracaoHorarioData> horas, Calendar initialDate)
            throws Exception {
        StringBuffer retContent = new StringBuffer();
        if (aulas.size() > 0) {
            DetalheAulaData aula = null;
            ConfiguracaoHorarioData horaInicio = null;
            boolean hasSala = false;

            for (int aIndex = 0; aIndex < aulas.size(); aIndex++) {
                aula = aulas.get(aIndex);

                // getHora returns null when no configured hour has this start value, so each
                // class's start hour must appear in horas or the next line throws and run fails
                // with a TaskException.
                horaInicio = getHora(horas, aula.getHoraInicio());
                String descHoraInicio = horaInicio.getDescHoraInicio();

                hasSala = aula.getCdSala() != null
                        && aula.getCdSala().length() > 0;
                // Only the first five characters of the hour description are printed, so each
                // description must be at least five characters long.
                retContent.append(descHoraInicio.substring(0, 5));
                retContent.append(" (");
                retContent.append(aula.getDuracaoAula());
                retContent.append(" min)\n");
                retContent.append(aula.getDsDiscip());
                retContent.append('\n');
                retContent.append(hasSala ? aula.getDescSala()
                        : "sem sala");
                retContent.append('\n');
            }
            // Drops the newline after the last class; the non-empty branch guarantees there is
            // one.
            retContent.deleteCharAt(retContent.length() - 1);
        } else {
            retContent.append("Nenhum horario disponivel.");
        }
        return retContent.toString();
    }

    /**
     * Builds the view used when no day is given: like the full-day list but with a fourth line
     * holding the teacher's name, and keeping only classes whose end has not passed at the message
     * time, both compared as minutes since midnight.
     */
    private String buildParcialDayHorario(
            ArrayList<DetalheAulaData> aulas,
            ArrayList<ConfiguracaoHorarioData> horas, Calendar initialDate,
            Calendar messageDate) throws Exception {
        StringBuffer retContent = new StringBuffer();
        if (aulas.size() > 0) {
            boolean aulasReturned = false;
            int aulasToDisplay = 0;
            // Message time in minutes since midnight, e.g. 14:30 gives 14*60+30 = 870.
            int messageTime = (messageDate.get(Calendar.HOUR_OF_DAY) * 60)
                    + messageDate.get(Calendar.MINUTE);
            ConfiguracaoHorarioData horaInicio = null;
            boolean hasSala = false;
            int aulaEndTime = 0;
            int aulasSize = aulas.size();
            // Examines at most MAX_AULAS_HORARIO_PARCIAL entries from the start of the list, e.g.
            // five classes give 3; classes past the third are never considered, even when the
            // first three have ended.
            aulasToDisplay = aulasSize <= MAX_AULAS_HORARIO_PARCIAL ? aulasSize
                    : MAX_AULAS_HORARIO_PARCIAL;
            for (int aIndex = 0; aIndex < aulasToDisplay; aIndex++) {
                DetalheAulaData aulaToDisplay = aulas.get(aIndex);
                // End is the start value plus the duration, both parsed as integers, so both must
                // be numeric strings; a class starting at 840 with duration 90 ends at 930 and is
                // shown for a message at 870, and is also shown when the two are equal.
                aulaEndTime = Integer.parseInt(aulaToDisplay.getHoraInicio())
                        + Integer.parseInt(aulaToDisplay.getDuracaoAula());
                if (aulaEndTime >= messageTime) {
                    horaInicio = getHora(horas, aulaToDisplay.getHoraInicio());
                    String descHoraInicio = horaInicio
                            .getDescHoraInicio();
                    String nomeDocente = aulaToDisplay.getNmDocente() != null ? aulaToDisplay
                            .getNmDocente()
                            : "";

                    hasSala = aulaToDisplay.getCdSala() != null
                            && aulaToDisplay.getCdSala().length() > 0;

                    int firstSpacePos = nomeDocente.indexOf(' ');
                    retContent.append(descHoraInicio.substring(0, 5));
                    retContent.append(" (");
                    retContent.append(aulaToDisplay.getDuracaoAula());
                    retContent.append(" min)\n");

                    retContent.append(aulaToDisplay.getDsDiscip());
                    retContent.append('\n');
                    retContent.append(hasSala ? aulaToDisplay.getDescSala()
                            : "sem sala");
                    retContent.append('\n');
                    // A space that is neither the first nor the last character means at least two
                    // names: the name is trimmed, split on single spaces, and only the first and
                    // last pieces are printed, so "A B C" becomes "A C"; otherwise the name,
                    // possibly empty, is printed whole.
                    if (firstSpacePos > 0
                            && firstSpacePos < nomeDocente.length() - 1) {
                        String[] nomes = nomeDocente.trim().split(" ");
                        retContent.append(nomes[0]);
                        if (nomes.length > 1) {
                            retContent.append(' ');
                            retContent.append(nomes[nomes.length - 1]);
                        }
                    } else {
                        retContent.append(nomeDocente);
                    }
                    retContent.append('\n');
                    aulasReturned = true;
                }
            }
            // With no class still running or ahead among those examined, the text says there are
            // no more classes; otherwise the final newline is removed.
            if (!aulasReturned) {
                retContent.append("Nao tem mais aulas.");
            } else {
                retContent.deleteCharAt(retContent.length() - 1);
            }
        } else {
            retContent.append("Nenhum horario disponivel.");
        }

        return retContent.toString();
    }

    /**
     * Finds the ConfiguracaoHorario instance whose start hour matches
     * the given value.
     * 
     * @param horas
     *            The list of configured hours to search.
     * @param horaValue
     *            The start hour value to be searched for.
     * @return The matching ConfiguracaoHorario instance, or null if
     *         none matches.
     * @throws Exception
     *             If an unexpected exception occurs.
     */
    private ConfiguracaoHorarioData getHora(
            ArrayList<ConfiguracaoHorarioData> horas, String horaValue)
            throws Exception {
        ConfiguracaoHorarioData retValue = null;
        for (int index = 0; index < horas.size(); index++) {
            ConfiguracaoHorarioData hora = horas.get(index);

            if (hora.getHoraInicio().equals(horaValue)) {
                retValue = hora;
                // Pushes index past the end to leave the loop, so the first matching entry is
                // kept.
                index = horas.size() + 1;
            }
        }
        return retValue;
    }

    /**
     * Returns true or throws: any failure, including a missing attribute that makes length() throw
     * NullPointerException, is traced and rethrown as a TaskException, so the false set in the
     * catch is never returned.
     */
    public boolean init() {
        boolean retValue = true;

        try {
            context = getContext();
            request = context.getDIFRequest();
            objTrace = context.getDIFTrace();

            this.codAluno = (String) request.getAttribute("cd_aluno");
            this.codCurso = (String) request.getAttribute("cd_curso");
            this.weekDay = request.getContent();

            // Both codes must be non-empty; the TaskException thrown here is itself caught below
            // and wrapped as "Error in init method".
            if (this.codAluno.length() <= 0 || this.codCurso.length() <= 0) {
                throw new TaskException("Missing mandatory attribute.", null);
            } else if (this.weekDay != null && this.weekDay.length() > 0
                    && !this.weekDay.matches(WEEK_DAY_PARAM_REGEXP)) {
                throw new TaskException("Incorrect Paramater value.", null);
            }
            // Kept in a field for run, which calls getAulasByAluno and getHoras on it.
            this.cshFactory = CSHFactoryHome.getFactory();
        } catch (Exception e) {
            retValue = false;
            objTrace.doTrace(e.getLocalizedMessage(), 0);
            throw new TaskException("Error in init method", e);
        }

        return retValue;
    }

    /**
     * Reads context, request, the codes and cshFactory from fields set by init, so init must run
     * first; every failure is traced and rethrown as a TaskException.
     */
    public boolean run() {
        boolean retValue = true;

        try {
            TaskOutputHandler out = context.getOutputHandler();
            StringBuffer retContent = new StringBuffer();
            Calendar dtMensagem = null;
            Calendar dtInicial = null;
            ArrayList<PeriodoData> periods = null;
            String cdAnoLectivo = null;
            String cdInstituicao = null;
            CSEFactory cseFactory = null;
            CursoData curso = null;
            ArrayList<DetalheAulaData> aulas = null;
            ArrayList<ConfiguracaoHorarioData> horas = null;
            PeriodoData period = null;
            // Both names refer to the same Calendar, so setting the day below also changes
            // dtMensagem; that path builds the full-day view, which ignores the message time,
            // while the partial view gets the date unchanged.
            dtInicial = dtMensagem = request.getDate();

            cseFactory = CSEFactoryHome.getFactory();
            // codCurso must be a decimal integer string, else parseInt throws.
            curso = cseFactory.getCurso(Integer.parseInt(codCurso));
            cdInstituicao = curso.getCdInstituic();

            boolean weekDaySpecified = weekDay != null && weekDay.length() > 0;

            periods = cseFactory.findCurrentPeriodoLectivo();
            if (periods.size() > 0) {
                // Only the first current period is used; with none found, run fails with the
                // student code in the message.
                period = periods.get(0);
                cdAnoLectivo = period.getCdLectivo();
            } else {
                throw new Exception("Ano Lectivo nao encontrado. Codigo Aluno - "
                        + codAluno);
            }
            // weekDay specified the date changes, otherwise it doesn't
            // in order to perform the parcial search ( on Horario Parcial )
            if (weekDaySpecified) {
                // Looks up the constant named PARAM_FIELD_ plus the day character, e.g. "3" reads
                // PARAM_FIELD_3 = 3; the field is static, so getInt ignores the instance passed,
                // and setting DAY_OF_WEEK moves the date to that weekday within its current
                // calendar week.
                Field weekDayField = this.getClass().getDeclaredField(
                        "PARAM_FIELD_" + weekDay);
                dtInicial.set(Calendar.DAY_OF_WEEK, weekDayField.getInt(this));
            }
            // Start and end are the same dd-MM-yyyy string, so only that day's classes come back;
            // cdInstituicao, codCurso and codAluno must all be numeric strings.
            aulas = cshFactory.getAulasByAluno(Integer.valueOf(cdInstituicao),
                    cdAnoLectivo, Integer.valueOf(codCurso), Long
                            .valueOf(codAluno), DateConverter.dateToString(
                            dtInicial.getTime(), "dd-MM-yyyy"), DateConverter
                            .dateToString(dtInicial.getTime(), "dd-MM-yyyy"),
                    "PT", Boolean.valueOf(false), null, null);
            horas = this.cshFactory.getHoras(Integer.valueOf(cdInstituicao),
                    cdAnoLectivo);
            // The header shows the chosen day, which is the message date when no day was given.
            retContent.append(DateConverter.dateToString(dtInicial.getTime(),
                    "dd-MM-yyyy"));
            retContent.append('\n');
            if (weekDaySpecified) {
                retContent
                        .append(buildFullDayHorario(aulas, horas, dtInicial));
            } else {
                retContent.append(buildParcialDayHorario(aulas, horas,
                        dtInicial, dtMensagem));
            }
            out.addAttribute("body", retContent.toString());
        } catch (Exception e) {
            retValue = false;
            objTrace.doTrace(e.getLocalizedMessage(), 0);
            throw new TaskException("Error in run method", e);

        }

        return retValue;
    }
}
