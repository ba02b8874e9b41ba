/*
 * Recurrence settings nested in CieloPayment, defaulting to authorize now and a "Monthly"
 * interval, both replaceable through setters; the flag is a boxed Boolean and can be set to null.
 */
package br.com.cydaro.fisio.entidade;

public class CieloRecurrentPayment {
	private Boolean AuthorizeNow = true;
	private String Interval = "Monthly";

	public Boolean getAuthorizeNow() {
		return AuthorizeNow;
	}

	public void setAuthorizeNow(Boolean authorizeNow) {
		AuthorizeNow = authorizeNow;
	}

	public String getInterval() {
		return Interval;
	}

	public void setInterval(String interval) {
		Interval = interval;
	}
}
