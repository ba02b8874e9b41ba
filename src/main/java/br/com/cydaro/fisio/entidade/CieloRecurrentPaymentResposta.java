/*
 * Recurrence data returned with a payment response: the recurrence id, the next recurrence kept as
 * a plain string, and a link object. Every field stays null until its setter is called.
 */
package br.com.cydaro.fisio.entidade;

public class CieloRecurrentPaymentResposta {
	private String RecurrentPaymentId;
	private String NextRecurrency;
	private CieloLink Link;

	public String getRecurrentPaymentId() {
		return RecurrentPaymentId;
	}

	public void setRecurrentPaymentId(String recurrentPaymentId) {
		RecurrentPaymentId = recurrentPaymentId;
	}

	public String getNextRecurrency() {
		return NextRecurrency;
	}

	public void setNextRecurrency(String nextRecurrency) {
		NextRecurrency = nextRecurrency;
	}

	public CieloLink getLink() {
		return Link;
	}

	public void setLink(CieloLink link) {
		Link = link;
	}
}
