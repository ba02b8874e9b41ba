/*
 * Wraps a single Name string with a getter and a setter.
 */
package br.com.cydaro.fisio.entidade;

public class CieloCustomer {
    private String Name;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
