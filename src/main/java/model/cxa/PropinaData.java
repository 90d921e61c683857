/*
 * Holds five String values (irs, descricao, contaCredito, contaDebito, podeSuspender) as a mutable
 * bean with no constructor logic, so each starts null. podeSuspender is kept as text rather than a
 * boolean, so any value is accepted and callers interpret its content themselves.
 */
package model.cxa;

public class PropinaData { 

	private String irs; 

	private String descricao; 

	private String contaCredito; 

	private String contaDebito; 

	private String podeSuspender;
	
	@Override
    public String toString() {
        // All five fields appear, with contaCredito first, so the dump order differs from the
        // declaration order.
        final StringBuffer buf = new StringBuffer();
        buf.append("PropinaData");
        buf.append("{contaCredito=").append(this.contaCredito);
        buf.append(",irs=").append(this.irs);
        buf.append(",descricao=").append(this.descricao);
        buf.append(",contaDebito=").append(this.contaDebito);
        buf.append(",podeSuspender=").append(this.podeSuspender);
        buf.append('}');
        return buf.toString();
    }

    public String getContaCredito() {
        return this.contaCredito;
    }

    public void setContaCredito(final String contaCredito) {
        this.contaCredito = contaCredito;
    }

    public String getContaDebito() {
        return this.contaDebito;
    }

    public void setContaDebito(final String contaDebito) {
        this.contaDebito = contaDebito;
    }

    public String getDescricao() {
        return this.descricao;
    }

    public void setDescricao(final String descricao) {
        this.descricao = descricao;
    }

    public String getIrs() {
        return this.irs;
    }

    public void setIrs(final String irs) {
        this.irs = irs;
    }

    public String getPodeSuspender() {
        return this.podeSuspender;
    }

    public void setPodeSuspender(final String podeSuspender) {
        this.podeSuspender = podeSuspender;
    }
}
