/*
 * Has the same shape as the cervical record: two plain strings, two ClassDirEsq pairs and notes.
 * isPreenchida reports true if any single value, either side of a pair, or the notes is non-empty
 * per Util.isVazia.
 */
package br.com.cydaro.fisio.entidade;

import br.com.cydaro.fisio.auxiliar.Util;

public class GoniometriaCvLombar {

  private String flexao;
  private String extensao;
  private ClassDirEsq flexaoLateral;
  private ClassDirEsq rotacao;
  private String observacoes;

  /**
   * flexaoLateral and rotacao must be non-null before isPreenchida runs, since it calls
   * getEsquerda and getDireita on them without a check.
   */
  public GoniometriaCvLombar() {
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
   * Tests both plain strings first, then the getEsquerda values, then the getDireita values, then
   * observacoes. For example, a record with only rotacao's getDireita filled returns true on the
   * sixth test.
   */
  public boolean isPreenchida() {
    return
        !Util.isVazia(flexao) || !Util.isVazia(extensao)
            || !Util.isVazia(flexaoLateral.getEsquerda()) || !Util.isVazia(rotacao.getEsquerda())
            ||
        !Util.isVazia(flexaoLateral.getDireita()) || !Util.isVazia(rotacao.getDireita())
            ||
        !Util.isVazia(observacoes);
  }

}
