package tasks.job;

/**
 * O que e preciso para criar um job: o titulo e a descricao, o processo que corre, os stages a
 * seguir no fim (sucesso e falha), a repeticao (sleepTime: milissegundos entre execucoes, -1 para
 * correr uma so vez; execBeforeSleep: execucoes seguidas antes de cada pausa, -1 para uma), o tempo
 * que o job fica no pool depois de terminar (timeToLive, em milissegundos; 0 ou menos fica ate ser
 * retirado) e o numero de itens a processar.
 */
public class DIFJobMandatoryProperties {

	private String title;

	private String desc;

	private DIFJobProcessThread processJob;

	private DIFJobMandatoryServiceParams successServ;

	private DIFJobMandatoryServiceParams failServ;

	private long sleepTime = -1;

	private int execBeforeSleep = -1;

	private long timeToLive = 0;

	private long totalItem = 0;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public DIFJobProcessThread getProcessJob() {
		return processJob;
	}

	public void setProcessJob(DIFJobProcessThread processJob) {
		this.processJob = processJob;
	}

	public DIFJobMandatoryServiceParams getSuccessServ() {
		return successServ;
	}

	public void setSuccessServ(DIFJobMandatoryServiceParams successServ) {
		this.successServ = successServ;
	}

	public DIFJobMandatoryServiceParams getFailServ() {
		return failServ;
	}

	public void setFailServ(DIFJobMandatoryServiceParams failServ) {
		this.failServ = failServ;
	}

	public long getSleepTime() {
		return sleepTime;
	}

	public void setSleepTime(long sleepTime) {
		this.sleepTime = sleepTime;
	}

	public int getExecBeforeSleep() {
		return execBeforeSleep;
	}

	public void setExecBeforeSleep(int execBeforeSleep) {
		this.execBeforeSleep = execBeforeSleep;
	}

	public long getTimeToLive() {
		return timeToLive;
	}

	public void setTimeToLive(long timeToLive) {
		this.timeToLive = timeToLive;
	}

	public long getTotalItem() {
		return totalItem;
	}

	public void setTotalItem(long totalItem) {
		this.totalItem = totalItem;
	}
}
