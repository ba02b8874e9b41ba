/*
 * Records a left and a right value for each of six named muscles, each pair held in a ClassDirEsq,
 * plus free-text observations. isPreenchido reports whether any of these was filled in. The
 * constructor creates all six ClassDirEsq objects, and isPreenchido then reads them without null
 * checks.
 */
package br.com.cydaro.fisio.entidade;

import br.com.cydaro.fisio.auxiliar.Util;

public class ATM {
    private ClassDirEsq masseter;
    private ClassDirEsq temporal;
    private ClassDirEsq suprahiodeos;
    private ClassDirEsq zigomaticoMaior;
    private ClassDirEsq zigomaticoMenor;
    private ClassDirEsq piterigoides;
    private String observacoes;


    /**
     * Each ClassDirEsq starts as a fresh object so isPreenchido can call getEsquerda and
     * getDireita on every one of them; observacoes is left null.
     */
    public ATM() {
        masseter = new ClassDirEsq();
        temporal = new ClassDirEsq();
        suprahiodeos = new ClassDirEsq();
        zigomaticoMaior = new ClassDirEsq();
        zigomaticoMenor = new ClassDirEsq();
        piterigoides = new ClassDirEsq();
    }

    public ClassDirEsq getMasseter() {
        return masseter;
    }

    /**
     * Setting any muscle entry to null makes a later isPreenchido call throw when it reaches that
     * entry, so these setters expect non-null objects.
     */
    public void setMasseter(ClassDirEsq masseter) {
        this.masseter = masseter;
    }

    public ClassDirEsq getTemporal() {
        return temporal;
    }

    public void setTemporal(ClassDirEsq temporal) {
        this.temporal = temporal;
    }

    public ClassDirEsq getSuprahiodeos() {
        return suprahiodeos;
    }

    public void setSuprahiodeos(ClassDirEsq suprahiodeos) {
        this.suprahiodeos = suprahiodeos;
    }

    public ClassDirEsq getZigomaticoMaior() {
        return zigomaticoMaior;
    }

    public void setZigomaticoMaior(ClassDirEsq zigomaticoMaior) {
        this.zigomaticoMaior = zigomaticoMaior;
    }

    public ClassDirEsq getZigomaticoMenor() {
        return zigomaticoMenor;
    }

    public void setZigomaticoMenor(ClassDirEsq zigomaticoMenor) {
        this.zigomaticoMenor = zigomaticoMenor;
    }

    public ClassDirEsq getPiterigoides() {
        return piterigoides;
    }

    public void setPiterigoides(ClassDirEsq piterigoides) {
        this.piterigoides = piterigoides;
    }

    public String getObservacoes() {
        return observacoes;
    }

    public void setObservacoes(String observacoes) {
        this.observacoes = observacoes;
    }

    /**
     * Negates a conjunction of thirteen emptiness tests: six left sides, six right sides and the
     * observations. The result is true as soon as one of them is non-empty according to
     * Util.isVazia. For example, if only the right side of temporal is filled, the conjunction is
     * false and the method returns true.
     */
    public boolean isPreenchido() {
        return !(Util.isVazia(this.masseter.getEsquerda()) &&
                Util.isVazia(this.piterigoides.getEsquerda()) &&
                Util.isVazia(this.suprahiodeos.getEsquerda()) &&
                Util.isVazia(this.temporal.getEsquerda()) &&
                Util.isVazia(this.zigomaticoMaior.getEsquerda()) &&
                Util.isVazia(this.zigomaticoMenor.getEsquerda()) &&
                Util.isVazia(this.masseter.getDireita()) &&
                Util.isVazia(this.piterigoides.getDireita()) &&
                Util.isVazia(this.suprahiodeos.getDireita()) &&
                Util.isVazia(this.temporal.getDireita()) &&
                Util.isVazia(this.zigomaticoMaior.getDireita()) &&
                Util.isVazia(this.zigomaticoMenor.getDireita()) &&
                Util.isVazia(this.observacoes));
    }
}
