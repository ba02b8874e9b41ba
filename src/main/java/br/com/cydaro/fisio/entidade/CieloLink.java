/*
 * Wraps a single Href string with a getter and a setter.
 */
package br.com.cydaro.fisio.entidade;

public class CieloLink {
    private String Href;

    public String getHref() {
        return Href;
    }

    public void setHref(String href) {
        Href = href;
    }
}
