/*
 * Aggregates one assessment: an id; anamnesis, physical exam, QEI and final-observation objects;
 * free-text diagnosis, goals and conduct; start and end dates as strings; and an int finalizado
 * field. The constructor builds the four nested objects so callers can fill them through their
 * getters right away.
 */
package br.com.cydaro.fisio.entidade;

public class Avaliacao {
    /**
     * Stays 0 until setIdAvaliacao is called, since int fields default to zero.
     */
    private int idAvaliacao;
    private Anamnese ANAMNESE;
    /**
     * Corresponde ao exame físico do paciente.
     */
    private ExameFisico exameFisico;
    private QEI QEI;
    private ObservacaoFinal observacoesFinais;
    /**
     * Corresponde à Classificação internacional de funcionalidade,
     * incapacidade e saúde da Organização Mundial da Saúde (CIF).
     */
    private String diagnosticoFisioterapicoCif;
    private String objetivosDoTratamento;
    private String condutas;
    /**
     * Both dates are kept as plain strings with no parsing or format check here, so comparing or
     * ordering them depends on callers agreeing on a format.
     */
    private String dataInicioAvaliacao;
    private String dataFimAvaliacao;
    /**
     * An int rather than a boolean; this class gives it no meaning of its own and it defaults to
     * 0.
     */
    private int finalizado;

    /**
     * Because the nested objects are created up front, getANAMNESE, getExameFisico, getQEI and
     * getObservacoesFinais return non-null until a setter replaces them; Anamnese in turn builds
     * its own ExamesComplementares.
     */
    public Avaliacao() {
        this.ANAMNESE = new Anamnese();
        this.exameFisico = new ExameFisico();
        this.QEI = new QEI();
        this.observacoesFinais = new ObservacaoFinal();
    }

    public int getIdAvaliacao() {
        return idAvaliacao;
    }

    public void setIdAvaliacao(int idAvaliacao) {
        this.idAvaliacao = idAvaliacao;
    }

    public Anamnese getANAMNESE() {
        return ANAMNESE;
    }

    public void setANAMNESE(Anamnese ANAMNESE) {
        this.ANAMNESE = ANAMNESE;
    }

    public ExameFisico getExameFisico() {
        return exameFisico;
    }

    public void setExameFisico(ExameFisico exameFisico) {
        this.exameFisico = exameFisico;
    }

    /**
     * The return type is written fully qualified because the field shares the simple name QEI with
     * its class.
     */
    public br.com.cydaro.fisio.entidade.QEI getQEI() {
        return QEI;
    }

    public void setQEI(br.com.cydaro.fisio.entidade.QEI QEI) {
        this.QEI = QEI;
    }

    public ObservacaoFinal getObservacoesFinais() {
        return observacoesFinais;
    }

    public void setObservacoesFinais(ObservacaoFinal observacoesFinais) {
        this.observacoesFinais = observacoesFinais;
    }

    public String getDiagnosticoFisioterapicoCif() {
        return diagnosticoFisioterapicoCif;
    }

    public void setDiagnosticoFisioterapicoCif(String diagnosticoFisioterapicoCif) {
        this.diagnosticoFisioterapicoCif = diagnosticoFisioterapicoCif;
    }

    public String getObjetivosDoTratamento() {
        return objetivosDoTratamento;
    }

    public void setObjetivosDoTratamento(String objetivosDoTratamento) {
        this.objetivosDoTratamento = objetivosDoTratamento;
    }

    public String getCondutas() {
        return condutas;
    }

    public void setCondutas(String condutas) {
        this.condutas = condutas;
    }

    public String getDataInicioAvaliacao() {
        return dataInicioAvaliacao;
    }

    public void setDataInicioAvaliacao(String dataInicioAvaliacao) {
        this.dataInicioAvaliacao = dataInicioAvaliacao;
    }

    public String getDataFimAvaliacao() {
        return dataFimAvaliacao;
    }

    public void setDataFimAvaliacao(String dataFimAvaliacao) {
        this.dataFimAvaliacao = dataFimAvaliacao;
    }

    public int getFinalizado() {
        return finalizado;
    }

    public void setFinalizado(int finalizado) {
        this.finalizado = finalizado;
    }
}
