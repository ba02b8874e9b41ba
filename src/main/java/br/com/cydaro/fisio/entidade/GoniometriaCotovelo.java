/*
 * Holds two ClassDirEsq pairs plus observacoes, and isPreenchida is true when Util.isVazia rejects
 * any of the four side values or the notes.
 */
package br.com.cydaro.fisio.entidade;

import br.com.cydaro.fisio.auxiliar.Util;

public class GoniometriaCotovelo {

  private ClassDirEsq flexao;
  private ClassDirEsq extensao;
  private String observacoes;

  /**
   * Only the pair fields need to be non-null, because isPreenchida calls their getters directly.
   * observacoes is passed to Util.isVazia as it stands.
   */
  public GoniometriaCotovelo() {
    setFlexao(new ClassDirEsq());
    setExtensao(new ClassDirEsq());
  }

  public ClassDirEsq getFlexao() {
    return flexao;
  }

  public void setFlexao(ClassDirEsq flexao) {
    this.flexao = flexao;
  }

  public ClassDirEsq getExtensao() {
    return extensao;
  }

  public void setExtensao(ClassDirEsq extensao) {
    this.extensao = extensao;
  }

  public String getObservacoes() {
    return observacoes;
  }

  public void setObservacoes(String observacoes) {
    this.observacoes = observacoes;
  }

  public boolean isPreenchida() {
    return
        !Util.isVazia(flexao.getEsquerda()) || !Util.isVazia(extensao.getEsquerda())
            ||
        !Util.isVazia(flexao.getDireita()) || !Util.isVazia(extensao.getDireita())
            ||
        !Util.isVazia(observacoes);
  }

}
