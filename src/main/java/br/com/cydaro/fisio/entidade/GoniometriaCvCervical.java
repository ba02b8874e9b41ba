/*
 * Mixes two plain strings, flexao and extensao, with two ClassDirEsq pairs, flexaoLateral and
 * rotacao, plus notes. isPreenchida treats the record as filled when any of the six measurement
 * values or observacoes is non-empty according to Util.isVazia.
 */
package br.com.cydaro.fisio.entidade;

import br.com.cydaro.fisio.auxiliar.Util;

public class GoniometriaCvCervical {

  private String flexao;
  private String extensao;
  private ClassDirEsq flexaoLateral;
  private ClassDirEsq rotacao;
  private String observacoes;

  /**
   * Only the pair fields are created here; flexao, extensao and observacoes start null. A setter
   * given null for either pair makes isPreenchida throw.
   */
  public GoniometriaCvCervical() {
    setFlexaoLateral(new ClassDirEsq());
    setRotacao(new ClassDirEsq());
  }

  public String getFlexao() {
    return flexao;
  }

  public void setFlexao(String flexao) {
    this.flexao = flexao;
  }

  public String getExtensao() {
    return extensao;
  }

  public void setExtensao(String extensao) {
    this.extensao = extensao;
  }

  public ClassDirEsq getFlexaoLateral() {
    return flexaoLateral;
  }

  public void setFlexaoLateral(ClassDirEsq flexaoLateral) {
    this.flexaoLateral = flexaoLateral;
  }

  public ClassDirEsq getRotacao() {
    return rotacao;
  }

  public void setRotacao(ClassDirEsq rotacao) {
    this.rotacao = rotacao;
  }

  public String getObservacoes() {
    return observacoes;
  }

  public void setObservacoes(String observacoes) {
    this.observacoes = observacoes;
  }

  /**
   * Checks flexao, the two getEsquerda values, extensao, the two getDireita values, then the
   * notes. Because every term is ORed, this order only changes how many checks run before a true,
   * not the result.
   */
  public boolean isPreenchida() {
    return
        !Util.isVazia(flexao) || !Util.isVazia(flexaoLateral.getEsquerda()) || !Util.isVazia(rotacao.getEsquerda())
            ||
        !Util.isVazia(extensao) || !Util.isVazia(flexaoLateral.getDireita()) || !Util.isVazia(rotacao.getDireita())
            ||
        !Util.isVazia(observacoes);
  }

}
