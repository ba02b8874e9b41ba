/*
 * Holds three strings, simetria, maisAberto and observacoes, with plain accessors; all start null,
 * and unlike ATM or Anamnese the class has no isPreenchido check.
 */
package br.com.cydaro.fisio.entidade;

public class AnguloDeTales {
    private String simetria;
    private String maisAberto;
    private String observacoes;

    public String getSimetria() {
        return simetria;
    }

    public void setSimetria(String simetria) {
        this.simetria = simetria;
    }

    public String getMaisAberto() {
        return maisAberto;
    }

    public void setMaisAberto(String maisAberto) {
        this.maisAberto = maisAberto;
    }

    public String getObservacoes() {
        return observacoes;
    }

    public void setObservacoes(String observacoes) {
        this.observacoes = observacoes;
    }
}
