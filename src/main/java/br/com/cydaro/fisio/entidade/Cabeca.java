/*
 * Stores four strings, alinhamento, rotacao, inclinacao and observacoes, each with plain
 * accessors.
 */
package br.com.cydaro.fisio.entidade;

public class Cabeca {
    private String alinhamento;
    private String rotacao;
    private String inclinacao;
    private String observacoes;

    public String getAlinhamento() {
        return alinhamento;
    }

    public void setAlinhamento(String alinhamento) {
        this.alinhamento = alinhamento;
    }

    /**
     * The property name differs from the field: getRodada and setRodada read and write rotacao.
     */
    public String getRodada() {
        return rotacao;
    }

    public void setRodada(String rotacao) {
        this.rotacao = rotacao;
    }

    /**
     * Likewise, getInclinada and setInclinada map onto the inclinacao field.
     */
    public String getInclinada() {
        return inclinacao;
    }

    public void setInclinada(String inclinacao) {
        this.inclinacao = inclinacao;
    }

    public String getObservacoes() {
        return observacoes;
    }

    public void setObservacoes(String observacoes) {
        this.observacoes = observacoes;
    }
}
