/*
 * Plain holder for one pair; only the value is normalized, and the name is stored as given, null
 * included.
 */
package br.com.cydaro.fisio.auxiliar;

/**
 * One name/value pair of a form sent by UtilPost. A null value is kept as "", because
 * UtilPost.finish trims and encodes every value.
 */
public class UtilParametros {

    private String nome;
    private String valor;

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor == null ? "" : valor;
    }
}
