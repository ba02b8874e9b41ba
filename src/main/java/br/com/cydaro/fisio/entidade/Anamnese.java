/*
 * Collects the clinical history and vital-sign fields of an assessment as strings, together with
 * an ExamesComplementares object created in the constructor. isPreenchido combines emptiness
 * checks on most of these strings with the nested object's own isPreenchido to decide whether
 * anything was entered.
 */
package br.com.cydaro.fisio.entidade;

import br.com.cydaro.fisio.auxiliar.Util;

public class Anamnese {
    /**
     * Created by the constructor and dereferenced inside isPreenchido, so it must not be set to
     * null before that check runs.
     */
    private ExamesComplementares examesComplementares;
    private String diagnosticoClinico;
    private String medicoResponsavel;
    private String telefoneDoMedico;
    /**
     * Vital signs are stored as raw strings with no numeric parsing or range checks, so any text,
     * including an empty one, is accepted.
     */
    private String temperaturaC;
    private String pressaoArterial1;
    private String pressaoArterial2;
    /**
     * FR and FC keep their capitalized names in the accessors getFR, setFR, getFC and setFC, and
     * both count toward isPreenchido.
     */
    private String FR;
    private String FC;
    private String queixaPrincipal;
    private String queixaSecundaria;
    private String HMAHMP;
    private String historicoFamiliarSocioeconomico;
    private String spo2;

    public Anamnese() {
        this.examesComplementares = new ExamesComplementares();
    }

    public String getDiagnosticoClinico() {
        return diagnosticoClinico;
    }

    public void setDiagnosticoClinico(String diagnosticoClinico) {
        this.diagnosticoClinico = diagnosticoClinico;
    }

    public String getMedicoResponsavel() {
        return medicoResponsavel;
    }

    public void setMedicoResponsavel(String medicoResponsavel) {
        this.medicoResponsavel = medicoResponsavel;
    }

    public String getTelefoneDoMedico() {
        return telefoneDoMedico;
    }

    public void setTelefoneDoMedico(String telefoneDoMedico) {
        this.telefoneDoMedico = telefoneDoMedico;
    }

    public String getQueixaPrincipal() {
        return queixaPrincipal;
    }

    public void setQueixaPrincipal(String queixaPrincipal) {
        this.queixaPrincipal = queixaPrincipal;
    }

    /**
     * The accessors keep the field's all-capitals name, so getHMAHMP and setHMAHMP are the
     * property names other code must use.
     */
    public String getHMAHMP() {
        return HMAHMP;
    }

    public void setHMAHMP(String HMAHMP) {
        this.HMAHMP = HMAHMP;
    }

    public String getHistoricoFamiliarSocioeconomico() {
        return historicoFamiliarSocioeconomico;
    }

    public void setHistoricoFamiliarSocioeconomico(String historicoFamiliarSocioeconomico) {
        this.historicoFamiliarSocioeconomico = historicoFamiliarSocioeconomico;
    }

    public String getFC() {
        return FC;
    }

    public void setFC(String FC) {
        this.FC = FC;
    }

    public String getFR() {
        return FR;
    }

    public void setFR(String FR) {
        this.FR = FR;
    }

    public String getPressaoArterial1() {
        return pressaoArterial1;
    }

    public void setPressaoArterial1(String pressaoArterial1) {
        this.pressaoArterial1 = pressaoArterial1;
    }

    public String getPressaoArterial2() {
        return pressaoArterial2;
    }

    public void setPressaoArterial2(String pressaoArterial2) {
        this.pressaoArterial2 = pressaoArterial2;
    }

    public String getTemperaturaC() {
        return temperaturaC;
    }

    public void setTemperaturaC(String temperaturaC) {
        this.temperaturaC = temperaturaC;
    }

    public ExamesComplementares getExamesComplementares() {
        return examesComplementares;
    }

    public void setExamesComplementares(ExamesComplementares examesComplementares) {
        this.examesComplementares = examesComplementares;
    }

    /**
     * Returns true when at least one listed string is non-empty per Util.isVazia or the
     * complementary exams report being filled; the exams call is negated because the whole
     * conjunction means everything is empty. queixaSecundaria and spo2 are not among the checked
     * fields, so an Anamnese with only spo2 set still returns false.
     */
    public boolean isPreenchido(){
        return !(Util.isVazia(this.diagnosticoClinico) &&
                Util.isVazia(this.FC) &&
                Util.isVazia(this.FR) &&
                Util.isVazia(this.medicoResponsavel) &&
                Util.isVazia(this.pressaoArterial1) &&
                Util.isVazia(this.pressaoArterial2) &&
                Util.isVazia(this.telefoneDoMedico) &&
                Util.isVazia(this.temperaturaC) &&
                Util.isVazia(this.queixaPrincipal) &&
                Util.isVazia(this.HMAHMP) &&
                Util.isVazia(this.historicoFamiliarSocioeconomico) &&
                !this.examesComplementares.isPreenchido());

    }

    public String getQueixaSecundaria() {
        return queixaSecundaria;
    }

    public void setQueixaSecundaria(String queixaSecundaria) {
        this.queixaSecundaria = queixaSecundaria;
    }

    public String getSpo2() {
        return spo2;
    }

    public void setSpo2(String spo2) {
        this.spo2 = spo2;
    }
}
